/*
 * Enumerates the parser properties, each with a full key string and a default value, and indexes
 * them by key for lookup.
 */
package com.valrotra.jCComponents.ixparser.policy;

import com.valrotra.jCComponents.policy.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * Implementation class for IXBRL Parser Property.
 *
 */
public enum IXBRLParserProperty implements Property<IXBRLParserProperty>{
	
	/**
	 * Number of token consumer threads
	 */
	consumer_token_threads("www.irisbusiness.com/ixbrlparser/properties/consumer_token_threads", "4"),
	store_ixbrl("www.irisbusiness.com/ixbrlparser/properties/store_ixbrl", null), 
	;
	
	private static Map<String, IXBRLParserProperty> map;
	
	private final Object defaultValue;
	
	private final String key;
	
	IXBRLParserProperty(String key, Object defaultValue) {
		// Enum constants are built before the enum's static initialisation runs, so the map is
		// created lazily here; map has no initializer, so the entries added now are not reset
		// afterwards.
		init();
		this.defaultValue 		= defaultValue;
		this.key 				= key;
		this.setMap(key, this);
	}
	
	private static void init() {
		if ( map == null ) {
			map = new HashMap<String, IXBRLParserProperty>();
		}
		
	}
	private static void setMap(String key, IXBRLParserProperty value) {
		map.put(key, value);
	}
	
	public Object getDefaultValue() {
		return defaultValue;
	}
	
	public static IXBRLParserProperty getProperty(String key) {
		// Returns null for an unknown key.
		return map.get(key);
	}

	public String getKey() {
		return key;
	}
}
