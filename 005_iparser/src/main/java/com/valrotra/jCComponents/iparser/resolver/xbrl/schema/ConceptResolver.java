/*
 * Builds the in-memory model of each top-level element or redefine declaration in an XBRL schema
 * as SAX start events arrive. startToken first asks resolverElement to choose the object type by
 * following the substitution group chain through the helper's grammar store. A chain that reaches
 * one of IparserPolicy's base substitution group namespaces gives a Concept, and anything else
 * gives a plain XMLElement. It then copies the XSD and XBRL attributes onto it, resolves the base
 * type with resolveBaseType and attaches the result to the token. The target namespace is read
 * from the document property that SchemaResolver stores when the schema element opens, so that
 * element must be handled first.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.schema;

import com.valrotra.jCComponents.iparser.app.IparserPolicy;
import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.pipit.sax.ValueNamespaceGroup;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.xml.XMLElement;
import com.valrotra.jCComponents.xbrldmImpl.schema.ConceptImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.XMLElementImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.net.URI;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * ConceptResolver class resolves concept information from a XBRL extension
 * file.
 * 
 */

public class ConceptResolver extends XBRLResolver {

    /**
     * Shared by all instances; only resolveBaseType writes to it, to log the failures it swallows.
     */
    private static Logger logger = LogManager.getLogger(ConceptResolver.class);

    /**
     * Constructs a <CODE>ConceptResolver</CODE> object.
     */
    public ConceptResolver() {

    }

