/*
 * Maps an element to the resolver class that should handle it, testing in a fixed order: the local
 * names roleType, arcroleType and linkbase first, then the generic link namespace, then the
 * xlink:type attribute value "extended" or "simple". Because the namespace test comes first, a
 * generic element of extended type still gets GenericLinkResolver. uri must be non-null once the
 * name tests fail.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.pipit.resolver.Resolver;

import org.xml.sax.Attributes;

public class XLinkResolverFactory {
	
	public static Class<? extends Resolver> getInstance(String uri, String localName,
			String qName, Attributes atts) {
		
		Class<? extends Resolver> resolver = null;
		if ( localName.equals("roleType") ) {
			resolver = RoleTypeResolver.class;
		} else if ( localName.equals("arcroleType") ) {
			resolver = ArcRoleTypeResolver.class;
		} else if ( localName.equals("linkbase") ) {
			resolver = LinkbaseResolver.class;
		} else if (uri.equals("http://xbrl.org/2008/generic") ) {
			resolver = GenericLinkResolver.class;
		} else if ("extended".equals(atts.getValue("http://www.w3.org/1999/xlink", "type"))) {
			resolver = ExtendedLinkResolver.class;
		} else if ("simple".equals(atts.getValue("http://www.w3.org/1999/xlink", "type"))) {
			resolver = SimpleResolver.class;			
		} 
		
		// Null when nothing matches, so callers must treat a null class as no XLink resolver.
		return resolver;
	}

}
