/*
 * Builds an ArcroleType from an arcroleType element, reading its arcroleURI, id and cyclesAllowed
 * attributes at start. Its definition and usedOn children are filled in at their end events from
 * the accumulated value. The usedOn names are gathered in instance state until the arcroleType end
 * event hands them over, so each instance handles one arcroleType element at a time.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleType;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ArcroleTypeImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ArcRoleTypeResolver extends XBRLResolver {

	/**
	 * Collects the usedOn names between an arcroleType start and its end. At the end the list is
	 * handed over as is and then replaced with a new one, so the next arcroleType starts empty.
	 */
	private List<QName> usedon = new ArrayList<>(4);

	public ArcRoleTypeResolver() {
		super();
	}

	public ArcRoleTypeResolver(Helper helper) {
		super(helper);
	}

	@Override
	public void startToken(Token token, String uri, String localName, String qName, Attributes atts) throws SAXException {

		if ("arcroleType".equalsIgnoreCase(localName)) {

			ArcroleTypeImpl arcroleType = new ArcroleTypeImpl("MEMORY");

			// A missing attribute is stored as the empty string rather than null; the same applies
			// to id and cyclesAllowed.
			arcroleType.setArcroleURI((atts.getValue("arcroleURI") == null ? "" : atts.getValue("arcroleURI")));
			arcroleType.setId((atts.getValue("id") == null ? "" : atts.getValue("id")));
			arcroleType.setCyclesAllowed((atts.getValue("cyclesAllowed") == null ? "" : atts.getValue("cyclesAllowed")));

			super.initializeXBRLToken(uri, localName, qName, atts, arcroleType);
			token.set(arcroleType);
		}

		// This runs for every start element, not only arcroleType: any token that unwraps to an
		// XBRLEntity gets the base initialization.
		XBRLEntity xbrlToken = (XBRLEntity) unwrap(token);
		if (xbrlToken != null) {
			super.initializeXBRLToken(uri, localName, qName, atts, xbrlToken);
		}
	}

	@Override
	public void endToken(Token token, String uri, String localName, String qName) throws SAXException {
		// The definition element is matched on the token's identity, while usedOn and arcroleType
		// are matched on the local name.
		if ("definition".equalsIgnoreCase(token.getIdentity())) {
			((ArcroleType) unwrap(this.getBase())).setDefinition(this.getValue());
		} else if ("usedOn".equalsIgnoreCase(localName)) {

			// Each usedOn value is resolved as a prefixed name through the helper.
			javax.xml.namespace.QName qname = helper.getQName(this.getValue());

			usedon.add(new QNameImpl(qname.getNamespaceURI(), qname.getLocalPart(), qname.getPrefix()));

		} else if ("arcroleType".equals(localName)) {
			((ArcroleType) unwrap(this.getBase())).setUsedOn(usedon);
			usedon = new ArrayList<>(4);
		}
	}

}
