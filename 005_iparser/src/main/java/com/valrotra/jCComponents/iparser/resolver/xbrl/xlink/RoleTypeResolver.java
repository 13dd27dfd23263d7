/*
 * Builds a RoleType model while a roleType element and its children are parsed. startToken creates
 * the model only for the roleType element itself and applies the shared XBRL initialization to
 * whatever entity the token holds. endToken fills the model from child text: a definition sets its
 * description, each usedOn adds a resolved QName to a list kept on the resolver, and the closing
 * roleType hands that list to the model.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleType;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.RoleTypeImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A resolver for the element roleType.
 */
public class RoleTypeResolver extends XBRLResolver {

	/**
	 * Collects usedOn names across endToken calls until the roleType element closes; the list
	 * object itself is passed to the model.
	 */
	private List<QName> usedon;

	public RoleTypeResolver() {
		super();
		usedon = new ArrayList<QName>(4);		
	}

	public RoleTypeResolver(Helper helper) {
		super(helper);
		usedon = new ArrayList<QName>(4);
	}

	@Override
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {
		RoleType roleType = null;
		if ( "roleType".equalsIgnoreCase(localName)) {
			RoleTypeImpl rType = new RoleTypeImpl("MEMORY");
			roleType = rType;
			// A missing roleURI is stored as an empty string, while a missing id stays null.
			roleType.setRoleURI(atts.getValue("roleURI") == null ? "" : atts.getValue("roleURI"));
			roleType.setId(atts.getValue("id"));		
			token.set(rType);			
		}	
		// Initialization runs only when the token unwraps to an entity, so child elements whose
		// token holds no XBRL entity skip it.
		XBRLEntity xbrlToken = (XBRLEntity)unwrap(token);
		if ( xbrlToken != null ) {		
			super.initializeXBRLToken(uri, localName, qName, atts, xbrlToken);
		}
	}

	@Override
	public void endToken(Token token, String uri, String localName, String qName)
			throws SAXException {
		if ( "definition".equalsIgnoreCase(localName)) {
			// The definition text is written onto the role type held by the base token, not onto
			// this element's token.
			RoleType rType = (RoleType)unwrap(getBase());
			rType.setDefinition(getValue());
		} else if ( "usedOn".equalsIgnoreCase(localName)) {
			// The usedOn text is a prefixed name resolved against the in-scope namespaces, e.g.
			// "link:presentationLink" yields the namespace bound to "link" with local part
			// "presentationLink".
			javax.xml.namespace.QName qname = helper.getQName(getValue());
			usedon.add(new QNameImpl(qname.getNamespaceURI(), qname.getLocalPart(), qname.getPrefix()) );
		} else if ( "roleType".equals(localName)) {
			RoleType rType = (RoleType)unwrap(getBase());
			rType.setUsedOn(usedon);
		}
	}
}
