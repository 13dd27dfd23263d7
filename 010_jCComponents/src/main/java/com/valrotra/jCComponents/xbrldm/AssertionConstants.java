/*
 * String constants for assertion attribute names such as test, strict and the acceptance radii,
 * plus the severity key and the WARNING, ERROR and OK result labels.
 */
package com.valrotra.jCComponents.xbrldm;

public interface AssertionConstants {
	String STRICT = "strict";
	String ABSOLUTE_RADIUS = "absoluteAcceptanceRadius";
	String PROPORTIONAL_RADIUS = "proportionalAcceptanceRadius";
	String TEST = "test";
	String ASPECT_MODEL = "aspectModel";
	String IMPLICIT_FILTERING = "implicitFiltering";

	String WARNING = "WARNING";
	String ERROR = "ERROR";
	String OK = "OK";

	String SEVERITY = "severity";

}
