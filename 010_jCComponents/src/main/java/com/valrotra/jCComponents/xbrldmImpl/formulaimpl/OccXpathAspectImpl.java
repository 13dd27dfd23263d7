/*
 * Keeps an XPath select expression for an OCC aspect in the entity store and derives dependencies
 * from it. Both queries pass the same select text, with the caller's prefix-to-namespace map, to
 * the DependancyContainer.TestVariables scanners, one collecting variable names and the other
 * custom function names.
 */
package com.valrotra.jCComponents.xbrldmImpl.formulaimpl;

import com.valrotra.jCComponents.xbrldm.formula.OccXpathAspect;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * OccXpathAspectImpl implements  @see OccXpathAspect
 * 
 * @see OccXpathAspect
 */
public class OccXpathAspectImpl extends AbstractOccAspectImpl
		implements
			OccXpathAspect {

	public OccXpathAspectImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public OccXpathAspectImpl(String storeType) {
		super(storeType);
	}

	public void setSelect(String select) {
		this.entityStore.set("select", select);

	}

	public String getSelect() {
		return this.entityStore.get("select");
	}

	/**
	 * Copies the scanner's result into a list and back out, so the caller always gets a new array;
	 * an empty scan gives a zero-length array.
	 */
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);

		QName[] temp = DependancyContainer.TestVariables.getVariables(
				this.getSelect(), namespaces);
		if (temp.length > 0) {
			list.addAll(Arrays.asList(temp));
		}
		return list.toArray(new QName[list.size()]);
	}

	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		List<QName> list = new ArrayList<QName>(1);

		QName[] temp = DependancyContainer.TestVariables
				.getCustomFunctionNames(this.getSelect(), namespaces);
		if (temp.length > 0) {
			list.addAll(Arrays.asList(temp));
		}

		return list.toArray(new QName[list.size()]);

	}

}
