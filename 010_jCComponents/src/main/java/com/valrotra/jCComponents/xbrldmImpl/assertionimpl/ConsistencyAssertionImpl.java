/*
 * Consistency assertion that keeps its strict flag and two acceptance radii in the entity store
 * under fixed keys, while its validity flag is a plain field on the object. Execution code can
 * call inValidate to mark the assertion unusable and then check isValidForExecution before running
 * it.
 */
package com.valrotra.jCComponents.xbrldmImpl.assertionimpl;

import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;

public class ConsistencyAssertionImpl extends AbstractAssertionImpl implements ConsistencyAssertion {

	/**
	 * Starts true and is only ever set to false by inValidate in this class; because it is public,
	 * other code can also write it directly.
	 */
	public boolean isValid = true;

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link ConsistencyAssertionImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public ConsistencyAssertionImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link ConsistencyAssertionImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public ConsistencyAssertionImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setStrict(boolean strict) {
		entityStore.set("strict", strict);
	}

	@Override
	public boolean getStrict() {
		// Compares the stored text with "true", so "TRUE" or "yes" read as false; a value must
		// exist under "strict", or the equals call throws NullPointerException.
		return entityStore.get("strict").equals("true");
	}

	@Override
	public void setAbsoluteAcceptanceRadius(String absoluteAcceptanceRadius) {
		// Kept as text rather than a number, so any parsing is left to whoever reads it back.
		entityStore.set("absoluteAcceptanceRadius", absoluteAcceptanceRadius);
	}

	@Override
	public String getAbsoluteAcceptanceRadius() {
		return entityStore.get("absoluteAcceptanceRadius");
	}

	@Override
	public void setProportionalAcceptanceRadius(String proportionalAcceptanceRadius) {
		entityStore.set("proportionalAcceptanceRadius", proportionalAcceptanceRadius);

	}

	@Override
	public String getProportionalAcceptanceRadiuset() {
		return entityStore.get("proportionalAcceptanceRadius");
	}

	@Override
	public void inValidate() {
		// One-way change: nothing in this class sets the flag back to true.
		isValid = false;

	}

	@Override
	public boolean isValidForExecution() {
		return this.isValid;
	}

}
