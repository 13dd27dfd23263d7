/*
 * Resolves tags for the inline XBRL document itself: it only logs the local name of each start
 * tag, builds no objects and does nothing at end tags.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.pipit.resolver.AbstractResolver;
import com.valrotra.jCComponents.pipit.sax.Token;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This resolver shall be responsible for resolving inline xbrl document tags. <br/>
 */
public class IXBRLDocumentResolver extends AbstractResolver{
	
	private static Logger logger = Logger.getLogger(IXBRLDocumentResolver.class);

	/**
	 * Logs the local name of every started tag.
	 */
	
	public void startToken(	Token token,
						  	String uri, 
						  	String localName, 
						  	String qName, 
						  	Attributes atts ) throws SAXException {
		
			// Logs at info level for every start tag, whatever its namespace or attributes.
			logger.info("localName : "+localName);
	}

	/**
	 * Nothing happens when a tag ends.
	 */
	public void endToken(Token pPath,  String pURI, String pLocalName, String pQName )throws SAXException {}
}
