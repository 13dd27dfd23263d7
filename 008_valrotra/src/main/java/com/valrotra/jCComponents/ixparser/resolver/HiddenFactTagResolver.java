/*
 * Handles inline XBRL fact and continuation elements as a SAX parse reaches them, marking every
 * fact hidden. Each fact is linked to an enclosing fraction, non-fraction or tuple as in
 * HeaderTagResolver's hidden branch, but with no ancestor test and no parentIXBRLElementId. A
 * continuation is built only when FactsFactory returns null for the element. endToken then fills
 * each fact's text from getValue().
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.ConstantIXBRL;
import com.valrotra.jCComponents.ixbrldm.Continuation;
import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.ixbrldm.Fact;
import com.valrotra.jCComponents.ixbrldm.Fraction;
import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.ixbrldm.NonNumeric;
import com.valrotra.jCComponents.ixbrldm.Numerator;
import com.valrotra.jCComponents.ixbrldm.Tuple;
import com.valrotra.jCComponents.ixbrldm.impl.ContinuationImpl;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolver;
import com.valrotra.jCComponents.pipit.sax.Token;

import java.util.regex.Matcher;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * This resolver shall be responsible for resolving hidden fact tags and continuation tags.
 * 
 */

@Deprecated
public class HiddenFactTagResolver extends AbstractResolver {

	/**
	 * Receives an info line for ix elements that are neither facts nor continuations.
	 */
	private static Logger logger = Logger.getLogger(HiddenFactTagResolver.class);

	/**
	 * Creates the hidden fact matching the started tag and assigns it to the token.
	 * For a "continuation" tag it creates a ContinuationImpl object and initializes it with the values of the tag.
	 */

