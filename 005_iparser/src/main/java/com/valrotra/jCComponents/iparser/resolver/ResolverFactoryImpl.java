/*
 * Chooses the resolver class of an element of an XBRL document (taxonomy schema, linkbase or
 * instance) by its namespace: XML Schema elements go to SchemaXMLResolverFactory, XBRL instance
 * elements to InstanceXMLResolverFactory, linkbase, generic-link and other xlink-typed elements
 * to XLinkResolverFactory, and any other element of an instance (an xbrli:xbrl root) is a fact.
 * The factory is shared by the documents of a drive, which start with their root element, so it
 * notes which kind of document the elements it is asked about belong to.
 */
package com.valrotra.jCComponents.iparser.resolver;

import com.valrotra.jCComponents.iparser.resolver.xbrl.instance.FactResolver;
import com.valrotra.jCComponents.iparser.resolver.xbrl.instance.InstanceXMLResolverFactory;
import com.valrotra.jCComponents.iparser.resolver.xbrl.schema.SchemaXMLResolverFactory;
import com.valrotra.jCComponents.iparser.resolver.xbrl.xlink.XLinkResolverFactory;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolverFactory;
import com.valrotra.jCComponents.pipit.resolver.Resolver;
import com.valrotra.jCComponents.pipit.resolver.ResolverRegistryHandler;
import com.valrotra.jCComponents.xbrldm.Constants;

import org.xml.sax.Attributes;

public class ResolverFactoryImpl extends AbstractResolverFactory {

	/**
	 * Whether the elements asked about belong to an instance: set by an xbrli:xbrl root, cleared
	 * by a schema or linkbase root.
	 */
	private boolean inInstance = false;

	public ResolverFactoryImpl(ResolverRegistryHandler resolverRegistryHandler) {
		super(resolverRegistryHandler);
	}

	@Override
	public Class<? extends Resolver> resolve(String uri, String localName, String qName, Attributes atts) {
		if (Constants.SCHEMA_URI.equals(uri)) {
			if ("schema".equals(localName)) {
				inInstance = false;
			}
			return SchemaXMLResolverFactory.getInstance(uri, localName, qName, atts);
		}
		if (Constants.INSTANCE_URI.equals(uri)) {
			if ("xbrl".equals(localName)) {
				inInstance = true;
			}
			return InstanceXMLResolverFactory.getInstance(uri, localName, qName, atts);
		}
		if (Constants.LINKBASE_URI.equals(uri) || Constants.LINKBASE_GENERIC_URI.equals(uri)
				|| atts.getValue(Constants.NAMESPACE_XLINK, "type") != null) {
			if ("linkbase".equals(localName)) {
				inInstance = false;
			}
			return XLinkResolverFactory.getInstance(uri, localName, qName, atts);
		}
		return inInstance ? FactResolver.class : null;
	}
}
