/*
 * Reads XML Schema grammars held in a Xerces grammar pool, answers questions about their elements,
 * types, substitution groups and attributes, and validates XML text against the same pool. Every
 * query first resolves a namespace to an XSModel through getModel, which caches matches in
 * modelMap and otherwise scans the pool's schema grammars. When no grammar matches, queries fall
 * back to null, false, EMPTY or an empty collection. Type hierarchy walks follow base types until
 * they reach the XML Schema namespace, and isElementOfType chains getElementType, getParentType
 * and the recursive check. getElementRefs walks model groups depth first, while a deque holds the
 * complex types on the current path to detect cycles.
 */
package com.valrotra.jCComponents.grammar;

import com.valrotra.jCComponents.utils.CyclicReferenceException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.impl.xs.XSParticleDecl;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.parsers.XIncludeAwareParserConfiguration;
import org.apache.xerces.xni.grammars.Grammar;
import org.apache.xerces.xni.grammars.XMLGrammarPool;
import org.apache.xerces.xni.grammars.XSGrammar;
import org.apache.xerces.xni.parser.XMLParserConfiguration;
import org.apache.xerces.xs.XSAttributeUse;
import org.apache.xerces.xs.XSComplexTypeDefinition;
import org.apache.xerces.xs.XSConstants;
import org.apache.xerces.xs.XSElementDeclaration;
import org.apache.xerces.xs.XSModel;
import org.apache.xerces.xs.XSModelGroup;
import org.apache.xerces.xs.XSNamedMap;
import org.apache.xerces.xs.XSObjectList;
import org.apache.xerces.xs.XSParticle;
import org.apache.xerces.xs.XSTerm;
import org.apache.xerces.xs.XSTypeDefinition;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;
import org.xml.sax.SAXParseException;

/**
 * An implementation of the grammar store
 * 
 */
public class GrammarStoreImpl implements GrammarStore {

	/**
	 * Filled by getModel with models whose grammar description has a null or blank namespace, as a
	 * side effect of scanning the pool.
	 */
	private Set<XSModel> noNamespaceGrammar = null;
	/**
	 * The pool shared by the model lookups and the validating parser; both read the same grammars.
	 */
	private XMLGrammarPool grammarPool = null;
	/**
	 * Cache from target namespace to model; only namespaces that matched a pool grammar with a
	 * non-null model are stored, so misses rescan the pool on every call.
	 */
	private Map<String, XSModel> modelMap = null;
	/**
	 * The one parser instance reused by every schemaValidate call.
	 */
	private SAXParser parser = null;

	private static final Logger LOGGER = LogManager
			.getLogger(GrammarStoreImpl.class);

	/**
	 * Builds the validating parser on top of the given pool, so validation uses the grammars
	 * already pooled. Features are set one by one in order; if one throws, the remaining features
	 * and the error handler are not set and the failure is only logged.
	 */
	public GrammarStoreImpl(XMLGrammarPool grammarPool) {
		this.grammarPool = grammarPool;
		modelMap = new HashMap<String, XSModel>();
		noNamespaceGrammar = new HashSet<XSModel>(1);
		XMLParserConfiguration config = new XIncludeAwareParserConfiguration();
		config.setProperty(
				"http://apache.org/xml/properties/internal/grammar-pool",
				grammarPool);
		parser = new SAXParser(config);
		try {
			parser.setFeature("http://xml.org/sax/features/namespace-prefixes",
					true);
			parser.setFeature("http://xml.org/sax/features/namespaces", true);
			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature(
					"http://apache.org/xml/features/validation/schema", true);
			parser.setFeature(
					"http://apache.org/xml/features/validation/schema-full-checking",
					false);
			parser.setFeature(
					"http://apache.org/xml/features/honour-all-schemaLocations",
					true);
			parser.setFeature(
					"http://apache.org/xml/features/continue-after-fatal-error",
					false);
			parser.setFeature(
					"http://apache.org/xml/features/namespace-growth", true);
			parser.setFeature(
					"http://apache.org/xml/features/validation/schema/augment-psvi",
					false);
			// validated content must not pull in external entities
			parser.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			parser.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
			// Errors and fatal errors are rethrown so that parse stops and schemaValidate returns
			// false; warnings are ignored and do not affect the result.
			parser.setErrorHandler(new ErrorHandler() {

				@Override
				public void warning(SAXParseException exception)
						throws SAXException {
					// do nothing
				}

				@Override
				public void fatalError(SAXParseException exception)
						throws SAXException {
					throw exception;

				}

				@Override
				public void error(SAXParseException exception)
						throws SAXException {
					throw exception;

				}
			});
		} catch (SAXNotRecognizedException e) {
			LOGGER.error(e, e);
		} catch (SAXNotSupportedException e) {
			LOGGER.error(e, e);
		}
	}

