/*
 * Parser settings built on AbstractPolicy: construction fills every property and feature that is
 * not yet set with its enum default, and typed getters read the store class and the consumer
 * thread count.
 */
package com.valrotra.jCComponents.ixparser.policy;

import com.valrotra.jCComponents.ixbrldm.IXBRLStore;
import com.valrotra.jCComponents.policy.AbstractPolicy;
import com.valrotra.jCComponents.policy.Policy;

/**
 * 
 * Implementation class for IXBRL Parser Policy.
 *
 */
public class IXBRLParserPolicy extends AbstractPolicy {
	
	public IXBRLParserPolicy() {
		setDefaults();
	}
	/**
	 * 
	 * @param policy
	 */
	public IXBRLParserPolicy(Policy policy) {
		super(policy);
		setDefaults();
	}
	
	private void setDefaults() {
		IXBRLParserProperty[] ps = IXBRLParserProperty.values();
		for ( IXBRLParserProperty p : ps ) {
			// Values already present, such as those copied from a given policy, are kept.
			if ( !isSetProperty(p) ) {
				setProperty(p, p.getDefaultValue());
			}
		}

		IXBRLParserFeature[] fs = IXBRLParserFeature.values();
		for ( IXBRLParserFeature f : fs ) {
			if ( !isSetFeature(f)) {
				setFeature(f, f.getDefaultValue());
			}
		}
	}
	
	/**
	 * 
	 * @return
	 */
	public <X extends IXBRLStore> Class<X> getIxbrlStoreClass() throws ClassNotFoundException {
		// store_ixbrl must hold a class name as a String that Class.forName can load.
		return ((Class<X>) Class.forName((String) getProperty(IXBRLParserProperty.store_ixbrl)));
	}
	/**
	 * 
	 * @return
	 */
	public int getConsumerTokenThreads() {
		
		// The value must be a numeric String; the default "4" gives 4 threads, and a non-number
		// throws NumberFormatException.
		return Integer.parseInt((String) getProperty(IXBRLParserProperty.consumer_token_threads));
	}
}
