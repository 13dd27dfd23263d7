/*
 * Enumerates the three boolean features a policy can hold, each with a key string and a default
 * value. PipitPolicy copies these defaults into any feature left unset, and getFeature finds a
 * constant by its key through a static map that each constant's constructor fills.
 */
package com.valrotra.jCComponents.pipit.application;

import com.valrotra.jCComponents.policy.Feature;

import java.util.HashMap;
import java.util.Map;

public enum PipitFeature implements Feature<PipitFeature> {
	
	continue_if_fatal("www.irisbusiness.com/pipit/features/continue_if_fatal", true),
	show_error_system_path("www.irisbusiness.com/pipit/features/show_error_system_path", false),
	validate_with_schema("www.irisbusiness.com/pipit/properties/validate_with_schema", true);
	
	
	private final String key;
	private final boolean defaultValue;
	
	private static Map<String, PipitFeature> map;

	
	
	private PipitFeature(final String key, final boolean defaultValue) {
		// Enum constants are built before other static initializers run, so the map is created on
		// first use here; map has no initializer, so nothing replaces it after the constants
		// register.
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key, this);
	}
	
	static void init(){
		if(map == null){
			map = new HashMap<String, PipitFeature>();
		}
	}
	
	static void setMap(final String key, final PipitFeature value){
		map.put(key, value);
	}

	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.policy.Feature#getDefaultValue()
	 */
	@Override
	public boolean getDefaultValue() {
		return defaultValue;
	}

	/* (non-Javadoc)
	 * @see com.valrotra.jCComponents.policy.Property#getKey()
	 */
	@Override
	public String getKey() {
		return key;
	}
	
	/**
	 * Returns null for a key that no constant registered.
	 */
	public static PipitFeature getFeature(final String key){
		return map.get(key);
	}

}
