/*
 * Enumerates parser properties, each pairing a URI-like key with a default value, and registers
 * every constant in a static key-to-constant map so callers can find a property from its key
 * string.
 */
package com.valrotra.jCComponents.ixparser.policy;

import com.valrotra.jCComponents.policy.Property;

import java.util.HashMap;
import java.util.Map;

public enum IXBRLParserProperty implements Property<IXBRLParserProperty>
{
	consumer_token_threads("www.irisbusiness.com/ixbrlparser/properties/consumer_token_threads", "4"),
	store_ixbrl("www.irisbusiness.com/ixbrlparser/properties/store_ixbrl", null);

	private final Object defaultValue;
	private final String key;
	private static Map<String, IXBRLParserProperty> map;

	private IXBRLParserProperty(String key, Object defaultValue)
	{
		// The map is created here because enum constants are constructed before the rest of static
		// initialization; the field has no initializer, so the entries each constructor stores are
		// not reset afterwards.
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key, this);
	}

	private static void init()
	{
		if (map == null)
			map = new HashMap<String, IXBRLParserProperty>();
	}

	private static void setMap(String key, IXBRLParserProperty value)
	{
		map.put(key, value);
	}

	@Override
	public Object getDefaultValue()
	{
		return defaultValue;
	}

	/**
	 * Returns null for a key that no constant registered.
	 */
	public static IXBRLParserProperty getProperty(String key)
	{
		return map.get(key);
	}

	public String getKey()
	{
		return key;
	}
}
