/*
 * Two API properties, each with a key string and the default "20000", plus a static lookup from
 * key to constant.
 */
package com.valrotra.jCComponents.policy;

import java.util.HashMap;
import java.util.Map;

public enum APIProperty implements Property<APIProperty>{
	fact_batch_size("www.irisbusiness.com/xbrlapi/properties/fact_batch_size", "20000"),
	context_batch_size("www.irisbusiness.com/xbrlapi/properties/context_batch_size", "20000");
	
	/**
	 * Enum constants are built before other static initialisation, and map has no initialiser.
	 * init() therefore creates it inside the constructor, so the first constant can register
	 * itself.
	 */
	private static Map<String,APIProperty> map;
	private final Object defaultValue;
	private final String key;
	
	private APIProperty(String key,Object defaultValue){
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key, this);
	}
	
	private static void init(){
		if(map==null){
			map = new HashMap<String, APIProperty>();
		}
	}
	
	private static void setMap(String key,APIProperty value){
		map.put(key, value);
	}
	
    public Object getDefaultValue(){
    	return defaultValue;
    }
    /**
     * Returns null for an unknown key.
     */
    public static APIProperty getProperty(String key){
        return map.get(key);
    }
    public String getKey(){
        return key;
    }
}
