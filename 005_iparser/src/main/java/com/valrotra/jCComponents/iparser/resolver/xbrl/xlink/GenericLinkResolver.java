/*
 * Builds in-memory XBRL linkbase models from SAX events. startToken uses xlink:type to create
 * extended links, locators, resources and arcs, passes other elements to aspect and filter
 * factories, and stores each new object on the element's token, where child elements reach it
 * through getParent and unwrap. endToken copies element text from getValue into the current object
 * and then attaches that object to its parent in setParentEndToken. The otherMember buffer carries
 * serialized markup from the start event to the end event of occ-fragment children, so events must
 * arrive in document order.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.xbrldm.Constants;
import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.assertion.ExistenceAssertion;
import com.valrotra.jCComponents.xbrldm.assertion.ValueAssertion;
import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;
import com.valrotra.jCComponents.xbrldm.formula.ConceptAspect;
import com.valrotra.jCComponents.xbrldm.formula.ExplicitDimensionAspect;
import com.valrotra.jCComponents.xbrldm.formula.Formula;
import com.valrotra.jCComponents.xbrldm.formula.OccFragmentsAspect;
import com.valrotra.jCComponents.xbrldm.formula.TypedDimensionAspect;
import com.valrotra.jCComponents.xbrldm.formula.UnitAspect;
import com.valrotra.jCComponents.xbrldm.formula.UnitType;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectNode;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectTypeEnum;
import com.valrotra.jCComponents.xbrldm.tbldm.ConceptRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.DimensionRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleSet;
import com.valrotra.jCComponents.xbrldm.variable.FunctionImplementation;
import com.valrotra.jCComponents.xbrldm.variable.Step;
import com.valrotra.jCComponents.xbrldm.variable.filter.AncestorFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.AspectCoverEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.AspectCoverFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.AxisEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptCustomAttributeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptDataTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptNameFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptRelationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptSubstitutionGroupFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ExplicitDimensionFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.MemberModel;
import com.valrotra.jCComponents.xbrldm.variable.filter.ParentFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelationEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelationModel;
import com.valrotra.jCComponents.xbrldm.variable.filter.SingleMeasureFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.TypedDimensionFilter;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.ConceptAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.FormulaAspects;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.FormulaImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.UnitAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.UnitTypeImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.FootnoteLinkImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FunctionImplementationImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.AncestorFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptCustomAttributeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptDataTypeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptNameFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptSubstitutionGroupFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ParentFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.RelationModelImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SingleMeasureFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * SAX handler for generic and standard linkbases; the helper, getValue, getParent, unwrap and
 * initializeXBRLToken it calls come from XBRLResolver. The otherMember buffer is instance state
 * kept between calls, so one instance holds partial markup while an occ-fragment child is open.
 */
public class GenericLinkResolver extends XBRLResolver {

    private static Logger logger = LogManager.getLogger(GenericLinkResolver.class);
    private static final String DIMENSION_FILTER_REGEX = "(http://)(www.)?"
            + "(xbrl.org/).*/filter/dimension.?$";
    /**
     * Tuple, concept and unit filter namespaces are matched the same way; if any of the four
     * patterns matches, startOtherResolver sends the element to FormulaFactory instead of
     * AbstractAspectFactory.
     */
    private static final String TUPLE_FILTER = "(http://)(www.)?" + "(xbrl.org/).*/filter/tuple.?$";
    private static final String CONCEPT_FILTER = "(http://)(www.)?" + "(xbrl.org/).*/filter/concept.?$";
    private static final String UNIT_FILTER_REGEX = "(http://)(www.)?" + "(xbrl.org/).*/filter/unit.?$";
    private static final String MESSAGE_REGEX = "\\{[\\s\\S]*?\\}";
    private static final Pattern MESSAGE_PATTERN = Pattern.compile(MESSAGE_REGEX);

    /**
     * Serialized markup of an element under an occ-fragments aspect: startToken appends the start
     * tag with its attributes, and setParentEndToken appends the escaped text and the end tag,
     * stores the whole buffer as the aspect's any-elements string and then empties it with
     * setLength(0).
     */
    private StringBuilder otherMember = new StringBuilder("");

    public GenericLinkResolver() {
    }

    /**
     * The helper given here supplies the parse position, URI resolution, prefix-to-namespace
     * lookup and the per-document properties used below.
     */
    public GenericLinkResolver(Helper helper) {
        super(helper);
    }

    /**
     * The uri is the XML namespace URI of the element to read from. The value
     * URI does not contain any prefix that may have been used for it. The localName is
     * an XML local element name related to the uri. The qName is the prefixed name of the
     * XML element.
     */
    @Override
    public void startToken(Token token, String uri, String localName, String qName, Attributes atts) throws SAXException {

        // Line and column of the current element joined as "line:col", for example "42:7". It
        // becomes the id of extended links and locators and the unique code of locators, resources
        // and arcs, so it tells elements apart within one parsed document.
        String position = (helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber()).trim();

         // Only the xlink:type attribute in the XLink namespace decides the branch. An element
         // whose type is something other than extended, resource, arc or locator is only logged
         // and gets no object of its own. An element with no xlink:type at all goes to
         // startOtherResolver.
         String tagType = atts.getValue("http://www.w3.org/1999/xlink", "type");
         if (tagType != null) {
            if ("extended".equals(tagType)) {
                startExtendedlinkResolver(token, uri, localName, qName, atts, position);
            } else {// scan for resource tag
                if ("resource".equals(tagType)) {
                    startResourceResolver(token, uri, localName, qName, atts, position);
                } else if ("arc".equals(tagType)) {
                    startArcResolver(token, uri, localName, qName, atts, position);
                } else if ("locator".equals(tagType)) {
                    startLocatorResolver(token, uri, localName, qName, atts, position);
                } else {
                    logger.error("TableLinkbase unknown tag ============> " + "qname=" + qName + " uri= " + uri);
                }
            }
        } else {
            // Non-XLink elements such as formula aspects, filters and their child elements are
            // handled by startOtherResolver, which may store a new object on this token.
            startOtherResolver(token, uri, localName, qName, atts);
            Object parent = unwrap(getParent(token));
            
            // Inside an occ-fragments aspect the element is not modelled. Its start tag is written
            // into otherMember instead, so the fragment can later be stored as raw XML.
            if (parent instanceof OccFragmentsAspect) {
                String prefixLocalName[] = qName.split(":");
                otherMember.append(Constants.OPEN_TAG).append(qName);
                // A prefixed name such as p:x gets an explicit xmlns:p declaration for the
                // element's namespace URI, so the stored fragment stays self-contained wherever
                // the prefix was declared. Unprefixed names get no declaration here.
                if (prefixLocalName.length == 2) {
                    otherMember.append(" xmlns:").append(prefixLocalName[0]).append("=\"").append(uri).append("\"");
                }
                boolean skipNameSpace = false;
                for (int i = 0; i < atts.getLength(); i++) {
                    // Recomputed for every attribute. Only an xmlns declaration for the element's
                    // own prefix is skipped, because that declaration was already written above
                    // and repeating it would give the fragment the same attribute twice.
                    skipNameSpace = prefixLocalName.length == 2 && atts.getQName(i).equals("xmlns:" + prefixLocalName[0]);
                    if (!skipNameSpace) {
                        otherMember.append(" ");
                        // Attribute values are XML-escaped with StringEscapeUtils, so quotes,
                        // ampersands and angle brackets in them cannot break the generated
                        // attribute syntax.
                        otherMember.append(atts.getQName(i)).append("=\"").append(StringEscapeUtils.escapeXml(atts.getValue(i))).append("\"");
                    }
                }
                otherMember.append(Constants.CLOSE_TAG);
            }
        }
        // unwrap(token) is the object this element produced, if any. Because of the cast, anything
        // stored on the token must be an XBRLEntity.
        XBRLEntity xbrlEntity = (XBRLEntity) unwrap(token);
        if (xbrlEntity == null) {
            if (logger.isDebugEnabled()) {
                logger.debug("xbrlEntity is null");
            }
            // An element that produced nothing inherits its parent's object when that object is a
            // typed-dimension aspect, explicit dimension filter or occ-fragments aspect.
            // Grandchildren at any depth then still see that object as their parent, and endToken
            // for this element sees it as both current and parent.
            if (unwrap(getParent(token)) instanceof TypedDimensionAspect) {
                token.set(unwrap(getParent(token)));

            }
            if (unwrap(getParent(token)) instanceof ExplicitDimensionFilter) {
                token.set(unwrap(getParent(token)));
            }
            if (unwrap(getParent(token)) instanceof OccFragmentsAspect) {
                token.set(unwrap(getParent(token)));
            }
        } else {
            // For omit and decimals elements the object on the token is left as is. Every other
            // element with an object is passed to the superclass's initializeXBRLToken together
            // with its names and attributes.
            boolean isOmitted = "omit".equals(localName) || "decimals".equals(localName);
            if (!isOmitted) {
                super.initializeXBRLToken(uri, localName, qName, atts, xbrlEntity);
            }
        }


    }

