/*
 * Builds in-memory objects for the elements inside an inline XBRL header as a SAX parse reaches
 * each start tag. Each tag is sorted first by namespace pattern and local name, then by where it
 * sits: below a hidden element or below a resources element. The resulting object is stored on the
 * token. Facts under hidden are linked to an enclosing fraction, non-fraction or tuple when they
 * start, and get their text in endToken from getValue(). Most objects also copy the parent
 * entity's unique code as parentIXBRLElementId. The two private ancestor walks decide which branch
 * handles an element.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.ConstantIXBRL;
import com.valrotra.jCComponents.ixbrldm.Context;
import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.ixbrldm.Exclude;
import com.valrotra.jCComponents.ixbrldm.Fact;
import com.valrotra.jCComponents.ixbrldm.Fraction;
import com.valrotra.jCComponents.ixbrldm.Header;
import com.valrotra.jCComponents.ixbrldm.Hidden;
import com.valrotra.jCComponents.ixbrldm.IXBRLEntity;
import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.ixbrldm.NonNumeric;
import com.valrotra.jCComponents.ixbrldm.Numerator;
import com.valrotra.jCComponents.ixbrldm.References;
import com.valrotra.jCComponents.ixbrldm.Relationship;
import com.valrotra.jCComponents.ixbrldm.Resources;
import com.valrotra.jCComponents.ixbrldm.Tuple;
import com.valrotra.jCComponents.ixbrldm.Unit;
import com.valrotra.jCComponents.ixbrldm.impl.ContextImpl;
import com.valrotra.jCComponents.ixbrldm.impl.ExcludeImpl;
import com.valrotra.jCComponents.ixbrldm.impl.HeaderImpl;
import com.valrotra.jCComponents.ixbrldm.impl.HiddenImpl;
import com.valrotra.jCComponents.ixbrldm.impl.ReferencesImpl;
import com.valrotra.jCComponents.ixbrldm.impl.RelationshipImpl;
import com.valrotra.jCComponents.ixbrldm.impl.ResourcesImpl;
import com.valrotra.jCComponents.ixbrldm.impl.UnitImpl;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolver;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * HeaderTagResolver class that resolves the tags inside the "header" tag. Upon start of every tag creates
 * corresponding object and assign it to the "token".  
 *
 */
public class HeaderTagResolver extends AbstractResolver{

	/**
	 * Receives an info line for every element that no branch of startToken resolves.
	 */
	private static Logger logger = Logger.getLogger(HeaderTagResolver.class);

	
	/**
	 * Creates the object matching the started tag (header, hidden, references, resources, exclude,
	 * hidden facts, relationships, contexts and units) and assigns it to the token.
	 */

	public void startToken(Token token,
			String uri,
			String localName,
			String qName,
			Attributes atts) throws SAXException {


		// find() accepts a pattern match anywhere in the namespace URI, not only a match of the
		// whole string.
		Matcher ixbrl_uri_matcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		boolean isIxbrlElement = ixbrl_uri_matcher.find();

		Matcher xbrlUriMatcher = ConstantIXBRL.XBRL_URI_PATTERN.matcher(uri);
		boolean isXbrlElement = xbrlUriMatcher.find();

		// Stays null when there is no parent token or the parent holds something other than an
		// IXBRLEntity, and then every branch below skips setParentIXBRLElementId.
		String parentIXBRLElementId = null;

		// This parent lookup serves every branch. Some branches look up the same parent again for
		// their own checks.
		Token pToken = getParent(token);
		if(pToken != null){
			Object parent = pToken.get();
			if(parent != null && parent instanceof IXBRLEntity){
				parentIXBRLElementId = ((IXBRLEntity)parent).getUniqueCode();
			}
		}



		// If it a header IX elemnts
		if(isIxbrlElement && "header".equals(localName)){

			// The header branch returns early, so a header element is never tested against the
			// hidden-content or resources rules below.
			Header header = new HeaderImpl("MEMORY");
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) header, helper);


