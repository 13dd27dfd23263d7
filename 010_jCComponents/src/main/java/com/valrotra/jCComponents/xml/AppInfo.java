/*
 * Pairs a source URI with an Any wildcard that carries application information.
 */
package com.valrotra.jCComponents.xml;

import java.net.URI;

public class AppInfo {
    private URI source;
    private Any any;

}
