/*
 * Turns the start tag of an inline XBRL element, as reported by a SAX parser, into a populated
 * model object. The single static entry point picks one of seven branches by the element's local
 * name: footnote, fraction, numerator, denominator, nonFraction, nonNumeric and tuple. Five of
 * these branches walk every attribute, copy the known ones into typed setters and keep the rest as
 * OtherAttribute entries; numerator and denominator read only a fixed set of attributes. The built
 * object goes to TokenInitializer before it is returned, and any other element name yields null.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.ixbrldm.Fact;
import com.valrotra.jCComponents.ixbrldm.Footnote;
import com.valrotra.jCComponents.ixbrldm.Fraction;
import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.ixbrldm.NonNumeric;
import com.valrotra.jCComponents.ixbrldm.Numerator;
import com.valrotra.jCComponents.ixbrldm.Tuple;
import com.valrotra.jCComponents.ixbrldm.impl.DenominatorImpl;
import com.valrotra.jCComponents.ixbrldm.impl.FootnoteImpl;
import com.valrotra.jCComponents.ixbrldm.impl.FractionImpl;
import com.valrotra.jCComponents.ixbrldm.impl.NonFractionImpl;
import com.valrotra.jCComponents.ixbrldm.impl.NonNumericImpl;
import com.valrotra.jCComponents.ixbrldm.impl.NumeratorImpl;
import com.valrotra.jCComponents.ixbrldm.impl.TupleImpl;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Stateless factory with a single static method, so callers need no instance.
 */
public class FactsFactory {

	private static Logger logger = LogManager.getLogger(FactsFactory.class);

