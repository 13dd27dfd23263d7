package com.valrotra.jCComponents.oim.json;

/**
 * Hold object which specifies relative to the OIM XBRL Specification
 */
public class OIMRoleTypes {

	@Override
	public String toString() {
		
		return "sample";
	}
}
