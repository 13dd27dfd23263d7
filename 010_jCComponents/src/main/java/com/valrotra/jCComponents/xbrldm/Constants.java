/*
 * Holds the shared string constants that the XBRL data model uses when it reads and writes
 * documents. These are namespace URIs, role and arcrole URIs, element and attribute local names,
 * attribute values, and keys for properties and maps. There are no methods, so other code uses
 * these values directly in equality checks, switch labels and map lookups. Three fields are built
 * as objects when the class initializes: the linkbase-role map filled by the static block, the
 * severity URL list, and the root QName. Many constants share the same text, so comparing against
 * either one matches the same input.
 */
package com.valrotra.jCComponents.xbrldm;

import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

/**
 * @category This class consists of constants used in the project.
 *
 */
public class Constants {

    /**
     * Holds a short camel-case key, not a URI, so it cannot be compared with an element's
     * namespace; the same holds for the two constants after it.
     */
    public static final String NAMESPACE_FORMULA_XBRL_OUT = "namespaceFormulaXbrlOutput";
    public static final String CONSISTENCY_ASSERTION_OUT = "consistencyAssertionOut";
    public static final String SCHEMAREF_LBREF_IN_INSTANCE_LIST = "schemaRefLinkbaseRefList";
    /**
     * These label role URIs, together with TERSE_LABEL_ROLE below, are compared as whole strings
     * against a label resource's role, so a trailing slash or a change of case gives no match.
     */
    public static final String STANDERD_ROLE = "http://www.xbrl.org/2003/role/label";
    public static final String VERBOSE_LABEL_ROLE = "http://www.xbrl.org/2003/role/verboseLabel";
    public static final String TOTAL_ROLE = "http://www.xbrl.org/2003/role/totalLabel";
    /**
     * The two label arcroles point in opposite directions: concept-label arcs go from a concept
     * locator to a label resource, and label-concept arcs go from the label back to the concept.
     */
    public static final String ARCROLE_CONCEPT_LABEL = "http://www.xbrl.org/2003/arcrole/concept-label";
    public static final String ARCROLE_LABEL_CONCEPT = "http://www.xbrl.org/2003/arcrole/label-concept";
    /**
     * Unprefixed local names of extended link elements, so the prefix in a document does not
     * matter when a namespace-aware lookup uses them.
     */
    public static final String ELE_EXTENDED_LINK = "extendedLink";
    public static final String ELE_DEFINITION_EXTENDED_LINK = "definitionLink";
    public static final String ELE_PRESENTATION_EXTENDED_LINK = "presentationLink";
    public static final String ELE_CALCULATION_EXTENDED_LINK = "calculationLink";
    public static final String REFERENCE_EXTENDED_LINK_LOCALNAME = "referenceLink";
    public static final String LABEL_EXTENDED_LINK_LOCALNAME = "labelLink";
    public static final String CALCULATION_ARC_LOCAL_NAME = "calculationArc";
    public static final String TERSE_LABEL_ROLE = "http://www.xbrl.org/2003/role/terseLabel";

    /**
     * Has-hypercube arcroles from a primary item to a hypercube: all marks the hypercube as
     * included and notAll marks it as excluded.
     */
    public static final String ARCROLE_HYPERCUBE_ALL = "http://xbrl.org/int/dim/arcrole/all";
    public static final String ARCROLE_HYPERCUBE_NOT_ALL = "http://xbrl.org/int/dim/arcrole/notAll";
    /**
     * Together these arcroles build the dimensional chain: hypercube to dimension
     * (hypercube-dimension), dimension to domain (dimension-domain), domain to members
     * (domain-member), and dimension to its default member (dimension-default).
     */
    public static final String DOMAIN_MEMBER_ARCROLE = "http://xbrl.org/int/dim/arcrole/domain-member";
    public static final String DIMENSION_DEFAULT_ARCROLE = "http://xbrl.org/int/dim/arcrole/dimension-default";
    public static final String DIMENSION_DOMAIN_ARCROLE = "http://xbrl.org/int/dim/arcrole/dimension-domain";
    public static final String DIMENSION_HYPERCUBE_DIMENSION_ARCROLE
            = "http://xbrl.org/int/dim/arcrole/hypercube-dimension";
    /**
     * Definition-linkbase arcroles from the core 2003 arcrole space, unlike the dimension arcroles
     * above, which use a different base URI.
     */
    public static final String REQUIRES_ELEMENT_ARCROLE
            = "http://www.xbrl.org/2003/arcrole/requires-element";
    public static final String SIMILAR_TUPLES_ARCROLE
            = "http://www.xbrl.org/2003/arcrole/similar-tuples";
    public static final String ESSENCE_ALIAS_ARCROLE
            = "http://www.xbrl.org/2003/arcrole/essence-alias";
    public static final String GENERAL_SPECIAL_ARCROLE
            = "http://www.xbrl.org/2003/arcrole/general-special";
    /**
     * Values of the arc use attribute (USE below); in XBRL 2.1 a prohibited arc cancels equivalent
     * arcs of equal or lower priority.
     */
    public static final String PROHIBITED = "prohibited";
    public static final String OPTIONAL = "optional";
    /**
     * Arcrole of arcs that connect a fact to a footnote resource.
     */
    public static final String FACT_FOOTNOTE
            = "http://www.xbrl.org/2003/arcrole/fact-footnote";
    public static final String DOMAIN_ITEM_TYPE = "domainItemType";
    /**
     * The two enumeration namespaces are different URIs, so a type check against one does not
     * match types declared under the other.
     */
    public static final String NAMESPACE_ENUMERATION = "http://xbrl.org/2014/extensible-enumerations";
    public static final String NAMESPACE_ENUMERATION_2 = "http://xbrl.org/2020/extensible-enumerations-2.0";

