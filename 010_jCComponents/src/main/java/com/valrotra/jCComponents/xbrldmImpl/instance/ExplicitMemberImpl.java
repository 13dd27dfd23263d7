/*
 * Stores every property of an explicit dimension member as key/value pairs in the inherited
 * entityStore. These are the parent context and context reference strings, an order number, the
 * dimension and domain member as QNames through setQName/getQName, and a long key. The object
 * holds no fields of its own, so each getter returns whatever the store currently has for its key.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * This class is having the implementations of all the methods of ExplicitMember
 * 
 */
public class ExplicitMemberImpl extends XBRLEntityImpl implements ExplicitMember {

	/**
	 * @param entityStore
	 */
	public ExplicitMemberImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ExplicitMemberImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#setParentContext(java.lang.String)
	 */
	@Override
	public void setParentContext(String id) {
		entityStore.set("parentContext", id);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#getParentContext()
	 */
	@Override
	public String getParentContext() {
		return entityStore.get("parentContext");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#setOrder(int)
	 */
	@Override
	public void setOrder(int order) {
		// The int goes in through set and comes back in getOrder as text that is parsed again.
		entityStore.set("order", order);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#getOrder()
	 */
	@Override
	public int getOrder() {
		// setOrder must have run first. A missing or non-numeric stored value makes
		// Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(entityStore.get("order"));
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#getDimensionName()
	 */
	@Override
	public QName getDimensionName() {
		return entityStore.getQName("dimension");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#setDimensionName(com.valrotra.jCComponents.xbrldm.xml.QName)
	 */
	@Override
	public void setDimensionName(QName dimensionName) {
		entityStore.setQName("dimension", dimensionName);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#getDomainMember()
	 */
	@Override
	public QName getDomainMember() {
		// The key is domainMembers even though it holds one QName. TypedMemberImpl uses the same
		// key name but reads and writes it as a plain string with get/set.
		return entityStore.getQName("domainMembers");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#setDomainMember(com.valrotra.jCComponents.xbrldm.xml.QName)
	 */
	@Override
	public void setDomainMember(QName domainMember) {
		entityStore.setQName("domainMembers", domainMember);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#getContextRef()
	 */
	@Override
	public String getContextRef() {
		return entityStore.get("contextRef");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#setContextRef(java.lang.String)
	 */
	@Override
	public void setContextRef(String contextRef) {
		entityStore.set("contextRef", contextRef);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#setMemberLimitedPKey(long)
	 */
	@Override
	public void setMemberLimitedPKey(long limitedPKey) {
		// Uses the limitedPrimaryKey name shared with the context, fact, typed member and unit
		// classes; getMemberLimitedPKey reads it back with getLong.
		entityStore.set("limitedPrimaryKey", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.ExplicitMember#getMemberLimitedPKey()
	 */
	@Override
	public long getMemberLimitedPKey() {
		return entityStore.getLong("limitedPrimaryKey");
	}
}
