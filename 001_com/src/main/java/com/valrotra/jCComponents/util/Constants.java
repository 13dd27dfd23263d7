/*
 * Records a per-request fatal-error flag as a JVM-wide system property named by
 * FATAL_ERROR_ENV_VARIABLE, "/" and the request id, so any code in the same process can query it.
 */
package com.valrotra.jCComponents.util;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Constants {
	private static Logger LOGGER = LogManager.getLogger(Constants.class);
	
	public static final String FATAL_ERROR_ENV_VARIABLE = "www.irisbusiness.com/woods/properties/fatal-error";
	public static final String ENUMERATION_SET_DELIMITER = " ";

	
	public static void setFatalError(String reqId) {
		LOGGER.info("fatal error is set for requestId : " + reqId);
		System.setProperty(FATAL_ERROR_ENV_VARIABLE + "/" + reqId, "true");
	}
	
	public static boolean isFatalError(String reqId) {
		String property = System.getProperty(FATAL_ERROR_ENV_VARIABLE + "/" + reqId);
		// Only presence counts: any value reads as fatal, and nothing here clears the property.
		return property!=null;
	}

}
