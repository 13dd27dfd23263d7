/*
 * Mutable Token that keeps the value, position, immediate flag and identity in plain fields, with
 * equality based only on which value object is held.
 */
package com.valrotra.jCComponents.pipit.sax;

import com.valrotra.jCComponents.pipit.sax.parser.Position;

public class TokenWrapper<T> implements Token<T> {

    private T t;

    private Position position;

    private boolean immediate;

    private String identity;

    public TokenWrapper() {
    }

    public TokenWrapper(String identity){
        this.setIdentity(identity);
    }

    @Override
    public T get() {
        return t;
    }

    @Override
    public void set(T t) {
        this.t = t;
    }

    @Override
    public Position getPositon() {
        return this.position;
    }

    @Override
    public void setPosition(Position position) {
        this.position = position;
    }

    @Override
    public boolean isImmediate() {
        return this.immediate;
    }

    @Override
    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    @Override
    public boolean equals(Object obj) {
        // Any Token implementation can match, not only another TokenWrapper.
        if (obj == null || !(obj instanceof Token)) {
            return false;
        }

        @SuppressWarnings("unchecked")
        Token<T> token = (Token<T>) obj;
        // Equality is reference identity of the held values, so position, immediate flag and
        // identity are ignored; two wrappers holding the same object are equal.
        return token.get() == this.get();
    }

    @Override
    public int hashCode(){
        // The identity hash agrees with the reference comparison in equals, so equal wrappers land
        // in the same bucket; a null value hashes to 0.
        return System.identityHashCode(this.get());
    }

    @Override
    public String getIdentity() {
        return identity;
    }

    @Override
    public void setIdentity(String identity) {
        this.identity = identity;
    }

}
