/*
 * Keeps an arcrole type's definition, URI and cycles-allowed value as strings in the entity store,
 * while the list of used-on QNames lives only in a field of this object.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleType;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Collections;
import java.util.List;

public class ArcroleTypeImpl extends XBRLEntityImpl implements ArcroleType {

	/**
	 * Starts as the shared immutable empty list, so getUsedOn returns a non-null list until
	 * setUsedOn replaces it, but adding to that default list throws UnsupportedOperationException.
	 */
	private List<QName> usedOn = Collections.<QName> emptyList();

	public ArcroleTypeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ArcroleTypeImpl(String storeType) {
		super(storeType);
	}

	public String getDefinition() {
		return entityStore.get("definition");
	}

	public void setDefinition(String definition) {
		entityStore.set("definition", definition);
	}

	public String getArcroleURI() {
		return entityStore.get("arcroleURI");
	}

	public void setArcroleURI(String arcroleURI) {
		entityStore.set("arcroleURI", arcroleURI);

	}

	public String getCyclesAllowed() {
		return entityStore.get("cyclesAllowed");
	}

	public void setCyclesAllowed(String cyclesAllowed) {
		entityStore.set("cyclesAllowed", cyclesAllowed);

	}

	public List<QName> getUsedOn() {
		return usedOn;
	}

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getUsedOn.
	 */
	public void setUsedOn(List<QName> usedOn) {
		this.usedOn = usedOn;
	}
}
