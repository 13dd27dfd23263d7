/*
 * Defines boolean policy features, each with a string key and a default, and indexes them in a
 * static map by key. No constants are declared, so getFeature returns null for every key.
 */
package com.valrotra.jCComponents.bx.util.policy;

import com.valrotra.jCComponents.policy.Feature;

import java.util.HashMap;
import java.util.Map;

public enum BasexXpFeature implements Feature<BasexXpFeature> {
	;

	private static Map<String, BasexXpFeature> map;
	private final boolean defaultValue;
	private final String key;

	BasexXpFeature(String key, boolean defaultValue) {
		// Constants are built before enum static initializers run, so the map is created on demand
		// here.
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key, this);
	}

	static void init() {
		if (map == null) {
			map = new HashMap<String, BasexXpFeature>();
		}
	}

	static void setMap(String key, BasexXpFeature value) {
		map.put(key, value);
	}

	public boolean getDefaultValue() {
		return defaultValue;
	}

	public String getKey() {
		return key;
	}

	public static BasexXpFeature getFeature(String key) {
		init();
		return map.get(key);
	}

}
