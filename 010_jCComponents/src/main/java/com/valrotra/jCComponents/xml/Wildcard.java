/*
 * Wildcard defaults: namespaces start as the single entry ##any and processing as strict.
 */
package com.valrotra.jCComponents.xml;

public class Wildcard {
    private String[] nameSpaces = new String[]{"##any"};
    private String processContents = "strict";
}