    /**
     * Same text as INSTANCE_URI further down; XBRL_QNAME at the end of the class is built from
     * this constant.
     */
    public static final String NAMESPACE_INSTANCE
            = "http://www.xbrl.org/2003/instance";
    /**
     * Same text as LINKBASE_URI further down, so the two constants can be used interchangeably in
     * string comparisons.
     */
    public static final String NAMESPACE_LINKBASE
            = "http://www.xbrl.org/2003/linkbase";
    /**
     * Standard XLink namespace, which holds attributes such as href, role, arcrole, from and to;
     * it is a different URI from NAMESPACE_XBRL_XLINK, so the two cannot be used for each other.
     */
    public static final String NAMESPACE_XLINK
            = "http://www.w3.org/1999/xlink";
    public static final String NAMESPACE_XBRL_XLINK
            = "http://www.xbrl.org/2003/XLink";
    /**
     * Holds the XML Schema instance namespace, which owns the xsi-prefixed attributes such as
     * XSINIL and XSI_SCHEMA_LOCATION below.
     */
    public static final String NAMESPACE_XBRL_XSI
            = "http://www.w3.org/2001/XMLSchema-instance";
    /**
     * Default extended link role, compared as a whole string against an extended link's role.
     */
    public static final String LINK_ROLE
            = "http://www.xbrl.org/2003/role/link";
    public static final String PARENT_CHILD_ARCROLE
            = "http://www.xbrl.org/2003/arcrole/parent-child";
    /**
     * Separates a document from its fragment in an href: splitting "schema.xsd#item" at this
     * character gives "schema.xsd" and "item".
     */
    public static final String HASH = "#";
    /**
     * These prefixed forms match raw qualified names only when the document uses the xbrli prefix;
     * a different prefix bound to the same namespace will not equal them.
     */
    public static final String XBRLI_TUPLE = "xbrli:tuple";
    public static final String XBRLI_ITEM = "xbrli:item";

    /**
     * TITLE, SIMPLE, LOCATOR, EXTENDED, ARC and RESOURCE hold the xlink type values and are read
     * from the attribute named by XLINKTYPE.
     */
    public static final String TITLE = "title";
    public static final String SIMPLE = "simple";
    public static final String MEMBER = "member";
    public static final String LOCATOR = "locator";
    public static final String LOC = "loc";
    public static final String EXTENDED = "extended";
    public static final String ARC = "arc";
    public static final String RESOURCE = "resource";

    /**
     * Separates a prefix from a local name: splitting "xbrli:item" at the first colon gives the
     * prefix "xbrli" and the local name "item".
     */
    public static final String COLON = ":";
    /**
     * A javax QName's toString gives "{namespace}local", so the text after this brace is the local
     * part.
     */
    public static final String CLOSE_CURLY_BRACE = "}";

    /**
     * The fixed namespace of the xml prefix; lookups of lang or base by namespace use it together
     * with XML_LANG or XML_BASE.
     */
    public static final String NAMESPACE_XML = "http://www.w3.org/XML/1998/namespace";
    public static final String NAMESPACE_XBRLDI = "http://xbrl.org/2006/xbrldi";
    public static final String SCHEMA_URI = "http://www.w3.org/2001/XMLSchema";
    public static final String LINKBASE_URI = "http://www.xbrl.org/2003/linkbase";
    public static final String LINKBASE_GENERIC_URI = "http://xbrl.org/2008/generic";
    /**
     * Same text as XFI_LIBRARY_URI, so both names select the same function namespace.
     */
    public static final String XBRL_FUNCTION_URI = "http://www.xbrl.org/2008/function/instance";
    public static final String XFI_LIBRARY_URI = "http://www.xbrl.org/2008/function/instance";
    public static final String XFF_LIBRARY_URI = "http://www.xbrl.org/2010/function/formula";
    public static final String IRIS_FUNCTION_URI = "http://www.functions.example/xbrl";
    /**
     * The two error namespaces are distinct, which keeps function errors apart from dimension
     * filter errors by URI alone.
     */
    public static final String XBRL_FUNCTION_ERROR_URI = "http://www.xbrl.org/2010/function/formula/error";
    public static final String XBRL_FILTER_DIMENSION_ERROR_URI = "http://xbrl.org/2007/filter/dimension/error";

    public static final String INSTANCE_URI = "http://www.xbrl.org/2003/instance";

    public static final String MESSAGE = "message";
    public static final String FORMULA = "formula";
    public static final String IMPLEMENTATION = "implementation";
    public static final String CONTAINER_ID = "containerId";

