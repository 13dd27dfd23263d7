/*
 * Declares an enum with no constants, so iterating its values always yields nothing.
 */
package com.valrotra.jCComponents.ixparser.policy;

import com.valrotra.jCComponents.policy.Feature;

public enum IXBRLParserFeature implements Feature<IXBRLParserFeature>
{
	;

	@Override
	public boolean getDefaultValue()
	{
		return false;
	}

	@Override
	public String getKey()
	{
		return null;
	}
}
