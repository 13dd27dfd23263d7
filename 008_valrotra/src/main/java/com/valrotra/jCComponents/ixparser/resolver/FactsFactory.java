/*
 * Builds the inline XBRL model object for one SAX start-element event. getInstance picks an
 * implementation from the element's local name alone and copies the attributes it recognises onto
 * it by local name. Attributes it does not recognise are collected as OtherAttribute entries. The
 * populated object is then passed to TokenInitializer. Prefixed attribute values are resolved
 * through the caller's Helper, and the caller's storeType is passed to every object created here.
 * No state is kept between calls, so events can be handled in any order.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.ixbrldm.Fact;
import com.valrotra.jCComponents.ixbrldm.Numerator;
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

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A factory that hands out appropriate implementation of {@link Fact} based on
 * the type of fact encountered during SAX parsing.
 */
public class FactsFactory {
	private static Logger logger = Logger.getLogger(FactsFactory.class);

	/**
	 * Returns the new fact, or null when localName is not one of footnote, fraction, numerator,
	 * denominator, nonFraction, nonNumeric or tuple. Only localName is compared; uri is not
	 * checked here and is only passed on to TokenInitializer. In the attribute loops the first
	 * matching branch wins, and names are compared without their namespace, so any attribute whose
	 * local name is id is treated as the id.
	 */
	public static Fact getInstance(String uri, String localName, String qName,
			Attributes atts, String storeType, Helper helper)
			throws SAXException {
		// Held as Object and cast at the end, because the branches create types that share no
		// common declared type in this method.
		Object fact = null;
		// A footnote has no name or contextRef, so only its own attributes are picked out; every
		// other attribute becomes an OtherAttribute.
		if ("footnote".equals(localName)) {
			FootnoteImpl impl = new FootnoteImpl(storeType);
			String localNameAttr = null;
			OtherAttribute otherAttribute = null;
			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(
					1);
			for (int i = 0; i < atts.getLength(); i++) {
				localNameAttr = atts.getLocalName(i);
				if ("footnoteRole".equals(localNameAttr)) {
					impl.setFootnoteRole(atts.getValue(i));
				} else if ("continuedAt"
						.equals(localNameAttr)) {
					impl.setContinuedAt(atts.getValue(i));
				} else if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("title".equals(localNameAttr)) {
					impl.setTitle(atts.getValue(i));
				} else if ("lang".equals(localNameAttr)) {
					impl.setLang(atts.getValue(i));
				} else if ("footnoteID".equals(localNameAttr)) {
					impl.setFootnoteID(atts.getValue(i));
				} else {
					// Unrecognised attributes are kept with their namespace, SAX type, value and
					// prefix rather than dropped.
					otherAttribute = new OtherAttributeImpl(storeType);
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));
					// The prefix comes from the raw qualified name: "xml:lang" gives prefix "xml",
					// while an unprefixed "foo" splits into one part and leaves the prefix unset.
					String[] arr = atts.getQName(i).split("\\:");
					if (arr.length == 2) {
						otherAttribute.setPrefix(arr[0]);
					}
					otherAttrList.add(otherAttribute);
				}
			}
			// The list is attached only when it holds at least one entry; otherwise the setter is
			// never called.
			if (!otherAttrList.isEmpty()) {
				impl.setOtherAttributeList(otherAttrList);
			}
			fact = impl;
		} else if ("fraction".equals(localName)) {
			FractionImpl impl = new FractionImpl(storeType);
			String localNameAttr = null;
			OtherAttribute otherAttribute = null;

			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(
					1);
			for (int i = 0; i < atts.getLength(); i++) {
				localNameAttr = atts.getLocalName(i);
				if ("contextRef".equals(localNameAttr)) {
					impl.setContextRef(atts.getValue(i));
				} else if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("name".equals(localNameAttr)) {
					// helper.getQName resolves the prefixed concept name, and the result is copied
					// into a QNameImpl with its namespace, local part and prefix.
					QName xmlQName = helper.getQName(atts.getValue(i));

					impl.setName(new QNameImpl(xmlQName.getNamespaceURI(),
							xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("order".equals(localNameAttr)) {
					impl.setOrder(atts.getValue(i));
				} else if ("target".equals(localNameAttr)) {
					impl.setTarget(atts.getValue(i));
				} else if ("tupleRef".equals(localNameAttr)) {
					impl.setTupleRef(atts.getValue(i));
				} else if ("unitRef".equals(localNameAttr)) {
					impl.setUnitRef(atts.getValue(i));
				} else if (atts.getQName(i).equals("xsi:nil")) {
					// "1" or "true" in any letter case give true; "0" or "false" give false.
					impl.setXsiNil("1".equals(atts.getValue(i))
							|| Boolean.parseBoolean(atts.getValue(i)));
				} else if ("footnoteRefs"
						.equals(localNameAttr)) {
					// The value is looked up by its unprefixed name, not by index i.
					String footnote_refs = atts
							.getValue("footnoteRefs");
					List<String> list = new ArrayList<String>(1);
					// The value is split on single whitespace characters, so runs of spaces
					// produce empty tokens, which are dropped. For example, "fn1  fn2" splits into
					// "fn1", "" and "fn2" and yields [fn1, fn2].
					for (String ref : footnote_refs.split("\\s")) {
						if (!ref.trim().isEmpty()) {
							list.add(ref);
						}
					}
					impl.setFootnoteRefs(list);
				} else {
					otherAttribute = new OtherAttributeImpl(storeType);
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
			// A numerator is read only for format, scale and sign, looked up by unprefixed name.
			// Any other attribute is ignored and no other-attribute list is built.
			Numerator impl = new NumeratorImpl(storeType);
			// Each attribute is set only when present, so an absent one leaves the object's
			// default untouched.
			if (atts.getValue("format") != null) {
				QName xmlQName = helper.getQName(atts.getValue("format"));

				impl.setFormat(new QNameImpl(xmlQName.getNamespaceURI(),
						xmlQName.getLocalPart(), xmlQName.getPrefix()));
			}
			if (atts.getValue("scale") != null) {
				impl.setScale(atts.getValue("scale"));
			}
			if (atts.getValue("sign") != null) {
				impl.setSign(atts.getValue("sign"));
			}
			fact = impl;
		} else if ("denominator".equals(localName)) {
			// Mirrors the numerator branch: only format, scale and sign are read.
			Denominator impl = new DenominatorImpl(storeType);
			if (atts.getValue("format") != null) {
				QName xmlQName = helper.getQName(atts.getValue("format"));

				impl.setFormat(new QNameImpl(xmlQName.getNamespaceURI(),
						xmlQName.getLocalPart(), xmlQName.getPrefix()));
			}
			if (atts.getValue("scale") != null) {
				impl.setScale(atts.getValue("scale"));
			}
			if (atts.getValue("sign") != null) {
				impl.setSign(atts.getValue("sign"));
			}
			fact = impl;
		} else if ("nonFraction".equals(localName)) {
			// nonFraction recognises the largest set of attributes, adding decimals, precision,
			// format, scale and sign to those used by fraction.
			NonFractionImpl impl = new NonFractionImpl(storeType);
			String localNameAttr = null;

			OtherAttribute otherAttribute = null;

			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(
					1);
			for (int i = 0; i < atts.getLength(); i++) {
				localNameAttr = atts.getLocalName(i);
				if ("contextRef".equals(localNameAttr)) {
					impl.setContextRef(atts.getValue(i));
				} else if ("decimals".equals(localNameAttr)) {
					impl.setDecimals(atts.getValue(i));
				} else if ("format".equals(localNameAttr)) {
					// The format value is a prefixed name, resolved the same way as the concept
					// name.
					QName xmlQName = helper.getQName(atts.getValue(i));

					impl.setFormat(new QNameImpl(xmlQName.getNamespaceURI(),
							xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("name".equals(localNameAttr)) {
					QName xmlQName = helper.getQName(atts.getValue(i));

					impl.setName(new QNameImpl(xmlQName.getNamespaceURI(),
							xmlQName.getLocalPart(), xmlQName.getPrefix()));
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
				} else if (atts.getQName(i).equals("xsi:nil")) {
					impl.setXsiNil("1".equals(atts.getValue(i))
							|| Boolean.parseBoolean(atts.getValue(i)));
				} else if ("footnoteRefs"
						.equals(localNameAttr)) {
					String footnote_refs = atts
							.getValue("footnoteRefs");
					List<String> list = new ArrayList<String>(1);
					for (String ref : footnote_refs.split("\\s")) {
						if (!ref.trim().isEmpty()) {
							list.add(ref);
						}
					}
					impl.setFootnoteRefs(list);
				} else {
					otherAttribute = new OtherAttributeImpl(storeType);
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
			NonNumericImpl impl = new NonNumericImpl(storeType);
			String localNameAttr = null;

			OtherAttribute otherAttribute = null;

			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(
					1);
			for (int i = 0; i < atts.getLength(); i++) {
				localNameAttr = atts.getLocalName(i);
				if ("contextRef".equals(localNameAttr)) {
					impl.setContextRef(atts.getValue(i));
				} else if ("continuedAt"
						.equals(localNameAttr)) {
					impl.setContinuedAt(atts.getValue(i));
				} else if ("escape".equals(localNameAttr)) {
					// escape is trimmed before testing, so " true " counts as true.
					String v = atts.getValue(i).trim();
					// Only "1", "true" or "t", ignoring case, set escape. Any other value makes no
					// call, so the object keeps whatever default it was created with.
					if (v.equals("1") || v.equalsIgnoreCase("true")
							|| v.equalsIgnoreCase("t")) {
						impl.setEscape(true);
					}
				} else if ("format".equals(localNameAttr)) {
					QName xmlQName = helper.getQName(atts.getValue(i));

					impl.setFormat(new QNameImpl(xmlQName.getNamespaceURI(),
							xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("name".equals(localNameAttr)) {
					QName xmlQName = helper.getQName(atts.getValue(i));

					impl.setName(new QNameImpl(xmlQName.getNamespaceURI(),
							xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("order".equals(localNameAttr)) {
					impl.setOrder(atts.getValue(i));
				} else if ("target".equals(localNameAttr)) {
					impl.setTarget(atts.getValue(i));
				} else if ("tupleRef".equals(localNameAttr)) {
					impl.setTupleRef(atts.getValue(i));
				} else if ("footnoteRefs"
						.equals(localNameAttr)) {
					String footnote_refs = atts
							.getValue("footnoteRefs");
					List<String> list = new ArrayList<String>(1);
					for (String ref : footnote_refs.split("\\s")) {
						if (!ref.trim().isEmpty()) {
							list.add(ref);
						}
					}
					impl.setFootnoteRefs(list);
				} else {
					otherAttribute = new OtherAttributeImpl(storeType);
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
			// A tuple carries no contextRef or unitRef; tupleID is matched here and tupleRef
			// separately.
			TupleImpl impl = new TupleImpl(storeType);
			String localNameAttr = null;
			OtherAttribute otherAttribute = null;

			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(
					1);
			for (int i = 0; i < atts.getLength(); i++) {
				localNameAttr = atts.getLocalName(i);
				if ("id".equals(localNameAttr)) {
					impl.setIdAttrbute(atts.getValue(i));
				} else if ("name".equals(localNameAttr)) {
					QName xmlQName = helper.getQName(atts.getValue(i));

					impl.setName(new QNameImpl(xmlQName.getNamespaceURI(),
							xmlQName.getLocalPart(), xmlQName.getPrefix()));
				} else if ("order".equals(localNameAttr)) {
					impl.setOrder(atts.getValue(i));
				} else if ("target".equals(localNameAttr)) {
					impl.setTarget(atts.getValue(i));
				} else if ("tupleID".equals(localNameAttr)) {
					impl.setTupleID(atts.getValue(i));
				} else if ("tupleRef".equals(localNameAttr)) {
					impl.setTupleRef(atts.getValue(i));
				} else if (atts.getQName(i).equals("xsi:nil")) {
					impl.setXsiNil("1".equals(atts.getValue(i))
							|| Boolean.parseBoolean(atts.getValue(i)));
				} else if ("footnoteRefs"
						.equals(localNameAttr)) {
					String footnote_refs = atts
							.getValue("footnoteRefs");
					List<String> list = new ArrayList<String>(1);
					for (String ref : footnote_refs.split("\\s")) {
						if (!ref.trim().isEmpty()) {
							list.add(ref);
						}
					}
					impl.setFootnoteRefs(list);
				} else {
					otherAttribute = new OtherAttributeImpl(storeType);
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

		// Token initialisation runs only after all attributes have been copied, and it is skipped
		// for unrecognised elements. The cast relies on every implementation created above also
		// being an XBRLEntity.
		if (fact != null)
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts,
					(XBRLEntity) fact, helper);
		// A null fact passes through the cast unchanged, so callers receive null for elements this
		// factory does not handle.
		return (Fact) fact;
	}
}
