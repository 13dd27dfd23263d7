/*
 * Stores which axis a table breakdown arc belongs to, under "axis" in the entity store.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.Axis;
import com.valrotra.jCComponents.xbrldm.tbldm.TableBreakdownArc;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;

public class TableBreakdownArcImpl extends ArcsImpl implements
		TableBreakdownArc {

	public TableBreakdownArcImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public TableBreakdownArcImpl(String storeType) {
		super(storeType);
	}

	public Axis getAxis() {
		// valueOf needs an exact Axis constant name; null or any other text throws.
		return Axis.valueOf(entityStore.get("axis"));

	}

	public void setAxis(Axis axis) {
		entityStore.set("axis", axis);

	}

}