	/**
	 * Returns the model for a namespace, or null. A null or empty namespace is never put in the
	 * cache, so for it this always returns null.
	 */
	private XSModel getModel(String targetNamespace) {
		XSModel xsModel = modelMap.get(targetNamespace);
		if (xsModel == null) {

			// The scan only runs for a non-empty namespace that is not cached yet.
			if (targetNamespace != null && targetNamespace.length() != 0) {

				// get all schema grammars from the pool
				Grammar models[] = grammarPool
						.retrieveInitialGrammarSet(XMLConstants.W3C_XML_SCHEMA_NS_URI);

				// Each schema grammar is converted to a model before its namespace is checked, so
				// earlier non-matching grammars are converted too.
				for (Grammar g : models) {
					xsModel = ((XSGrammar) g).toXSModel();
					String ns = g.getGrammarDescription().getNamespace();
					// Blank namespace grammars are remembered but never match a lookup.
					if(ns == null || ns.trim().length() == 0){
						noNamespaceGrammar.add(xsModel);
					} else if (targetNamespace.equals(ns)) {
						if(xsModel != null){
							modelMap.put(targetNamespace, xsModel);
						}
						// The first grammar whose namespace equals the target wins; a null model
						// is returned without being cached.
						return xsModel;
					}
				}
				// Reset so that the model of the last non-matching grammar is not returned.
				xsModel = null;
			}
		}
		// When nothing matches, this returns null.
		return xsModel;
	}
	
	/**
	 * True only when getModel finds a model, so the check may scan the pool.
	 */
	@Override
	public boolean hasGrammar(String targetNamespace) {
		return getModel(targetNamespace) != null;
	}

	/**
	 * Returns {name, namespace} of the topmost head of the element's substitution group chain, or
	 * null if the namespace or element is unknown.
	 */
	public String[] getBaseSubstitutionGroup(String targetNamespace,
			String elementName) {
		XSElementDeclaration declaration = null;

		String[] sbGroup = null;

		XSModel xsModel = getModel(targetNamespace);

		if (xsModel != null) {
			declaration = xsModel.getElementDeclaration(elementName,
					targetNamespace);

		}

		// For a found element with no substitution group affiliation, the result is a two-slot
		// array holding nulls.
		if (declaration != null && xsModel != null) {
			sbGroup = getBaseSubstitutionGroup(xsModel, declaration);
		}

		return sbGroup;
	}

	/**
	 * @param namespace
	 * @param localName
	 * @return This will give the immediate preceding object in substitution group.
	 */
	public String[] getSubstitutionGrp(String namespace, String localName) {
	
		// Returns {name, namespace} of only the direct substitution group head, or null when the
		// element is unknown or has no head.
		XSElementDeclaration declaration = null;
		String baseSGName = null;
		String baseSGNamespaceURI = null;

		XSModel xsModel = getModel(namespace);

		if (xsModel != null) {
			declaration = xsModel.getElementDeclaration(localName, namespace);
		}
		if (declaration == null) {
			return null;
		}

		XSElementDeclaration sgDeclaration = declaration
				.getSubstitutionGroupAffiliation();
		if (sgDeclaration == null) {
			return null;
		} else {
			baseSGName = sgDeclaration.getName();
			baseSGNamespaceURI = sgDeclaration.getNamespace();
			sgDeclaration = sgDeclaration.getSubstitutionGroupAffiliation();
		}
		return new String[]{baseSGName, baseSGNamespaceURI};
	}

