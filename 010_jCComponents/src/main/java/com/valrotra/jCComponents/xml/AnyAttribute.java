/*
 * Wildcard subclass adding no state, so it keeps the inherited namespaces and processing mode.
 */
package com.valrotra.jCComponents.xml;

public class AnyAttribute extends Wildcard{
}