			if(parentIXBRLElementId !=null){
				header.setParentIXBRLElementId(parentIXBRLElementId);
			}

			token.set(header);
			token.setImmediate(true);

			return;

		}else if(isIxbrlElement && "hidden".equals(localName)){
			// A Hidden object is created only when the direct parent holds a Header; otherwise the
			// token stays empty. Unlike the other branches, this one neither runs TokenInitializer
			// nor marks the token immediate.
			Token parent =	getParent(token);

			if(parent!=null && parent.get() instanceof Header){
				Hidden hidden = new HiddenImpl("MEMORY");

				if(parentIXBRLElementId !=null){
					hidden.setParentIXBRLElementId(parentIXBRLElementId);
				}

				token.set(hidden);
			}
		}else if(isIxbrlElement  && "references".equals(localName)){


			// Here id and target go to dedicated setters. Every other attribute becomes an
			// OtherAttribute entry.
			ReferencesImpl references = new ReferencesImpl("MEMORY");
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, references, helper);

			// The list is attached only when non-empty, so a references element with just id and
			// target keeps no other-attribute list.
			List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(1);


			for (int i =0; i< atts.getLength(); i++) {
				final String localNameAttr = atts.getLocalName(i);

				if("id".equals(localNameAttr)){
					((References)references).setIdAttrbute(atts.getValue(i));
				}else if("target".equals(localNameAttr)){
					((References)references).setTarget(atts.getValue(i));
				}else{
					// this means it an other attribute with value
					OtherAttribute otherAttribute = new OtherAttributeImpl("MEMORY");
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));

					// For "xmlns:ex" the pieces are ["xmlns","ex"], so the prefix is "ex". For
					// "xml:lang" it is "xml". An unprefixed name gives one piece and no prefix is
					// set.
					String arr[] = atts.getQName(i).split("\\:");
					if(arr.length ==2){
						if("xmlns".equals(arr[0])){
							otherAttribute.setPrefix(arr[1]);	
						}else
							otherAttribute.setPrefix(arr[0]);
					}

					otherAttrList.add(otherAttribute);
				}
			}

			if(!otherAttrList.isEmpty()){
				((References)references).setOtherAttributeList(otherAttrList);
			}


			if(parentIXBRLElementId !=null){
				((References)references).setParentIXBRLElementId(parentIXBRLElementId);
			}

			token.set(references);
			token.setImmediate(true);

			return;

		}else if(isIxbrlElement  && "resources".equals(localName)){

			// Elements below this object are routed later through isContentOfResource to the
			// relationship, context and unit handling.
			Resources resources = new ResourcesImpl("MEMORY");
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) resources, helper);

			if(parentIXBRLElementId !=null){
				resources.setParentIXBRLElementId(parentIXBRLElementId);
			}

			token.set(resources);
			token.setImmediate(true);

			return;

		}else if(isIxbrlElement  && "exclude".equals(localName)){

			Exclude exclude = new ExcludeImpl("MEMORY");

			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) exclude, helper);

			// An exclude records the local name of the entity that encloses it as well as that
			// entity's unique code.
			Token parentToken = getParent(token);
			if(parentToken != null){
				Object parent = parentToken.get();
				if(parent != null && parent instanceof IXBRLEntity){
					exclude.setParentElement(((IXBRLEntity)parent).getLocalName());
				}
			}

			if(parentIXBRLElementId !=null){
				exclude.setParentIXBRLElementId(parentIXBRLElementId);
			}

			token.set(exclude);
			token.setImmediate(true);

			return;

		}else if(isIxbrlElement && isContentOfHidden(token)){

			// This branch comes after the header, hidden, references, resources and exclude tests,
			// so those names are never treated as hidden facts. A null from FactsFactory leaves
			// the token empty and still returns, with nothing logged.
			Fact factTypeImpl = FactsFactory.getInstance(uri, localName, qName, atts, "MEMORY", helper); 
			if(factTypeImpl!=null){
				factTypeImpl.setHidden(true);

				if(parentIXBRLElementId !=null){
					factTypeImpl.setParentIXBRLElementId(parentIXBRLElementId);
				}

				// A fraction nested in another fraction inherits the outer one's tuple-child flag
				// and records the outer one's unique code. The outer one also keeps a reference to
				// it through setFraction.
				if(factTypeImpl instanceof Fraction){		// If it a fraction
					/**
					 * A fraction can be nested inside another fraction
					 * or be the child of a tuple.
					 * */
					Token parentToken  = getParent(token);
					if(parentToken!=null){
						Object parent = parentToken.get();
						if(parent!=null){
							if(parent instanceof Fraction){
								Fraction f = (Fraction)parent;

								f.setFraction(((Fraction)factTypeImpl));
								factTypeImpl.setTupleChild(f.isTupleChild());
								((Fraction)factTypeImpl).setParentFractionId(f.getUniqueCode());


							}else if(parent instanceof Tuple){
								((Tuple)parent).setHasContent(true);
								factTypeImpl.setTupleChild(true);
								((Fraction)factTypeImpl).setTupleRef(((Tuple)parent).getTupleID());
							}
						}
					}

				}else if(factTypeImpl instanceof Numerator){		// If it a numerator
					/**
					 * We need to update the 
					 * numerator element and send the NumeratorImpl
					 * object to endToken to fill the textvalue. 
					 * Before that add this numerator object to the 
					 * fraction context. 
					 * */

					Token parentToken = getParent(token);
					// The loop climbs through every ancestor and stops at the first token that
					// holds no object. Each Fraction met on the way receives this numerator, so
					// with nested fractions both the inner and the outer one point to it.
					while(parentToken.get()!= null){
						Object parent = parentToken.get();
						if(parent instanceof Fraction){
							((Fraction)parent).setNumerator((Numerator)factTypeImpl);
							((Fraction)parent).setNumeratorUniqueID(((Numerator)factTypeImpl).getUniqueCode());
						}
						parentToken = getParent(parentToken);
					}

				}else if(factTypeImpl instanceof Denominator){		// If it a Denominator
					/**
					 * We need to update the 
					 * denominator element and send the DenominatorImpl
					 * object to endToken to fill the textvalue. 
					 * Before that add this denominator object to the 
					 * fraction context. 
					 * */

					Token parentToken = getParent(token);
					// This walk is the same as the numerator's, but it sets the denominator and
					// its unique ID on every Fraction ancestor.
					while(parentToken.get()!= null){
						Object parent = parentToken.get();
						if(parent instanceof Fraction){
							((Fraction)parent).setDenominator((Denominator)factTypeImpl);
							((Fraction)parent).setDenominatorUniqueID(((Denominator)factTypeImpl).getUniqueCode());
						}
						parentToken = getParent(parentToken);
					}

				}else if(factTypeImpl instanceof NonFraction){		// if not Fraction
					/**
					 * non fraction tag can be child of another non fraction tag
					 * hence it can have a nonfraction inside it.  
					 * */
					Token parentToken  = getParent(token);
					// A nested non-fraction takes its immediate parent's unique code as
					// parentNonFractionId and copies the parent's tuple-child flag.
					if(parentToken!=null){
						Object parent = parentToken.get();
						if(parent!=null){
							if(parent instanceof NonFraction){
								NonFraction nf = (NonFraction)parent;
								// If tuple exist then it will be chield of tuple else none

								nf.setNonFraction(((NonFraction)factTypeImpl));
								factTypeImpl.setTupleChild(((NonFraction)parent).isTupleChild());
								((NonFraction)factTypeImpl).setParentNonFractionId(nf.getUniqueCode());


							}else if(parent instanceof Tuple){
								((Tuple)parent).setHasContent(true);
								factTypeImpl.setTupleChild(true);
								((NonFraction)factTypeImpl).setTupleRef(((Tuple)parent).getTupleID());
							}
						}
					}

				}else if(factTypeImpl instanceof NonNumeric){
					// A non-numeric fact is linked only to a directly enclosing tuple. Any other
					// parent leaves its tuple fields untouched.
					Token parentToken = getParent(token);
					if(parentToken!=null){
						Object parent = parentToken.get();
						if(parent!=null){
							if(parent instanceof Tuple){
								((Tuple)parent).setHasContent(true);
								factTypeImpl.setTupleChild(true);
								((NonNumeric)factTypeImpl).setTupleRef(((Tuple)parent).getTupleID());
							}
						}
					}
				}else if(factTypeImpl instanceof Tuple){
					// A nested tuple marks its parent as having content and stores the parent's
					// tuple ID as its own reference.
					Token parentToken = getParent(token);
					if(parentToken!=null){
						Object parent = parentToken.get();
						if(parent!=null){
							if(parent instanceof Tuple){
								((Tuple)parent).setHasContent(true);
								((Tuple) factTypeImpl).setTupleChild(true);
								((Tuple)factTypeImpl).setTupleRef(((Tuple)parent).getTupleID());
							}
						}
					}

				}

				// Every non-null fact is stored and marked immediate, including one whose parent
				// matched none of the cases above.
				token.set(factTypeImpl);
				token.setImmediate(true);
			}

			return;


		}else if(isContentOfResource(token)){

			// Only relationship elements from the ix namespace are built here. Other ix elements
			// under resources fall to the log line below.
			if(isIxbrlElement && "relationship".equals(localName)){

				RelationshipImpl relationship = new RelationshipImpl("MEMORY");

				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, relationship, helper);

				List<OtherAttribute> otherAttrList = new ArrayList<OtherAttribute>(1);

				for (int i =0; i< atts.getLength(); i++) {
					final String localNameAttr = atts.getLocalName(i);

					if("arcrole".equals(localNameAttr)){
						((Relationship)relationship).setArcrole(atts.getValue(i));
					}else if("linkRole".equals(localNameAttr)){
						((Relationship)relationship).setLinkRole(atts.getValue(i));
					}else if("order".equals(localNameAttr)){
						((Relationship)relationship).setOrder(atts.getValue(i));
					}else if("fromRefs".equals(localNameAttr)){

						// The value is split on single whitespace characters. "f1  f2" gives "f1",
						// "" and "f2"; the empty piece is dropped, leaving [f1, f2].
						String from_refs = atts.getValue("fromRefs");

						List<String> list = new ArrayList<String>(1);

						for (String ref: from_refs.split("\\s")) { // whitespace delimiter
							if (!ref.trim().isEmpty())
								list.add(ref);
						}

						((Relationship)relationship).setFromRefs(list);


					}else if("toRefs".equals(localNameAttr)){
						String to_refs = atts.getValue("toRefs");

						List<String> list = new ArrayList<String>(1);

						for (String ref: to_refs.split("\\s")) { // whitespace delimiter
							if (!ref.trim().isEmpty())
								list.add(ref);
						}

						((Relationship)relationship).setToRefs(list);
					}
					else{
						OtherAttribute otherAttribute = new OtherAttributeImpl("MEMORY");
						otherAttribute.setLocalPart(localNameAttr);
						otherAttribute.setNamespaceURI(atts.getURI(i));
						otherAttribute.setType(atts.getType(i));
						otherAttribute.setValue(atts.getValue(i));

						// Unlike the references branch, no special case is made for "xmlns", so
						// "xmlns:ex" gives the prefix "xmlns".
						String arr[] = atts.getQName(i).split("\\:");
						if(arr.length ==2){
							otherAttribute.setPrefix(arr[0]);
						}
						otherAttrList.add(otherAttribute);

					}
				}// end of loop 

				if(!otherAttrList.isEmpty()){
					((Relationship)relationship).setOtherAttributeList(otherAttrList);
				}

				if(parentIXBRLElementId !=null){
					((Relationship)relationship).setParentIXBRLElementId(parentIXBRLElementId);
				}

				token.set(relationship);
				token.setImmediate(true);

				return;

			}else if(isXbrlElement)
			{
				// Context and unit are recognised only below resources and only in the XBRL
				// namespace. Each stores its id attribute directly as well as going through
				// TokenInitializer.
				if("context".equals(localName)){

					Context CTXT = new ContextImpl("MEMORY");

					TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) CTXT, helper);

					((Context)CTXT).setIdAttrbute(atts.getValue("id"));

					if(parentIXBRLElementId !=null){
						CTXT.setParentIXBRLElementId(parentIXBRLElementId);
					}

					token.set(CTXT);
					token.setImmediate(true);


				}else if("unit".equals(localName)){

					Unit unit = new UnitImpl("MEMORY");
					TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) unit, helper);

					((Unit)unit).setIdAttrbute(atts.getValue("id"));

					if(parentIXBRLElementId !=null){
						unit.setParentIXBRLElementId(parentIXBRLElementId);
					}

					token.set(unit);
					token.setImmediate(true);
				}else{
					// This covers XBRL-namespace elements below resources that are neither context
					// nor unit.
					logger.info("Element not resolved "+localName);
				}
			}else{
				// This covers elements below resources that are in neither namespace, or ix
				// elements other than relationship.
				logger.info("Element not resolved "+localName);
			}

		}else{

			// This is reached by any element outside the cases above, for example an ix element
			// that is neither a header child handled above nor inside hidden or resources.
			logger.info("Element not resolved "+localName);
		}

	}





	/**
	 * The walk starts from the parent, so the token's own object is never checked, and it stops at
	 * the nearest Hidden (true) or Header (false). For header > hidden > nonFraction, the
	 * nonFraction's first parent holds Hidden, so the result is true. A token with neither
	 * ancestor gives false.
	 */
	private boolean isContentOfHidden(Token token) {

		Object parent =null;

		while(getParent(token)!=null){

			Token parentToken = getParent(token);
			token = parentToken;

			parent = parentToken.get();

			if(parent instanceof Hidden){
				return true;
			}else if(parent instanceof Header){
				return false;
			}
		}

		return false;
	}


	/**
	 * This walk works like isContentOfHidden but looks for a Resources ancestor, and a Header
	 * found first ends it with false.
	 */
	private boolean isContentOfResource(Token token) {

		Object parent =null;

		while(getParent(token)!=null){

			Token parentToken = getParent(token);
			token = parentToken;

			parent = parentToken.get();

			if(parent instanceof Resources){
				return true;
			}else if(parent instanceof Header){
				return false;
			}
		}

		return false;
	}


	/**
	 * Fills the text value of the hidden fact when its tag ends.
	 */

	public void endToken(Token token,
			String uri,
			String localName,
			String qName)throws SAXException {

		// Only tokens below hidden get text. The hidden element's own token fails this test,
		// because the walk begins at its parent, the header.
		if(isContentOfHidden(token))
		{


			Fact factTypeImpl = null;

			if(token.get() !=null && token.get() instanceof Fact){


				factTypeImpl = (Fact)token.get();


				// The local name picks the cast. A numerator or denominator gets the collected
				// value as its text.
				if("numerator".equals(localName)){
					((Numerator)factTypeImpl).setTextValue(getValue());	
				}else if("denominator".equals(localName)){
					((Denominator)factTypeImpl).setTextValue(getValue());	
				}else if("nonFraction".equals(localName)){

					factTypeImpl = (Fact)token.get();
					NonFraction nfImpl = ((NonFraction)factTypeImpl).getNonFraction();
					// A non-fraction that wraps another non-fraction takes no text itself, so only
					// the innermost one holds the value.
					if(nfImpl == null){
						((NonFraction)factTypeImpl).setTextValue(getValue());	
					}

				}else if("nonNumeric".equals(localName)){

					factTypeImpl = (Fact)token.get();
					((NonNumeric)factTypeImpl).setTextValue(getValue());	

				}else{
					// Other fact names, such as fraction or tuple, reach this branch and are
					// printed with their value.
					System.out.println("localName: "+localName+" value: "+getValue());
				}

			}


		}






	}


}
