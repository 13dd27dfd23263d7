package com.valrotra.jCComponents.oim.json;

import java.util.Map;

/**
 * Hold object which specifies relative to the OIM XBRL Specification
 */
public class OIMPrefix {

	/**prefixNamespaceMap*/
	private Map<String,String> prefixNamespaceMap;

	/**
	 * @return the prefixNamespaceMap
	 */
	public Map<String, String> getPrefixNamespaceMap() {
		return prefixNamespaceMap;
	}

	/**
	 * @param prefixNamespaceMap the prefixNamespaceMap to set
	 */
	public void setPrefixNamespaceMap(Map<String, String> prefixNamespaceMap) {
		this.prefixNamespaceMap = prefixNamespaceMap;
	}
    
}
