package com.valrotra.bushchat.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum declaring the switches of a Bushchat validation.
 */
public enum Feature implements com.valrotra.jCComponents.policy.Feature<Feature> {
	/** the input is an XBRL instance */
	x("www.irisbusiness.com/bushchat/features/x", false),
	/** the input is a taxonomy schema */
	s("www.irisbusiness.com/bushchat/features/s", false),
	/** the input is a list of inline XBRL documents */
	X("www.irisbusiness.com/bushchat/features/X", false),
	/** generate the table layout */
	T("www.irisbusiness.com/bushchat/features/T", false),
	/** disable schema validation */
	d("www.irisbusiness.com/bushchat/features/d", false),
	/** preload the taxonomy: share parsed taxonomy documents across validations */
	p("www.irisbusiness.com/bushchat/features/p", false);

	private final String key;
	private final boolean defaultValue;
	private static Map<String, Feature> map;

	private Feature(final String key, final boolean defaultValue) {
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key, this);
	}

	static void init() {
		if (map == null) {
			map = new HashMap<String, Feature>();
		}
	}

	static void setMap(final String key, final Feature value) {
		map.put(key, value);
	}

	@Override
	public boolean getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getKey() {
		return key;
	}

	public static Feature getFeature(final String key) {
		return map.get(key);
	}
}
