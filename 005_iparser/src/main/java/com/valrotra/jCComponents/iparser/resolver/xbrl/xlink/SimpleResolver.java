/*
 * Builds the model for an XLink simple-type element from its attributes alone, so endToken has
 * nothing to do. startToken picks a concrete class by exact local name, with a generic simple link
 * as the fallback, then copies the XLink attributes. A present href is resolved through the helper
 * to a URI, stored as a string and passed to hoardURI. Shared XBRL initialization runs last,
 * before the model is put in the token.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.xbrldm.xlink.Simple;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ArcroleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LinkbaseRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.RoleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.SchemaRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.SimpleImpl;

import java.net.URI;
import java.net.URISyntaxException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A resolver for the elements roleRef, arcroleRef, schemaRef, linkbaseRef and any other element that is of simple link type.
 */
public class SimpleResolver extends XBRLResolver {

	public SimpleResolver() {
		super();
	}

	public SimpleResolver(Helper helper) {
		super(helper);
	}

	@Override
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {
		Simple simple = null;
		// Names are matched case-sensitively here, so "RoleRef" falls through to the generic
		// SimpleImpl.
		if ( localName.equals("roleRef") ) {
			simple = new RoleRefImpl("MEMORY");
			getParent(token);
			((RoleRefImpl)simple).setRoleURI(atts.getValue("roleURI") == null ? "" : atts.getValue("roleURI"));			
		} else if ( localName.equals("arcroleRef")) {
			simple = new ArcroleRefImpl("MEMORY");
			((ArcroleRefImpl)simple).setArcroleURI(atts.getValue("arcroleURI") == null ? "" : atts.getValue("arcroleURI"));			
		} else if ( localName.equals("schemaRef")) {
			simple = new SchemaRefImpl("MEMORY");			
		} else if ( localName.equals("linkbaseRef")) {
			simple = new LinkbaseRefImpl("MEMORY");
		} else {
			simple = new SimpleImpl("MEMORY");
		}
		// These four XLink attributes are read by namespace and stay null when absent, unlike
		// href, show and actuate, which become empty strings.
		simple.setRole(atts.getValue("http://www.w3.org/1999/xlink", "role"));
		simple.setArcrole(atts.getValue("http://www.w3.org/1999/xlink", "arcrole"));
		simple.setType(atts.getValue("http://www.w3.org/1999/xlink", "type"));
		simple.setTitle(atts.getValue("http://www.w3.org/1999/xlink", "title"));		 
		String href = atts.getValue("http://www.w3.org/1999/xlink", "href");
		if ( href != null ) {			
			try {
				// A relative href is turned into a URI by the helper before storage, so the stored
				// href is the resolved form, not the raw attribute text.
				URI hrefURI = helper.resolveURI(href);				
				simple.setHref(hrefURI.toString());
				helper.hoardURI(hrefURI);
			} catch (XMLException e) {
				// Both resolution failures are rethrown as SAXException, which stops the parse;
				// the message joins href and text with no space between them.
				throw new SAXException(href + "cannot be resolved.", e);
			} catch (URISyntaxException e) {
				throw new SAXException(href + "cannot be resolved.", e);
			}
			
		} else {
			simple.setHref("");
		}
		simple.setShow(atts.getValue("http://www.w3.org/1999/xlink", "show") == null ? "" : atts.getValue("http://www.w3.org/1999/xlink", "show"));
		simple.setActuate(atts.getValue("http://www.w3.org/1999/xlink", "actuate") == null ? "" : atts.getValue("http://www.w3.org/1999/xlink", "actuate"));
		// Runs after the type-specific fields and the XLink attributes are set, just before the
		// model goes into the token.
		super.initializeXBRLToken(uri, localName, qName, atts, simple);
		token.set(simple);
	}

	@Override
	public void endToken(Token token, String uri, String localName, String qName)
			throws SAXException {

	}
}