    /**
     * Creates a Locator for an xlink:type="locator" element and copies the link type, role and id
     * of the enclosing extended link, which must be the ExtendedLink on the parent token. A
     * non-blank href is resolved through the helper, and the absolute form is both stored and
     * passed to helper.hoardURI. Resolution errors are rethrown as SAXException, so parsing stops.
     * A missing or blank href is stored as an empty string, never null.
     */
    private void startLocatorResolver(Token<XBRLEntity> token, String uri, String localName, String qName, Attributes atts, String position) throws SAXException {
        Locator locator = new LocatorImpl("MEMORY");
        ExtendedLink extLink = (ExtendedLink) unwrap(getParent(token));
        locator.setLinkType(extLink.getLinkType());
        locator.setExtendedLinkRole(extLink.getRole());
        locator.setId(position);

        String href = atts.getValue("http://www.w3.org/1999/xlink", "href");
        if (href != null && !"".equals(href.trim())) {
            try {
                URI hrefURI = helper.resolveURI(href);
                locator.setHref(hrefURI.toString());
                helper.hoardURI(hrefURI);
            } catch (XMLException e) {
                logger.error(href + "cannot be resolved.", e);
                throw new SAXException(href + "cannot be resolved.", e);
            } catch (URISyntaxException e) {
                logger.error(href + "cannot be resolved.", e);
                throw new SAXException(href + "cannot be resolved.", e);
            }
        } else {// xlink:href is absent or empty
            locator.setHref("");
        }
        // Label, title and type come from XLink attributes and stay null when absent. Arcs in the
        // same extended link refer to this locator by its label.
        locator.setLabel(atts.getValue("http://www.w3.org/1999/xlink", "label"));
        locator.setTitle(atts.getValue("http://www.w3.org/1999/xlink", "title"));
        locator.setType(atts.getValue("http://www.w3.org/1999/xlink", "type"));
        locator.setUniqueCode(position);
        locator.setExtendedId(extLink.getId());
        token.set(locator);
        token.setImmediate(true);
    }

    /**
     * Creates the model object for an xlink:type="extended" element and records its linkbase type.
     * A footnoteLink element becomes a FootnoteLinkImpl and any other local name an
     * ExtendedLinkImpl. Both are set up through the ExtendedLink interface with the position as
     * id, plus xlink:role and xlink:type. Locators, resources and arcs started inside it copy
     * these values from the parent token, so this must run before any of its children.
     */
    private void startExtendedlinkResolver(Token<XBRLEntity> token, String uri, String localName, String qName, Attributes atts, String position) {
        String genRole = atts.getValue("http://www.w3.org/1999/xlink", "role");

        Set<LinkbaseType> linkTypes = null;
        LinkbaseType lbType = LinkbaseType.getValueOf(localName);
        // The per-document "linkbase_type" property is a set created by the first extended link
        // and reused afterwards. It collects each distinct link type in the document once, because
        // a repeated type is absorbed by the HashSet.
        if (helper.getDocumentProperty("linkbase_type") == null) {
            linkTypes = new HashSet<LinkbaseType>(1);
            helper.setDocumentProperty("linkbase_type", linkTypes);
        } else {
            linkTypes = (Set<LinkbaseType>) helper.getDocumentProperty("linkbase_type");
        }
        linkTypes.add(lbType);

        ExtendedLink extendedLink = null;

        Object link;
        if (LinkbaseType.footnoteLink.name().equals(localName)){
             link = new FootnoteLinkImpl("MEMORY");
        }else {
            link = new ExtendedLinkImpl("MEMORY");
        }
        ((ExtendedLink)link).setId(position);
        ((ExtendedLink)link).setRole(genRole);
        ((ExtendedLink)link).setType(atts.getValue("http://www.w3.org/1999/xlink", "type"));
        ((ExtendedLink)link).setLinkType(lbType);
        ((Token) token).set(link);
    }

    /**
     * Creates a Resource through ResourceFactory and fills the common XLink fields plus the id,
     * role and link type of the enclosing extended link. When the factory returns null, the
     * element is only logged and no resource is stored on the token.
     */
    private void startResourceResolver(Token<XBRLEntity> token, String uri, String localName, String qName, Attributes atts, String position) {
        Resource resource = ResourceFactory.getInstance(
                uri, localName, qName, atts, "MEMORY", helper);
        if (resource != null) {
            ExtendedLink extLink = (ExtendedLink) unwrap(getParent(token));
            // getIndex("id") looks the attribute up by its qualified name. When there is no such
            // attribute it returns -1 and getValue(-1) yields null, so a resource without an id
            // gets a null id.
            resource.setId(atts.getValue(atts.getIndex("id")));
            resource.setRole(atts.getValue("http://www.w3.org/1999/xlink", "role"));
            resource.setTitle(atts.getValue("http://www.w3.org/1999/xlink", "title"));
            resource.setType(atts.getValue("http://www.w3.org/1999/xlink", "type"));
            resource.setLabel(atts.getValue("http://www.w3.org/1999/xlink", "label"));
            resource.setExtendedId(extLink.getId());
            resource.setExtendedLinkRole(extLink.getRole());
            resource.setLinkType(extLink.getLinkType());
            resource.setUniqueCode(position);

            // Aspect resources take their source from the source attribute, resolved to a QName by
            // getSource; without the attribute the source stays null.
            if (resource instanceof AbstractAspect) {
                AbstractAspect aa = (AbstractAspect) resource;
                aa.setSource(getSource(atts.getValue("source")));
            }
            token.set(resource);
            token.setImmediate(true);

            // Formula values and value- or existence-assertion tests are rewritten after the
            // resource is stored on the token, so relative doc('...') calls in them point below
            // the applicable xml:base directory. Matching needs both the local name and the exact
            // namespace URI.
            if ("formula".equals(localName)
                    && "http://xbrl.org/2008/formula".equals(uri)) {
                ((Formula) resource).setValue(
                       resolvedBaseAttrInValue(atts, ((Formula) resource).getValue(), extLink));
            } else if ("valueAssertion".equals(localName)
                    && "http://xbrl.org/2008/assertion/value".equals(uri)) {
                ((ValueAssertion) resource).setTest(
                        resolvedBaseAttrInValue(atts, ((ValueAssertion) resource).getTest(), extLink));
            } else if ("existenceAssertion".equals(localName)
                    && "http://xbrl.org/2008/assertion/existence".equals(uri)) {
                ((ExistenceAssertion) resource).setTest(
                        resolvedBaseAttrInValue(atts, ((ExistenceAssertion) resource).getTest(), extLink));
            }
        } else {
            logger.error("No implementation for Resource tag = " + localName);
        }
    }

