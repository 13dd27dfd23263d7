/*
 * Logs the local name of each start element at info level and ignores end events. No model object
 * is ever stored on a token.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.pipit.resolver.AbstractResolver;
import com.valrotra.jCComponents.pipit.sax.Token;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class IXBRLDocumentResolver extends AbstractResolver {

	private static Logger logger = LogManager.getLogger(IXBRLDocumentResolver.class);

	@Override
	public void startToken(Token token, String uri, String localName, String qName, Attributes atts)
			throws SAXException {
		logger.info("localName : " + localName);
	}

	@Override
	public void endToken(Token token, String uri, String localName, String qName) throws SAXException {

	}
}