	/**
	 * Takes the SAX startElement arguments plus storeType, which is passed unchanged to every
	 * model and OtherAttributeImpl constructor, and a Helper used to resolve QNames and to
	 * initialize the token. Only the local name is tested, so the element namespace in uri plays
	 * no part in choosing the branch.
	 */
	public static Fact getInstance(String uri, String localName, String qName, Attributes atts, String storeType, Helper helper) throws SAXException {
		// Declared as Object so each branch can assign its own model type; it is cast to
		// XBRLEntity and Fact only at the end.
		Object fact = null;
		if ("footnote".equals(localName)) {

			// Footnote has no xsi:nil test, so a nil attribute on it is kept among the other
			// attributes; matched values are stored as raw strings.
			Footnote impl = new FootnoteImpl(storeType);
			// Sized at one and attached below only when non-empty, so an element whose attributes
			// are all recognised leaves the model's other-attribute list unset.
			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(1);
			// Attributes are matched by local name alone, whatever their namespace; if two
			// attributes share a local name, the later one overwrites the earlier through the same
			// setter.
			for (int i = 0; i < atts.getLength(); i++) {
				String localNameAttr = atts.getLocalName(i);
				if ("footnoteRole".equals(localNameAttr)) {
					impl.setFootnoteRole(atts.getValue(i));
				} else if ("continuedAt".equals(localNameAttr)) {
					impl.setContinuedAt(atts.getValue(i));
				} else if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("title".equals(localNameAttr)) {
					impl.setTitle(atts.getValue(i));
				} else if ("lang".equals(localNameAttr)) {
					// xml:lang has local name lang, so it is stored here rather than among the
					// other attributes.
					impl.setLang(atts.getValue(i));
				} else if ("footnoteID".equals(localNameAttr)) {
					impl.setFootnoteID(atts.getValue(i));
				} else {
					// An unrecognised attribute is kept whole: local part, namespace URI, SAX type
					// and raw value.
					OtherAttribute otherAttribute = new OtherAttributeImpl(storeType);
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));
					// The prefix comes from the qualified name: "xsi:type" splits into two parts
					// and gives prefix xsi, while an unprefixed name gives one part and no prefix
					// is set.
					String[] arr = atts.getQName(i).split("\\:");
					if (arr.length == 2) {
						otherAttribute.setPrefix(arr[0]);
					}
					otherAttrList.add(otherAttribute);
				}
			}
			if (!otherAttrList.isEmpty()) {
				impl.setOtherAttributeList(otherAttrList);
			}
			fact = impl;
		} else if ("fraction".equals(localName)) {
			// Format, scale and sign are not matched in this branch (they are read in the
			// numerator and denominator branches), so on a fraction element they fall through to
			// the other-attribute list.
			Fraction impl = new FractionImpl(storeType);
			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(1);
			for (int i = 0; i < atts.getLength(); i++) {
				String localNameAttr = atts.getLocalName(i);
				if ("contextRef".equals(localNameAttr)) {
					impl.setContextRef(atts.getValue(i));
				} else if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("name".equals(localNameAttr)) {
					// The raw name value is resolved through the helper and copied into a
					// QNameImpl that carries the same namespace, local part and prefix.
					QName xmlQName = helper.getQName(atts.getValue(i));
					impl.setName(new QNameImpl(xmlQName.getNamespaceURI(), xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("order".equals(localNameAttr)) {
					impl.setOrder(atts.getValue(i));
				} else if ("target".equals(localNameAttr)) {
					impl.setTarget(atts.getValue(i));
				} else if ("tupleRef".equals(localNameAttr)) {
					impl.setTupleRef(atts.getValue(i));
				} else if ("unitRef".equals(localNameAttr)) {
					impl.setUnitRef(atts.getValue(i));
				} else if ("http://www.w3.org/2001/XMLSchema-instance".equals(atts.getURI(i)) && "nil".equals(localNameAttr)) {
					// The forms 1 and 0 are tested as strings because Boolean.parseBoolean only
					// knows true and false: "1" gives true and "0" gives false, while "true" goes
					// to parseBoolean, which ignores case, so "TRUE" is also true.
					if ("10".contains(atts.getValue(i))) {
						boolean resolvedXsiNill = "1".equals(atts.getValue(i));
						impl.setXsiNil(resolvedXsiNill);
					} else {
						impl.setXsiNil(Boolean.parseBoolean(atts.getValue(i)));
					}
				}else if ("footnoteRefs".equals(localNameAttr)) {
                    // Read by qualified name rather than by index, then split on single whitespace
                    // characters; a run of spaces leaves empty tokens that the check below drops,
                    // so "fn1  fn2" becomes [fn1, fn2].
                    String footnote_refs = atts.getValue("footnoteRefs");
                    List<String> list = new ArrayList<String>(1);
                    for (String ref : footnote_refs.split("\\s")) {
                        if (!ref.trim().isEmpty()) {
                            list.add(ref);
                        }
                    }
                    impl.setFootnoteRefs(list);
                } 
				else {
					OtherAttribute otherAttribute = new OtherAttributeImpl(storeType);
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));
					String[] arr = atts.getQName(i).split("\\:");
					if (arr.length == 2) {
						otherAttribute.setPrefix(arr[0]);
					}
					otherAttrList.add(otherAttribute);
				}
			}
			if (!otherAttrList.isEmpty()) {
				impl.setOtherAttributeList(otherAttrList);
			}
			fact = impl;
		} else if ("numerator".equals(localName)) {
			// Unlike the looping branches, numerator reads only format, scale and sign by
			// qualified name and builds no other-attribute list; an absent attribute leaves its
			// setter uncalled.
			Numerator numerator = new NumeratorImpl(storeType);
			if (atts.getValue("format") != null) {
				QName xmlQName = helper.getQName(atts.getValue("format"));
				numerator.setFormat(new QNameImpl(xmlQName.getNamespaceURI(), xmlQName.getLocalPart(), xmlQName.getPrefix()));
			}
			if (atts.getValue("scale") != null) {
				numerator.setScale(atts.getValue("scale"));
			}
			if (atts.getValue("sign") != null) {
				numerator.setSign(atts.getValue("sign"));
			}
			fact = numerator;
		} else if ("denominator".equals(localName)) {
			// Same three attributes as the numerator branch, read and converted in the same way.
			Denominator denominator = new DenominatorImpl(storeType);
			if (atts.getValue("format") != null) {
				QName xmlQName = helper.getQName(atts.getValue("format"));
				denominator.setFormat(new QNameImpl(xmlQName.getNamespaceURI(), xmlQName.getLocalPart(), xmlQName.getPrefix()));
			}
			if (atts.getValue("scale") != null) {
				denominator.setScale(atts.getValue("scale"));
			}
			if (atts.getValue("sign") != null) {
				denominator.setSign(atts.getValue("sign"));
			}
			fact = denominator;
		} else if ("nonFraction".equals(localName)) {
			// Numeric fact: besides the reference attributes it shares with fraction, it keeps
			// decimals, precision, scale and sign as raw strings and resolves format to a QName.
			NonFraction impl = new NonFractionImpl(storeType);
			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(1);
			for (int i = 0; i < atts.getLength(); i++) {
				String localNameAttr = atts.getLocalName(i);
				if ("contextRef".equals(localNameAttr)) {
					impl.setContextRef(atts.getValue(i));
				} else if ("decimals".equals(localNameAttr)) {
					impl.setDecimals(atts.getValue(i));
				} else if ("format".equals(localNameAttr)) {
					// Format is a QName value, so it is resolved the same way as name.
					QName xmlQName = helper.getQName(atts.getValue(i));
					impl.setFormat(new QNameImpl(xmlQName.getNamespaceURI(), xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("name".equals(localNameAttr)) {
					QName xmlQName = helper.getQName(atts.getValue(i));
					impl.setName(new QNameImpl(xmlQName.getNamespaceURI(), xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("order".equals(localNameAttr)) {
					impl.setOrder(atts.getValue(i));
				} else if ("precision".equals(localNameAttr)) {
					impl.setPrecision(atts.getValue(i));
				} else if ("target".equals(localNameAttr)) {
					impl.setTarget(atts.getValue(i));
				} else if ("tupleRef".equals(localNameAttr)) {
					impl.setTupleRef(atts.getValue(i));
				} else if ("scale".equals(localNameAttr)) {
					impl.setScale(atts.getValue(i));
				} else if ("sign".equals(localNameAttr)) {
					impl.setSign(atts.getValue(i));
				} else if ("unitRef".equals(localNameAttr)) {
					impl.setUnitRef(atts.getValue(i));
				} else if ("http://www.w3.org/2001/XMLSchema-instance".equals(atts.getURI(i)) && "nil".equals(localNameAttr)) {
					// Same nil handling as the fraction branch: "1" gives true, "0" gives false,
					// and other values go to parseBoolean.
					if ("10".contains(atts.getValue(i))) {
						boolean resolvedXsiNill = "1".equals(atts.getValue(i));
						impl.setXsiNil(resolvedXsiNill);
					} else {
						impl.setXsiNil(Boolean.parseBoolean(atts.getValue(i)));
					}
				}else if ("footnoteRefs".equals(localNameAttr)) {
                    // Same footnote reference splitting as in the fraction branch; empty tokens
                    // are skipped.
                    String footnote_refs = atts.getValue("footnoteRefs");
                    List<String> list = new ArrayList<String>(1);
                    for (String ref : footnote_refs.split("\\s")) {
                        if (!ref.trim().isEmpty()) {
                            list.add(ref);
                        }
                    }
                    impl.setFootnoteRefs(list);
                } 
				else {
					OtherAttribute otherAttribute = new OtherAttributeImpl(storeType);
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));
					String[] arr = atts.getQName(i).split("\\:");
					if (arr.length == 2) {
						otherAttribute.setPrefix(arr[0]);
					}
					otherAttrList.add(otherAttribute);
				}
			}
			if (!otherAttrList.isEmpty()) {
				impl.setOtherAttributeList(otherAttrList);
			}
			fact = impl;
		} else if ("nonNumeric".equals(localName)) {
			// nonNumeric has no xsi:nil test, so a nil attribute here is kept as an other
			// attribute.
			NonNumeric impl = new NonNumericImpl(storeType);
			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(1);
			for (int i = 0; i < atts.getLength(); i++) {
				String localNameAttr = atts.getLocalName(i);
				if ("contextRef".equals(localNameAttr)) {
					impl.setContextRef(atts.getValue(i));
				} else if ("continuedAt".equals(localNameAttr)) {
					impl.setContinuedAt(atts.getValue(i));
				} else if ("escape".equals(localNameAttr)) {
					// The value is trimmed first; only 1, true or t (the last two in any case) set
					// escape, and any other value, such as "false" or "0", leaves the model's
					// default untouched.
					String v = atts.getValue(i).trim();
					if (v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("t")) {
						impl.setEscape(true);
					}
				} else if ("format".equals(localNameAttr)) {
					QName xmlQName = helper.getQName(atts.getValue(i));
					impl.setFormat(new QNameImpl(xmlQName.getNamespaceURI(), xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("name".equals(localNameAttr)) {
					QName xmlQName = helper.getQName(atts.getValue(i));
					impl.setName(new QNameImpl(xmlQName.getNamespaceURI(), xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("order".equals(localNameAttr)) {
					impl.setOrder(atts.getValue(i));
				} else if ("target".equals(localNameAttr)) {
					impl.setTarget(atts.getValue(i));
				} else if ("tupleRef".equals(localNameAttr)) {
					impl.setTupleRef(atts.getValue(i));
				} else if ("footnoteRefs".equals(localNameAttr)) {
                    // Splits the reference list as the other branches do, so " fn1 fn2" gives
                    // [fn1, fn2] once the leading empty token is dropped.
                    String footnote_refs = atts.getValue("footnoteRefs");
                    List<String> list = new ArrayList<String>(1);
                    for (String ref : footnote_refs.split("\\s")) {
                        if (!ref.trim().isEmpty()) {
                            list.add(ref);
                        }
                    }
                    impl.setFootnoteRefs(list);
                } else {
					OtherAttribute otherAttribute = new OtherAttributeImpl(storeType);
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));
					String[] arr = atts.getQName(i).split("\\:");
					if (arr.length == 2) {
						otherAttribute.setPrefix(arr[0]);
					}
					otherAttrList.add(otherAttribute);
				}
			}
			if (!otherAttrList.isEmpty()) {
				impl.setOtherAttributeList(otherAttrList);
			}
			fact = impl;
		} else if ("tuple".equals(localName)) {
			// Tuple has no contextRef branch, so a contextRef on a tuple element is stored as an
			// other attribute.
			Tuple impl = new TupleImpl(storeType);
			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(1);
			for (int i = 0; i < atts.getLength(); i++) {
				String localNameAttr = atts.getLocalName(i);
				if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("name".equals(localNameAttr)) {
					QName xmlQName = helper.getQName(atts.getValue(i));
					impl.setName(new QNameImpl(xmlQName.getNamespaceURI(), xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("order".equals(localNameAttr)) {
					impl.setOrder(atts.getValue(i));
				} else if ("target".equals(localNameAttr)) {
					impl.setTarget(atts.getValue(i));
				} else if ("tupleID".equals(localNameAttr)) {
					impl.setTupleID(atts.getValue(i));
				} else if ("tupleRef".equals(localNameAttr)) {
					impl.setTupleRef(atts.getValue(i));
				} else if ("http://www.w3.org/2001/XMLSchema-instance".equals(atts.getURI(i)) && "nil".equals(localNameAttr)) {
					// Same xsi:nil handling as the fraction and nonFraction branches.
					if ("10".contains(atts.getValue(i))) {
						boolean resolvedXsiNill = "1".equals(atts.getValue(i));
						impl.setXsiNil(resolvedXsiNill);
					} else {
						impl.setXsiNil(Boolean.parseBoolean(atts.getValue(i)));
					}
				} 
                else if ("footnoteRefs".equals(localNameAttr)) {
                    // Footnote references on a tuple are split and filtered the same way as on the
                    // other facts.
                    String footnote_refs = atts.getValue("footnoteRefs");
                    List<String> list = new ArrayList<String>(1);
                    for (String ref : footnote_refs.split("\\s")) {
                        if (!ref.trim().isEmpty()) {
                            list.add(ref);
                        }
                    }
                    impl.setFootnoteRefs(list);
                }
				else {
					OtherAttribute otherAttribute = new OtherAttributeImpl(storeType);
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));
					String[] arr = atts.getQName(i).split("\\:");
					if (arr.length == 2) {
						otherAttribute.setPrefix(arr[0]);
					}
					otherAttrList.add(otherAttribute);
				}
			}
			if (!otherAttrList.isEmpty()) {
				impl.setOtherAttributeList(otherAttrList);
			}
			fact = impl;
		}
		// Only recognised elements reach TokenInitializer; the cast requires every model class
		// built above to be an XBRLEntity.
		if (fact != null) {
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) fact, helper);
		}
		// A null result tells the caller the element is not one of the seven handled names.
		return (Fact) fact;
	}
}
