/*
 * Declares no constants, so XBRLDMPolicy's feature-default loop sets nothing.
 */
package com.valrotra.jCComponents.policy;

public enum XBRLDMFeature implements Feature<XBRLDMFeature> {
	;
	public boolean getDefaultValue() {
		return false;
	}

	public String getKey() {
		return null;
	}

}
