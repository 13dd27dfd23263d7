/*
 * Turns SAX elements into in-memory facts. An element becomes a fact only when the grammar store
 * gives a base substitution group for it: "item" makes an item, and any other group makes a tuple.
 * Document properties on the helper act as a cache: each namespace URI maps to whether a grammar
 * exists, and each unresolved qualified name is stored so later occurrences return at once. Every
 * fact is linked to the fact on its parent token. At end tags, items get their reported value and
 * a 64-bit FNV-1a key. A shared running hash gathers nested items and tuples until the outermost
 * tuple ends, takes the digest and resets it.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.instance;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldmImpl.instance.FactImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.melmetro.util.hash.FNV;
import org.melmetro.util.hash.FNVUpdate;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FactResolver extends XBRLResolver {
	private static Logger	logger	= LogManager.getLogger(FactResolver.class);
	/**
	 * Running hash shared by all nested content of the tuple being built. It carries state across
	 * calls until an outermost tuple ends.
	 */
	private FNVUpdate  tupleFNV;
	
	public FactResolver()
	{
		tupleFNV = new FNVUpdate(); 
	}
    public FactResolver(Helper helper) {
        super(helper);
        tupleFNV = new FNVUpdate(); 
    }
    
    public void startToken(Token token, String uri, String localName, String qName, Attributes atts) throws SAXException {
        FactImpl impl = new FactImpl("MEMORY"); 
        // An earlier failure stored this qualified name as a property, so the element is skipped
        // without asking the grammar store again.
        if(helper.getDocumentProperty(qName)!=null) { 
            return;
        } else {
            if(helper.getDocumentProperty(uri)==null) { 
                // Stores a Boolean per namespace, so the grammar lookup happens once per URI.
                helper.setDocumentProperty(uri, helper.getGrammarStore().hasGrammar(uri));
            }
            String[] qname = null;
            if ((boolean)helper.getDocumentProperty(uri)) { 
                qname = helper.getGrammarStore().getBaseSubstitutionGroup(uri, localName); 
            }
            // A result counts only when it has exactly two parts; the first part chooses between
            // item and tuple.
            if (qname != null && qname.length == 2 ) {
                if ("item".equals(qname[0])) {
                    impl.setDecimals(atts.getValue("decimals")); 
                    impl.setContextRef(atts.getValue("contextRef")); 
                    impl.setType("item");
                    impl.setUnitRef(atts.getValue("unitRef")); 
                    impl.setFootNoteId(atts.getValue("id")); 
                    impl.setPrecision(atts.getValue("precision")); 
                    // xsi:nil "true" in any case or "1" gives true, "false" gives false, and
                    // absent or any other value, such as "0", gives null.
                    String xsinill = atts.getValue("http://www.w3.org/2001/XMLSchema-instance", "nil");
                    if( "true".equalsIgnoreCase(xsinill) ||  "1".equals(xsinill)) {
                        impl.setXsiNil(true);
                    } else if ("false".equalsIgnoreCase(xsinill)) {
                        impl.setXsiNil(false);
                    } else {
                        impl.setXsiNil(null);
                   }
                } else {
                    impl.setType("tuple");
                    List<OtherAttribute> otherAttributeList = new ArrayList<>(5);
                    OtherAttribute attribute = null;
                    for (int i = 0; i < atts.getLength(); i++) {
                        // The id attribute is skipped because it is set on the fact separately
                        // below.
                        if(atts.getLocalName(i).equals("id")) {
                            continue;
                        }
                        if(otherAttributeList == null) {
                            otherAttributeList = new ArrayList<>(atts.getLength());
                        }
                        attribute = new OtherAttributeImpl("MEMORY");
                        attribute.setLocalPart(atts.getLocalName(i));
                        attribute.setNamespaceURI(atts.getURI(i));
                        attribute.setType(atts.getType(i));
                        attribute.setValue(atts.getValue(i));
                        // The prefix is taken from the raw qualified name, so "ex:attr" gives
                        // prefix "ex" and an unprefixed name leaves it unset.
                        final String[] arr = atts.getQName(i).split("\\:");
                        if (arr.length == 2) {
                            attribute.setPrefix(arr[0]);
                        }
                        otherAttributeList.add(attribute);
                        impl.setOtherAttributeList(otherAttributeList);
                    }
                }
                impl.setId(atts.getValue("id")); 
                super.initializeXBRLToken(uri, localName, qName, atts, impl);
                impl.setUniqueCode( impl.getLineNumber() + ":" +  impl.getColNumber());
                token.set(impl);
                // Marks the token for immediate processing, as the context resolver does for
                // members.
                token.setImmediate(true);
                final Token parent = getParent(token);
                if(parent!=null) {
                    // The parent token's object is cast to Fact, so a fact nested in a non-fact
                    // element would fail here.
                    Fact.ParentTuple.setParentTuple(impl, (Fact)unwrap(parent));
                } else {
                    Fact.ParentTuple.setParentTuple(impl);
                }
          } else  {
                helper.setDocumentProperty(qName, qName);
                if(logger.isDebugEnabled()) {
                    logger.debug("Fact not resolved for :" + qName);
                }
            }
        }
    }
	
	public void endToken(Token token, String uri, String localName, String qName) throws SAXException {	
		Object o  = unwrap(token);
		if ( o instanceof Fact && "item".equals(((Fact)o).getType())) { 
			Fact fact = (Fact)o;
			// A non-null type from the helper means the value is a QName or an enumeration list,
			// not plain text.
			QName qnameType = helper.getQnameType(new QName(uri, localName));
		    if ( qnameType != null) {
		        QName valueQname = null;
		        String val = null;
				if ("http://xbrl.org/2020/extensible-enumerations-2.0".equalsIgnoreCase(qnameType.getNamespaceURI())) {
					// Extensible enumeration values are space-separated expanded names in
					// "uri#local" form.
					val = getEEQname(getValue());
					fact.setReportValue( val); 
				} else {
					valueQname = helper.getQName(getValue());
					fact.setReportValue(new QNameImpl(valueQname.getNamespaceURI(), valueQname.getLocalPart(), valueQname.getPrefix()).toString());
				}
		    } else {
		        fact.setReportValue(getValue());
		    }
		    final StringBuilder limitedPKey = new StringBuilder("");
	        // Null references are appended as the text "null" by StringBuilder, so an item without
	        // a unit still gets a stable key.
	        limitedPKey.append(fact.getContextRef())
      		           .append(fact.getUnitRef())
      		           .append(localName)
      		           .append(uri)
      		           .append(fact.getParentTuple());
	        if(fact.getParentTuple() !=null) {
	             // Unlike the item's own key, the tuple hash includes the reported value, so
	             // tuples with different contents get different keys.
	             tupleFNV.update(fact.getContextRef()+
	                             fact.getUnitRef()+
	                             localName + uri +
	                             fact.getReportValue());
	        }
		   
	        fact.setLimitedPKey(FNV.getFNV1a64(limitedPKey.toString()));
		} else if (o instanceof Fact && "tuple".equals(((Fact)o).getType()) &&  ((Fact)o).getParentTuple().equals(((Fact)o).getUniqueCode())) {
		    final Fact fact = (Fact)o;
		    tupleFNV.update(localName + uri);
		    fact.setLimitedPKey(tupleFNV.getFNV1a64());
		    tupleFNV.reset();
		} else if (o instanceof Fact && "tuple".equals(((Fact)o).getType()) &&  !((Fact)o).getParentTuple().equals(((Fact)o).getUniqueCode())) {   
		    // A nested tuple adds only its name and namespace and leaves the digest to the
		    // outermost tuple.
		    tupleFNV.update(localName + uri);
		}
	}
	
	private String getEEQname(String qname) {
		final List<QName> qNames = new ArrayList<>();
		if (qname != null && qname.trim().length() != 0) {
			String[] arr = qname.trim().split("\\s+");
			for(String array : arr) {
				String[] value = array.split("#");
				qNames.add(value.length == 2 ? new QName(value[0], value[1]) : new QName(array));
			}
			return qNames.stream().map(e -> e.toString()).collect(Collectors.joining(" "));
		}
		return null;
	
	}	
	
}
