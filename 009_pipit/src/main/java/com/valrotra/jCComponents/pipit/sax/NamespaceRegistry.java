/*
 * Contract for tracking prefix-to-URI bindings as SAX reports them, answering lookups by prefix
 * and listing all or only currently scoped namespaces.
 */
package com.valrotra.jCComponents.pipit.sax;

import java.util.Set;

import org.xml.sax.SAXException;

public interface NamespaceRegistry {

    void startPrefixMapping(String prefix, String uri) throws SAXException;

    void endPrefixMapping(String prefix) throws SAXException;

    Namespace getNamespace(String prefix);

    String getNamespaceURI(String prefix);

    Set<Namespace> getAllNamespace();

    Set<Namespace> getScopedNamespace();

}
