/*
 * Builds a parser policy that fills every property and feature not already set, including ones
 * carried over from another policy, with its enum default, and reads typed settings from it. The
 * store class name is resolved by reflection, and the thread count is parsed from text.
 */
package com.valrotra.jCComponents.ixparser.policy;

import com.valrotra.jCComponents.ixbrldm.IXBRLStore;
import com.valrotra.jCComponents.policy.AbstractPolicy;
import com.valrotra.jCComponents.policy.Policy;

public class IXBRLParserPolicy extends AbstractPolicy
{

	public IXBRLParserPolicy()
	{
		super();
		setDefaults();
	}

	public IXBRLParserPolicy(Policy policy)
	{
		super(policy);
		setDefaults();
	}

	private void setDefaults()
	{
		for (IXBRLParserProperty p : IXBRLParserProperty.values())
			if (!isSetProperty(p))
				setProperty(p, p.getDefaultValue());
		for (IXBRLParserFeature f : IXBRLParserFeature.values())
			if (!isSetFeature(f))
				setFeature(f, f.getDefaultValue());
	}

	@SuppressWarnings("unchecked")
	public <X extends IXBRLStore> Class<X> getIxbrlStoreClass() throws ClassNotFoundException
	{
		return (Class<X>) Class.forName((String) getProperty(IXBRLParserProperty.store_ixbrl));
	}

	public int getConsumerTokenThreads()
	{
		// The property is expected to hold a String; the default "4" parses to 4, while a
		// non-numeric value throws NumberFormatException.
		int cores = Integer.parseInt((String) getProperty(IXBRLParserProperty.consumer_token_threads));
		return cores;
	}

}