	/**
	 * Same lookup as getSubstitutionGrp but returns only the head's local name.
	 */
	public String getSubstitutionGroup(String namespace, String localName) {

		XSElementDeclaration declaration = null;
		String baseSGName = null;
		String baseSGNamespaceURI = null;

		XSModel xsModel = getModel(namespace);

		if (xsModel != null) {
			declaration = xsModel.getElementDeclaration(localName, namespace);
		}

		if (declaration == null) {
			return null;
		}

		XSElementDeclaration sgDeclaration = declaration
				.getSubstitutionGroupAffiliation();
		if (sgDeclaration == null) {
			return null;
		} else {
			baseSGName = sgDeclaration.getName();
			baseSGNamespaceURI = sgDeclaration.getNamespace();
			sgDeclaration = sgDeclaration.getSubstitutionGroupAffiliation();

		}
		return baseSGName;
	}

	/**
	 * Follows getSubstitutionGroupAffiliation until it is null and keeps the last head seen.
	 * Example: C affiliated to B, B affiliated to A gives {A, A's namespace}.
	 */
	private String[] getBaseSubstitutionGroup(XSModel xsModel,
			XSElementDeclaration declaration) {
		String baseSGName = null;
		String baseSGNamespaceURI = null;

		XSElementDeclaration sgDeclaration = declaration
				.getSubstitutionGroupAffiliation();
		while (sgDeclaration != null) {
			baseSGName = sgDeclaration.getName();
			baseSGNamespaceURI = sgDeclaration.getNamespace();
			sgDeclaration = sgDeclaration.getSubstitutionGroupAffiliation();
		}
		return new String[]{baseSGName, baseSGNamespaceURI};
	}

	/**
	 * Returns {name, namespace} of the first type in the XML Schema namespace on the base type
	 * chain, or the inputs unchanged when the model or type is not found.
	 */
	public String[] getXMLType(String namespace, String typeName) {
		XSTypeDefinition typeDefination = null;

		String baseTypeName = typeName;
		String baseTypeNamespaceURI = namespace;

		XSModel xsModel = getModel(namespace);

		if (xsModel != null) {
			typeDefination = xsModel.getTypeDefinition(typeName, namespace);

			// The namespace test looks at the previous step, so the loop stops one step after
			// reaching an XML Schema type. Example: Price derives from Amount, which derives from
			// xs:decimal: Price, then Amount, then decimal is recorded and the loop stops, giving
			// {decimal, XML Schema namespace}.
			while ((typeDefination != null)
					&& (!XMLConstants.W3C_XML_SCHEMA_NS_URI
							.equals(baseTypeNamespaceURI))) {
				baseTypeName = typeDefination.getName();
				baseTypeNamespaceURI = typeDefination.getNamespace();
				typeDefination = typeDefination.getBaseType();
			}
		}
		// Order is name first, namespace second, the same as getParentType.
		return new String[]{baseTypeName, baseTypeNamespaceURI};
	}

	/**
	 * Returns {name, namespace} of the direct base type, or null for an unknown type or for any
	 * type in the XML Schema namespace; that null ends the recursion in check.
	 */
	public String[] getParentType(String namespace, String typeName) {

		XSTypeDefinition typeDefination = null;

		XSModel xsModel = getModel(namespace);

		if (xsModel != null && !XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(namespace)) {
			typeDefination = xsModel.getTypeDefinition(typeName, namespace);

			if(typeDefination != null){
				typeDefination = typeDefination.getBaseType();
				if(typeDefination != null)
					return new String[] {typeDefination.getName(), typeDefination.getNamespace()};
			}
		}
		return null;
	}

	/**
	 * Returns the element's type name; for an anonymous type the base type's name is returned
	 * instead, since the anonymous type has none.
	 */
	@Override
	public QName getElementType(String targetNamespace, String elementName) {
		XSTypeDefinition typeDefination = null;
		XSModel xsModel = getModel(targetNamespace);

		if (xsModel != null) {

			XSElementDeclaration ele = xsModel.getElementDeclaration(
					elementName, targetNamespace);
			if (ele != null) {
				typeDefination = ele.getTypeDefinition();
				if (typeDefination != null) {
					if (typeDefination.getAnonymous()) {
						typeDefination = typeDefination.getBaseType();
					}
					if (typeDefination != null) {
						return new QName(typeDefination.getNamespace(),
								typeDefination.getName());
					}
				}
			}

		}

		return null;

	}
        
