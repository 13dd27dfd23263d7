/*
 * Chooses the resolver class for an instance element by its local name.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.instance;

import com.valrotra.jCComponents.pipit.resolver.Resolver;

import org.xml.sax.Attributes;

public class InstanceXMLResolverFactory {

	public static Class<? extends Resolver> getInstance(String uri, String localName, String qName, Attributes atts) {
		Class<? extends Resolver> resolver = null;
		if(localName.equals("xbrl")) {
			resolver = InstanceResolver.class;
		}
		else if("context".equals(localName)) {
			resolver = ContextResolver1.class;
		}
		else if("unit".equals(localName)) {
			resolver = UnitResolver.class;
		}
		else {
			// Any local name other than xbrl, context or unit is routed to FactResolver, including
			// unexpected elements.
			resolver = FactResolver.class;
		}
		return resolver;
	}
}
