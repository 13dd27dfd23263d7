/*
 * Builds a References entity for a "references" element in the inline XBRL namespace and places it
 * on the SAX token. TokenInitializer first sets the common position and name fields. Each
 * attribute is then sorted: id and target go to dedicated setters, and every other attribute
 * becomes an OtherAttribute record with namespace, type, value and prefix. endToken does nothing,
 * so all work happens at element start.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.ConstantIXBRL;
import com.valrotra.jCComponents.ixbrldm.References;
import com.valrotra.jCComponents.ixbrldm.impl.ReferencesImpl;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolver;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

@Deprecated
public class ReferenceTagResolver extends AbstractResolver 
{
	
	private static Logger logger = Logger.getLogger(ReferenceTagResolver.class);
	
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {
		
		Matcher ixbrl_uri_matcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		Matcher linkbase_uri_matcher = ConstantIXBRL.LINKBASE_URI_PATTERN.matcher(uri);
		
		References references = null;
		
		// Both conditions must hold. A matching namespace with any other local name falls to the
		// else branch, which logs only when the URI also fails the linkbase pattern; linkbase
		// elements are skipped silently.
		if(ixbrl_uri_matcher.find() && "references".equals(localName))
		{
			references = new ReferencesImpl("MEMORY");
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) references, helper);
			
			// Collected separately and attached only if non-empty, so an element carrying just id
			// and target leaves the other-attribute list unset.
			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(1);
			
			for ( int i = 0 ; i < atts.getLength() ; i++ )
			{
				String localNameAttr = atts.getLocalName(i);
        		
				if("id".equals(localNameAttr))
				{
					references.setIdAttrbute(atts.getValue(i));
				}
				else if ("target".equals(localNameAttr))
				{
					references.setTarget(atts.getValue(i));
				}
				else
				{
					OtherAttribute otherAttribute = new OtherAttributeImpl("MEMORY");
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));
					
					// The prefix comes from the qualified name: "xmlns:ix" gives "ix", the
					// declared prefix, while "xbrli:foo" gives "xbrli". An unprefixed name splits
					// into one part, so no prefix is set.
					String[] arr = atts.getQName(i).split("\\:");
					
					if(arr.length == 2)
					{
						if("xmlns".equals(arr[0]))
						{
							otherAttribute.setPrefix(arr[1]);
						}
						else
						{
							otherAttribute.setPrefix(arr[0]);
						}
					}
					
					otherAttrList.add(otherAttribute);
				}
			}
			
			if(!otherAttrList.isEmpty())
			{
				references.setOtherAttributeList(otherAttrList);
			}
			
			token.set(references);
		}
		else if (!linkbase_uri_matcher.find())
		{
			logger.info(new StringBuilder("Not resolved localname ").append(localName).toString());
		}
	}

	public void endToken(Token token, String uri, String localName, String qName)
			throws SAXException {

	}
}