	/**
	 * Union of the names of the namespace's simple and complex type definitions read from the
	 * XSNamedMap key sets; empty when no grammar matches.
	 */
	@Override
	public Set<QName> getSimpleTypeAndComplexTypeElements(String targetNamespace) {

		Set<QName> qnameSet = new HashSet<QName>(10);
		XSModel xsModel = getModel(targetNamespace);
		// An empty set is returned when no model is found for the namespace.
		if (xsModel == null) {
			return qnameSet;
		}
		XSNamedMap simpleTypeMap = xsModel.getComponentsByNamespace(XSTypeDefinition.SIMPLE_TYPE, targetNamespace);
		Set<QName> s = simpleTypeMap.keySet();
		if(!s.isEmpty()){
			qnameSet.addAll(s);
		}                
		XSNamedMap complexTypeMap = xsModel.getComponentsByNamespace(XSTypeDefinition.COMPLEX_TYPE, targetNamespace);
		s = complexTypeMap.keySet();
		if(!s.isEmpty()){
			qnameSet.addAll(s);
		}

		return qnameSet;
	}
        
		/**
		 * Starts from the same simple and complex type names, then keeps only complex types that
		 * pass at least one of the tests below; simple types never appear in the result.
		 */
		@Override
	public Set<QName> getComplexTypeHavingForm(String targetNamespace) {

		Set<QName> qnameSet = new HashSet<QName>(10);
		XSModel xsModel = getModel(targetNamespace);
		if (xsModel == null) {
			return qnameSet;
		}
		XSNamedMap simpleTypeMap = xsModel.getComponentsByNamespace(XSTypeDefinition.SIMPLE_TYPE, targetNamespace);
		Set<QName> s = simpleTypeMap.keySet();
		if(!s.isEmpty()){
			qnameSet.addAll(s);
		}                
		XSNamedMap complexTypeMap = xsModel.getComponentsByNamespace(XSTypeDefinition.COMPLEX_TYPE, targetNamespace);
		s = complexTypeMap.keySet();
		if(!s.isEmpty()){
			qnameSet.addAll(s);
		}

                Set<QName> qnameSetCT = new HashSet<QName>(10);
                               
                
                for(QName qname: qnameSet){
                    XSTypeDefinition xt = xsModel.getTypeDefinition(qname.getLocalPart(), qname.getNamespaceURI());
                    if(xt instanceof XSComplexTypeDefinition) {
                        XSComplexTypeDefinition ct = (XSComplexTypeDefinition)xt;
                        
                        // A complex type is kept when any of its attribute uses is declared with a
                        // non-null namespace; the set keeps it once even if several match.
                        XSObjectList attr = ct.getAttributeUses();
                        for (Object att : attr) {
                            if (((XSAttributeUse) att).getAttrDeclaration().getNamespace() != null) {
                                qnameSetCT.add(qname);
                            }
                        }
                                                
                        // Also kept when it has a particle whose string form neither equals the
                        // fixed pattern nor starts with a quote followed by the type's own
                        // namespace.
                        if(ct.getParticle() != null && !(((XSParticleDecl)ct.getParticle()).fValue.toString().equals("((WC[##any]){0-UNBOUNDED})")) && !(((XSParticleDecl)ct.getParticle()).fValue.toString().startsWith("(\""+ct.getNamespace()))){
                                qnameSetCT.add(qname);
                        }
                        
                    }                   
                }                

                return qnameSetCT;
	}
        
	/**
	 * Get the element referreces from complexType which is obtained by
	 * referring the passed element
	 * 
	 * @param namespace
	 * @param localName
	 * @return List containing the element referreces
	 * @throws CyclicReferenceException 
	 */
	@Override
	public List<QName> getElementRefs(String namespace, String localName) throws CyclicReferenceException {
		// The shared immutable empty list is returned when no references are found, so callers
		// must not add to the result.
		List<QName> sequenceEleRefs = Collections.EMPTY_LIST;
		XSModel xsModel = getModel(namespace);
		XSElementDeclaration ele = null;
		XSComplexTypeDefinition ct = null;
		if (xsModel != null) {
			ele = xsModel.getElementDeclaration(localName, namespace);

			if (ele != null) {
				if (ele.getType() == XSConstants.ELEMENT_DECLARATION) {
					ct = getComplexType(ele);
					if (ct != null
							&& (ct.getContentType() != XSComplexTypeDefinition.CONTENTTYPE_EMPTY && ct
									.getContentType() != XSComplexTypeDefinition.CONTENTTYPE_SIMPLE)) {
						// Only element-only or mixed content is walked; empty and simple content
						// have no child elements, and the walk starts with no visited types.
						sequenceEleRefs = getElementRefs(ct, null);
					}
				}
			}
		}
		return sequenceEleRefs;
	}

