/*
 * Aspect holding an augment flag and an ordered list of UnitType entries, each tagged to multiply
 * or divide by a measure.
 */
package com.valrotra.jCComponents.xbrldm.formula;

import java.util.List;

public interface UnitAspect extends AbstractAspect, GenericAspect {

	public void setAugment(boolean augment);

	public boolean getAugment();

	public void setUnitTypes(List<UnitType> unitTypes);

	public List<UnitType> getUnitTypes();
}
