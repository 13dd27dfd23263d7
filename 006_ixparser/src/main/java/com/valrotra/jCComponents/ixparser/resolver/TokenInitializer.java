package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.parser.Position;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * This class has common methods to initialize xbrl information to every
 * {@link Token} object in application.
 */
public class TokenInitializer {

	/**
	 * Initialize {@link XBRLEntity} with basic IXBRL related information.
	 */
	public static void initializeIXBRLToken(String uri, String localName,
			String qName, Attributes attr, XBRLEntity token, Helper helper)
			throws SAXException {
		// get position info and add to token
		Position position = helper.getPosition();
		token.setLineNumber(position.getLineNumber());
		token.setColNumber(position.getColNumber());
		// -1: the position is the document's own, read back through the line and column above
		token.setInlineXbrlLineNumber(-1);
		token.setInlineXbrlColNumber(-1);
		token.setLocalName(localName);
		token.setLocalNamespace(uri);
		token.setUniqueCode(position.getLineNumber() + ":"
				+ position.getColNumber());
	}

}