	/**
	 * @param ele
	 * @return
	 */
	private XSComplexTypeDefinition getComplexType(XSElementDeclaration ele) {
		// Returns the element's type as a complex type, or null when it is a simple type.
		XSComplexTypeDefinition ct = null;

		XSTypeDefinition typeDef = ele.getTypeDefinition();

		if (typeDef instanceof XSComplexTypeDefinition) {
			ct = (XSComplexTypeDefinition) typeDef;
		} else {
			return null;
		}
		return ct;
	}

	/**
	 * Callers first filter out empty and simple content, so the particle read here is expected to
	 * exist.
	 */
	private List<QName> getElementRefs(XSComplexTypeDefinition complexType,
			Deque<Object> visitedComplex) throws CyclicReferenceException {
		XSParticle particle = complexType.getParticle();
		XSTerm term = particle.getTerm();

		return getElementRefs(term, null, visitedComplex);
	}

	/**
	 * Gets elements referred in a term
	 * 
	 * @param term
	 * @param eles
	 * @param complextTypes types that have reference upto the element
	 * @return
	 * @throws CyclicReferenceException 
	 */
	private List<QName> getElementRefs(XSTerm term, List<QName> eles,
			Deque<Object> complextTypes) throws CyclicReferenceException {

		// Created on the first call and then passed down so that every level appends to one list.
		if (eles == null) {
			eles = new ArrayList<QName>();
		}
                
		// The type the top-level call starts from is not placed here, so a type that contains
		// itself is detected one level deeper. Example: A of type T containing B of type T adds B,
		// pushes T, then meets B again and throws.
		if (complextTypes == null) {
			complextTypes = new ArrayDeque<Object>(3);
		}
		boolean pushed = false;

		// An element is added before its own children, giving a depth-first order; repeated
		// elements are added again, so duplicates are possible.
		if (term instanceof XSElementDeclaration) {
			XSElementDeclaration xsEle = (XSElementDeclaration) term;
			eles.add(new QName(xsEle.getNamespace(), xsEle.getName()));
			// check if element is of CT
			XSComplexTypeDefinition ct = getComplexType(xsEle);
			// Only element-only or mixed complex types outside the XML Schema namespace are
			// descended into.
			if (ct != null
					&& (ct.getContentType() != XSComplexTypeDefinition.CONTENTTYPE_EMPTY && ct
							.getContentType() != XSComplexTypeDefinition.CONTENTTYPE_SIMPLE) && !XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(ct.getNamespace())) {

				// check cyclic reference
				if (complextTypes.contains(ct)) {
					throw new CyclicReferenceException();
				}
				// if not visited previously add to visited complesType
				// hierarchy
				complextTypes.push(ct);
				// Records that this call pushed, so that the pop at the end removes only its own
				// entry.
				pushed = true;
				// The deque now holds every complex type from the start down to this element,
				// which the containment test above relies on.
				List<QName> list = getElementRefs(ct, complextTypes);
				// add elements to list of elements
                                
				if (list.size() != 0) {
					eles.addAll(list);
				}

			}

		} else if (term instanceof XSModelGroup) {
			// Particles of sequence, choice and all are walked in order; wildcard terms add
			// nothing.
			XSModelGroup xsEleGrp = (XSModelGroup) term;
			XSObjectList objList = xsEleGrp.getParticles();
			XSParticle p = null;
			for (int i = 0; i < objList.getLength(); i++) {
				Object obj = objList.get(i);
				if (obj instanceof XSParticle) {
					p = (XSParticle) obj;
					eles = getElementRefs(p.getTerm(), eles, complextTypes);
				}
			}
		}
		// Only a call that pushed a type pops an entry again.
		if (pushed && !complextTypes.isEmpty()) {
			// Popping on return lets siblings share a type. Example: two elements of type T in one
			// sequence each push and pop T in turn, so no cycle is reported.
			complextTypes.pop();
		}
		return eles;
	}

