/*
 * Keeps an extended link's type, title, role and link type as entries in the inherited entity
 * store, each getter returning what its setter stored under the same key.
 */
package com.valrotra.jCComponents.xbrldmImpl.xlink;

import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class ExtendedLinkImpl extends XBRLEntityImpl implements ExtendedLink {


	/**
	 * Constructor for ExtendedLinkImpl backed by the given entity store
	 */
	public ExtendedLinkImpl(EntityStore entityStore) {
		super(entityStore);
	}
	
	/**
	 * Constructor for ExtendedLinkImpl using the given store type
	 */
	public ExtendedLinkImpl(String unique) {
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

	/**
	 * The setter stores the LinkbaseType object, while the getter casts the stored entry to String
	 * before LinkbaseType.getValueOf. It uses the same "extendedLink" key as arcs, locators,
	 * resources and titles.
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
