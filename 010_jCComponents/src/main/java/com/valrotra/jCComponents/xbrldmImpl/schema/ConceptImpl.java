/*
 * Adds concept attributes to the element fields inherited from XMLElementImpl and stores each one
 * in the entity store under its own key. Balance, period type, typed domain reference and link
 * role are kept as strings, the enumeration domain as a QName, and head-usable as a boolean. Each
 * getter returns whatever the store holds under its key, so it reflects any write made through
 * another object sharing the same store.
 */
package com.valrotra.jCComponents.xbrldmImpl.schema;

import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;

/**
 * <p>
 * Title: ConceptImpl
 * </p>
 * <p>
 * Description:
 * 
 *         Implementation for concept interface.
 * 
 * </p>
 */
public class ConceptImpl extends XMLElementImpl implements Concept {

	private static final long serialVersionUID = -6026734737407971311L;

	public ConceptImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ConceptImpl(String storeType) {
		super(storeType);
	}

	public String getBalanceType() {
		return entityStore.get("balance");
	}

	public void setBalanceType(final String balanceType) {
		entityStore.set("balance", balanceType);
	}

	public String getPeriodType() {
		return entityStore.get("periodType");
	}

	public void setPeriodType(final String periodType) {
		entityStore.set("periodType", periodType);
	}

	public String getTypedDomainRef() {
		return entityStore.get("typedDomainRef");
	}

	public void setTypedDomainRef(final String typedDomainRef) {
		entityStore.set("typedDomainRef", typedDomainRef);
	}

	public QName getEnumDomain() {
		return entityStore.getQName("domain");
	}

	public void setEnumDomain(final QName domain) {
		entityStore.setQName("domain", domain);
	}

	public boolean isHeadUsable() {
		// The flag is stored as a boxed boolean and read back by comparing the store's string form
		// with "true", so any other stored text reads as false.
		return entityStore.get("headUsable").equals("true");
	}

	public void setHeadUsable(final boolean headUsable) {
		entityStore.set("headUsable", headUsable);
	}

	public String getEnumLinkRole() {
		return entityStore.get("linkrole");
	}

	public void setEnumLinkRole(final String enumLinkRole) {
		entityStore.set("linkrole", enumLinkRole);
	}
}
