/*
 * Keeps a locator's href, label, type, title, role and extended link details in the inherited
 * entity store. Its identity rests only on group identifier plus unique code, so two locators
 * whose stored attributes differ still compare equal and hash alike when those two values match.
 */
package com.valrotra.jCComponents.xbrldmImpl.xlink;

import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class LocatorImpl extends XBRLEntityImpl implements Locator{

	public LocatorImpl(EntityStore entityStore) {
		super(entityStore);
	}
	
	/**
	 * Constructor for LocatorImpl using the given store type
	 */
	public LocatorImpl(String unique) {
		super(unique);
	}
	
	@Override
	public String getHref() {
		return entityStore.get("href");
	}

	@Override
	public void setHref(String href) {
		entityStore.set("href",href);
	}

	@Override
	public String getLabel() {
		return entityStore.get("label");
	}

	@Override
	public void setLabel(String label) {
		entityStore.set("label",label);
	}

	@Override
	public String getType() {
		return entityStore.get("type");
	}

	@Override
	public void setType(String type) {
		entityStore.set("type",type);
	}

	@Override
	public String getTitle() {
		return entityStore.get("title");
	}

	@Override
	public void setTitle(String title) {
		entityStore.set("title",title);
	}

	@Override
	public String getRole() {
		return entityStore.get("role");
	}

	@Override
	public void setRole(String role) {
		entityStore.set("role",role);
	}

	@Override
	public String getExtendedLinkRole() {
		return entityStore.get("extendedLinkRole");
	}

	@Override
	public void setExtendedLinkRole(String extendedLinkRole) {
		entityStore.set("extendedLinkRole",extendedLinkRole);
	}

	@Override
	public String getExtendedId() {
		return entityStore.get("extendedLinkId");
	}

	@Override
	public void setExtendedId(String id) {
		entityStore.set("extendedLinkId",id);
	}
	
	// Locators are equal when both group identifier and unique code match
	@Override
	public boolean equals(Object obj) {
		// Any Locator implementation can compare equal, not only LocatorImpl.
		if(obj == null || !(obj instanceof Locator))
			return false;
		
		Locator loc = (Locator)obj;
		// A null group identifier or unique code on the other locator makes the result false, even
		// when this locator's value is also null.
		if(loc.getGroupIdentifier() == null || !loc.getGroupIdentifier().equals(getGroupIdentifier()))
			return false;
		
		if(loc.getUniqueCode() == null || !loc.getUniqueCode().equals(getUniqueCode()))
			return false;
		
		return true;
	}
	
	@Override
	public int hashCode(){
		// Concatenates the two values, with nulls entering as "null", so "g1" and "u7" hash as
		// "g1u7". Equal locators build the same string, which keeps hashCode consistent with
		// equals.
		return (getGroupIdentifier() + getUniqueCode()).hashCode();
	}

	@Override
	public LinkbaseType getLinkType() {
		return LinkbaseType.getValueOf(entityStore.get("extendedLink"));
	}

	@Override
	public void setLinkType(LinkbaseType linkType) {
		entityStore.set("extendedLink",linkType);
	}
}
