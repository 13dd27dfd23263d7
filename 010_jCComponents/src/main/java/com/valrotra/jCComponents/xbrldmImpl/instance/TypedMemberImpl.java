/*
 * Stores a typed dimension member entirely in the inherited entityStore. It keeps the dimension
 * QName under dimension, the member content and domain as strings under domainMembers and domain,
 * plus the parent context, context reference, an order number and a long key. Key names match
 * ExplicitMemberImpl's, but here domainMembers is written with set and read with get. The explicit
 * member uses setQName/getQName on that same key name.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

/**
 * Declares no fields; each getter returns whatever the store currently holds for its key.
 */
public class TypedMemberImpl extends XBRLEntityImpl implements TypedMember {

	/**
	 * Constructor
	 * 
	 * @param entityStore
	 */
	public TypedMemberImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * Constructor
	 * 
	 * @param storeType
	 */
	public TypedMemberImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#getDimensionName()
	 */
	@Override
	public QName getDimensionName() {
		return entityStore.getQName("dimension");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#setDimensionName(com.valrotra.jCComponents.xbrldm.xml.QName)
	 */
	@Override
	public void setDimensionName(QName dimensionName) {
		entityStore.setQName("dimension", dimensionName);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#getDomainMember()
	 */
	@Override
	public String getDomainMember() {
		// Returns the raw stored string, with no QName parsing as in the explicit member.
		return entityStore.get("domainMembers");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#setDomainMember(java.lang.String)
	 */
	@Override
	public void setDomainMember(String domainMember) {
		entityStore.set("domainMembers", domainMember);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#getDomain()
	 */
	@Override
	public String getDomain() {
		return entityStore.get("domain");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#setDomain(java.lang.String)
	 */
	@Override
	public void setDomain(String domain) {
		entityStore.set("domain", domain);

	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#setParentContext(java.lang.String)
	 */
	@Override
	public void setParentContext(String id) {
		entityStore.set("parentContext", id);

	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#getParentContext()
	 */
	@Override
	public String getParentContext() {
		return entityStore.get("parentContext");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#getContextRef()
	 */
	@Override
	public String getContextRef() {
		return entityStore.get("contextRef");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#setContextRef(java.lang.String)
	 */
	@Override
	public void setContextRef(String contextRef) {
		entityStore.set("contextRef", contextRef);

	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#setOrder(int)
	 */
	@Override
	public void setOrder(int order) {
		// The int goes in through set and comes back in getOrder as text that is parsed again.
		entityStore.set("order", order);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#getOrder()
	 */
	@Override
	public int getOrder() {
		// Requires setOrder to have stored a value. A missing or non-integer value makes
		// Integer.parseInt throw NumberFormatException.
		return Integer.parseInt(entityStore.get("order"));
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#setMemberLimitedPKey(long)
	 */
	@Override
	public void setMemberLimitedPKey(long limitedPKey) {
		// Same limitedPrimaryKey key name as the explicit member, fact, unit and context classes;
		// getMemberLimitedPKey reads it back with getLong.
		entityStore.set("limitedPrimaryKey", limitedPKey);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.TypedMember#getMemberLimitedPKey()
	 */
	@Override
	public long getMemberLimitedPKey() {
		return entityStore.getLong("limitedPrimaryKey");
	}

}