    /**
     * Constructs a <CODE>ConceptResolver</CODE> object.
     * 
     * @param helper
     *            an object of {@link Helper}.
     */
    public ConceptResolver(Helper helper) {
        super(helper);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startToken(Token token, String uri, String localName,
                           String qName, Attributes atts) throws SAXException {
        // Only declarations are built: an element or redefine carrying a ref attribute gets no
        // entity, and the token is left as it was.
        if ((atts.getValue("ref") == null)
                && (localName.equals("element") || localName.equals("redefine"))) {

            XMLElement element;
            element = resolverElement(uri, localName, qName, atts);
            element.setName(atts.getValue("name"));
            element.setId(atts.getValue("id"));
            // Calls toString on the stored property, so the property must already be present;
            // SchemaResolver.startToken sets it from the schema's required targetNamespace.
            element.setTargetNamespace(helper.getDocumentProperty("targetNamespace").toString());
            // The match ignores case; any other value, including an absent attribute, gives false.
            if ("true".equalsIgnoreCase(atts.getValue("nillable"))) {
                element.setNillable(true);
            } else {
                element.setNillable(false);
            }
            // A missing or blank type leaves the type unset, and resolveBaseType then falls back
            // to the type the grammar store records for this element. A prefixed value is split by
            // the helper into namespace, local part and prefix.
            if (atts.getValue("type") != null && !"".equals(atts.getValue("type").trim())) {
                QName q = helper.getQName(atts.getValue("type"));
                element.setType(new QNameImpl(q.getNamespaceURI(), q.getLocalPart(), q.getPrefix()));
            }
            if ("true".equalsIgnoreCase(atts.getValue("abstract"))) {
                element.setAbstract(true);
            } else {
                element.setAbstract(false);
            }
            // Only a Concept, built when the substitution group reaches a policy base namespace,
            // receives the dimensional, period, balance and enumeration attributes below.
            if (element instanceof Concept) {
                Concept concept;
                concept = (Concept) element;
                String href;
                // The typedDomainRef is stored in the form returned by helper.resolveURI. Any
                // exception from resolution is rethrown as a SAXException, so an unresolvable
                // reference aborts this element.
                href = atts.getValue("http://xbrl.org/2005/xbrldt", "typedDomainRef");
                if (href != null) {
                    URI hrefURI;
                    try {
                        hrefURI = helper.resolveURI(href);
                        concept.setTypedDomainRef(hrefURI.toString());
                    } catch (Exception e) {
                        throw new SAXException(href + "cannot be resolved." , e);
                    }
                }
                // Both are stored as raw strings and stay null when the attribute is absent.
                concept.setPeriodType(atts.getValue("http://www.xbrl.org/2003/instance", "periodType"));
                concept.setBalanceType(atts.getValue("http://www.xbrl.org/2003/instance", "balance"));
                // Both the 2014 and 2020 extensible enumeration namespaces are accepted, and the
                // 2014 domain wins when both are present. helper.getNameSpaceURI turns the
                // prefixed value into namespace and local name, and the domain QName is built
                // without a prefix.
                if (atts.getValue("http://xbrl.org/2014/extensible-enumerations", "domain") != null
                        || atts.getValue("http://xbrl.org/2020/extensible-enumerations-2.0", "domain") != null) {
                    ValueNamespaceGroup vng = atts.getValue("http://xbrl.org/2014/extensible-enumerations", "domain") != null
                            ? helper.getNameSpaceURI(atts.getValue("http://xbrl.org/2014/extensible-enumerations", "domain"))
                            : helper.getNameSpaceURI(atts.getValue("http://xbrl.org/2020/extensible-enumerations-2.0", "domain"));
                    String enumNamespaceURI = vng.getNamespaceURI();
                    String enumName = vng.getValue();
                    concept.setEnumDomain(new QNameImpl(enumNamespaceURI, enumName, null));
                }
                // Same precedence: the 2014 headUsable is read if present, otherwise the 2020 one.
                // A 2014 value of false therefore overrides a 2020 value of true, and the absence
                // of both gives false.
                if ("true".equalsIgnoreCase(
                                atts.getValue("http://xbrl.org/2014/extensible-enumerations", "headUsable") != null
                                                ? atts.getValue("http://xbrl.org/2014/extensible-enumerations", "headUsable")
                                                : atts.getValue("http://xbrl.org/2020/extensible-enumerations-2.0", "headUsable"))) {
                    concept.setHeadUsable(true);
                } else {
                    concept.setHeadUsable(false);
                }
                // The link role follows the same 2014-first rule and stays null when neither
                // attribute exists.
                concept.setEnumLinkRole(
                                atts.getValue("http://xbrl.org/2014/extensible-enumerations", "linkrole") != null
                                                ? atts.getValue("http://xbrl.org/2014/extensible-enumerations", "linkrole")
                                                : atts.getValue("http://xbrl.org/2020/extensible-enumerations-2.0", "linkrole"));
            }
            element.getType();
            // Tuples are skipped here. Elements whose base substitution group is null still go
            // through base type resolution, because "tuple".equals(null) is false.
            if (!"tuple".equals(element.getBaseSubstitutionGroup())) {
                resolveBaseType(element);
            }
            // The element is put on the token before initializeXBRLToken receives the same object.
            token.set(element);
            super.initializeXBRLToken(uri, localName, qName, atts, element);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endToken(Token token, String uri, String localName, String qName)
                    throws SAXException {
    }

    /**
     * This method creates an Element object depending upon its base
     * substitution group.
     * 
     * @param uri
     * 
     * @param localName
     * 
     * @param qName
     * 
     * 
     * @param atts
     *            - Attributes
     * 
     * @return a concept if the base substitution group is an XBRL one,
     *         otherwise a plain element.
     */
    private XMLElement resolverElement(String uri, String localName,
                                       String qName, Attributes atts) {
        XMLElement element = null;
        String subsGp = atts.getValue("substitutionGroup");
        // Without a substitutionGroup the declaration is treated as a plain element and carries no
        // substitution group data.
        if (subsGp == null) {
            return new XMLElementImpl("MEMORY");
        }
        ValueNamespaceGroup vng = helper.getNameSpaceURI(subsGp);
        String namespaceURI = vng.getNamespaceURI();
        String value = vng.getValue();

        // Direct case: the declared group's namespace is already in the policy set, so its local
        // name becomes the base substitution group without any grammar store lookup.
        if (IparserPolicy.getBaseSubstitutionGrpNamespaceURIs().contains(namespaceURI)) {
            element = new ConceptImpl("MEMORY");
            element.setSubstitutionGroup(subsGp);
            element.setBaseSubstitutionGroup(value);
        } else if ("http://www.xbrl.org/2003/linkbase".equals(namespaceURI) && "part".equals(value)) {
            element = new XMLElementImpl("MEMORY");
            element.setSubstitutionGroup(subsGp);
            element.setBaseSubstitutionGroup(value);
        } else {

            String[] baseSubsGp = null;

            // Climbs the chain one parent at a time; each grammar store step returns the parent's
            // local name, then its namespace. If any step finds no parent, baseSubsGp ends null
            // and a plain element without substitution group data results. Only a chain that
            // reaches a policy namespace leaves it non-null.
            while (!IparserPolicy.getBaseSubstitutionGrpNamespaceURIs().contains(namespaceURI)) {
                baseSubsGp = helper.getGrammarStore().getSubstitutionGrp(namespaceURI, value);
                if (baseSubsGp == null) {

                    break;
                } else {
                    value = baseSubsGp[0];
                    namespaceURI = baseSubsGp[1];
                }
            }
            // A non-null result holds the last parent found. The declared group is kept as the
            // substitution group and that parent's local name becomes the base group, whichever
            // element type is built.
            if (baseSubsGp != null && baseSubsGp.length == 2) {
                if (IparserPolicy.getBaseSubstitutionGrpNamespaceURIs().contains(baseSubsGp[1])) {
                    element = new ConceptImpl("MEMORY");
                    element.setSubstitutionGroup(subsGp);
                    element.setBaseSubstitutionGroup(baseSubsGp[0]);
                } else if ("http://www.xbrl.org/2003/linkbase".equals(baseSubsGp[1]) && "part".equals(baseSubsGp[0])) {
                    element = new XMLElementImpl("MEMORY");
                } else {
                    element = new XMLElementImpl("MEMORY");
                }
                element.setSubstitutionGroup(subsGp);
                element.setBaseSubstitutionGroup(baseSubsGp[0]);
            } else {
                element = new XMLElementImpl("MEMORY");
            }
        }
        return element;
    }

    /**
     * This method resolves the base type of an element and sets it on the
     * element.
     * 
     * @param xmlElement
     * 
     */
    private void resolveBaseType(XMLElement xmlElement) {
        // Any exception in the lookup is logged and swallowed, so parsing continues and the
        // element keeps whatever base type it had before.
        try {
            String typeNamespaceURI = null;
            String typeName = null;

            // A declared type is the starting point. Otherwise the grammar store's type for the
            // element's target namespace and name is tried and, when found, is also written back
            // as the element's type.
            if (xmlElement.getType() != null) {
                typeNamespaceURI = xmlElement.getType().getUri();
                typeName = xmlElement.getType().getLocalpart();
            } else {
                QName qname = null;
                if (xmlElement.getTargetNamespace() != null && xmlElement.getName() != null) {
                    qname = helper.getGrammarStore().getElementType(xmlElement.getTargetNamespace(), xmlElement.getName());
                }
                // With neither a declared nor a stored type, nothing is set and no base type is
                // recorded.
                if (qname == null) {
                    return;
                }
                typeNamespaceURI = qname.getNamespaceURI();
                typeName = qname.getLocalPart();
                xmlElement.setType(new QNameImpl(typeNamespaceURI, typeName, null));

            }
            String[] parentType = null;

            // Walks up the type hierarchy until the type's namespace is one of the policy's base
            // type namespaces. If the grammar store knows no parent, the walk stops and the last
            // type reached is kept. A custom type derived directly from a policy base type
            // therefore ends with that base type's local name.
            while (!IparserPolicy.getBaseTypeNamespaceURIs().contains(typeNamespaceURI)) {
                parentType = helper.getGrammarStore().getParentType(typeNamespaceURI, typeName);
                if (parentType == null) {
                    break;
                } else {
                    typeName = parentType[0];
                    typeNamespaceURI = parentType[1];
                }
            }

            xmlElement.setBaseType(typeName);
            // Elements whose base type is a QName or enumeration type are registered with the
            // helper. The key is the element's qualified name, and the value is the base type's
            // qualified name.
            if ("QNameItemType".equals(typeName) || "QName".equals(typeName)
                    || "enumerationItemType".equals(typeName) || "enumerationSetItemType".equals(typeName)) {
                helper.addQnameConcept(new QName(xmlElement.getTargetNamespace(),
                        xmlElement.getName()), new QName(typeNamespaceURI, typeName));
            }
        } catch (Exception e) {
            logger.error(e,e);
        }
    }
}
