/*
 * Unchecked Error subclass that adds no message or fields of its own.
 */
package com.valrotra.jCComponents.util;

public class UnsupportedZeroPrecisionFactError extends Error {

}
