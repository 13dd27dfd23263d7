/*
 * Holds the shared constants for reading Inline XBRL markup. Three regex patterns recognise the
 * iXBRL, linkbase and instance namespace URIs. Fixed strings give the 1.0 and 1.1 namespaces, DTD
 * identifiers and schema locations. They also give the local names of iXBRL elements and
 * attributes, plus upper-case keys in the "Other" group. The class keeps no state, so any code can
 * read the values at any time.
 */
package com.valrotra.jCComponents.ixbrldm;

import java.util.regex.Pattern;

/**
 * Holds only static final constants, so it is used without making an instance.
 */
public class ConstantIXBRL {
	// iXBRL specification match pattern
	public static final Pattern IXBRL_URI_PATTERN = Pattern.compile("http://(www.)?xbrl.org/20(08|13)/inlineXBRL$");
	/**
	 * Matches the 2003 linkbase namespace, with or without the www host prefix.
	 */
	public static final Pattern LINKBASE_URI_PATTERN = Pattern.compile("http://(www.)?xbrl.org/2003/linkbase");
	/**
	 * Matches the 2003 XBRL instance namespace in the same way as the linkbase pattern.
	 */
	public static final Pattern XBRL_URI_PATTERN = Pattern.compile("http://(www.)?xbrl.org/2003/instance");

	// Element Name
	public static final String HTML = "html";
	/**
	 * Pairs with HTML as one of the two root-level element names checked by name.
	 */
	public static final String IXBRL = "ixbrl";

	// IXBRL Namespace URI
	public static final String IXBRL_NAMESPACE_URI_1_0 = "http://www.xbrl.org/2008/inlineXBRL";
	/**
	 * Both namespace URIs fit IXBRL_URI_PATTERN, because its year group accepts 08 and 13.
	 */
	public static final String IXBRL_NAMESPACE_URI_1_1 = "http://www.xbrl.org/2013/inlineXBRL";

	// DTD version
	public static final String DTD_VERSION_ATTR_1_0 = "-//XBRL International//DTD XHTML Inline XBRL 1.0//EN";
	/**
	 * DTD public identifiers, one for each iXBRL version, matching the namespace pair above.
	 */
	public static final String DTD_VERSION_ATTR_1_1 = "-//XBRL International//DTD XHTML Inline XBRL 1.1//EN";

	// Schema Location
	public static final String IXBRL_SCHEMA_LOCATION_1_0 = "http://www.xbrl.org/2008/inlineXBRL/xhtml-inlinexbrl-1_0.xsd";
	/**
	 * The 1.0 and 1.1 schema locations sit under the same year paths as their namespace URIs.
	 */
	public static final String IXBRL_SCHEMA_LOCATION_1_1 = "http://www.xbrl.org/2013/inlineXBRL/xhtml-inlinexbrl-1_1.xsd";
	/**
	 * Uses https, while the iXBRL locations above use http.
	 */
	public static final String XHTML_SCHEMA_LOCATION_1_0 = "https://www.w3.org/2002/08/xhtml/xhtml1-strict.xsd";

	// XML Attribute
	public static final String VERSION = "version";

	// iXBRL Element Name
	public static final String HEADER = "header";
	/**
	 * Plain local names without a namespace prefix, so the namespace must be checked on its own.
	 */
	public static final String HIDDEN = "hidden";
	public static final String REFERENCES = "references";
	public static final String RESOURCES = "resources";
	public static final String RELATIONSHIP = "relationship";
	public static final String FOOTNOTE = "footnote";
	public static final String FRACTION = "fraction";
	/**
	 * The camel case must stay as shown for name comparisons to succeed.
	 */
	public static final String NON_FRACTION = "nonFraction";
	public static final String NON_NUMERIC = "nonNumeric";
	public static final String TUPLE = "tuple";
	public static final String NUMERATOR = "numerator";
	public static final String DENOMINATOR = "denominator";
	public static final String CONTINUATION = "continuation";
	public static final String EXCLUDE = "exclude";

