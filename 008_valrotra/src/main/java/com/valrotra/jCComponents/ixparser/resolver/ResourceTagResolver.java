/*
 * Turns inline XBRL resource elements, and XBRL context and unit elements, into model entities at
 * element start and hands them to the SAX token. The URI is tested against the IXBRL, linkbase and
 * XBRL patterns in that order, and the first match decides the branch; linkbase elements are
 * ignored. Relationship, context and unit tokens are marked immediate, while the resources
 * container is not. endToken is empty.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.ConstantIXBRL;
import com.valrotra.jCComponents.ixbrldm.Context;
import com.valrotra.jCComponents.ixbrldm.Relationship;
import com.valrotra.jCComponents.ixbrldm.Resources;
import com.valrotra.jCComponents.ixbrldm.Unit;
import com.valrotra.jCComponents.ixbrldm.impl.ContextImpl;
import com.valrotra.jCComponents.ixbrldm.impl.RelationshipImpl;
import com.valrotra.jCComponents.ixbrldm.impl.ResourcesImpl;
import com.valrotra.jCComponents.ixbrldm.impl.UnitImpl;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolver;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

@Deprecated
public class ResourceTagResolver extends AbstractResolver 
{

	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {
		
		Matcher ixbrl_uri_matcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		Matcher linkbase_uri_matcher = ConstantIXBRL.LINKBASE_URI_PATTERN.matcher(uri);
		Matcher xbrl_uri_matcher = ConstantIXBRL.XBRL_URI_PATTERN.matcher(uri);
		
		
		if(ixbrl_uri_matcher.find())
		{
			Resources resources = null;
			
			// The resources wrapper receives only the common position and name fields; its
			// attributes are not read.
			if("resources".equals(localName))
			{
				resources = new ResourcesImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) resources, helper);
				
				token.set(resources);
			}
			else if("relationship".equals(localName))
			{
				Relationship relationship = new RelationshipImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) relationship, helper);
				
				List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(1);
				
				// Attribute names are matched case-sensitively, so only "arcrole", "linkRole",
				// "order", "fromRefs" and "toRefs" get dedicated setters; everything else is kept
				// as an OtherAttribute.
				for ( int i = 0 ; i < atts.getLength() ; i++ )
				{
					String localNameAttr = atts.getLocalName(i);
	        		
					if("arcrole".equals(localNameAttr))
					{
						relationship.setArcrole(atts.getValue(i));
					}
					else if ("linkRole".equals(localNameAttr))
					{
						relationship.setLinkRole(atts.getValue(i));
					}
					else if ("order".equals(localNameAttr))
					{
						relationship.setOrder(atts.getValue(i));
					}
					else if ("fromRefs".equals(localNameAttr))
					{
						// The value is fetched by name rather than by index i. Splitting on single
						// whitespace characters leaves empty strings for repeated or leading
						// spaces, and the trim check drops them, so " a  b" yields [a, b].
						String from_refs = atts.getValue("fromRefs");
						List<String> list = new ArrayList<String>(1);
						for(String str : from_refs.split("\\s")){
							if(!str.trim().isEmpty())
								list.add(str);
						}
						relationship.setFromRefs(list);
					}
					else if ("toRefs".equals(localNameAttr))
					{
						String to_refs = atts.getValue("toRefs");
						List<String> list = new ArrayList<String>(1);
						for(String str : to_refs.split("\\s")){
							if(!str.trim().isEmpty())
								list.add(str);
						}
						relationship.setToRefs(list);						
					}
					else
					{
						OtherAttribute otherAttribute = new OtherAttributeImpl("MEMORY");
						otherAttribute.setLocalPart(localNameAttr);
						otherAttribute.setNamespaceURI(atts.getURI(i));
						otherAttribute.setType(atts.getType(i));
						otherAttribute.setValue(atts.getValue(i));
						
						String[] arr = atts.getQName(i).split("\\:");
						
						// Here the first part is always taken as the prefix, so "xmlns:ix" records
						// the prefix "xmlns", whereas ReferenceTagResolver records "ix".
						if(arr.length==2)
						{
							otherAttribute.setPrefix(arr[0]);
						}
						
						otherAttrList.add(otherAttribute);
					}
				}
				
				if(!otherAttrList.isEmpty())
				{
					relationship.setOtherAttributeList(otherAttrList);
				}
				token.set(relationship);
				token.setImmediate(true);
			}
		}
		else if (linkbase_uri_matcher.find())
		{
			
		}
		else if(xbrl_uri_matcher.find())
		{
			// Any other local name in the XBRL namespace produces no entity and is not reported.
			if("context".equals(localName)){
				Context context = new ContextImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) context, helper);
				
				// Read by name; per the SAX Attributes contract a missing id gives null.
				context.setIdAttrbute(atts.getValue("id"));
				
				token.set(context);
				token.setImmediate(true);
			}else if("unit".equals(localName)) {
				Unit unit = new UnitImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) unit, helper);
				
				// Same handling as context: only the id is copied beyond the common fields.
				unit.setIdAttrbute(atts.getValue("id"));
				
				token.set(unit);
				token.setImmediate(true);
			}
		}
		else
		{
			// Reached only when none of the three patterns matched; the message goes to standard
			// output rather than to a logger.
			System.out.println(new StringBuilder("ResourceTagResolver localname not resolved ").append(localName).toString());
		}
		
	}

	public void endToken(Token token, String uri, String localName, String qName)
			throws SAXException {
		
	}
}
