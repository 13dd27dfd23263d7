/*
 * Accepts start and end events and does nothing with them, so a token handled here receives no
 * entity and is not initialized.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.schema;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.sax.Token;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class XMLElementResolver extends XBRLResolver{

	@Override
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {
	}

	@Override
	public void endToken(Token token, String uri, String localName, String qName)
			throws SAXException {
	}

}
