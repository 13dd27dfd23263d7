/*
 * Detects whether an Inline XBRL document is version 1.0 or 1.1 without reading all of it.
 * getVersion resolves the file through a repository-backed entity resolver and parses it with
 * HandlerImpl. HandlerImpl inspects each start element; once it can tell the version, it fills the
 * shared IXBRL result and throws a SAXException with the message SUCCESS to stop the parse.
 * getVersion treats that exception as normal completion and returns the filled IXBRL.
 */
package com.valrotra.jCComponents.ixparser.app;

import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolver;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class IXBRLSAXParser {
	
	private static Logger logger = LogManager.getLogger(IXBRLSAXParser.class) ;
	protected EntityResolver ER = null;
	

	/**
	 * If the repository location is not a valid URI, the error is only printed and ER stays null,
	 * so every later getVersion call throws IOException.
	 */
	public IXBRLSAXParser(PipitPolicy policy) {
		try {
			String repo = policy.getRepositoryLocation() ;
			ER = new EntityResolverImpl(new LocalRepoImpl(repo)) ;
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
	}
	
	
	public IXBRL getVersion(URI fileName) throws IOException{
		IXBRL ixbrl = new IXBRL() ;
		try{
			SAXParser saxParser = new SAXParser();
			saxParser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxParser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			HandlerImpl mhandler = new HandlerImpl(ixbrl) ;
			saxParser.setContentHandler(mhandler) ;
			if (ER == null)
				throw new IOException("Entity resolver unavailable: invalid repository location") ;
			// Only the resolved system id reaches the parser, which then opens the document from
			// that location itself.
			XMLInputSource xis = ER.resolveURI(fileName) ;
			saxParser.parse(xis.getSystemId());
		}catch(SAXException e){
			// parsing is stopped with "SUCCESS" once the version has been detected
			if(!"SUCCESS".equals(e.getMessage()))
				logger.error(e, e);
		}
		// Version and grammar stay null when no element identifies the version; other SAX failures
		// are logged, while an IOException from parse propagates.
		return ixbrl ;
	}
	private class HandlerImpl extends DefaultHandler {
		
		IXBRL ixbrl = null ;
		
		public HandlerImpl(IXBRL ixbrl) {
			super();
			this.ixbrl = ixbrl;
		}
		@Override
		public void startElement(String uri, String localName,
				String qName, Attributes attributes) throws SAXException {
			// Namespace checks come first, and the version attribute is consulted only for
			// elements outside both Inline XBRL namespaces. Its value must equal one of the two
			// public identifiers exactly; e.g. an html root carrying the 1.1 identifier yields
			// version 1.1 at the very first element.
			if("http://www.xbrl.org/2008/inlineXBRL".equals(uri)){
				ixbrl.setVersion("1.0");
				ixbrl.setGrammar("http://www.xbrl.org/2008/inlineXBRL/xhtml-inlinexbrl-1_0.xsd") ;
			}else if("http://www.xbrl.org/2013/inlineXBRL".equals(uri)){
				ixbrl.setVersion("1.1");
				ixbrl.setGrammar("http://www.xbrl.org/2013/inlineXBRL/xhtml-inlinexbrl-1_1.xsd") ;
			}else if(attributes.getValue("version") != null){
				String version = attributes.getValue("version");
				if("-//XBRL International//DTD XHTML Inline XBRL 1.0//EN".equals(version)){
					ixbrl.setVersion("1.0");
					ixbrl.setGrammar("http://www.xbrl.org/2008/inlineXBRL/xhtml-inlinexbrl-1_0.xsd") ;
				}else if("-//XBRL International//DTD XHTML Inline XBRL 1.1//EN".equals(version)){
					ixbrl.setVersion("1.1");
					ixbrl.setGrammar("http://www.xbrl.org/2013/inlineXBRL/xhtml-inlinexbrl-1_1.xsd") ;
				}
			}
			if(ixbrl.getVersion() != null)
				throw new SAXException("SUCCESS") ;
		}
	}
	
	/**
	 * Result holder for the version string, "1.0" or "1.1", and the matching schema URL; both stay
	 * null until a version is detected.
	 */
	public static class IXBRL {
		private String version = null ;
		private String grammar = null ;
		
		public void setVersion(String version) {
			this.version = version;
		}
		public String getVersion() {
			return version;
		}
		public void setGrammar(String grammar) {
			this.grammar = grammar;
		}
		public String getGrammar() {
			return grammar;
		}
	}
}
