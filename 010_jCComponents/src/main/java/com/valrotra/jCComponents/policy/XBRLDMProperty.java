/*
 * Maps each property constant to its string key and default value, and keeps a reverse lookup from
 * key to constant.
 */
package com.valrotra.jCComponents.policy;

import java.util.HashMap;
import java.util.Map;

public enum XBRLDMProperty implements Property<XBRLDMProperty> {
	entity_store("www.irisbusiness.com/xbrldm/properties/entity_store", null);

	private final Object defaultValue;
	private final String key;

	/**
	 * Enum constants are built before the class's static field initializers run, so the
	 * constructor creates the map itself.
	 */
	private XBRLDMProperty(String key, Object defaultValue) {
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key, this);
	}

	// No initializer: the constants fill this map before static initialization runs
	private static Map<String, XBRLDMProperty> map;

	private static void init() {
		if (map == null) {
			map = new HashMap<String, XBRLDMProperty>();
		}
	}

	private static void setMap(String key, XBRLDMProperty value) {
		map.put(key, value);
	}

	public Object getDefaultValue() {
		return defaultValue;
	}

	/**
	 * Returns null for a key that no constant declares.
	 */
	public static XBRLDMProperty getProperty(String key) {
		return map.get(key);
	}

	public String getKey() {
		return key;
	}
}
