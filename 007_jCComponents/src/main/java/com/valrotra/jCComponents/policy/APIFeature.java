/*
 * An enum with no constants, so values() is empty.
 */
package com.valrotra.jCComponents.policy;

public enum APIFeature implements Feature<APIFeature> {
	;
	public String getKey(){
		return null;
	}
	public boolean getDefaultValue(){
		return false;
	}
}
