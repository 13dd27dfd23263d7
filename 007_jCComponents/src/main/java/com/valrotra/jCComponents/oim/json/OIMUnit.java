package com.valrotra.jCComponents.oim.json;

import java.util.List;

/**
 * Hold object which specifies relative to the OIM XBRL Specification
 */
public class OIMUnit {

	/**numerators*/
	public List<String> numerators;
	
	/**denominators*/
	public List<String> denominators;

	/**
	 * @return the numerators
	 */
	public List<String> getNumerators() {
		return numerators;
	}

	/**
	 * @param numerators the numerators to set
	 */
	public void setNumerators(List<String> numerators) {
		this.numerators = numerators;
	}

	/**
	 * @return the denominators
	 */
	public List<String> getDenominators() {
		return denominators;
	}

	/**
	 * @param denominators the denominators to set
	 */
	public void setDenominators(List<String> denominators) {
		this.denominators = denominators;
	}	
}
