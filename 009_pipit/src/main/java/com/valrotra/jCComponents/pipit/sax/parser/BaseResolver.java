/*
 * Stack of effective xml:base URIs, kept as elements open and close.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import java.net.URI;

public interface BaseResolver {

    URI getBase();

    void hoardBase(String basePath);

    void purgeBase();

    void resetBase();
}