    /**
     * ATTR_TYPE, TYPE and XLINKTYPE all hold "type"; putting two of them as labels in one switch
     * fails to compile with a duplicate case label.
     */
    public static final String ATTR_TYPE = "type";
    public static final String ATTR_REF = "ref";
    public static final String ATTR_NAMESPACE_URI = "namespaceURI";
    public static final String ATTR_LOCAL_PART = "localPart";
    public static final String ATTR_NAMESPACE_PREFIX = "prefix";
    public static final String ATTR_VALUE = "value";
    /**
     * Local names of XML Schema elements; IMPORT, INCLUDE and REDEFINE name the elements through
     * which one schema pulls in others.
     */
    public static final String SCHEMA = "schema";
    public static final String NAMESPACE = "namespace";
    public static final String ELEMENT = "element";
    public static final String REDEFINE = "redefine";
    public static final String IMPORT = "import";
    public static final String INCLUDE = "include";
    public static final String APPINFO = "appinfo";
    public static final String APPINFOELE = "appinfoele";
    public static final String PRIORITY = "priority";
    public static final String ORDER = "order";
    /**
     * Prefixed, unlike XLINKROLE and the other unprefixed xlink names, so they match only a raw
     * attribute name written with the xlink prefix.
     */
    public static final String ACTUATE = "xlink:actuate";
    public static final String SHOW = "xlink:show";
    public static final String USE = "use";
    public static final String COMPLEX_TYPE = "complexType";
    public static final String ANNOTATION = "annotation";
    public static final String ATTR_GROUP = "attributeGroup";
    public static final String GROUP = "group";
    public static final String NOTATION = "notation";
    public static final String SIMPLE_TYPE = "simpleType";
    /**
     * Names read from roleType and arcroleType definitions; CYCLESALLOWED takes one of the three
     * CYCLE_ALLOWED values declared further down.
     */
    public static final String ARCROLEURI = "arcroleURI";
    public static final String EXTENDEDLINKROLE = "extendedLinkRole";
    public static final String EXTENDEDLINKID = "extendedLinkId";
    public static final String ROLEURI = "roleURI";
    public static final String DEFINITION = "definition";
    public static final String USEDON = "usedOn";
    public static final String CYCLESALLOWED = "cyclesAllowed";
   
    /**
     * Attribute names of a concept declaration; BALANCE holds the same text as
     * CONCEPT_BALANCE_TYPE, whose values are CREDIT and DEBIT.
     */
    public static final String BALANCE = "balance";
    public static final String NAME = "name";
    public static final String ABSTRACT = "abstract";
    public static final String TYPEDOMAINREF = "typedDomainRef";
    public static final String NILLABLE = "nillable";
    public static final String HEADUSABLE = "headUsable";
    public static final String PERIODTYPE = "periodType";
    public static final String ATTR_SUBSTITUTION_GROUP = "substitutionGroup";
    public static final String BASE_SUBSTITUTION_GROUP = "baseSubstitutionGroup";
    public static final String BASE_TYPE = "baseType";
    public static final String TYPE = "type";
    /**
     * Same text as DOMAIN and LINKROLE, so reads through either constant find the same attribute.
     */
    public static final String ENUMDOMAIN="domain";
    public static final String ENUM_LINKROLE="linkrole";

    public static final String ATTR_SCHEMA_LOCATION = "schemaLocation";
    public static final String ATTR_TARGET_NAMESPACE = "targetNamespace";

    /**
     * The value is compared character for character, so code must use the constant rather than
     * retype its text.
     */
    public static final String ENTITY_STRUCTURAL_LENGTH = "sturcturalLength";
    public static final String LIMITED_PRIMARY_KEY = "limitedPrimaryKey";
    public static final String CONTEXT_VALIDITY_FLAG = "validityFlag";
    public static final String ENTITY_STRUCTURAL_SEQUENCE = "sequence";
    public static final String CONTEXT_FRAGMENT = "contextFragment";

    /**
     * Unprefixed xlink attribute names, meant to be paired with NAMESPACE_XLINK; XLINKLABEL and
     * LABEL share the text "label", as XLINKTITLE and TITLE share "title".
     */
    public static final String XLINKTYPE = "type";
    public static final String ROLETYPE = "roleType";
    public static final String ROLEREF = "roleRef";
    public static final String ARCROLEREF = "arcroleRef";
    public static final String ARCROLETYPE = "arcroleType";
    public static final String SCHEMAREF = "schemaRef";
    public static final String LINKBASEREF = "linkbaseRef";
    public static final String LINKBASE = "linkbase";
    public static final String INSTANCE = "instance";
    public static final String XLINKROLE = "role";
    public static final String XLINKHREF = "href";
    public static final String XLINKLABEL = "label";
    public static final String XLINKTITLE = "title";
    public static final String XLINKARCROLE = "arcrole";
    public static final String XLINKFROM = "from";
    public static final String XLINKTO = "to";
    public static final String LABEL = "label";
    public static final String REFERNCE = "reference";
    public static final String FOOTNOTE = "footnote";
    /**
     * Local name of the instance root element, combined with NAMESPACE_INSTANCE in XBRL_QNAME.
     */
    public static final String XBRL = "xbrl";
    /**
     * Names of the parts of a context, from entity and identifier down to segment and scenario,
     * along with keys used to flag which one holds a member.
     */
    public static final String CONTEXT = "context";
    public static final String ID = "id";
    public static final String ENTITY = "entity";
    public static final String IDENTIFIER = "identifier";
    public static final String SCHEME = "scheme";
    public static final String SCHEMEVALUE = "schemeValue";
    public static final String SEGMENT = "segment";
    public static final String ISSEGMENT = "isSegment";
    public static final String ISSCENARIO = "isScenario";
    public static final String SCENARIO = "scenario";
    /**
     * A dimension member is either explicit, naming a domain member QName, or typed, holding
     * content; both carry the dimension attribute named next.
     */
    public static final String EXPLICITMEMBER = "explicitMember";
    public static final String DIMENSION = "dimension";
    public static final String DIMENSIONNAME = "dimensionName";
    public static final String DOMAINMEMBER = "domainMembers";
    public static final String PARENTCONTEXT = "parentContext";
    public static final String DOMAIN = "domain";
    public static final String TYPEDMEMBER = "typedMember";
    public static final String SCENARIO_OTHER_MEMBER = "scenarioOtherMember";
    public static final String SEGMENT_OTHER_MEMBER = "segmentOtherMember";
    /**
     * INSTANT and DURATION match the values of the concept periodType attribute (PERIODTYPE),
     * while FOREVER is a child of period.
     */
    public static final String PERIOD = "period";
    public static final String INSTANT = "instant";
    public static final String DURATION = "duration";
    public static final String FOREVER = "forever";

