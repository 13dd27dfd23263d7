/*
 * Chooses which resolver class handles an element, based on its namespace URI and local name, so
 * each SAX start element can be routed. URIs matching ConstantIXBRL.IXBRL_URI_PATTERN go to
 * HeaderTagResolver or FactTagResolver. Other URIs go to IXBRLDocumentResolver for an "html"
 * element, and yield null otherwise.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.ConstantIXBRL;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolverFactory;
import com.valrotra.jCComponents.pipit.resolver.ResolverRegistryHandler;

import java.util.regex.Matcher;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;

public class IXBRLResolverFactoryImpl extends AbstractResolverFactory {

	private static Logger logger  = Logger.getLogger(IXBRLResolverFactoryImpl.class);
	
	public IXBRLResolverFactoryImpl(ResolverRegistryHandler resolverRegistryHandler) {
		super(resolverRegistryHandler);
	}

	/**
	 * Picks the resolver class for an inline XBRL or HTML element
	 */
	public Class<? extends com.valrotra.jCComponents.pipit.resolver.Resolver> resolve(String uri,
			String localName, String qName, Attributes atts) {
		Class<? extends com.valrotra.jCComponents.pipit.resolver.Resolver> resolver = null; 
		
		// find() accepts a match anywhere inside the URI, not only across the whole string.
		Matcher ixbrl_uri_matcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);

		// In the matching namespace only "header" is special; every other local name, including
		// unknown ones, becomes a fact tag.
		if(ixbrl_uri_matcher.find()) {
			if("header".equals(localName))
			{
				resolver = HeaderTagResolver.class;
			}
			else
			{
				resolver = FactTagResolver.class;
			}
		}
		else if ("html".equalsIgnoreCase(localName)) {
			resolver = IXBRLDocumentResolver.class;
		}
		else {
			// The resolver stays null here, and that null is what the caller receives.
			logger.info(new StringBuilder("Resolver not defined for localName ").append(qName).toString());
		}
		
		return resolver;
	}
}
