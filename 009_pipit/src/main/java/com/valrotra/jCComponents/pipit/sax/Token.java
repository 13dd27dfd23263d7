/*
 * Generic holder that pairs a value with its source position, an immediate flag and an identity
 * string.
 */
package com.valrotra.jCComponents.pipit.sax;

import com.valrotra.jCComponents.pipit.sax.parser.Position;

public interface Token<T> {

    public T get();

    public void set(T t);

    Position getPositon();

    void setPosition(Position position);

    boolean isImmediate();

    void setImmediate(boolean immediate);

    String getIdentity();

    void setIdentity(String identity);

}
