/*
 * A policy that supplies a default for each APIProperty and APIFeature not already set, and reads
 * the two batch sizes as ints.
 */
package com.valrotra.jCComponents.policy;

import com.valrotra.jCComponents.util.NoSuchPropertyException;

public class APIPolicy extends AbstractPolicy {
	
	public APIPolicy() {
		setDefaults();
	}

	public APIPolicy(Policy policy) {
		super(policy);
		setDefaults();
	}
	
	/**
	 * Values already present after the superclass constructor are kept; only unset keys receive
	 * defaults.
	 */
	private void setDefaults() {
		for (APIProperty p : APIProperty.values()) {
			if (!isSetProperty(p))
				setProperty(p, p.getDefaultValue());
		}
		for (APIFeature f : APIFeature.values()) {
			if (!isSetFeature(f))
				setFeature(f, f.getDefaultValue());
		}
	}
	
	/**
	 * A null or blank value raises NoSuchPropertyException. A non-numeric value such as "20k"
	 * makes parseInt throw NumberFormatException. With the defaults, the result is 20000.
	 */
	public int getFactBatchSize() throws NoSuchPropertyException {
		Object o = getProperty(APIProperty.fact_batch_size);
		if (o != null && !"".equals(o.toString().trim()))
			return Integer.parseInt(o.toString().trim());
		else
			throw new NoSuchPropertyException("Cannot find property : '" + APIProperty.fact_batch_size + "'");
	}
	
	public int getContextBatchSize() throws NoSuchPropertyException {
		Object o = getProperty(APIProperty.context_batch_size);
		if (o != null && !"".equals(o.toString().trim()))
			return Integer.parseInt(o.toString().trim());
		else
			throw new NoSuchPropertyException("Cannot find property : '" + APIProperty.context_batch_size + "'");
	}
}