    public static final String INSTANTDATE = "instantDate";
    public static final String STARTDATE = "startDate";
    public static final String ENDDATE = "endDate";

    /**
     * Fact attributes; in XBRL 2.1 a numeric fact carries either decimals or precision but not
     * both.
     */
    public static final String CONTEXTREF = "contextRef";
    public static final String DECIMALS = "decimals";

    public static final String ITEM = "item";
    public static final String UNITREF = "unitRef";
    public static final String PRECISION = "precision";

    /**
     * Prefixed and unprefixed forms of the same attribute: XMLLANG matches a raw qualified name,
     * while XML_LANG needs NAMESPACE_XML for a namespace-aware lookup.
     */
    public static final String XMLLANG = "xml:lang";
    public static final String XML_BASE = "base";
    public static final String XML_LANG = "lang";
    /**
     * Prefixed form, so it matches only a raw name written with the xsi prefix.
     */
    public static final String XSINIL = "xsi:nil";
    public static final String TUPLE = "tuple";
    public static final String PART = "part";

    /**
     * Word forms only; xs:boolean also allows 1 and 0, and a plain equals against these constants
     * will not match those.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String UNIT = "unit";
    /**
     * A divided unit keeps one measure list under unitNumerator and another under unitDenominator
     * inside divide; a per-share amount, for example, puts a share measure in the denominator.
     */
    public static final String UNIT_DIVIDE = "divide";
    public static final String UNIT_NUMERATOR = "unitNumerator";
    public static final String UNIT_DENOMINATOR = "unitDenominator";
    public static final String MEASURE = "measure";

    public static final String PARENTTUPLE = "parentTuple";
    public static final String FACTVALUE = "factValue";
    public static final String FACTTYPE = "factType";
    public static final String FACT = "fact";
    public static final String CONCEPT = "concept";
    public static final String FOOTNOTEID = "footnoteId";
    public static final String TEXTCONTENT = "textContent";
    public static final String BASE = "base";
    public static final String DTS = "dts";

    public static final String IDTYPE = "IDType";
    public static final String URI = "URI";
    public static final String DOCTYPE = "doctype";
    public static final String STORETYPE = "storetype";
    public static final String GROUPIDENTIFIER = "groupIdentifier";

    public static final String LOCALNAME = "localName";
    public static final String QNAME = "qname";
    public static final String LOCAL_NAMESPACE = "localNamespace";
    public static final String COL = "col";
    public static final String LINE = "line";
    public static final String XPOINTER = "xPointer";
    /**
     * Upper-case values, unlike most keys here, so a case-sensitive compare against "memory" would
     * not match.
     */
    public static final String MEMORY = "MEMORY";
    public static final String DUMMY_STORE = "DUMMY_STORE";
    public static final String TARGET_ROLE = "targetRole";
    public static final String ELEMENTDEFAULT = "elementfordefault";
    /**
     * The constant names say USEDON but the values are isPresentation, isDefinition and
     * isCalculation, so reads must use these constants, not the names.
     */
    public static final String USEDONPRESENTATION = "isPresentation";
    public static final String USEDONDEFINITION = "isDefinition";
    public static final String USEDONCALCULATION = "isCalculation";
    public static final String CLOSED = "closed";
    public static final String USABLE = "usable";
    public static final String CONTEXTELEMENT = "contextElement";
    public static final String WEIGHT = "weight";
    public static final String UNIQUE_CODE = "uniqueKey";

    /**
     * Declared as Object, so they concatenate into strings but cannot be passed where a String
     * parameter is required without a cast; OPENING_TAG and CLOSING_TAG further down hold the same
     * text as String.
     */
    public static final Object OPEN_TAG = "<";
    public static final Object CLOSE_TAG = ">";
    public final static Object OPEN_END_TAG = "</";
    public final static Object CLOSE_END_TAG = "/>";
    public static final String FOOTNOTE_OTHER_ELEMENT = "footnoteOthers";
    public static final String OTHER_ATTRIBUTES = "otherAttribute";

    /**
     * Local names from the table linkbase.
     */
    public static final String TABLE_TABLE = "table";
    public static final String TABLE_AXIS = "axis";
    public static final String TABLE_BREAKDOWN = "breakdown";
    public static final String TABLE_RULENODE = "ruleNode";
    public static final String TABLE_LANG = "lang";
    public static final String TABLE_EXPLICIT_DIMENSTION = "explicitDimension";
    public static final String TABLE_BREAKDOWNARC = "tableBreakdownArc";
    public static final String TABLE_BREAKDOWNTREEARC = "breakdownTreeArc";
    /**
     * Same text as MEMBER, so either constant matches the same element name.
     */
    public static final String TABLE_FORMULA_MEMBER = "member";
    public static final String TABLE_DEFINATIONNODE_SUBTREEARC = "definitionNodeSubtreeArc";
    public static final String TABLE_ASPECTNODE = "aspectNode";
    public static final String TABLE_CONCEPTASPECT = "conceptAspect";
    public static final String TABLE_FILTERARC = "tableFilterArc";
    public static final String TABLE_COMPLEMENT = "complement";
    public static final String TABLE_CONCEPTNAME = "conceptName";
    public static final String TABLE_PARAMETER = "parameter";
    public static final String TABLE_AS = "as";
    public static final String TABLE_SELECT = "select";
    public static final String TABLE_PARAMETERARC = "tableParameterArc";
    public static final String TABLE_QNAME_EXPRESSION = "qnameExpression";
    public static final String TABLE_VARIABLE = "variable";
    public static final String MATCH_ANY = "matchAny";
    public static final String TABLE_RULESET = "ruleSet";
    public static final String TABLE_TAG = "tag";

