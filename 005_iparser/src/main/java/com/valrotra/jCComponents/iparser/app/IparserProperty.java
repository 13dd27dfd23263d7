/*
 * Lists the parser's configurable properties, each with a string key and a default value. A static
 * map from key to constant supports reverse lookup through getProperty.
 */
package com.valrotra.jCComponents.iparser.app;

import com.valrotra.jCComponents.policy.Property;

import java.util.HashMap;
import java.util.Map;

public enum IparserProperty implements Property<IparserProperty> {
    consumer_token_threads("www.irisbusiness.com/iparser/properties/consumer_token_threads", "4"),
    store_instance("www.irisbusiness.com/iparser/properties/store_instance", null),
    store_linkbase("www.irisbusiness.com/iparser/properties/store_linkbase", null),
    store_schema("www.irisbusiness.com/iparser/properties/store_schema", null),;

    private final Object defaultValue;
    /**
     * Has no initializer on purpose. It is filled while the constants are built, and an
     * initializer would run after the constants and replace the map.
     */
    private static Map<String, IparserProperty> map;
    private final String key;

    /**
     * An enum constructor cannot touch a non-constant static field directly. It therefore goes
     * through the static helpers, and init creates the map on the first constructor call.
     */
    IparserProperty(String key, Object defaultValue) {
        init();
        this.defaultValue = defaultValue;
        this.key = key;
        setMap(key, this);
    }

    private static void init() {
        if (null == map) {
            map = new HashMap<String, IparserProperty>();
        }
    }

    private static void setMap(String key, IparserProperty value) {
        map.put(key, value);
    }

    @Override
    public Object getDefaultValue() {
        return defaultValue;
    }

    /**
     * Returns null for any key other than the four declared ones.
     */
    public static IparserProperty getProperty(String key) {
        return map.get(key);
    }

    @Override
    public String getKey() {
        return key;
    }
}
