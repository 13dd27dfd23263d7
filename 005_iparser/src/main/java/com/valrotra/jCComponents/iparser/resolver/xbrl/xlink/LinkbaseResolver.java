/*
 * Builds the linkbase model for a linkbase element. startToken creates it, runs the shared XBRL
 * initialization on it and places it in the token. endToken then reads it back through getBase(),
 * attaches every namespace the helper has collected, and adds the linkbase type set when the
 * document carries one, so those values are attached when the element closes.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Namespace;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.linkbase.Linkbase;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LinkbaseImpl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Resolver for the linkbase element.
 */
public class LinkbaseResolver extends XBRLResolver  {

	public LinkbaseResolver() {
		super();
	}

	public LinkbaseResolver(Helper helper) {
		super(helper);
	}

	@Override
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {
		LinkbaseImpl linkbase = new LinkbaseImpl("MEMORY");		
		super.initializeXBRLToken(uri, localName, qName, atts, linkbase);
		token.set(linkbase);

	}

	@Override
	public void endToken(Token token, String uri, String localName, String qName)
			throws SAXException {
		
		Set<Namespace> nameSpaces = helper.getAllNamespace();
		// Each parser namespace is copied into the data-model Namespace type, keeping prefix and
		// URI; the list is presized to the set's size.
		List<com.valrotra.jCComponents.xml.Namespace> lst = new ArrayList<>(nameSpaces.size());		
		for ( Iterator<Namespace> itr = nameSpaces.iterator(); itr.hasNext(); ) {
			Namespace temp = itr.next();
			com.valrotra.jCComponents.xml.Namespace ns = new com.valrotra.jCComponents.xml.Namespace(temp.getPrefix(), temp.getUri());	
			lst.add(ns);
		}
		((Linkbase) getBase().get()).setNamespace( lst );
		
		// The property is only applied when present; its value is cast to a raw Set, so a value of
		// another type would throw ClassCastException.
		if ( helper.getDocumentProperty("linkbase_type") != null) {
			((Linkbase) getBase().get()).setLinkbaseType((Set)helper.getDocumentProperty("linkbase_type"));
		}
	}
}