	/**
	 * Returns the complex type's content type, whose values match CONTENTTYPE_EMPTY to
	 * CONTENTTYPE_MIXED, or EMPTY for an unknown element or a simple type.
	 */
	@Override
	public short getContentType(String namespace, String localName) {
		XSModel xsModel = getModel(namespace);
		XSElementDeclaration ele = null;
		XSComplexTypeDefinition ct = null;

		if (xsModel != null) {
			ele = xsModel.getElementDeclaration(localName, namespace);

			if (ele != null) {
				if (ele.getType() == XSConstants.ELEMENT_DECLARATION) {
					ct = getComplexType(ele);
					if (ct != null) {
						return ct.getContentType();
					}
				}
			}
		}
		return EMPTY;
	}

	/**
	 * Compares the declaration's scope with SCOPE_GLOBAL; an unknown element gives false.
	 */
	@Override
	public boolean isElementGlobal(String namespace, String localName) {

		XSModel xsModel = getModel(namespace);
		XSElementDeclaration ele = null;

		if (xsModel != null) {

			ele = xsModel.getElementDeclaration(localName, namespace);
			if (ele != null) {
				if (ele.getType() == XSConstants.ELEMENT_DECLARATION) {
					return ele.getScope() == XSConstants.SCOPE_GLOBAL;
				}
			}
		}
		return false;
	}

	/**
	 * Returns the compositor of the type's top model group, whose Xerces values match
	 * COMPOSITOR_SEQUENCE, COMPOSITOR_CHOICE and COMPOSITOR_ALL.
	 */
	@Override
	public short getComplexCompositor(String namespace, String localName) {

		XSModel xsModel = getModel(namespace);
		XSElementDeclaration ele = null;
		XSComplexTypeDefinition ct = null;

		if (xsModel != null) {
			ele = xsModel.getElementDeclaration(localName, namespace);

			if (ele != null) {

				if (ele.getType() == XSConstants.ELEMENT_DECLARATION) {
					ct = getComplexType(ele);
					if (ct != null) {
						XSParticle particle = ct.getParticle();
						// A complex type with empty or simple content may have no particle; EMPTY
						// is then returned.
						XSTerm term = particle == null ? null : particle.getTerm();
						if (term instanceof XSModelGroup) {
							XSModelGroup xsEleGrp = (XSModelGroup) term;
							return xsEleGrp.getCompositor();
						}
					}
				}
			}
		}
		return EMPTY;
	}

	/**
	 * Wraps each attribute use of the element's complex type; simple types and unknown elements
	 * give an empty list.
	 */
	@Override
	public List<GrammarStore.Attribute> getAttributes(String namespace,
			String localName) {

		List<GrammarStore.Attribute> atts = null;
		XSModel xsModel = getModel(namespace);
		XSElementDeclaration ele = null;
		XSComplexTypeDefinition ct = null;

		if (xsModel != null) {
			ele = xsModel.getElementDeclaration(localName, namespace);

			if (ele != null) {

				if (ele.getType() == XSConstants.ELEMENT_DECLARATION) {
					ct = getComplexType(ele);
					if (ct != null) {
						atts = new ArrayList<GrammarStore.Attribute>(1);
						XSObjectList objList = ct.getAttributeUses();
						XSAttributeUse xsAttuse = null;
						for (Object o : objList) {
							if (o instanceof XSAttributeUse) {
								atts.add(new AttributeImpl((XSAttributeUse) o));
							}
						}
					}
				}
			}
		}
		// Never returns null; an empty result is the shared immutable empty list.
		return atts == null || atts.size() == 0 ? Collections.EMPTY_LIST : atts;
	}

