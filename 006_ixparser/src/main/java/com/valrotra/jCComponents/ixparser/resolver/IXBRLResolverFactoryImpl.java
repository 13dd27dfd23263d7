/*
 * Picks the resolver class for each SAX start tag from its namespace URI and local name. It
 * returns null, with an info log, when no rule applies. The registry handler is only passed on to
 * the parent factory.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.ConstantIXBRL;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolverFactory;
import com.valrotra.jCComponents.pipit.resolver.ResolverRegistryHandler;

import java.util.regex.Matcher;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;

/**
 * 
 * This class resolve for every tag depending on xmlns uri and localname.
 */
public class IXBRLResolverFactoryImpl extends AbstractResolverFactory {
	private static Logger logger = LogManager
			.getLogger(IXBRLResolverFactoryImpl.class);

	public IXBRLResolverFactoryImpl(ResolverRegistryHandler resolverRegistryHandler) {
		super(resolverRegistryHandler);
	}
	
	@Override
	/**
	 * Resolve for every tag depending on xmlns uri and localname.
	 */
	public Class<? extends com.valrotra.jCComponents.pipit.resolver.Resolver> resolve(String uri, String localName,
			String qName, Attributes atts) {
		Class<? extends com.valrotra.jCComponents.pipit.resolver.Resolver> resolver = null;
		
		Matcher ixbrl_uri_matcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		
		if(ixbrl_uri_matcher.find()){
			// Inside the inline XBRL namespace only the exact, case-sensitive name header goes to
			// the header resolver, and every other element, known or not, is treated as a fact.
			if ("header".equals(localName)) {
				resolver = HeaderTagResolver.class;
			} 
			else {
				resolver = FactTagResolver.class;
			} 
			
		}
		else if("html".equalsIgnoreCase(localName)||"body".equalsIgnoreCase(localName))
		{
			// html and body match in any case, and only when the URI does not match the inline
			// XBRL pattern.
			resolver=IXBRLDocumentResolver.class;
		}
		else {
			logger.info("Resolver not defined for localName "+qName);
		}
		return resolver;
	}

}
