/*
 * Keeps the attributes of an XLink simple link (base, type, href, arcrole, role, title, show and
 * actuate) in the inherited entity store, one key per attribute. Unlike the extended-link entities
 * here, it has no link type, no extended link role and no equality override.
 */
package com.valrotra.jCComponents.xbrldmImpl.xlink;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xlink.Simple;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class SimpleImpl  extends XBRLEntityImpl implements Simple {

	/**
	 * Constructor for SimpleImpl backed by the given entity store
	 */
	public SimpleImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * Constructor for SimpleImpl using the given store type
	 */
	public SimpleImpl(String unique) {
		super(unique);
	}
	
	@Override
	public String getBase() {
		return entityStore.get("base");
	}

	@Override
	public void setBase(String base) {
		entityStore.set("base",base);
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
	public String getHref() {
		return entityStore.get("href");
	}

	@Override
	public void setHref(String href) {
		entityStore.set("href",href);
	}

	/**
	 * Reads the same "arcrole" key as ArcsImpl.getArcRole, despite the different spelling of the
	 * method name.
	 */
	@Override
	public String getArcrole() {
		return entityStore.get("arcrole");
	}

	@Override
	public void setArcrole(String arcrole) {
		entityStore.set("arcrole",arcrole);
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
	public String getTitle() {
		return entityStore.get("title");
	}

	@Override
	public void setTitle(String title) {
		entityStore.set("title",title);
	}

	/**
	 * Show and actuate use the "xlink:"-prefixed keys, matching ArcsImpl, while every other key
	 * here is unprefixed. The stored strings are returned without any checking.
	 */
	@Override
	public String getShow() {
		return entityStore.get("xlink:show");
	}

	@Override
	public void setShow(String show) {
		entityStore.set("xlink:show",show);
	}

	@Override
	public String getActuate() {
		return entityStore.get("xlink:actuate");
	}

	@Override
	public void setActuate(String actuate) {
		entityStore.set("xlink:actuate",actuate);
	}
}
