/*
 * The two ways an XML schema type derives from its base type.
 */
package com.valrotra.jCComponents.xbrldm.xml;

public enum DerivationMethod {
	extension,
	restriction
}