    /**
     * Each relationship-node setting comes in a static form and an Expression form, as with
     * linkrole and linkroleExpression.
     */
    public static final String TABLE_CONCEPTRELATIONSHIP_NODE = "conceptRelationshipNode";
    public static final String TABLE_DIMENSIONRELATIONSHIP_NODE = "dimensionRelationshipNode";
    public static final String TABLE_RELATIONSHIP_SOURCE = "relationshipSource";
    public static final String LINKROLE = "linkrole";
    public static final String LINKROLE_EXPRESSION = "linkroleExpression";
    public static final String LINKNAME = "linkname";
    public static final String LINKNAME_EXPRESSION = "linknameExpression";
    public static final String ARCNAME = "arcname";
    public static final String ARCNAME_EXPRESSION = "arcnameExpression";
    public static final String ARCROLE_EXPRESSION = "arcroleExpression";

    public static final String TABLE_RELATIONSHIP_SOURCEEXPRESSION = "relationshipSourceExpression";
    public static final String TABLE_FORMULAAXIS = "formulaAxis";
    public static final String TABLE_FORMULAAXIS_EXPRESSION = "formulaAxisExpression";
    /**
     * Paired like the settings above: a fixed generations value, or an expression evaluated to
     * produce it.
     */
    public static final String GENERATIONS = "generations";
    public static final String GENERATIONS_EXPRESSION = "generationsExpression";
    public static final String TABLE_QNAME = "qname";

    /**
     * Aspect node types, one for each aspect a table axis can break down.
     */
    public static final String TABLE_DIMENSIONASPECT = "dimensionAspect";
    public static final String TABLE_PERIODASPECT = "periodAspect";
    public static final String TABLE_ENTITYIDENTIFIER_ASPECT = "entityIdentifierAspect";
    public static final String TABLE_UNIT_ASPECT = "unitAspect";
    public static final String TABLE_ASPECTNODE_FILTERARC = "aspectNodeFilterArc";
    /**
     * These hold the same text as TABLE_VARIABLE, TABLE_QNAME_EXPRESSION and TABLE_AXIS, so the
     * same names are read in both contexts.
     */
    public static final String CONCEPT_RELATION_VARIABLE = "variable";
    public static final String CONCEPT_RELATION_QNAMEEXPRESSION = "qnameExpression";
    public static final String CONCEPT_RELATION_AXIS = "axis";
    public static final String CONCEPT_RELATION_AXIS_EXPRESSION = "axisExpression";
    public static final String PREFERRED_LABEL = "preferredLabel";
    /**
     * Starts with an upper-case letter, unlike the other table keys around it.
     */
    public static final String TABLE_RELATION_MODEL = "RelationModel";
    public static final String TABLE_RELATIONSHIP_SOURCE_SIZE = "relationshipSourceSize";
    public static final String TABLE_RELATIONSHIP_EXP_SOURCE_SIZE = "relationshipExpSourceSize";
    public static final String TABLE_INCLUDE_UNREPORTED_VALUE = "includeUnreportedValue";

    public static final String SIZE = "size";
    /**
     * Substitution group local names from the xbrldt namespace (NAMESPACE_XBRLDT below) that mark
     * a concept as a dimension or a hypercube.
     */
    public static final String DIMENSION_ITEM_SG = "dimensionItem";
    public static final String HYPERQUBE_ITEM_SG = "hypercubeItem";
    public static final String ABSTRACT_ASPECTS = "abstractAspects";

    /**
     * Keys and names used while building and augmenting units and occurrences.
     */
    public static final String START = "start";
    public static final String END = "end";
    public static final String VALUE = "value";
    public static final String AUGUMENT = "augment";
    public static final String UNIT_TYPE = "unitType";
    public static final String UNIT_SOURCE = "source";
    public static final String UNIT_ID = "unitID";
    public static final String OCC = "occ";
     public static final String OCC_ANY_ELEMENTS = "occAnyElements";
    public static final String OMIT = "omit";
    public static final String ENTITY_IDENTIFER_UNIQUE_KEY = "unitIdentifierUniqueKey";
    public static final String QNAME_TYPE = "qNameType";
    public static final String QNAME_UNIQUE_ID = "qNameUniqueId";
    public static final String RELATION_MODEL_UNIQUE_ID = "relationModelUniqueId";
    public static final String QNAME_VALUE = "qNameValue";
    public static final String CONCEPT_BALANCE_TYPE = "balance";
    public static final String PERIOD_ID = "periodId";
    public static final String FUNCTION_UNIQUE_ID = "functionUniqueKey";
    public static final String MEMBER_MODEL_UNIQUE_KEY = "memberModelUniqueKey";

    /**
     * Keys for XPath and for date and time values; PARENT_FILTER links a filter to the filter that
     * encloses it.
     */
    public static final String XPATH = "xpath";
    public static final String DATE = "date";
    public static final String TIME = "time";
    public static final String PARENT_FILTER = "parentFilter";

