/*
 * Entity identifier aspect that keeps a scheme and a value as text in the entity store and reports
 * Aspect.ENTITY_IDENTIFIER. Both texts are treated as expressions. The dependency methods scan the
 * value first and the scheme second through DependancyContainer.TestVariables, then join what they
 * find into one array.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.EntityIdentifierAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class EntityIdentifierAspectImpl extends AbstractAspectImpl implements EntityIdentifierAspect {

	/**
	 * This constructor accepts {@link EntityStore} and creates {@link EntityIdentifierAspectImpl}
	 * 
	 * @param entityStore
	 *            Store holding the entity data
	 */
	public EntityIdentifierAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * This constructor accepts a store type and creates {@link EntityIdentifierAspectImpl}.
	 * 
	 * @param storeType
	 *            Type of the entity store
	 */
	public EntityIdentifierAspectImpl(String storeType) {
		super(storeType);
	}

	@Override
	public void setScheme(String scheme) {
		entityStore.set("scheme", scheme);
	}

	@Override
	public void setValue(String value) {
		entityStore.set("value", value);
	}

	@Override
	public String getScheme() {
		return entityStore.get("scheme");
	}

	@Override
	public String getValue() {
		return entityStore.get("value");
	}

	@Override
	public Aspect getAspect() {

		return Aspect.ENTITY_IDENTIFIER;
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		// The value is scanned whether or not it was set; combined with the scheme scan below, the
		// result lists value variables first, then scheme variables.
		QName[] temp = DependancyContainer.TestVariables.getVariables(getValue(), namespaces);
		if (temp.length > 0) {
			list.addAll(Arrays.asList(temp));
		}

		// temp is reused, and duplicates are not removed. Example: if both value and scheme refer
		// to variable a, the result is [a, a].
		temp = DependancyContainer.TestVariables.getVariables(getScheme(), namespaces);
		if (temp.length > 0) {
			list.addAll(Arrays.asList(temp));
		}
		return list.toArray(new QName[list.size()]);
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);
		// Follows the same order for custom functions: names found in the value come before those
		// found in the scheme, and repeats are kept.
		QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(getValue(), namespaces);
		if (temp.length > 0) {
			list.addAll(Arrays.asList(temp));
		}

		temp = DependancyContainer.TestVariables.getCustomFunctionNames(getScheme(), namespaces);
		if (temp.length > 0) {
			list.addAll(Arrays.asList(temp));
		}
		return list.toArray(new QName[list.size()]);
	}

}
