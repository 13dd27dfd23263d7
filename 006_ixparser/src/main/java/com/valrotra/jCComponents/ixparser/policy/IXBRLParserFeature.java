/*
 * Declares no constants, so policy defaulting over its values finds no feature to set.
 */
package com.valrotra.jCComponents.ixparser.policy;

import com.valrotra.jCComponents.policy.Feature;

/**
 * 
 * Implementation class for IXBRL Parser Feature.
 *
 */
public  enum IXBRLParserFeature implements Feature<IXBRLParserFeature> {
	;
	/**
	 * 
	 * @return
	 */
	public boolean getDefaultValue() {
		return false;
	}

	public String getKey() {
		return null;
	}
}
