/*
 * Finds where a class was loaded from, as a URL or as its path string, through the code source in
 * the class's protection domain.
 */
package com.valrotra.jCComponents.util;

import java.net.URL;

public class Reflection {
    
    public static URL getExecutionURL(Class clazz){
        return clazz.getProtectionDomain().getCodeSource().getLocation();
    }
    
    public static String getExecutionSystemPath(Class clazz){
        return clazz.getProtectionDomain().getCodeSource().getLocation().getPath();
    }
}