    //generic tags
    public static final String FACT_VARIABLE = "factVariable";
    /**
     * Local names of concept filters, each testing one property of a fact's concept.
     */
    public static final String CONCEPT_CUSTOM_ATTRIBUTE = "conceptCustomAttribute";
    public static final String CONCEPT_BALANCE = "conceptBalance";
    public static final String CONCEPT_DATA_TYPE = "conceptDataType";
    public static final String CONCEPT_RELATION = "conceptRelation";
    public static final String CONCEPT_SUBSTITUTION_GROUP = "conceptSubstitutionGroup";
    public static final String CONCEPT_PERIOD_TYPE = "conceptPeriodType";
    /**
     * Boolean filters that combine the results of their child filters.
     */
    public static final String AND_FILTER = "andFilter";
    public static final String OR_FILTER = "orFilter";
    public static final String TYPEDDIMENSION = "typedDimension";
    public static final String SPECIFIC_SCHEME = "specificScheme";
    public static final String REG_EXP_SCHEME = "regexpScheme";
    public static final String SPECIFIC_IDENTIFIER = "specificIdentifier";
    /**
     * Period filters compare a fact's instant, start or end date.
     */
    public static final String PERIOD_INSTANT = "periodInstant";
    public static final String PERIOD_END = "periodEnd";
    public static final String PERIOD_START = "periodStart";
    public static final String REG_EXP_IDENTIFIER = "regexpIdentifier";
    public static final String INSTANT_DURATION = "instantDuration";
    /**
     * Tuple filters that select facts by their position relative to other facts.
     */
    public static final String ANCESTOR_FILTER = "ancestorFilter";
    public static final String ANCESTOR = "ancestor";
    public static final String RELATIVE_FILTER = "relativeFilter";
    public static final String SIBLING_FILTER = "siblingFilter";
    public static final String LOCATION_FILTER = "locationFilter";
    public static final String CONCEPT_NAME_FILTER = "conceptName";
    /**
     * Names from the formula assertion and filter vocabulary.
     */
    public static final String VALUE_ASSERTION = "valueAssertion";
    public static final String PATTERN = "pattern";

    /**
     * Attribute names on filters and variables.
     */
    public static final String STRICT = "strict";
    public static final String BOUNDARY = "boundary";
    public static final String LOCATION = "location";
    public static final String BIND_AS_SEQUENCE = "bindAsSequence";
    public static final String MINIMUM = "minimum";
    public static final String NIL = "nil";

    /**
     * The two unit filter names.
     */
    public static final String GENERAL_MESAURES = "generalMeasures";
    public static final String SINGLE_MESAURES = "singleMeasure";

    /**
     * Match filters compare one aspect between facts bound to different variables.
     */
    public static final String MATCH_NON_XDT_SEGMENT = "matchNonXDTSegment";
    public static final String MATCH_DIMENSION = "matchDimension";
    public static final String MATCH_NON_XDT_SCENARIO = "matchNonXDTScenario";
    public static final String MATCH_CONCEPT = "matchConcept";
    public static final String MATCH_LOCATION = "matchLocation";
    public static final String MATCH_UNIT = "matchUnit";
    public static final String MATCH_ENTITY_IDENTIFER = "matchEntityIdentifier";
    public static final String MATCH_PERIOD = "matchPeriod";
    public static final String MATCH_SEGMENT = "matchSegment";
    public static final String MATCH_SCENARIO = "matchScenario";
    public static final String GENERAL = "general";

    //general tag
    public static final String REGISTRY = "registry";
    /**
     * Names from the general variable, precondition and custom function part of formula.
     */
    public static final String GENERAL_VARIABLE = "generalVariable";
    public static final String PRE_CONDITION = "precondition";
    public static final String FUNCTION = "function";
    public static final String OUTPUT = "output";
    public static final String INPUT = "input";
    public static final String INPUT_TYPE = "inputType";
    /**
     * Variable attributes that control how nil facts, matching facts and a fallback value take
     * part in binding.
     */
    public static final String NILS = "nils";
    public static final String MATCHES = "matches";
    public static final String FALLBACK_VALUE = "fallbackValue";

    /**
     * A consistency assertion accepts a difference within a fixed absolute radius or within a
     * radius proportional to the value.
     */
    public static final String CONSISTENCY_ASSERTION = "consistencyAssertion";
    public static final String ABSOLUTE_ACCPTANCE_RADIUS = "absoluteAcceptanceRadius";
    public static final String PROPTIONAL_ACCPTANCE_RADIUS = "proportionalAcceptanceRadius";

    /**
     * Arc names that connect variables and filters to their variable sets.
     */
    public static final String EXISTENCE_ASSERTION = "existenceAssertion";
    public static final String VARIABLE_ARC = "variableArc";
    public static final String VARIABLE_FILTER_ARC = "variableFilterArc";
    public static final String VARIABLE_SET_FILTER_ARC = "variableSetFilterArc";
     public static final String ENTITY_IDENTIFIER = "entityIdentifier";
    public static final String OCC_FRAGMENTS = "occFragments";
    public static final String EQUALITY_DEFINITION = "equalityDefinition";
    public static final String COVER = "cover";

    /**
     * Variable attribute names, several of which share their text with table constants such as
     * TABLE_SELECT and TABLE_AS.
     */
    public static final String VARIABLE_SELECT = "select";
    public static final String VARIABLE_NAME = "name";
    public static final String VARIABLE_REQUIRED_ATTRIBTUE = "required";
    public static final String VARIABLE_AS_ATTRIBUTE = "as";
    public static final String VARIABLE_COMPLEMENT = "complement";

