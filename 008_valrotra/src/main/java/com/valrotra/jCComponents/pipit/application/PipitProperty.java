/*
 * Lists the Pipit policy properties, each pairing a lookup key with a default value, and keeps a
 * static map from key to constant so getProperty can find a constant by its key.
 */
package com.valrotra.jCComponents.pipit.application;

import com.valrotra.jCComponents.policy.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum declaring the properties used in pipit.
 *
 */
public enum PipitProperty implements Property<PipitProperty>{

	document_sharing_mode("www.irisbusiness.com/pipit/properties/document_sharing_mode","2"),
	document_key_algorithm("www.irisbusiness.com/pipit/properties/document_key_algorithm","FNV64"),
	repository_local("www.irisbusiness.com/pipit/properties/repository_local","/backup/local_repo"),
	schema_locale("www.irisbusiness.com/pipit/properties/schema_locale","en_EN");

	private static Map<String, PipitProperty> map;
	
	private final Object defaultValue;

	private final String key;
	
	private PipitProperty(String key,Object defaultValue){
		// Enum constants are built before any other static initializer runs, so the map is created
		// lazily here; a field initializer on map would run only after the constants and lose
		// their entries.
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key,this);

	}

	static void init(){
		if(map == null){
			map = new HashMap<String, PipitProperty>();
		}
	}

	static void setMap(String key, PipitProperty value){
		map.put(key, value);
	}
	@Override
	public Object getDefaultValue() {
		return defaultValue;
	}
	
	@Override
	public String getKey(){
		return key;
	}
	
	public static PipitProperty getProperty(String key){
		// An unknown key returns null.
		return map.get(key);
	}
	
}
