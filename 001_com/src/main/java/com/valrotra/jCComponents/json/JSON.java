/*
 * Converts objects to and from JSON text through one shared Gson instance held in a static field.
 */
package com.valrotra.jCComponents.json;

import com.google.gson.Gson;

public class JSON {
    
    private static Gson gson = new Gson();
    
    public static <X> String toJSON(Object obj, Class<X> type){
        return gson.toJson(obj);
    }
    
    public static <X> X fromJSON(String json, Class<X> type){
        return gson.fromJson(json, type);
    }
}
