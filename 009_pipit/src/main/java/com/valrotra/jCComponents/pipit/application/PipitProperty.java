/*
 * Enumerates the configurable policy properties, each with a key string and a string default.
 * PipitPolicy copies each default into a policy where that property is unset, then reads the
 * values back and parses them: the sharing mode as an int, the locale split on underscores, and
 * internet access as a boolean. A static map filled by each constant's constructor lets
 * getProperty find a constant by key.
 */
package com.valrotra.jCComponents.pipit.application;

import com.valrotra.jCComponents.policy.Property;

import java.util.HashMap;
import java.util.Map;

public enum PipitProperty implements Property<PipitProperty> {

	document_sharing_mode("www.irisbusiness.com/pipit/properties/document_sharing_mode","2"),
	document_key_algorithm("www.irisbusiness.com/pipit/properties/document_key_algorithm","FNV64"),
	repository_local("www.irisbusiness.com/pipit/properties/repository_local","/backup/local_repo"),
	schema_locale("www.irisbusiness.com/pipit/properties/schema_locale","en_EN"),
	fnfe_severity("www.irisbusiness.com/pipit/properties/fnfe_severity","warning"),
	internet_access("www.irisbusiness.com/pipit/properties/internet_access","true");
	
	private static Map<String,PipitProperty> map;
	
	private final String key;
	private final Object defaultValue;

	private PipitProperty(final String key, final Object defaultValue){
		// Constants are constructed before any static field initializer, so the map is created
		// here on first use; map has no initializer, so the entries added below survive class
		// initialization.
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key, this);
	}
	
	static void init(){
		if(map == null){
			map = new HashMap<String, PipitProperty>();
		}
	}
	
	static void setMap(final String key, final PipitProperty value){
		map.put(key, value);
	}
	
	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.policy.Property#getDefaultValue()
	 */
	@Override
	public Object getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getKey() {
		return key;
	}
	
	/**
	 * Returns null for keys that no constant registered.
	 */
	public static PipitProperty getProperty(final String key){
		return map.get(key);
	}

}
