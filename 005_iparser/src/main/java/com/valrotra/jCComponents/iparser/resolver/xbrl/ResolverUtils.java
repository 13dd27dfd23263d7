/*
 * Static helpers for resolvers. Some attach in-scope namespace declarations from a
 * NamespaceRegistry to an XML fragment, either as text edits or through a DOM round trip. Another
 * normalizes a text value: boolean words and numbers become canonical strings, and prefixed names
 * get their prefix replaced by the namespace URI.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl;

import com.valrotra.jCComponents.pipit.sax.Namespace;
import com.valrotra.jCComponents.pipit.sax.NamespaceRegistry;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class ResolverUtils {

	private static Logger logger = LogManager.getLogger(ResolverUtils.class);

	/**
	 * One shared Transformer is built when the class loads and is used only by
	 * getDocumentFragmentOld.
	 */
	static TransformerFactory tf = TransformerFactory.newInstance();
	static Transformer transformer = null;
	static {
		try {
			transformer = tf.newTransformer();
		} catch (TransformerConfigurationException e) {
			logger.error(e, e);
		}
		// Without this the serialized output would begin with an XML declaration.
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
	}
	/**
	 * 
	 * This returns the xml fragment wrapped in a parent element
	 * carrying the scoped namespace decls.
	 * @param namespaceRegistry
	 * @param fragment
	 * @param parentQName
	 * @return fragment with namespace decls
	 */
	public static String getDocumentFragment(NamespaceRegistry namespaceRegistry,
			String fragment, String parentQName) {
		if(fragment == null) return null;
		StringBuilder sb = new StringBuilder("<" + parentQName);
		Set<Namespace> namespaces = namespaceRegistry.getScopedNamespace();
		// Declarations are added in set order, skipping each namespace whose URI already appears
		// in the fragment text.
		for (Namespace namespace : namespaces) {
			if(fragment.contains(namespace.getUri()))
				continue;
			sb.append(" xmlns" + 
					(namespace.getPrefix() == null? "" : ":" + namespace.getPrefix())).append("=").
					append("\"").append(namespace.getUri()).append("\"");;
		}
		// Builds, for example, <p:wrap xmlns:a="u" >fragment</p:wrap>; a null prefix yields a
		// default xmlns declaration.
		sb.append(" >");
		sb.append(fragment);
		sb.append("</" + parentQName + ">");

		return sb.toString();
		
	}
	
	/**
	 * This returns a String by replacing the first ">" with the name space decls.
	 * @param namespaceRegistry
	 * @param fragment
	 * @return fragment with namespace decls
	 */
	public static String getDocumentFragment(NamespaceRegistry namespaceRegistry,
			String fragment) {
		if(fragment == null) return null;
		StringBuilder sb = new StringBuilder("");
		Set<Namespace> namespaces = namespaceRegistry.getScopedNamespace();
		for (Namespace namespace : namespaces) {
			if(fragment.contains(namespace.getUri()))
				continue;
			sb.append(" xmlns" + 
					(namespace.getPrefix() == null? "" : ":" + namespace.getPrefix())).append("=").
					append("\"").append(namespace.getUri()).append("\"");;
		}
		sb.append(" ");
		
		// Inserts the declarations before the fragment's first '>' (before "/>" for a self-closing
		// element), so <a:x>1</a:x> becomes <a:x xmlns:a="u" >1</a:x>.
		int end = fragment.indexOf('>');
		if(end < 0) return fragment;
		if(end > 0 && fragment.charAt(end - 1) == '/') end--;
		return fragment.substring(0, end) + sb.toString() + fragment.substring(end);
		
	}

	public static String getDocumentFragmentOld(NamespaceRegistry namespaceRegistry,
			String fragment) throws ParserConfigurationException,
			SAXException, IOException, TransformerException {
		if(fragment == null) return null;
		// Wrapping in <root> gives the parser a single document element even when the fragment has
		// several top-level nodes; the returned text keeps that wrapper.
		fragment = "<root>" + fragment + "</root>";
		Set<Namespace> namespaces = namespaceRegistry.getScopedNamespace();
		DocumentBuilder db = DocumentBuilderFactory.newInstance()
				.newDocumentBuilder();
		InputSource is = new InputSource();
		is.setCharacterStream(new StringReader(fragment));
		Document doc = db.parse(is);
		Element element = (Element) doc.getFirstChild();
		for (Namespace namespace : namespaces) {
			element.setAttribute("xmlns" + 
					(namespace.getPrefix() == null? "" : ":" + namespace.getPrefix()), 
					namespace.getUri());
		}
		StringWriter writer = new StringWriter();
		transformer.transform(new DOMSource(doc), new StreamResult(writer));
		return writer.getBuffer().toString();
	}

	/**
	 * Tries the checks in order: boolean word, then number, then prefixed name. A number that
	 * cannot be parsed moves on to the prefixed-name step.
	 */
	public static String getXBRLNormalizedValue(String value
			, NamespaceRegistry namespaceRegistry) {
		String out = null;
		out = getBooleanValue(value);
		if(out == null) {
			try {
				out = getNumericValue(value);
			} catch(NumberFormatException e) {
				try {
					out = getQnameValue(value, namespaceRegistry);
				} catch(ClassCastException e1) {
					out = value;
				}
			}
		}
		return out;
	}

	/**
	 * Only the first ':' splits prefix from local name. With a bound to "u", "a:b" becomes "u:b".
	 * An unknown prefix or no colon returns the value unchanged.
	 */
	private static String getQnameValue(String value, NamespaceRegistry namespaceRegistry)
			throws ClassCastException {
		if(value.contains(":")) {
			Set<Namespace> namespaces = namespaceRegistry.getScopedNamespace();
			String prefix = value.substring(0, value.indexOf(":"));
			for (Namespace ns : namespaces) {
				if(prefix != null && prefix.equals(ns.getPrefix())) {
					value = ns.getUri() + ":" + value.substring(value.indexOf(":") + 1);
					break;
				}
			}
		}
		return value;
	}

	private static String getBooleanValue(String value) {
		if("true".equalsIgnoreCase(value)) return getTrueValue();
		if("false".equalsIgnoreCase(value)) return getFalseValue();
		return null;
	}

	/**
	 * String concatenation, so the result is "true1"; getFalseValue likewise gives "false0".
	 */
	private static String getTrueValue() {
		return "true" + 1;
	}

	private static String getFalseValue() {
		return "false" + 0;
	}

	/**
	 * The literals "1" and "0" are checked before parsing. Parsing then catches other spellings of
	 * them: "01" gives plain string "1" and becomes "true1". "1.0" stays "1.0" because scale is
	 * kept, and "1E2" becomes "100".
	 */
	private static String getNumericValue(String value)
			throws NumberFormatException {
		if("1".equalsIgnoreCase(value)) return ResolverUtils.getTrueValue();
		if("0".equalsIgnoreCase(value)) return ResolverUtils.getFalseValue();
		// Throws NumberFormatException for non-numeric text; getXBRLNormalizedValue relies on this
		// to fall through to the prefixed-name step.
		BigDecimal cnBD = new BigDecimal(value);
		String out = cnBD.toPlainString();
		if("1".equals(out)) return ResolverUtils.getTrueValue();
		if("0".equals(out)) return ResolverUtils.getFalseValue();
		return out;
	}


	public static void main(String[] args) {

	}

}
