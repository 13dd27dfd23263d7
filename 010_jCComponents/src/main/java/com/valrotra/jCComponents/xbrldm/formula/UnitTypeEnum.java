/*
 * Says whether a UnitType's measure goes on the multiply side or the divide side.
 */
package com.valrotra.jCComponents.xbrldm.formula;

public enum UnitTypeEnum {

	MULTIPLYBY,
	DIVIDEBY;

}
