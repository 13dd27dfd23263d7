/*
 * Abstract base for XBRL resolvers. Its shared step fills an XBRLEntity with the current parse
 * position, XPointer, element name, namespace, xml:base and active xml:lang taken from the helper.
 * When the root is the XBRL element and the helper has inline XBRL bookkeeping for the element's
 * id, it also copies that inline location.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl;

import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolver;
import com.valrotra.jCComponents.pipit.sax.parser.Position;
import com.valrotra.jCComponents.xbrldm.Constants;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xp.IXBRLBookKeeping;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class XBRLResolver extends AbstractResolver {

	public XBRLResolver() {
	}

	public XBRLResolver(Helper helper) {
		super(helper);
	}

	public void initializeXBRLToken(String uri, String localName, String qName,
			Attributes attr, XBRLEntity token) throws SAXException {
		Position position = helper.getPosition();
		token.setLineNumber(position.getLineNumber());
		token.setColNumber(position.getColNumber());
		token.setXPointer(helper.getXpointer());
		token.setLocalName(localName);
		token.setLocalNamespace(uri);

		// xml:base is read by the XML namespace URI and local name, so any prefix bound to that
		// namespace is matched; it is null when absent.
		String xmlBase = attr
				.getValue("http://www.w3.org/XML/1998/namespace", "base");
		token.setXmlBase(xmlBase);

		String xmlLang = helper.getActiveXmlLang();
		token.setXmllang(xmlLang);
		// Inline XBRL data is looked up only under an XBRL root. A match sets all six inline
		// fields and returns early.
		if (Constants.XBRL_QNAME.equals(helper.getRoot())) {
			IXBRLBookKeeping ixbrlBookKeeping = helper
					.getIXBRLBookKeeping(attr.getValue("id"));
			if (ixbrlBookKeeping != null) {
				token.setInlineXbrlXPath(ixbrlBookKeeping.getInlineXbrlXPath());
				token.setInlineXbrlXPointer(ixbrlBookKeeping
						.getInlineXbrlXPointer());
				token.setInlineXbrlFile(ixbrlBookKeeping.getInlineXbrlFile());
				token.setInlineXbrlTarget(ixbrlBookKeeping.getInlineXbrlTarget());
				token.setInlineXbrlLineNumber(ixbrlBookKeeping
						.getInlineXbrlLineNumber());
				token.setInlineXbrlColNumber(ixbrlBookKeeping
						.getInlineXbrlColNumber());
				return;
			}
		}
		// Without inline bookkeeping, -1 marks the inline line and column as not set; the other
		// inline fields are left untouched.
		token.setInlineXbrlLineNumber(-1);
		token.setInlineXbrlColNumber(-1);

	}

}