	// Other
	public static final String TEXT_VALUE = "TEXT_VALUE";
	/**
	 * Each value spells out its own constant name in upper case, which sets these keys apart from
	 * the lower-case XML names.
	 */
	public static final String HIDDEN_BOOLEAN_VALUE = "HIDDEN_BOOLEAN_VALUE";
	public static final String ESCAPE_BOOLEAN_VALUE = "ESCAPE_BOOLEAN_VALUE";
	public static final String TUPLE_CHILD_BOOLEAN_VALUE = "TUPLE_CHILD_BOOLEAN_VALUE";
	public static final String CONTEXT_LIST = "CONTEXT_LIST";
	public static final String UNIT_LIST = "UNIT_LIST";
	public static final String HAS_CONTENT_BOOLEAN_VALUE = "HAS_CONTENT_BOOLEAN_VALUE";
	public static final String PARENT_SAME_TYPE_ELEMENT_ID = "PARENT_SAME_TYPE_ELEMENT_ID";
	/**
	 * These keys pair with the numerator and denominator unique IDs that a Fraction carries.
	 */
	public static final String NUMERATOR_GID = "NUMERATOR_GID";
	public static final String DENOMINATOR_GID = "DENOMINATOR_GID";
	public static final String PARENT_IXBRL_ELEMENT_ID = "PARENT_IXBRL_ELEMENT_ID";
	
	// IXBRL Attribute Name
	public static final String SCHEMA_REF = "schemaRef";
	/**
	 * The linkbase, role and arcrole reference names share the schemaRef naming style.
	 */
	public static final String LINKBASE_REF = "linkbaseRef";
	public static final String ROLE_REF = "roleRef";
	public static final String ARCROLE_REF = "arcroleRef";
	public static final String CONTEXT = "context";
	public static final String UNIT = "unit";
	public static final String ARC_ROLE = "arcrole";
	public static final String CONTEXT_REF = "contextRef";
	public static final String CONTINUATION_FROM = "continuationFrom";
	public static final String CONTINUED_AT = "continuedAt";
	public static final String DECIMALS = "decimals";
	public static final String ESCAPE = "escape";
	public static final String FOOTNOTE_ROLE = "footnoteRole";
	public static final String FORMAT = "format";
	public static final String FROM_REFS = "fromRefs";
	public static final String ID = "id";
	public static final String LINK_ROLE = "linkRole";
	public static final String NAME = "name";
	public static final String PRECISION = "precision";
	public static final String ORDER = "order";
	public static final String SCALE = "scale";
	public static final String SIGN = "sign";
	public static final String TARGET  = "target";
	public static final String TITLE = "title";
	public static final String TO_REFS = "toRefs";
	public static final String TUPLE_ID = "tupleID";
	public static final String TUPLE_REF = "tupleRef";
	/**
	 * The spelling "overriden" is part of the value, so any lookup must use it exactly.
	 */
	public static final String OVERRIDEN_TUPLE_REF = "overridenTupleRef";
	public static final String UNIT_REF = "unitRef";
	/**
	 * Holds only the local part "lang", with no xml prefix, unlike XSI_NIL below, which keeps its
	 * prefix.
	 */
	public static final String XML_LANG = "lang";
	/**
	 * Holds the prefixed form, so it only matches where the xsi prefix is used.
	 */
	public static final String XSI_NIL = "xsi:nil";
	public static final String PARENT_ELEMENT_NAME = "parentElementName";
	/**
	 * The plural name holds a list of IDs, while FOOTNOTE_ID names a single footnote's own ID.
	 */
	public static final String FOOTNOTE_REFS = "footnoteRefs";
	public static final String FOOTNOTE_ID = "footnoteID";

	/**
	 * An upper-case key that, like the "Other" group, spells out its own name.
	 */
	public static final String IS_HEADER_RESOLVER = "IS_HEADER_RESOLVER";

}
