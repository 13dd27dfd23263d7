package com.valrotra.jCComponents.ruleReg;

/**
 * This enum class defines all the type of rule report type status of the system
 * 
 */
public enum ReportingType {
	ERROR,
	WARNING,
	TRACE,
	OUTPUT,
	LOG,
	OK;
	
	public static ReportingType getReportType(String rTypeS) {
		return rTypeS == null ? null : ReportingType.valueOf(rTypeS.toUpperCase());
	}

}