	public void startToken( Token token, String uri, String localName, String qName, Attributes atts ) throws SAXException {

		// Elements outside the ix namespace are skipped with no object stored and nothing logged.
		Matcher ixbrl_uri_matcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		boolean isIxbrlElement = ixbrl_uri_matcher.find();

		// For ix namespace, rule it out through facts factory as well
		if(isIxbrlElement){

			// A null result means the element is not a fact, and control moves to the continuation
			// check below.
			Fact factTypeImpl = FactsFactory.getInstance(uri, localName, qName, atts, "MEMORY", helper); 
			if(factTypeImpl!=null){
				factTypeImpl.setHidden(true);

				// A nested fraction copies the outer fraction's tuple-child flag and unique code.
				// A fraction directly in a tuple takes the tuple's ID.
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

					// Unlike the other branches, this one has no return, and the method simply
					// ends after it.
					token.set(factTypeImpl);
					token.setImmediate(true);
				}else if(factTypeImpl instanceof Numerator){		// If it a numerator
					/**
					 * We need to update the 
					 * numerator element and send the NumeratorImpl
					 * object to endToken to fill the textvalue. 
					 * Before that add this numerator object to the 
					 * fraction context. 
					 * */

					Token parentToken = getParent(token);
					// Every Fraction ancestor up to the first token holding no object receives
					// this numerator and its unique ID.
					while(parentToken.get()!= null){
						Object parent = parentToken.get();
						if(parent instanceof Fraction){
							((Fraction)parent).setNumerator((Numerator)factTypeImpl);
							((Fraction)parent).setNumeratorUniqueID(((Numerator)factTypeImpl).getUniqueCode());
						}
						parentToken = getParent(parentToken);
					}

					token.set(factTypeImpl);
					token.setImmediate(true);

					return;

				}else if(factTypeImpl instanceof Denominator){		// If it a Denominator
					/**
					 * We need to update the denominator element and send the DenominatorImpl object to endToken to fill the textvalue. 
					 * Before that add this denominator object to the fraction context. 
					 * */

					Token parentToken = getParent(token);
					// This walk works like the numerator walk, but sets the denominator on each
					// Fraction ancestor.
					while(parentToken.get()!= null){
						Object parent = parentToken.get();
						if(parent instanceof Fraction){
							((Fraction)parent).setDenominator((Denominator)factTypeImpl);
							((Fraction)parent).setDenominatorUniqueID(((Denominator)factTypeImpl).getUniqueCode());
						}
						parentToken = getParent(parentToken);
					}

					token.set(factTypeImpl);
					token.setImmediate(true);

					return;

				}else if(factTypeImpl instanceof NonFraction){		// if not Fraction
					/**
					 * non fraction tag can be child of another non fraction tag
					 * hence it can have a nonfraction inside it.  
					 * */
					Token parentToken  = getParent(token);
					if(parentToken!=null){
						Object parent = parentToken.get();
						if(parent!=null){
							if(parent instanceof NonFraction){
								// Here the outermost non-fraction's code is passed down the
								// nesting. For A > B > C: A has no parent id, so it takes its own
								// code; B copies A's; C copies B's value, which is A's code.
								NonFraction nf = (NonFraction)parent;
								// If tuple exist then it will be chield of tuple else none

								nf.setNonFraction(((NonFraction)factTypeImpl));
								factTypeImpl.setTupleChild(((NonFraction)parent).isTupleChild());

								// the outermost non fraction keeps its own unique code as the parent id
								if(nf.getParentNonFractionId() == null){
									// This call changes the parent object as a side effect: the
									// outermost one ends up recording its own code.
									nf.setParentNonFractionId(nf.getUniqueCode());
								}

								((NonFraction)factTypeImpl).setParentNonFractionId(nf.getParentNonFractionId());

							}else if(parent instanceof Tuple){
								((Tuple)parent).setHasContent(true);
								factTypeImpl.setTupleChild(true);
								((NonFraction)factTypeImpl).setTupleRef(((Tuple)parent).getTupleID());
							}
						}
					}

					token.set(factTypeImpl);
					token.setImmediate(true);

					return;

				}else if(factTypeImpl instanceof NonNumeric){
					// A non-numeric fact is linked only when its direct parent holds a tuple.
					Token parentToken = getParent(token);
					if(parentToken!=null){
						Object parent = parentToken.get();
						if(parent!=null){
							if(parent instanceof Tuple){
								((Tuple)parent).setHasContent(true);
								((Fact) factTypeImpl).setTupleChild(true);
								((NonNumeric)factTypeImpl).setTupleRef(((Tuple)parent).getTupleID());
							}
						}
					}
					token.set(factTypeImpl);
					token.setImmediate(true);

					return;
				}else if(factTypeImpl instanceof Tuple){
					// A nested tuple marks its parent as having content and records the parent's
					// tuple ID.
					Token parentToken = getParent(token);
					if(parentToken!=null){
						Object parent = parentToken.get();
						if(parent!=null){
							if(parent instanceof Tuple){
								((Tuple)parent).setHasContent(true);
								factTypeImpl.setTupleChild(true);
								((Tuple)factTypeImpl).setTupleRef(((Tuple)parent).getTupleID());
							}
						}
					}
					token.set(factTypeImpl);
					token.setImmediate(true);

					return;
				}

			}else {
				// Only id and continuedAt are copied by the loop below. Other attributes reach the
				// object only through TokenInitializer.
				if("continuation".equals(localName)){

					ContinuationImpl continuationImpl = new ContinuationImpl("MEMORY");
					TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, continuationImpl, helper);

					for (int i =0; i< atts.getLength(); i++) {
						final String localNameAttr = atts.getLocalName(i);

						if("id".equals(localNameAttr)){
							((Continuation)continuationImpl).setIdAttrbute(atts.getValue(i));

						}else if("continuedAt".equals(localNameAttr)){
							((Continuation)continuationImpl).setContinuedAt(atts.getValue(i));

						}
					}// end of loop 

					token.set(continuationImpl);
					token.setImmediate(true);
					return;
				}else{
					// This covers ix elements that are neither facts nor continuations.
					logger.info("HiddenFactTagResolver: Not resolved localname "+ localName );
				}
			}
		}
	}

	/**
	 * Fills the text value of the fact when its tag ends.
	 */

	public void endToken(Token token,  String uri, String localName, String qName )throws SAXException {

		// Any non-null object on the token is cast to Fact, with no check that it is one.
		if(token.get() !=null){

			Fact factTypeImpl = (Fact)token.get();


			if("numerator".equals(localName)){
				((Numerator)factTypeImpl).setTextValue(getValue());
			}else if("denominator".equals(localName)){
				((Denominator)factTypeImpl).setTextValue(getValue());	
			}else if("nonFraction".equals(localName)){

				// Unlike HeaderTagResolver, an outer non-fraction also takes the text, even when
				// it wraps another non-fraction.
				factTypeImpl = (Fact)token.get();

				((NonFraction)factTypeImpl).setTextValue(getValue());	


			}else if("nonNumeric".equals(localName)){

				factTypeImpl = (Fact)token.get();
				((NonNumeric)factTypeImpl).setTextValue(getValue());	


			}else{
				// Fraction, tuple and other names land here and are printed instead of stored.
				System.out.println("localName: "+localName+" value: "+getValue());

			}

		}

	}

}