    /**
     * Prefixes every doc(' in an expression with a base directory: first the element's own
     * xml:base, then the base stored in the extended link's entity store. Each base is used only
     * when it ends with "/". A null expression, or one without doc, is returned unchanged. For
     * example, with element base "lib/" the expression doc('a.xml') becomes doc('lib/a.xml'). The
     * second step replaces the same doc(' text again, so a link base "root/" goes in front, giving
     * doc('root/lib/a.xml').
     */
    private static String resolvedBaseAttrInValue(Attributes atts, String expression, ExtendedLink extLink){
        if (expression != null && expression.contains("doc")
                && atts.getValue("http://www.w3.org/XML/1998/namespace", "base") != null
                && atts.getValue("http://www.w3.org/XML/1998/namespace", "base").endsWith("/")){
            expression = expression.replace("doc('", "doc('"
                    + atts.getValue("http://www.w3.org/XML/1998/namespace", "base"));
        }
        if (expression != null && expression.contains("doc") && extLink.getEntityStore().get("base") != null
               && extLink.getEntityStore().get("base").endsWith("/")){
            expression = expression.replace("doc('", "doc('" + extLink.getEntityStore().get("base"));
        }
        return expression;
    }

    /**
     * Creates an Arc through ArcsFactory for an xlink:type="arc" element. The arc gets the
     * enclosing extended link's role, id and link type, and the element position as its unique
     * code. A null result from the factory is only logged.
     */
    private void startArcResolver(Token token,
            String uri,
            String localName,
            String qName,
            Attributes atts,
            String position) {
        String attrLocalName = null;
        Arcs arc = ArcsFactory.getInstance(
                uri, localName, qName, atts, "MEMORY", helper);
        if (arc != null) {
            ExtendedLink extLink = (ExtendedLink) unwrap(getParent(token));
            arc.setId(atts.getValue(atts.getIndex("id")));
            arc.setType(atts.getValue("http://www.w3.org/1999/xlink", "type"));
            // Priority starts at 0, so an arc without a priority attribute, or with a blank one,
            // keeps 0.
            arc.setPriority(0);
            arc.setExtendedLinkRole(extLink.getRole());
            arc.setExtendedId(extLink.getId());
            arc.setLinkType(extLink.getLinkType());
            arc.setUniqueCode(position);

            // Attributes are matched by local name alone. xlink:arcrole, xlink:from, xlink:to and
            // the plain order, priority and use attributes are therefore all picked up regardless
            // of namespace.
            for (int i = 0; i < atts.getLength(); i++) {
                attrLocalName = atts.getLocalName(i);
                if ("arcrole".equals(attrLocalName)) {
                    arc.setArcRole(atts.getValue(i));
                } else if ("from".equals(attrLocalName)) {
                    arc.setFrom(atts.getValue(i));
                } else if ("to".equals(attrLocalName)) {
                    arc.setTo(atts.getValue(i));
                } else if ("order".equals(attrLocalName)) {
                    // order is parsed as a double, so "1.5" gives 1.5. A non-numeric value throws
                    // NumberFormatException out of this method.
                    arc.setOrder(Double.parseDouble(atts.getValue(i)));
                } else if (attrLocalName.equals("priority")) {
                    String priority = atts.getValue(i);
                    // A blank priority gives 0; otherwise the text is parsed as an int, so "2"
                    // gives 2, while a non-integer such as "1.0" throws NumberFormatException.
                    arc.setPriority(priority != null && !"".equals(priority.trim())
                            ? Integer.parseInt(atts.getValue(i)) : 0);
                } else if (attrLocalName.equals("use")) {
                    arc.setUse(atts.getValue(i));
                }
            }
            token.set(arc);
            token.setImmediate(true);
        } else {
            logger.error("No implementation for ARC localname = " + localName);
        }
    }

    /**
     * Builds the object for an element without xlink:type. A formula:aspects element becomes a
     * FormulaAspects holding its source attribute. Elements in one of the four filter namespaces
     * go to FormulaFactory, and everything else goes to AbstractAspectFactory. In that last case a
     * nested aspect takes its own source attribute, and children of a typed-dimension aspect
     * extend its value template with an opening tag.
     */
    private void startOtherResolver(Token token,
            String uri,
            String localName,
            String qName,
            Attributes atts) {
        Object parent = unwrap(getParent(token));
        if ("http://xbrl.org/2008/formula".equals(uri)
                && "aspects".equals(localName)) {
            FormulaAspects fAspects = new FormulaAspects("MEMORY");
            fAspects.setSource(getSource(atts.getValue("source")));
            token.set(fAspects);
        } else {
            Pattern dimensionFilterPattern = Pattern.compile(DIMENSION_FILTER_REGEX);
            Matcher dimensionFilterMatcher = dimensionFilterPattern.matcher(uri);
            Pattern tupleFilterPattern = Pattern.compile(TUPLE_FILTER);
            Matcher tupleFilterMatcher = tupleFilterPattern.matcher(uri);
            Pattern conceptFilterPattern = Pattern.compile(CONCEPT_FILTER);
            Matcher conceptFilterMatcher = conceptFilterPattern.matcher(uri);
            Pattern unitFilterPattern = Pattern.compile(UNIT_FILTER_REGEX);
            Matcher unitFilterMatcher = unitFilterPattern.matcher(uri);
            // The filter namespaces are checked in turn. Finding any one pattern in the URI sends
            // the element, with its parent object, to FormulaFactory.
            if ((dimensionFilterMatcher.find() && dimensionFilterMatcher.group(0) != null)
                    || (tupleFilterMatcher.find() && tupleFilterMatcher.group(0) != null)
                    || (conceptFilterMatcher.find() && conceptFilterMatcher.group(0) != null)
                    || (unitFilterMatcher.find() && unitFilterMatcher.group(0) != null)) {
                FormulaFactory.setFilterFactory(localName, token,
                        helper, atts, parent, uri);

            } else {
                AbstractAspectFactory.setAbstractFactory(localName,
                        token, helper, atts, parent, uri);
                Object obj = unwrap(token);
                // The source is set here only for aspects nested inside another aspect, and never
                // for a Formula. Children of FormulaAspects that are still without a source
                // inherit the aspects element's source later in setParentEndToken.
                if (obj instanceof AbstractAspect && parent instanceof AbstractAspect && !(obj instanceof Formula)) {
                    AbstractAspect aa = (AbstractAspect) obj;
                    aa.setSource(getSource(atts.getValue("source")));
                }
                // Children of a typed-dimension aspect other than value, omit and xpath are
                // template markup. Their opening tag, e.g. <my:x>, is appended to the aspect's
                // value here and closed in setParentEndToken.
                if (parent instanceof TypedDimensionAspect) {
                    TypedDimensionAspect typedDimensionAspect = (TypedDimensionAspect) parent;
                    if (!"value".equals(localName)
                            && !"omit".equals(localName) && !"xpath".equals(localName)) {
                        String value = getGenerateStartFragment(typedDimensionAspect.getValue(), qName, getValue());
                        typedDimensionAspect.setValue(value);
                    }
                }
            }
        }
    }

