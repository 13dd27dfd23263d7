/*
 * Checked exception that carries only a message.
 */
package com.valrotra.jCComponents.util;

public class NoSuchPropertyException extends Exception {

    public NoSuchPropertyException(String msg) {
        super(msg);
    }

}
