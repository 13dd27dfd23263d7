/*
 * Holds shared constants; the private constructor keeps the class from being instantiated.
 */
package com.valrotra.jCComponents.pipit.utils;

public final class PipitConstants {
	public static final String SCHEMA_EEROR_CODE = "-1";

	private PipitConstants() {}
}
