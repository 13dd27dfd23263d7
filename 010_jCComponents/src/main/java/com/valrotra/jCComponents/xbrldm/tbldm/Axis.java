/*
 * The three table axes, x, y and z, as plain enum constants.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

public enum Axis {

	x, y, z;

}
