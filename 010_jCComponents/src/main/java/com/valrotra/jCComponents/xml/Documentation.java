/*
 * Documentation entry holding a source URI, a Locale for its language and Any content.
 */
package com.valrotra.jCComponents.xml;

import java.net.URI;
import java.util.Locale;

public class Documentation {
    private URI source;
    private Locale locale;
    private Any any;      
}
