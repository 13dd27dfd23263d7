/*
 * Aspect that groups child aspects by holding a list of AbstractAspect objects in a field. For its
 * own part it reports no variable or custom-function dependencies. Any dependencies the children
 * have are not included in these results; they are reachable only through getChildAspects.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;
import java.util.Map;

public class FormulaAspects extends AbstractAspectImpl {

	private static final long serialVersionUID = 7750038170407541522L;

	/**
	 * Null until setChildAspects is called; the caller's list is kept by reference, not copied.
	 */
	private List<AbstractAspect> aspectsList;

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link FormulaAspects}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public FormulaAspects(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link FormulaAspects}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public FormulaAspects(String storeType) {
		super(storeType);
	}

	public void setChildAspects(List<AbstractAspect> aspectsList) {
		this.aspectsList = aspectsList;
	}

	public List<AbstractAspect> getChildAspects() {
		return this.aspectsList;
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		// Reports only the group's own dependencies, which are none; the children are not visited.
		return DependancyContainer.EMPTY_ARRAY;
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		return DependancyContainer.EMPTY_ARRAY;
	}

}
