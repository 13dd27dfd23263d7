/*
 * Finds where a class was loaded from, as a URL or as its path string, through the code source in
 * the class's protection domain.
 */
package com.valrotra.jCComponents.util;

import java.net.URISyntaxException;
import java.net.URL;

public class Reflection {
    
    public static URL getExecutionURL(Class clazz){
        return clazz.getProtectionDomain().getCodeSource().getLocation();
    }
    
    public static String getExecutionSystemPath(Class clazz){
        URL location = clazz.getProtectionDomain().getCodeSource().getLocation();
        try {
            String path = location.toURI().getPath();
            if (path != null) {
                return path;
            }
        } catch (URISyntaxException e) {
            // location is not a valid URI; use its path as given
        }
        return location.getPath();
    }
}
