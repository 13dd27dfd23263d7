/*
 * Empty marker interface implemented by both single attribute declarators and attribute groups.
 */
package com.valrotra.jCComponents.xml;

public interface Attribute {
}