    /**
     * Namespace of the dimensional definition attributes and of the substitution groups named by
     * DIMENSION_ITEM_SG and HYPERQUBE_ITEM_SG.
     */
    public static final String NAMESPACE_XBRLDT = "http://xbrl.org/2005/xbrldt";
    /**
     * Arc local names; CALCULATION_ARC holds the same text as CALCULATION_ARC_LOCAL_NAME.
     */
    public static final String DEFINITION_ARC = "definitionArc";
    public static final String PRESENTATION_ARC = "presentationArc";
    public static final String CALCULATION_ARC = "calculationArc";
    public static final String LABEL_ARC = "labelArc";
    public static final String REFERENCE_ARC = "referenceArc";
    /**
     * Maps a linkbaseRef role URI to the kind of linkbase it points to; a role that is not in the
     * map gives null from get, so callers need a fallback.
     */
    public static final Map<String, LinkbaseType> uriLBtype = new HashMap<String, LinkbaseType>();
    public static final String OCC_EMPTY_SEGMENT_SCENARIO = "OccEmptySegmentScenario";
    public static final String OCC_EMPTY = "occEmpty";

    /**
     * The three allowed values of cyclesAllowed on an arcroleType.
     */
    public static final String CYCLE_ALLOWED_ANY = "any";
    public static final String CYCLE_ALLOWED_UNDIRECTED = "undirected";
    public static final String CYCLE_ALLOWED_NONE = "none";
    /**
     * Arcroles that connect a custom function to its implementation and a typed dimension to its
     * equality definition.
     */
    public static final String FUNCTION_IMPLEMENTATION_ARCROLE = "http://xbrl.org/arcrole/2010/function-implementation";
    public static final String EQUALITY_DEFINITION_ARCROLE = "http://xbrl.org/arcrole/2008/equality-definition";

    static {
        // This block refers to the role constants declared further down; that works because they
        // are compile-time constants inlined by the compiler, and making any of them a computed
        // value would put null keys in the map.
        uriLBtype.put(Constants.PRE_LINKBASE_ROLE, LinkbaseType.presentationLink);
        uriLBtype.put(Constants.DEF_LINKBASE_ROLE, LinkbaseType.definitionLink);
        uriLBtype.put(Constants.LAB_LINKBASE_ROLE, LinkbaseType.labelLink);
        uriLBtype.put(Constants.CAL_LINKBASE_ROLE, LinkbaseType.calculationLink);
        // The formula linkbase role maps to the generic link type rather than to a specific
        // linkbase type.
        uriLBtype.put(Constants.FOR_LINKBASE_ROLE, LinkbaseType.link);
        uriLBtype.put(Constants.REF_LINKBASE_ROLE, LinkbaseType.referenceLink);
    }

    /**
     * AXIS is capitalized, unlike the axis values after it, so each side has to be matched with
     * its own case.
     */
    public static final String AXIS = "Axis";
    public static final String AXIS_CHILD = "child";
    public static final String AXIS_CHILD_OR_SELF = "child_or_self";
    public static final String AXIS_DESCENDANT = "descendant";
    public static final String AXIS_DESCENDANT_OR_SELF = "descendant_or_self";

    public static final String OCC_XPATH = "occXpath";
    public static final String SELECT = "select";
    /**
     * Lower-case constant names that hold exactly the schema attribute names they read.
     */
    public static final String elementFormDefault = "elementFormDefault";
    public static final String attributeFormDefault = "attributeFormDefault";

    /**
     * The linkbaseRef role URIs that act as keys of uriLBtype.
     */
    public static final String PRE_LINKBASE_ROLE
            = "http://www.xbrl.org/2003/role/presentationLinkbaseRef";

    public static final String CAL_LINKBASE_ROLE
            = "http://www.xbrl.org/2003/role/calculationLinkbaseRef";

    public static final String DEF_LINKBASE_ROLE
            = "http://www.xbrl.org/2003/role/definitionLinkbaseRef";

    public static final String LAB_LINKBASE_ROLE
            = "http://www.xbrl.org/2003/role/labelLinkbaseRef";

    public static final String FOR_LINKBASE_ROLE
            = "http://www.xbrl.org/2003/role/formulaLinkbaseRef";

    public static final String REF_LINKBASE_ROLE
            = "http://www.xbrl.org/2003/role/referenceLinkbaseRef";

    /**
     * A single space; when it is used as a String.split pattern, two adjacent spaces give an empty
     * token between them.
     */
    public static final String ENUMERATION_SET_DELIMITER = " ";
    /**
     * Names of unit transformation attributes.
     */
    public static final String MULTIPLYBY = "multiplyBy";
    public static final String DIVIDEBY = "divideBy";
    public static final String CONCEPT_ASPECTS = "conceptAspect";
    /**
     * Assertion and formula attribute names; ASPECT_MODEL takes DIMENSIONAL_ASPECT_MODEL or
     * NON_DIMENSIONAL_ASPECT_MODEL.
     */
    public static final String TEST = "test";
    public static final String ASPECT_MODEL = "aspectModel";
    public static final String IMPLICIT_FILTERING = "implicitFiltering";
    public static final String ASPECTS = "aspects";

    /**
     * Names that tie a filter or assertion to its parent and to the severity it reports.
     */
    public static final String SEVERITY = "severity";
    public static final String PARENT_FILTER_ID = "parentFilterId";
    public static final String PARENT = "parent";
    /**
     * The two balance values of a monetary concept.
     */
    public static final String CREDIT="credit";
    public static final String DEBIT="debit";

    public static final String ATTRIBUTE="attribute";
    public static final String SUBSTITUTION_GROUP="substitutionGroup";
    public static final String STEP="step";
    /**
     * String-typed twins of OPEN_TAG and CLOSE_TAG, usable where a String is required.
     */
    public static final String OPENING_TAG="<";
    public static final String CLOSING_TAG=">";
    
    /**
     * Namespace of custom function declarations, distinct from the function library URIs above.
     */
    public static final String CFI_NS_URI    = "http://xbrl.org/2010/custom-function";

