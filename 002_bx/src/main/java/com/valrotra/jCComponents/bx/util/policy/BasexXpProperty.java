/*
 * Defines string-keyed policy properties with default values and a static key-to-constant map. Its
 * only constant, query_timeout_ms, defaults to the string "0". getProperty returns null for an
 * unknown key.
 */
package com.valrotra.jCComponents.bx.util.policy;

import com.valrotra.jCComponents.policy.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * Each property object will be defined here with default value
 *
 */
public enum BasexXpProperty implements Property<BasexXpProperty> {

	query_timeout_ms("www.irisbusiness.com/basex-xp/properties/query_timeout_ms", "0");

	private static Map<String, BasexXpProperty> map;
	private final Object defaultValue;
	private final String key;

	/**
	 * Enum constants are constructed before the other static fields are initialized, so init
	 * creates the map lazily. The map field has no initializer, so these entries are not wiped
	 * afterward.
	 */
	BasexXpProperty(String key, Object defaultValue) {
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key, this);
	}

	private static void init() {
		if (map == null) {
			map = new HashMap<String, BasexXpProperty>();
		}
	}

	private static void setMap(String key, BasexXpProperty value) {
		map.put(key, value);
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	public static BasexXpProperty getProperty(String key) {
		return map.get(key);
	}

	public String getKey() {
		return key;
	}

}
