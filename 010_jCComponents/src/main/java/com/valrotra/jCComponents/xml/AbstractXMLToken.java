/*
 * Empty class implementing the Token marker, usable wherever a Token is expected.
 */
package com.valrotra.jCComponents.xml;

public class AbstractXMLToken implements Token{
}
