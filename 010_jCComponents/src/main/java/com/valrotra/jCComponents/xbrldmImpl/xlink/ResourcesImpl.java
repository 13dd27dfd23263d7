/*
 * Abstract base for XBRL linkbase resources that keeps each attribute under a fixed key in the
 * inherited entity store and defines equality for them. The type, label, title, role and
 * extended-link fields are written with set, and the text content with setNotIndex. Two resources
 * are equal when their group identifier and unique code match. The hash is built from the same two
 * values, so equals and hashCode agree for hashed collections.
 */
package com.valrotra.jCComponents.xbrldmImpl.xlink;

import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public abstract class ResourcesImpl extends XBRLEntityImpl implements Resource {

    public ResourcesImpl(EntityStore entityStore) {
        super(entityStore);
    }

    public ResourcesImpl(String storeType) {
        super(storeType);
    }

    @Override
    public String getType() {
        return this.entityStore.get("type");
    }

    @Override
    public void setType(String type) {
        this.entityStore.set("type", type);
    }

    @Override
    public String getLabel() {
        return this.entityStore.get("label");
    }

    @Override
    public void setLabel(String label) {
        this.entityStore.set("label", label);
    }

    @Override
    public String getTitle() {
        return this.entityStore.get("title");
    }

    @Override
    public void setTitle(String title) {
        this.entityStore.set("title", title);
    }

    @Override
    public String getRole() {
        return this.entityStore.get("role");
    }

    @Override
    public void setRole(String role) {
        this.entityStore.set("role", role);
    }

    @Override
    public String getTextContent() {
        return this.entityStore.get("textContent");
    }

    @Override
    public void setTextContent(String textContent) {
        // Only the text body uses setNotIndex; every other attribute here goes through set.
        this.entityStore.setNotIndex("textContent", textContent);
    }

    @Override
    public String getExtendedLinkRole() {
        return this.entityStore.get("extendedLinkRole");
    }

    @Override
    public void setExtendedLinkRole(String extendedLinkRole) {
        this.entityStore.set("extendedLinkRole", extendedLinkRole);
    }

    /** This method gets an id of an Extended link to which this resource belongs
     */
    @Override
    public String getExtendedId() {
        return this.entityStore.get("extendedLinkId");
    }

    /** This method sets an id of an Extended link to which this resource belongs
     * @param id
     */
    @Override
    public void setExtendedId(String id) {
        this.entityStore.set("extendedLinkId", id);
    }

    @Override
    public boolean equals(Object obj) {
        // This accepts any Resource implementation, not only subclasses of this class, because the
        // check is against the interface.
        if ((obj == null) || !(obj instanceof Resource)) {
            return false;
        }
        Resource comparer = (Resource) obj;
        // A null identifier on the other object always gives false, even when this object's
        // identifier is also null.
        if ((comparer.getGroupIdentifier() == null) || !comparer.getGroupIdentifier().equals(getGroupIdentifier())) {
            return false;
        }
        if ((comparer.getUniqueCode() == null) || !comparer.getUniqueCode().equals(getUniqueCode())) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The two strings are joined before hashing, so group "g1" with code "c2" hashes as
        // "g1c2"; equal resources share both parts and therefore this hash.
        return (getGroupIdentifier() + getUniqueCode()).hashCode();
    }

    @Override
    public LinkbaseType getLinkType() {
        // The link type is stored under the key extendedLink and turned back into a LinkbaseType
        // through getValueOf.
        return LinkbaseType.getValueOf(this.entityStore.get("extendedLink"));
    }

    /** This method sets the link type to which this resource belongs
     * @param linkType
     */
    @Override
    public void setLinkType(LinkbaseType linkType) {
        // The enum value itself is passed to the store, and getLinkType reads it back as text.
        this.entityStore.set("extendedLink", linkType);
    }
}
