/*
 * Container accepting any Token subtype as a child through one generic add method.
 */
package com.valrotra.jCComponents.xml;

public interface Root {
	public <T extends Token> void add(T child);
}
