/*
 * Resolver with empty start and end hooks, so it only tracks element nesting and text through
 * AbstractResolver.
 */
package com.valrotra.jCComponents.pipit.resolver;

import com.valrotra.jCComponents.pipit.sax.Token;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class VoidResolver extends AbstractResolver {

	@Override
	public void endToken(Token token, String uri, String localName, String qName) throws SAXException {}

	@Override
	public void startToken(Token token, String uri, String localName, String qName, Attributes atts) throws SAXException {}

}
