/*
 * Keeps a title element's type, text, label, enclosing extended link role and link type in the
 * inherited entity store, each getter returning what its setter stored under the same key.
 */
package com.valrotra.jCComponents.xbrldmImpl.xlink;

import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * TitleImpl provides title metadata
 */
public class TitleImpl extends XBRLEntityImpl implements Title {

	/**
	 * Constructor for TitleImpl backed by the given entity store
	 */
	public TitleImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * Constructor for TitleImpl using the given store type
	 */
	public TitleImpl(String unique) {
		super(unique);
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
	public String getTextContent() {
		return entityStore.get("textContent");
	}

	/**
	 * The text goes through set here, whereas ResourcesImpl writes the same "textContent" key with
	 * setNotIndex.
	 */
	@Override
	public void setTextContent(String textContent) {
		entityStore.set("textContent",textContent);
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
	public String getLabel() {
		return entityStore.get("label");
	}
	
	@Override
	public void setLabel(String label) {
		entityStore.set("label",label);
	}
	
	/**
	 * The setter stores the LinkbaseType object, but the getter casts the stored entry to String
	 * before LinkbaseType.getValueOf, so the store has to return it as text.
	 */
	@Override
	public LinkbaseType getLinkType() {
		return LinkbaseType.getValueOf(entityStore.get("extendedLink"));
	}

	@Override
	public void setLinkType(LinkbaseType linkType) {
		entityStore.set("extendedLink",linkType);
	}
}
