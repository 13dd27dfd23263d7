/*
 * Enumerates the four XLink actuate values: onLoad, onRequest, other and none.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

public enum ActuateEnum {
	onLoad,onRequest,other,none
}