    private String encodeHTMLEntitiesInMessageToken(String msgToken) {
        if (msgToken.contains(" & ")) {
            msgToken = msgToken.replace(" & ", " &amp; ");
        }

        if (msgToken.contains("<")) {
            msgToken = msgToken.replace("<", "&lt;");
        }

        return msgToken;
    }

    /**
     * Escapes message text for XML while leaving anything inside curly braces, which holds
     * expressions, untouched. Outside braces, '<' becomes &lt; and a bare '&' becomes &amp;, while
     * the entities &lt;, &le;, &gt;, &ge; and &amp; are copied whole. For example, "a < b {x < y}
     * & c" becomes "a &lt; b {x < y} &amp; c".
     */
    private String handleGenericMessage(String messageText) {
        // Brace depth: it goes up on '{' and down on '}', so text inside nested braces counts as
        // expression until the outermost brace closes.
        int curlyBraces = 0;
        StringBuilder sb = new StringBuilder(messageText.length());
        String subS;
        for (int charIndex = 0; charIndex <= messageText.length() - 1; charIndex++) {
            char c = messageText.charAt(charIndex);
            if (c == '{') {
                curlyBraces++;
                sb.append(c);

            } else if (c == '}') {
                curlyBraces--;
                sb.append(c);

            } else if (c == '<') {
                if (curlyBraces == 0) {
                    sb.append("&lt;");
                } else {
                    sb.append(c);
                }

            } else if (c == '&') {
                if (curlyBraces == 0) {
                    subS = messageText.substring(charIndex);
                    if (subS.startsWith("&lt;")) {
                        sb.append("&lt;");
                        // The index jumps over the rest of the 4-character entity, and the loop's
                        // own increment then moves past ';'. For "&lt;x", the next character read
                        // is 'x'.
                        charIndex = charIndex + 3;

                    } else if (subS.startsWith("&le;")) {
                        sb.append("&le;");
                        charIndex = charIndex + 3;

                    } else if (subS.startsWith("&gt;")) {
                        sb.append("&gt;");
                        charIndex = charIndex + 3;

                    } else if (subS.startsWith("&ge;")) {
                        sb.append("&ge;");
                        charIndex = charIndex + 3;

                    }else if (subS.startsWith("&amp;")) {
                        sb.append("&amp;");
                        // &amp; is 5 characters, so 4 are skipped here plus the loop increment.
                        // This keeps an already escaped ampersand from turning into &amp;amp;.
                        charIndex = charIndex + 4;

                    } else {
                        // Any other '&' outside braces, as in "A & B" or before an entity not
                        // listed above, is escaped to &amp;.
                        sb.append("&amp;");
                    }
                } else {
                    sb.append(c);
                }

            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The uri is the XML namespace URI of the element to read from. The value
     * URI does not contain any prefix that may have been used for it. The
     * localName is an XML local element name related to the uri. The qName is
     * the prefixed name of the XML element.
     */
    @Override
    public void endToken(Token token, String uri, String localName, String qName) throws SAXException {
        if (logger.isDebugEnabled()) {
            logger.debug("endToken :: localName =" + localName + " value=" + getValue());
        }
        // Completes the object of a closing element. parent is the enclosing element's object, or
        // null at the root. The chain below picks one handler by local name, namespace or type of
        // current, in the order written, so an earlier match such as label hides later ones.
        // setParentEndToken then always runs to attach current to parent.
        Object parent = null;
        Object current = unwrap(token);
        if (getParent(token) != null) {
            parent = unwrap(getParent(token));
        } else {
            parent = getParent(token);
        }

        // label stores the raw element text on the resource. message first goes through
        // handleGenericMessage, so '<' and '&' outside {...} expressions are escaped.
        if ("label".equals(localName)) {
            ((Resource) current).setTextContent(getValue());
        } else if ("message".equals(localName)) {
            ((Resource) current).setTextContent(handleGenericMessage(getValue()));
        } else if (current instanceof QNameModel) {
            // For a QNameModel, only qname and qnameExpression elements set a value here. Prefixed
            // text such as "p:x" is resolved to its namespace through helper.getQName and stored
            // in QNameImpl's string form before setQnameModelEndToken wires the model into its
            // filter.
            if ("qname".equals(localName)
                    || "qnameExpression".equals(localName)) {
                
                QName qName2 = helper.getQName(getValue().trim());
                ((QNameModel) current).setValue(
                        new QNameImpl(qName2.getNamespaceURI(), qName2.getLocalPart(), qName2.getPrefix()).toString());
                setQnameModelEndToken(localName, parent, current, token);
            }
        } else if (Pattern.matches("(http://)(www.)?(xbrl.org/).*/filter/concept-relation?$", uri)
                && ("variable".equals(localName)
                || "qname".equals(localName)
                || "qnameExpression".equals(localName)
                || "linkrole".equals(localName)
                || "linkroleExpression".equals(localName)
                || "linkname".equals(localName)
                || "linknameExpression".equals(localName)
                || "arcrole".equals(localName)
                || "arcroleExpression".equals(localName)
                || "arcname".equals(localName)
                || "arcnameExpression".equals(localName)
                || "axis".equals(localName)
                || "axisExpression".equals(localName)
                || "generations".equals(localName)
                || "generationsExpression".equals(localName))) {
            // Concept-relation filter children are recognised by namespace and name. They are
            // handled before the generic relationship branch, so names like linkrole or arcrole
            // here are not taken as relationship-node settings.
            setConceptRelationalFilterEndToken(localName, parent, current);
        } else if (!Pattern.matches(DIMENSION_FILTER_REGEX, uri) && ("relationshipSource".equals(localName)
                || "relationshipSourceExpression".equals(localName)
                || "linkrole".equals(localName)
                || "linkroleExpression".equals(localName)
                || "linkname".equals(localName)
                || "linknameExpression".equals(localName)
                || "arcrole".equals(localName)
                || "arcroleExpression".equals(localName)
                || "arcname".equals(localName)
                || "arcnameExpression".equals(localName)
                || "formulaAxis".equals(localName)
                || "formulaAxisExpression".equals(localName)
                || "generations".equals(localName)
                || "generationsExpression".equals(localName))) {
            // Relationship-node settings such as relationshipSource, linkrole or formulaAxis,
            // outside the dimension filter namespace, go to setRelationalModelEndToken, which
            // ignores parents that are not relationship nodes.
            setRelationalModelEndToken(localName, parent, current);
        } else if ("dimension".equals(localName)) {
            // The dimension text, e.g. "p:d", becomes a resolved QName on a dimension relationship
            // node. Under any other parent this branch sets nothing, and only setParentEndToken
            // runs.
            if (parent instanceof DimensionRelationshipNode) {
                DimensionRelationshipNode dimensionParent = (DimensionRelationshipNode) parent;
                QName qName2 = helper.getQName(getValue());
                dimensionParent.setDimension(
                        new QNameImpl(qName2.getNamespaceURI(), qName2.getLocalPart(), qName2.getPrefix()));
            }
        } else if ("dimensionAspect".equals(localName)) {
            if (parent instanceof AspectNode) {
                AspectNode parentAspectNode = (AspectNode) parent;
                QName qName2 = helper.getQName(getValue());
                parentAspectNode.setValue(
                        new QNameImpl(qName2.getNamespaceURI(), qName2.getLocalPart(), qName2.getPrefix()));
            }
        } else if ("conceptAspect".equals(localName)
                || "periodAspect".equals(localName)
                || "entityIdentifierAspect".equals(localName)
                || "unitAspect".equals(localName)) {

            // AspectTypeEnum.valueOf uses the local name itself, so the enum needs constants named
            // exactly conceptAspect, periodAspect, entityIdentifierAspect and unitAspect, or
            // valueOf throws IllegalArgumentException. Storing the aspect node on this token also
            // makes it the current object for setParentEndToken.
            if (parent instanceof AspectNode) {
                AspectNode aspectParent = (AspectNode) parent;
                aspectParent.setAspectType(AspectTypeEnum.valueOf(localName));
                aspectParent.setIncludeUnreportedValue(false);
                token.set(aspectParent);
            }
        } else if (current instanceof MemberModel) {

            if ("variable".equals(localName)) {
                // A variable with exactly one colon, e.g. "v:x", is resolved as a prefixed name.
                // Any other text, such as "x" or "a:b:c", is kept whole as a local name with no
                // namespace or prefix.
                if (getValue() != null && getValue().split("\\:").length == 2) {
                    QName qN = helper.getQName(getValue());
                    ((MemberModel) current).setVariable(
                            new QNameImpl(qN.getNamespaceURI(),
                            qN.getLocalPart(), qN.getPrefix()));
                } else {
                    ((MemberModel) current).setVariable(new QNameImpl(null, getValue(), null));
                }

                // The variable element sits two levels below the explicit dimension filter, so the
                // grandparent token's object is checked before the member is added to the filter's
                // member list.
                Object superParent = unwrap(getParent(getParent(token)));
                if (superParent instanceof ExplicitDimensionFilter) {
                    ExplicitDimensionFilter explicitDimensionFilter = (ExplicitDimensionFilter) superParent;
                    // The shared Collections.EMPTY_LIST cannot be added to, so it is replaced, as
                    // is null, by a new ArrayList before the add.
                    if (explicitDimensionFilter.getMembers() == Collections.EMPTY_LIST
                            || explicitDimensionFilter.getMembers() == null) {
                        explicitDimensionFilter.setMembers(new ArrayList<>());
                    }
                    explicitDimensionFilter.getMembers().add((MemberModel) current);
                }
            } else if ("linkrole".equals(localName)) {
                ((MemberModel) current).setLinkrole(getValue());
            } else if ("arcrole".equals(localName)) {
                ((MemberModel) current).setArcrole(getValue());
            } else if ("axis".equals(localName)) {
                ((MemberModel) current).setAxis(AxisEnum.get(getValue()));
            }
        } else if ("decimals".equals(localName) && parent instanceof FormulaImpl) {
            ((FormulaImpl) parent).setDecimals(getValue());
        } else if ("precision".equals(localName) && parent instanceof FormulaImpl) {
            ((FormulaImpl) parent).setPrecision(getValue());
        } else if ("http://xbrl.org/2010/custom-function".equals(uri)
                && "output".equals(localName)) {
            // The text of a custom-function output element becomes the output of the enclosing
            // function implementation.
            if (parent instanceof FunctionImplementationImpl) {
                FunctionImplementation functionImpl = (FunctionImplementation) parent;
                functionImpl.setOutput(getValue());
            }
        } else if ("http://xbrl.org/2010/custom-function".equals(uri)
                && "step".equals(localName)) {
            // Step text is stored on the step object, which is this element's current object.
            if (current instanceof Step) {
                Step step = (Step) current;
                step.setValue(getValue());
            }
        } else if ("http://xbrl.org/2010/filter/aspect-cover".equals(uri)
                && "aspect".equals(localName)
                && parent instanceof AspectCoverFilter) {
            // Each non-blank aspect element adds one AspectCoverEnum, looked up from the trimmed
            // text, to the aspect-cover filter. A blank element adds nothing.
            String value = getValue();
            if (value != null && !value.trim().isEmpty()) {
                AspectCoverFilter acf = (AspectCoverFilter) parent;
                List<AspectCoverEnum> aspectEnumList = acf.getAspect();
                // The immutable Collections.EMPTY_LIST is replaced by a new list before adding. A
                // list already holding entries is appended to and set back.
                if (aspectEnumList == Collections.EMPTY_LIST) {
                    aspectEnumList = new ArrayList<AspectCoverEnum>();
                }
                aspectEnumList.add(AspectCoverEnum.getAspect(value.trim()));
                acf.setAspect(aspectEnumList);
            }
        }
        // Runs for every closing element, after any value above has been set, so the parent
        // receives a completed child.
        setParentEndToken(parent, current, localName, qName, uri);
    }

    /**
     * Attaches the closing element's object to its parent, using the first branch whose parent
     * type (and, where given, current type) matches. Order matters: the QNameModel cases for
     * ConceptAspect, SingleMeasureFilterImpl and TypedDimensionFilter come before the
     * ConceptAspectImpl branch. Single-valued slots such as a concept, parent or data type keep
     * their first value. List slots for unit types, formula aspects, rule nodes and rule sets grow
     * and are created on first use. Parents matching no branch are only debug-logged.
     */
    private void setParentEndToken(Object parent, Object current, String localName, String qname, String uri) {

        if (parent instanceof ConceptAspect && current instanceof QNameModel) {
            ((ConceptAspect) parent).setQnameModel((QNameModel) current);
        } else if (parent instanceof SingleMeasureFilterImpl && current instanceof QNameModel) {
            ((SingleMeasureFilter) parent).setMeasure((QNameModel) current);
        } else if (parent instanceof TypedDimensionFilter && current instanceof QNameModel) {
            ((TypedDimensionFilter) parent).setDimension((QNameModel) current);
        } else if (parent instanceof ConceptAspectImpl) {
            // For a ConceptAspectImpl parent, a QNameModel already set wins. Current takes the
            // slot only when none is set.
            ConceptAspectImpl parentConceptModel = (ConceptAspectImpl) parent;
            QNameModel qNameModel = null;
            if (parentConceptModel.getQnameModel() != null) {
                qNameModel = parentConceptModel.getQnameModel();
            } else {
                qNameModel = (QNameModel) current;
            }
            parentConceptModel.setQnameModel(qNameModel);
        } else if (parent instanceof ConceptNameFilterImpl) {
            ConceptNameFilterImpl parentConceptModel = (ConceptNameFilterImpl) parent;
            List<QNameModel> qNameModel = null;
            // An existing concept list is kept unchanged here, since qname children under concept
            // elements are appended in setQnameModelEndToken. Only when the filter has no list is
            // a new one created holding current.
            if (parentConceptModel.getConcepts() != null) {
                qNameModel = parentConceptModel.getConcepts();
            } else {
                qNameModel = new ArrayList<QNameModel>();
                qNameModel.add((QNameModel) current);
            }
            parentConceptModel.setConcepts(qNameModel);
        } else if (parent instanceof ParentFilterImpl) {
            ParentFilterImpl parentFilter = (ParentFilterImpl) parent;
            QNameModel qNameModel = null;
            if (parentFilter.getParent() != null) {
                qNameModel = parentFilter.getParent();
            } else {
                qNameModel = (QNameModel) current;
            }
            parentFilter.setParent(qNameModel);
        } else if (parent instanceof ConceptDataTypeFilterImpl) {
            ConceptDataTypeFilterImpl conceptDataTypeFilterImpl = (ConceptDataTypeFilterImpl) parent;
            QNameModel qNameModel = null;
            if (conceptDataTypeFilterImpl.getConceptType() != null) {
                qNameModel = conceptDataTypeFilterImpl.getConceptType();
            } else {
                qNameModel = (QNameModel) current;
            }
            conceptDataTypeFilterImpl.setConceptType(qNameModel);
        } else if (parent instanceof ConceptSubstitutionGroupFilterImpl) {
            ConceptSubstitutionGroupFilterImpl conceptSubstitutionGroupFilterImpl = (ConceptSubstitutionGroupFilterImpl) parent;
            QNameModel qNameModel = null;
            if (conceptSubstitutionGroupFilterImpl.getSubstitutionGroup() != null) {
                qNameModel = conceptSubstitutionGroupFilterImpl.getSubstitutionGroup();
            } else {
                qNameModel = (QNameModel) current;
            }
            conceptSubstitutionGroupFilterImpl.setSubstitutionGroup(qNameModel);
        } else if (parent instanceof AncestorFilterImpl && current instanceof QNameModel) {
            ((AncestorFilterImpl) parent).setAncestor((QNameModel) current);
        } else if (parent instanceof UnitAspectImpl && current instanceof UnitTypeImpl) {
            // Unit types accumulate: each closing unit-type child is appended to the aspect's
            // list, which is created with room for two entries on first use.
            UnitAspect parentUnitAspect = (UnitAspect) parent;
            List<UnitType> list = null;
            if (parentUnitAspect.getUnitTypes() != null) {
                list = parentUnitAspect.getUnitTypes();
            } else {
                list = new ArrayList<UnitType>(2);
            }
            list.add((UnitType) current);
            parentUnitAspect.setUnitTypes(list);
        } else if (parent instanceof FormulaAspects && current instanceof AbstractAspect) {
            FormulaAspects tempFormulaAspects = (FormulaAspects) parent;
            List<AbstractAspect> aspectList = null;
            if (tempFormulaAspects.getChildAspects() != null) {
                aspectList = tempFormulaAspects.getChildAspects();
            } else {
                aspectList = new ArrayList<AbstractAspect>();
            }
            // A child aspect with no source of its own inherits the source of the enclosing
            // aspects element, so aspects declared together share a default source.
            if (((AbstractAspect) current).getSource() == null) {
                ((AbstractAspect) current).setSource(tempFormulaAspects.getSource());
            }
            aspectList.add((AbstractAspect) current);
            tempFormulaAspects.setChildAspects(aspectList);
        } else if (parent instanceof FormulaImpl && current instanceof FormulaAspects) {
            FormulaImpl parentFormula = (FormulaImpl) parent;
            List<AbstractAspect> aspectList = null;
            if (parentFormula.getAspects() != null) {
                aspectList = parentFormula.getAspects();
            } else {
                aspectList = new ArrayList<AbstractAspect>();
            }
            // Closing an aspects element copies all its collected child aspects into the formula's
            // aspect list. They are appended after aspects gathered from earlier aspects elements
            // of the same formula.
            aspectList.addAll(((FormulaAspects) current).getChildAspects());
            parentFormula.setAspects(aspectList);
        } else if (parent instanceof RuleNode) {
            // Rule nodes and rule sets collect aspects in lists created on first use, and a rule
            // node also collects rule sets. Other child types are ignored here.
            RuleNode parentRuleNode = (RuleNode) parent;
            if (current instanceof AbstractAspect) {
                if (parentRuleNode.getAspects() == null) {
                    parentRuleNode.setAspects(new ArrayList<>());
                }
                parentRuleNode.getAspects().add((AbstractAspect) current);
            } else if (current instanceof RuleSet) {
                if (parentRuleNode.getRuleSets() == null) {
                    parentRuleNode.setRuleSets(new ArrayList<>());
                }
                parentRuleNode.getRuleSets().add((RuleSet) current);
            }
        } else if (parent instanceof RuleSet) {
            RuleSet parentRuleSet = (RuleSet) parent;
            if (current instanceof AbstractAspect) {
                if (parentRuleSet.getAspects() == null) {
                    parentRuleSet.setAspects(new ArrayList<>());
                }
                parentRuleSet.getAspects().add((AbstractAspect) current);
            }
        } else if (parent instanceof TypedDimensionAspect) {
            //value template
            TypedDimensionAspect typedDimensionAspect = (TypedDimensionAspect) parent;
            // An xpath child of a typed-dimension aspect sets the aspect's XPath from its text.
            // Other template elements, except value and omit, close the fragment opened in
            // startOtherResolver.
            if ("xpath".equals(localName)) {
                typedDimensionAspect.setXpath(getValue());
            } else if (!"value".equals(localName)
                    && !"omit".equals(localName)) {
                String value = getGenerateEndFragment(typedDimensionAspect.getValue(), qname, getValue());
                typedDimensionAspect.setValue(value);
            }
        } else if (parent instanceof OccFragmentsAspect) {
            // Closing a child of an occ-fragments aspect finishes the serialized fragment. The
            // text is XML-escaped and the end tag added, then the buffer is stored as the aspect's
            // any-elements string and cleared for the next fragment.
            OccFragmentsAspect occFragmentsAspect = (OccFragmentsAspect) parent;
            String val = StringEscapeUtils.escapeXml(getValue());
            otherMember.append(val).append(Constants.OPEN_END_TAG).append(qname).append(Constants.CLOSE_TAG);
            occFragmentsAspect.setAnyElements(otherMember.toString());
            otherMember.setLength(0);
        } else {
            if (logger.isDebugEnabled()) {
                logger.debug("Nothing ::: " + localName + " \t getValue():" + getValue());
            }
        }
    }

    /**
     * Closes a template element. With an earlier value, the trimmed text and the end tag are
     * appended: previous "<my:x>" with text " 5 " gives "<my:x>5</my:x>". With a null or empty
     * previous value, a complete element is built from scratch, for example "<my:x>5</my:x>" as
     * well. currentNodeValue must not be null, because it is trimmed.
     */
    private String getGenerateEndFragment(String previousNodeValue, String qname, String currentNodeValue) {
        String value = "";

        if (previousNodeValue != null && !previousNodeValue.equalsIgnoreCase("")) {
            value = previousNodeValue
                    + currentNodeValue.trim()
                    + "<"
                    + "/"
                    + qname
                    + ">";

        } else {
            value = "<"
                    + qname
                    + ">"
                    + currentNodeValue.trim()
                    + "<"
                    + "/"
                    + qname
                    + ">";
        }

        return value;
    }

    /**
     * Opens a template element by appending "<qname>" to the previous value, or returns just
     * "<qname>" when that value is null or empty. For example, "" with my:x gives "<my:x>".
     */
    private String getGenerateStartFragment(String previousNodeValue, String qname, String currentNodeValue) {
        String value = "";

        if (previousNodeValue != null && !previousNodeValue.equalsIgnoreCase("")) {
            value = previousNodeValue
                    + "<"
                    + qname
                    + ">";

        } else {
            value = "<"
                    + qname
                    + ">";
        }

        return value;
    }

    /**
     * Wires a QNameModel under a qname or qnameExpression element into the filter or aspect it
     * belongs to. The choice uses the identity of the parent token (for example member, concept or
     * dimension) together with the type of the object on the parent or grandparent token. A qname
     * value is resolved to a namespace-qualified string, while a qnameExpression keeps its raw
     * expression text.
     */
    private void setQnameModelEndToken(String localName, Object parent, Object current, Token token) {
        Token parentToken = getParent(token);
        Token superParentToken = getParent(parentToken);
        Object superParent = unwrap(superParentToken);
        if ("qname".equals(localName) || "qnameExpression".equals(localName)) {
            QNameModel model = null;
            QName qName = helper.getQName(getValue().trim());
            if ("qname".equals(localName)) {
                model = (QNameModel) current;
                model.setValue(new QNameImpl(qName.getNamespaceURI(), qName.getLocalPart(), qName.getPrefix()).toString());
            } else {
                ((QNameModel) current).setValue(getValue());
            }
            // The model of a qname element directly inside an explicit dimension filter becomes
            // that filter's dimension.
            if (parent instanceof ExplicitDimensionFilter) {
                ExplicitDimensionFilter explicitDimensionFilter = (ExplicitDimensionFilter) parent;
                explicitDimensionFilter.setDimension(model);
            }
            // Under a member element, the QNameModel becomes the member of an explicit dimension
            // aspect. Under an explicit dimension filter, it is stored on the MemberModel, which
            // is then added to the filter's member list.
            if ("member".equals(parentToken.getIdentity())) {
                if (superParent instanceof ExplicitDimensionAspect) {
                    ExplicitDimensionAspect explicitDimensionAspect = (ExplicitDimensionAspect) superParent;
                    explicitDimensionAspect.setMember((QNameModel) current);

                } else if (superParent instanceof ExplicitDimensionFilter && parent instanceof MemberModel) {
                    ExplicitDimensionFilter explicitDimensionFilter = (ExplicitDimensionFilter) superParent;
                    MemberModel memberModel = (MemberModel) parent;
                    memberModel.setQNameModel((QNameModel) current);
                    if (explicitDimensionFilter.getMembers() == Collections.EMPTY_LIST
                            || explicitDimensionFilter.getMembers() == null) {
                        explicitDimensionFilter.setMembers(new ArrayList<>());
                    }
                    explicitDimensionFilter.getMembers().add(memberModel);
                }

            } else if ("attribute".equals(parentToken.getIdentity())
                    && superParent instanceof ConceptCustomAttributeFilter) {
                ConceptCustomAttributeFilter conceptCustomAttributeFilter = (ConceptCustomAttributeFilterImpl) superParent;
                conceptCustomAttributeFilter.setAttribute((QNameModel) current);
            } else if ("type".equals(parentToken.getIdentity())
                    && superParent instanceof ConceptDataTypeFilter) {
                ConceptDataTypeFilter conceptDataTypeFilter = (ConceptDataTypeFilterImpl) superParent;
                conceptDataTypeFilter.setConceptType((QNameModel) current);
            } else if ("conceptRelation".equals(parentToken.getIdentity())
                    && parent instanceof ConceptRelationFilter) {
                ConceptRelationFilter conceptRelationFilter = (ConceptRelationFilter) parent;
                conceptRelationFilter.setQNameModel((QNameModel) current);

            } else if ("substitutionGroup".equals(parentToken.getIdentity())
                    && superParent instanceof ConceptSubstitutionGroupFilter) {
                ConceptSubstitutionGroupFilter conceptSubstitutionGroupFilter = (ConceptSubstitutionGroupFilterImpl) superParent;
                conceptSubstitutionGroupFilter.setSubstitutionGroup((QNameModel) current);
            } else if ("concept".equals(parentToken.getIdentity())
                    && superParent instanceof ConceptNameFilter) {
                // Concept names accumulate: each qname under a concept element is added to the
                // name filter's list, which is created when missing. An existing list is cast to
                // ArrayList.
                ConceptNameFilter conceptNameFilter = (ConceptNameFilterImpl) superParent;
                List<QNameModel> qNameModelsList = new ArrayList<QNameModel>();
                if (conceptNameFilter.getConcepts() != null) {
                    qNameModelsList = (ArrayList<QNameModel>) conceptNameFilter.getConcepts();
                }
                qNameModelsList.add((QNameModel) current);
                conceptNameFilter.setConcepts(qNameModelsList);

            } else if ("dimension".equals(parentToken.getIdentity())) {
                // A dimension element feeds three filter kinds. Typed and explicit dimension
                // filters take the QNameModel as their single dimension, while an aspect-cover
                // filter adds it to a list, first replacing Collections.EMPTY_LIST because that
                // list cannot be added to.
                if (superParent instanceof TypedDimensionFilter) {
                    TypedDimensionFilter typedDimensionFilter = (TypedDimensionFilter) superParent;
                    typedDimensionFilter.setDimension((QNameModel) current);
                } else if (superParent instanceof ExplicitDimensionFilter) {
                    ExplicitDimensionFilter explicitDimensionFilter = (ExplicitDimensionFilter) superParent;
                    explicitDimensionFilter.setDimension((QNameModel) current);
                } else if (superParent instanceof AspectCoverFilter) {
                    AspectCoverFilter acf = (AspectCoverFilter) superParent;
                    List<QNameModel> dimensionList = acf.getDimension();
                    if (dimensionList == Collections.EMPTY_LIST) {
                        dimensionList = new ArrayList<QNameModel>();
                    }
                    dimensionList.add((QNameModel) current);
                    acf.setDimension(dimensionList);
                }
            } else if ("parent".equals(parentToken.getIdentity())
                    && superParent instanceof ParentFilter) {
                ParentFilter parentFilter = (ParentFilter) superParent;
                parentFilter.setParent((QNameModel) current);
            } else if ("ancestor".equals(parentToken.getIdentity())
                    && superParent instanceof AncestorFilter) {
                AncestorFilter ancestorFilter = (AncestorFilter) superParent;
                ancestorFilter.setAncestor((QNameModel) current);
            } else if ("measure".equals(parentToken.getIdentity())
                    && superParent instanceof SingleMeasureFilter) {
                SingleMeasureFilter singleMeasureFilter = (SingleMeasureFilter) superParent;
                singleMeasureFilter.setMeasure((QNameModel) current);
            } else if ("excludeDimension".equals(parentToken.getIdentity())
                    && superParent instanceof AspectCoverFilter) {
                AspectCoverFilter acf = (AspectCoverFilter) superParent;
                List<QNameModel> excludeDimList = acf.getExcludeDimension();
                // Excluded dimensions of an aspect-cover filter accumulate the same way, with each
                // qname adding one entry.
                if (excludeDimList == Collections.EMPTY_LIST) {
                    excludeDimList = new ArrayList<QNameModel>();
                }
                excludeDimList.add((QNameModel) current);
                acf.setExcludeDimension(excludeDimList);
            }
        }
    }

    /**
     * Sets relationship-node fields from the closing element's text. A concept relationship node
     * takes the shared fields through setRelationshipModel, plus arcname and linkname as resolved
     * QNames and arcrole and the expression forms as text. A dimension relationship node takes
     * only the shared fields. Any other parent is ignored.
     */
    private void setRelationalModelEndToken(String localName, Object parent, Object current) {
        if (parent instanceof ConceptRelationshipNode) {
            ConceptRelationshipNode conceptRelationshipNode = (ConceptRelationshipNode) parent;
            setRelationshipModel(conceptRelationshipNode, localName);
            if (RelationEnum.arcname.toString().equals(localName)) {
                QName qName = helper.getQName(getValue());
                conceptRelationshipNode.setArcname(
                        new QNameImpl(qName.getNamespaceURI(), qName.getLocalPart(), qName.getPrefix()));
            } else if (RelationEnum.arcnameExpression.toString().equals(localName)) {
                conceptRelationshipNode.setArcnameExpression(getValue());
            } else if (RelationEnum.linkname.toString().equals(localName)) {
                QName qName = helper.getQName(getValue());
                conceptRelationshipNode.setLinkname(
                        new QNameImpl(qName.getNamespaceURI(), qName.getLocalPart(), qName.getPrefix()));
            } else if (RelationEnum.linknameExpression.toString().equals(localName)) {
                conceptRelationshipNode.setLinknameExpression(getValue());
            } else if (RelationEnum.arcrole.toString().equals(localName)) {
                conceptRelationshipNode.setArcrole(getValue());

            } else if (RelationEnum.arcroleExpression.toString().equals(localName)) {
                conceptRelationshipNode.setArcroleExpression(getValue());
            }
        } else if (parent instanceof DimensionRelationshipNode) {
            DimensionRelationshipNode dimensionRelationshipNode = (DimensionRelationshipNode) parent;
            setRelationshipModel(dimensionRelationshipNode, localName);
        }
    }

    /**
     * Shared fields of both relationship node kinds. Link role, formula axis (via AxisEnum.get),
     * generations and their expression forms are stored from the text. Relationship sources and
     * their expressions accumulate in lists created on first use, so several relationshipSource
     * elements give several entries.
     */
    private void setRelationshipModel(RelationshipNode relationshipNode, String localName) {
        if (RelationEnum.linkrole.toString().equals(localName)) {
            relationshipNode.setLinkrole(getValue());
        } else if (RelationEnum.linkroleExpression.toString().equals(localName)) {
            relationshipNode.setLinkroleExpression(getValue());
        } else if (RelationEnum.formulaAxis.toString().equals(localName)) {
            relationshipNode.setFormulaAxis(AxisEnum.get(getValue()));
        } else if (RelationEnum.formulaAxisExpression.toString().equals(localName)) {
            relationshipNode.setFormulaAxisExpression(getValue());
        } else if (RelationEnum.generations.toString().equals(localName)) {
            relationshipNode.setGenerations(getValue());
        } else if (RelationEnum.generationsExpression.toString().equals(localName)) {
            relationshipNode.setGenerationsExpression(getValue());
        } else if (RelationEnum.relationshipSource.toString().equals(localName)) {
            if (relationshipNode.getRelationshipSources() == null) {
                relationshipNode.setRelationshipSources(new ArrayList<>());
            }
            // Each relationshipSource text, such as "p:c", is resolved through the helper to a
            // namespace-qualified QNameImpl before being added.
            QName qName = helper.getQName(getValue());
            relationshipNode.getRelationshipSources().add(
                    new QNameImpl(qName.getNamespaceURI(), qName.getLocalPart(), qName.getPrefix()));
        } else if (RelationEnum.relationshipSourceExpression.toString().equals(localName)) {
            if (relationshipNode.getRelationshipSourceExpressions() == null) {
                relationshipNode.setRelationshipSourceExpressions(new ArrayList<>());
            }
            relationshipNode.getRelationshipSourceExpressions().add(getValue());
        }
    }

    /**
     * Applies a concept-relation filter child to a ConceptRelationFilter parent; other parents are
     * ignored. variable is resolved the same way as for member models. Every other child that
     * RelationEnum recognises becomes a RelationModel sharing the filter's unique code, appended
     * to the filter's relation models in document order.
     */
    private void setConceptRelationalFilterEndToken(String localName, Object parent, Object current) {
        if (parent instanceof ConceptRelationFilter) {
            ConceptRelationFilter conceptRelationshipFilter = (ConceptRelationFilter) parent;
            if ("variable".equals(localName)) {
                // Exactly one colon, e.g. "v:x", means a prefixed name to resolve. Otherwise the
                // text is kept as a bare local name.
                if (getValue() != null && getValue().split("\\:").length == 2) {
                    QName qN = helper.getQName(getValue());
                    conceptRelationshipFilter.setVariable(
                            new QNameImpl(qN.getNamespaceURI(), qN.getLocalPart(), qN.getPrefix()));
                } else {
                    conceptRelationshipFilter.setVariable(new QNameImpl(null, getValue(), null));
                }
            } else {
                RelationModel relationModel = getRelationModelFromLocalName(localName);
                if (relationModel != null) {
                    relationModel.setUniqueCode(conceptRelationshipFilter.getUniqueCode());
                    conceptRelationshipFilter.getRelationModels().add(relationModel);
                }
            }
        }
    }

    /**
     * Wraps the element text in a new RelationModel typed by RelationEnum.getRelationEnum. A local
     * name it does not recognise yields null, and the caller then adds nothing.
     */
    private RelationModel getRelationModelFromLocalName(String localName) {
        RelationModel relationModel = null;
        if (RelationEnum.getRelationEnum(localName) != null) {
            relationModel = new RelationModelImpl("MEMORY");
            relationModel.setRelationType(RelationEnum.getRelationEnum(localName));
            relationModel.setRelationValue(getValue());
        }
        return relationModel;
    }

    /**
     * Turns a source attribute value, e.g. "p:v", into the model's QName by resolving its prefix
     * through the helper. A null attribute, or a null result from the helper, gives null.
     */
    private com.valrotra.jCComponents.xbrldm.xml.QName getSource(String source) {
        com.valrotra.jCComponents.xbrldm.xml.QName q = null;
        if (source != null) {
            javax.xml.namespace.QName jQName = helper.getQName(source);
            if (jQName != null) {
                q = new QNameImpl(jQName.getNamespaceURI(), jQName.getLocalPart(), jQName.getPrefix());
            }
        }
        return q;
    }
}
