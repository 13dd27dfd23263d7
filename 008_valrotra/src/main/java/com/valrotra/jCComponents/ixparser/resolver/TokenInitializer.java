/*
 * Copies the parser's current position, plus the element's local name and namespace, onto a model
 * entity. The resolvers call it first whenever they build an entity.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.parser.Position;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class TokenInitializer {

	
	public static void initializeIXBRLToken(String uri, String localName, String qName,
        	Attributes attr, XBRLEntity token, Helper helper) throws SAXException {
			
			Position position = helper.getPosition();
			token.setLineNumber(position.getLineNumber());
			token.setColNumber(position.getColNumber());
			token.setLocalName(localName); // token name
			token.setLocalNamespace(uri); // targetnamespace
			token.setUniqueCode(new StringBuilder(String.valueOf(position.getLineNumber())).append(":").append(position.getColNumber()).toString()); //Line & Col Mapping

		}
	
	

	
}