	/**
	 * True when the complex type declares an attribute wildcard; unknown elements and simple types
	 * give false.
	 */
	@Override
	public boolean hasAnyAttributeDefined(String namespace, String localName) {

		XSModel xsModel = getModel(namespace);
		XSElementDeclaration ele = null;
		XSComplexTypeDefinition ct = null;

		if (xsModel != null) {
			ele = xsModel.getElementDeclaration(localName, namespace);

			if (ele != null) {
				if (ele.getType() == XSConstants.ELEMENT_DECLARATION) {
					ct = getComplexType(ele);
					if (ct != null) {
						return ct.getAttributeWildcard() != null;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reads every value on demand from the wrapped attribute use.
	 */
	static class AttributeImpl implements GrammarStore.Attribute {

		private XSAttributeUse attrUse;

		public AttributeImpl(XSAttributeUse attrUse) {
			this.attrUse = attrUse;
		}

		@Override
		public boolean isGlobal() {
			return attrUse.getAttrDeclaration().getScope() == XSConstants.SCOPE_GLOBAL;
		}

		@Override
		public String getNamespace() {
			return attrUse.getAttrDeclaration().getNamespace();
		}

		@Override
		public boolean isRequired() {
			return attrUse.getRequired();
		}

		@Override
		public String getName() {
			return attrUse.getAttrDeclaration().getName();
		}

		/**
		 * Gives the type in the XML Schema namespace the attribute type
		 * derives from
		 * 
		 * @return
		 */
		@Override
		public QName getType() {
			// Example: an attribute of type Code restricted from xs:token gives the QName for
			// token.
			XSTypeDefinition xst = attrUse.getAttrDeclaration()
					.getTypeDefinition();
			xst = getBaseSimpleTypeDef(xst);
			return new QName(xst.getNamespace(), xst.getName());
		}

		/**
		 * This is used for finding simple type, by looking through Type
		 * hierarchy.
		 * 
		 * @param xst
		 * @return
		 */
		private XSTypeDefinition getBaseSimpleTypeDef(XSTypeDefinition xst) {
			// Recurses through base types; it ends on the first type in the XML Schema namespace,
			// where the built-in types sit.
			if (XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(xst.getNamespace())) {
				return xst;
			} else {
				return getBaseSimpleTypeDef(xst.getBaseType());
			}
		}

	}

	/**
	 * Returns true only if the whole text parses with no error or fatal error; any exception is
	 * logged and gives false.
	 */
	@Override
	public boolean schemaValidate(String xmlContent) {
		try {
			parser.parse(new InputSource(new StringReader(xmlContent)));
			return true;
		} catch (SAXException e) {
			LOGGER.error(e, e);
		} catch (IOException e) {
			LOGGER.error(e, e);
		}
		return false;
	}

	/**
	 * Always reports that the element has no ID.
	 */
	@Override
	public boolean hasID(String nameSpace, String localName) {
		return false;
	}

	/**
	 * Returns the element's abstract flag, or false when the namespace or element is unknown.
	 */
	@Override
	public boolean isAbstract(String targetNamespace, String elementName) {
		XSElementDeclaration ele = null;
		XSModel xsModel = getModel(targetNamespace);
		if (xsModel != null) {
			ele = xsModel
						.getElementDeclaration(elementName, targetNamespace);

			if (ele != null) {
				return ele.getAbstract();
			}
		}

		return false;
	}

	/**
	 * Resolves the element's type, then walks that type's base types looking for the given type.
	 */
	@Override
	public boolean isElementOfType(QName element, QName type) {
		QName qName = getElementType(element.getNamespaceURI(), element.getLocalPart());
		return check(type, qName);
	}

	/**
	 * Compares by QName equality at each step, moving to the base type until a match or until
	 * getParentType returns null. Example: element of type T1, T1 extends T0, T0 extends
	 * xs:string: asking for T0 matches at the second step, and asking for xs:string matches at the
	 * third.
	 */
	private boolean check(QName typeToCompare, QName type){
		if(typeToCompare.equals(type)){
			return true;
		}

		// element not declared in the grammar
		if(type == null){
			return false;
		}

		// Returns null for XML Schema types and unknown types, which stops the recursion.
		String[] arr = getParentType(type.getNamespaceURI(), type.getLocalPart());
		
		if(arr != null && arr.length != 0){
			// The array holds the name first, so the namespace at index 1 is passed as the QName's
			// namespace argument.
			return check(typeToCompare, new QName(arr[1], arr[0]));
		}
		return false;
	}
	
}
