package com.valrotra.jCComponents.pipit.utils;

/**
 * This is a Constants class which keeps various Constants used in XSDE 
 */
public final class PipitConstants {

	/**
     * Is set when there is schema parsing error / bush stoppers. For Eg: Cyclic
     * Imports. All schemalocations that cause closed import life-cycle
     */
	public static final String SCHEMA_EEROR_CODE = "-1";

	/**
     * Error code for timeouts.
     */
	public static final String TIMEOUT_EEROR_CODE = "to01";
	
	private PipitConstants(){
		
	}
	
	
}
