/*
 * Lists the XLink show values; new appears as NEW because new is a reserved Java word.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

public enum ShowEnum {
	 NEW,replace,embed,other,none
}
