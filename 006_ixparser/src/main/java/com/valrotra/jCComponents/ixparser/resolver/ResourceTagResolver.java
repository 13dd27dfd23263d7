/*
 * Creates model objects at their start tags for inline XBRL resources and relationship elements
 * and for XBRL context and unit elements, storing each on the token. Every branch first stamps
 * position and names through TokenInitializer. Relationship, context and unit tokens are also
 * marked immediate, but resources is not. endToken does nothing, and tags that match no rule leave
 * the token untouched without logging.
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
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * This class resolves &lt;resources&gt; and &lt;relationship&gt; tags and
 * the xbrl &lt;context&gt; and &lt;unit&gt; tags.
 */
@Deprecated
public class ResourceTagResolver extends AbstractResolver {
	

	@Override
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {
		Matcher ixbrl_uri_matcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		Matcher linkbase_uri_matcher = ConstantIXBRL.LINKBASE_URI_PATTERN.matcher(uri);
		Matcher xbrl_uri_matcher=ConstantIXBRL.XBRL_URI_PATTERN.matcher(uri);
		
		// The inline XBRL test runs first, so a URI that matches both it and the XBRL pattern is
		// handled here and never reaches the context and unit branch.
		if(ixbrl_uri_matcher.find()){
			if ("resources".equals(localName)) {
				Resources resources = new ResourcesImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, resources, helper);
				token.set(resources);
			}else if("relationship".equals(localName)){
				RelationshipImpl impl = new RelationshipImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, impl, helper);
				List<OtherAttribute> otherAttrList=new ArrayList<OtherAttribute>(1);
				for (int i = 0; i < atts.getLength(); i++) {
					String localNameAttr = atts.getLocalName(i);
					if("arcrole".equals(localNameAttr)){
						((Relationship) impl).setArcrole(atts.getValue(i));
					}else if("linkRole".equals(localNameAttr)){
						((Relationship) impl).setLinkRole(atts.getValue(i));
					}else if("order".equals(localNameAttr)){
						((Relationship) impl).setOrder(atts.getValue(i));
					}else if("fromRefs".equals(localNameAttr)){
						// The value is fetched again by name rather than by index i. Splitting on
						// single whitespace characters leaves empty pieces for runs of spaces, and
						// the trim check drops them; for example "a  b" splits into a, an empty
						// string and b, and gives [a, b].
						String from_refs=atts.getValue("fromRefs");
						List<String> list=new ArrayList<String>(1);
						for(String ref:from_refs.split("\\s")){
							if(!ref.trim().isEmpty()){
								list.add(ref);
							}
						}
						((Relationship) impl).setFromRefs(list);
					}else if("toRefs".equals(localNameAttr)){
						// Handled like fromRefs: whitespace-separated ids, with empty pieces
						// dropped.
						String to_refs=atts.getValue("toRefs");
						List<String> list=new ArrayList<String>(1);
						for(String ref:to_refs.split("\\s")){
							if(!ref.trim().isEmpty()){
								list.add(ref);
							}
						}
						((Relationship) impl).setToRefs(list);
					}else{
						OtherAttribute otherAttribute=new OtherAttributeImpl("MEMORY");
						otherAttribute.setLocalPart(localNameAttr);
						otherAttribute.setNamespaceURI(atts.getURI(i));
						otherAttribute.setType(atts.getType(i));
						otherAttribute.setValue(atts.getValue(i));
						// Unlike the references resolver, the prefix here is always the part
						// before the colon, so xmlns:ix gives xmlns.
						String[] arr=atts.getQName(i).split("\\:");
						if(arr.length==2){
							otherAttribute.setPrefix(arr[0]);
						}
						otherAttrList.add(otherAttribute);
					}
					
				}
				if(!otherAttrList.isEmpty()){
					((Relationship) impl).setOtherAttributeList(otherAttrList);
				}
				token.set(impl);
				token.setImmediate(true);
			}
		}
		else if(!linkbase_uri_matcher.find() && xbrl_uri_matcher.find()){
			if ("context".equals(localName)) {
				Context context=new ContextImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, context, helper);
				// Only the id attribute is copied; other attributes on context and unit are not
				// stored here.
				context.setIdAttrbute(atts.getValue("id"));
				token.set(context);
				token.setImmediate(true);
			}else if ("unit".equals(localName)) {
				Unit unit=new UnitImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, unit, helper);
				unit.setIdAttrbute(atts.getValue("id"));
				token.set(unit);
				token.setImmediate(true);
			}
			
		}
	}

	@Override
	public void endToken(Token token, String uri, String localName,
			String qName) throws SAXException {
	}

}
