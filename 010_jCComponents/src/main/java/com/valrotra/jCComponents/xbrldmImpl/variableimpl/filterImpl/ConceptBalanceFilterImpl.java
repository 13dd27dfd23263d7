/*
 * Concept filter that stores one BalanceEnum setting in the entity store under "Balance" and reads
 * it back by name.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.BalanceEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptBalanceFilter;

public class ConceptBalanceFilterImpl extends AbstractConceptFilterImpl implements ConceptBalanceFilter {

	public ConceptBalanceFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ConceptBalanceFilterImpl(String elementName) {
		super(elementName);
	}

	@Override
	public void setBalance(BalanceEnum balance) {
		entityStore.set("Balance", balance);
	}

	@Override
	public BalanceEnum getBalance() {
		// Enum.valueOf needs the exact constant name; any other text throws
		// IllegalArgumentException.
		return BalanceEnum.valueOf(entityStore.get("Balance"));
	}

}
