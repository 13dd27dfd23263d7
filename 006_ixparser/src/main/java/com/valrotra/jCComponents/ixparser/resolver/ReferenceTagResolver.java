/*
 * Builds a References object for an inline XBRL references element at its start tag and stores it
 * on the token; endToken does nothing. The id and target attributes become fields, and each other
 * attribute is kept as an OtherAttribute entry. Elements in other namespaces produce nothing and
 * are logged, unless their URI matches the linkbase pattern.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.ConstantIXBRL;
import com.valrotra.jCComponents.ixbrldm.References;
import com.valrotra.jCComponents.ixbrldm.impl.ReferencesImpl;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolver;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * This class resolves &lt;references&gt; child tag of header tag of xbrl.
 */
@Deprecated
public class ReferenceTagResolver extends AbstractResolver{
	private static Logger logger = LogManager
			.getLogger(ReferenceTagResolver.class);

	@Override
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {
		Matcher ixbrl_uri_matcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		Matcher linkbase_uri_matcher = ConstantIXBRL.LINKBASE_URI_PATTERN.matcher(uri);
		
		// Both tests must hold, so a references element outside the inline XBRL namespace, or
		// another element inside it, falls to the logging branch.
		if(ixbrl_uri_matcher.find() && "references".equals(localName)){
			ReferencesImpl impl = new ReferencesImpl("MEMORY");
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, impl, helper);
			List<OtherAttribute> otherAttrList=new ArrayList<OtherAttribute>(1);
			for (int i = 0; i < atts.getLength(); i++) {
				String localNameAttr = atts.getLocalName(i);
				if("id".equals(localNameAttr)){
					((References) impl).setIdAttrbute(atts.getValue(i));
				}else if("target".equals(localNameAttr)){
					((References) impl).setTarget(atts.getValue(i));
				}else{
					OtherAttribute otherAttribute=new OtherAttributeImpl("MEMORY");
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));
					// The prefix comes from the qualified name. For xmlns:ix it is the part after
					// the colon, ix, while for xml:lang it is xml. An unprefixed name splits into
					// one part and leaves the prefix unset.
					String[] arr=atts.getQName(i).split("\\:");
					if(arr.length==2){
						if("xmlns".equals(arr[0])){
							otherAttribute.setPrefix(arr[1]);
						}else{
							otherAttribute.setPrefix(arr[0]);
						}
					}
					otherAttrList.add(otherAttribute);
				}
				
			}
			// The list is attached only when it is non-empty, so a tag with only id and target
			// leaves the other-attribute list unset.
			if(!otherAttrList.isEmpty()){
				((References) impl).setOtherAttributeList(otherAttrList);
			}
			token.set(impl);
		}
		else if(!linkbase_uri_matcher.find()){
			logger.info("Not resolved localname "+localName);
		}
	}

	@Override
	public void endToken(Token token, String uri, String localName,
			String qName) throws SAXException {
	}
}