    //Reference Part element local-names
    public static final String REF_PUBLISHER = "Publisher";
    /**
     * Local names of reference parts, starting with an upper-case letter, so comparisons are
     * case-sensitive.
     */
    public static final String REF_NAME = "Name";
    public static final String REF_NUMBER = "Number";
    public static final String REF_ISSUEDATE = "IssueDate";
    public static final String REF_CHAPTER = "Chapter";
    public static final String REF_ARTICLE = "Article";
    public static final String REF_NOTE = "Note";
    public static final String REF_SECTION = "Section";
    public static final String REF_SUBSECTION = "Subsection";
    public static final String REF_PARAGRAPH = "Paragraph";
    public static final String REF_SUBPARAGRAPH = "Subparagraph";
    public static final String REF_CLAUSE = "Clause";
    public static final String REF_SUBCLAUSE = "Subclause";
    public static final String REF_APPENDIX = "Appendix";
    public static final String REF_EXAMPLE = "Example";
    public static final String REF_PAGE = "Page";
    public static final String REF_EXHIBIT = "Exhibit";
    public static final String REF_FOOTNOTE = "Footnote";
    public static final String REF_SENTENCE = "Sentence";
    public static final String REF_URI = "URI";
    public static final String REF_URIDATE = "URIDate";

    //Constraints
    public static final String PKEY_PERIOD = "PKeyPeriod";
    /**
     * Names of key parts built from a context's period, entity, and complete or non-dimensional
     * segment and scenario.
     */
    public static final String PKEY_ENTITY = "PKeyEntity";
    public static final String PKEY_COMPLETE_SEGMENT = "PKeyCompleteSegment";
    public static final String PKEY_COMPLETE_SCENARIO = "PKeyCompleteScenario";
    public static final String PKEY_NONXDT_SEGMENT = "PKeyNonXDTSegment";
    public static final String PKEY_NONXDT_SCENARIO = "PKeyNonXDTScenario";

    //CDL
    public static final String IS_DIMENSIONAL_CONTEXT = "isDimensionalContext";
    /**
     * Keys for dimension QNames that are included or excluded when aspects are covered.
     */
    public static final String DIMENSION_QNAME_ID = "DIMENSION_QNAME_ID";
    public static final String EXCLUDE_DIMENSION_QNAME_ID = "EXCLUDE_DIMENSION_QNAME_ID";
    public static final String ASPECT_COVER="aspectCover";
    public static final String EXCLUDE_DIMENSION ="excludeDimension";
    public static final String ASPECT ="aspect";

    /**
     * The two aspect model values, compared as exact lower-case strings.
     */
    public static final String DIMENSIONAL_ASPECT_MODEL="dimensional";
    public static final String NON_DIMENSIONAL_ASPECT_MODEL="non-dimensional";
    /**
     * ERROR, WARNING and OK, declared next, are severity outcomes compared as lower-case text.
     */
    public static final String ALL="all";
    public static final String NA="na";
    public static final String ERROR="error";
    public static final String WARNING="warning";
    public static final String OK="ok";
    public static final String ASSERTION_SET="assertionSet";
    
    /**
     * The value of this attribute lists namespace and location pairs separated by whitespace, so
     * "ns1 a.xsd ns2 b.xsd" gives two pairs.
     */
    public static final String XSI_SCHEMA_LOCATION="xsi:schemaLocation";
    public static final String INSTANCES="instances";

    public static final String PARENT_LINENUMBER="parentLineNumber";

    /**
     * Type names that decide how a fact's value is read: as a QName, as one enumeration member, or
     * as a set split by ENUMERATION_SET_DELIMITER.
     */
    public static final String QNAME_ITEM_TYPE="QNameItemType";
    
    public static final String QNAME_DATA_TYPE="QName";
    public static final String ENUMERATION_ITEM_TYPE="enumerationItemType";
    public static final String ENUMERATION_SET_ITEM_TYPE="enumerationSetItemType";
     /**
      * Wrapping the two URLs in an ArrayList makes the list resizable, so add and remove work on
      * it, unlike the fixed-size list from Arrays.asList alone.
      */
     public static final ArrayList<String> SEVERITY_PUBLICAION_URL = new ArrayList<>(Arrays.asList("http://www.xbrl.org/2016/severities.xml","http://www.xbrl.org/2022/severities.xml"));
     
    // Xpath severity expression evaluation results property
    public static final String SEVERITY_EXPRESSION="expression";

    /**
     * File name for output or input in the Open Information Model JSON form.
     */
    public static final String OIM_JSON_FILE_NAME = "OIM.json";

    /**
     * Keys that locate a fact inside an inline XBRL source by XPath, XPointer, file and target.
     */
    public static final String INLINE_XBRL_XPATH="InlineXbrlXPath";
    public static final String INLINE_XBRL_XPOINTER="InlineXbrlXPointer";
     public static final String INLINE_XBRL_FILE="InlineXbrlFile";
     public static final String INLINE_XBRL_TARGET="InlineXbrlTarget";

    /** 
     * Line and column number of inline XBRL content
     */
    public static final String INLINE_XBRL_LINENUMBER = "InlineXbrlLineNmber";
    public static final String INLINE_XBRL_COLNUMBER = "InlineXbrlColNumber";

    
    /**
     * QName equality compares the namespace and local part and ignores the prefix, so this matches
     * the root element under any prefix.
     */
    public static final javax.xml.namespace.QName XBRL_QNAME = new QName(Constants.NAMESPACE_INSTANCE,
            Constants.XBRL);

    

}
