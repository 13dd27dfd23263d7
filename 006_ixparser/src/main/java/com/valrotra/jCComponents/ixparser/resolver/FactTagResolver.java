/*
 * Turns inline XBRL elements met during SAX parsing into model objects and links each one into the
 * structure that encloses it. On element start, for namespaces matching the IXBRL pattern,
 * FactsFactory builds a Fact, and the resolver first records the unique code of the nearest
 * ancestor IXBRLEntity. It then links the fact by type: nested fractions and nonFractions chain
 * onto a parent of the same type, numerators and denominators attach to the fraction chain held by
 * the base token, and facts inside a tuple are flagged as tuple children and take its tuple ID
 * when they have none. Elements the factory does not return a fact for are tried as continuation
 * or exclude; anything else is logged. On element end, the collected text is stored on the
 * element's object.
 */
package com.valrotra.jCComponents.ixparser.resolver;

import com.valrotra.jCComponents.ixbrldm.ConstantIXBRL;
import com.valrotra.jCComponents.ixbrldm.Continuation;
import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.ixbrldm.Exclude;
import com.valrotra.jCComponents.ixbrldm.Fact;
import com.valrotra.jCComponents.ixbrldm.Fraction;
import com.valrotra.jCComponents.ixbrldm.IXBRLEntity;
import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.ixbrldm.NonNumeric;
import com.valrotra.jCComponents.ixbrldm.Numerator;
import com.valrotra.jCComponents.ixbrldm.Tuple;
import com.valrotra.jCComponents.ixbrldm.impl.ContinuationImpl;
import com.valrotra.jCComponents.ixbrldm.impl.ExcludeImpl;
import com.valrotra.jCComponents.pipit.resolver.AbstractResolver;
import com.valrotra.jCComponents.pipit.sax.Token;

import java.util.regex.Matcher;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FactTagResolver extends AbstractResolver {
	
	private static Logger logger	= LogManager.getLogger(FactTagResolver.class);	
	
	@Override
	public void startToken(Token token, String uri, String localName,
			String qName, Attributes atts) throws SAXException {
		
		// find() accepts the pattern anywhere in the namespace URI, and elements whose URI does
		// not match are ignored.
		Matcher ixbrlUriMatcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		if (ixbrlUriMatcher.find()) {
			Token pToken = null;
			String parentIXBRLElementId = null; 
			// The walk skips ancestor tokens whose object is not an IXBRLEntity and stops at the
			// first entity or at the root, leaving parentIXBRLElementId null when none exists.
			pToken = getParent(token);
			while(pToken != null && !(pToken.get() instanceof IXBRLEntity)) {
				pToken = getParent(pToken);
			}
			if(pToken != null ) {
				Object parent = pToken.get();
				if ((parent != null) && (parent instanceof IXBRLEntity)) {
					parentIXBRLElementId = ((IXBRLEntity)parent).getUniqueCode();
				}
			}
			// The factory returns null for elements it does not treat as facts, which sends them
			// to the continuation and exclude checks below.
			Fact fact =  FactsFactory.getInstance(uri, localName, qName, atts, "MEMORY",helper);
			if(fact != null) {
				if(parentIXBRLElementId != null){
					fact.setParentIXBRLElementId(parentIXBRLElementId);
				}				
				
				// If the nearest entity ancestor is a Fraction, the parent points to this
				// fraction, passes on its tuple-child flag and records its own id here, so nested
				// fractions form a chain that getFraction follows from outer to inner.
				if(fact instanceof Fraction){
					Object parent = null;
					pToken = getParent(token);
					while ((pToken != null)) {
						parent = pToken.get();
						if ((parent != null) && (parent instanceof IXBRLEntity)) {
							break;
						}
						pToken = getParent(pToken);
					}
					if (pToken != null) {
						parent = pToken.get();
						if (parent != null) {
							if (parent instanceof Fraction) {
								((Fraction) parent).setFraction((Fraction)fact);
								fact.setTupleChild(((Fraction) parent).isTupleChild());
								((Fraction) fact).setParentFractionId(((Fraction) parent).getUniqueCode());
							} else if (parent instanceof Tuple) {
								((Tuple) parent).setHasContent(true);
								fact.setTupleChild(true);
								// An explicit tuple reference is kept; only when none is set does
								// the enclosing tuple's ID apply, with the overridden flag set to
								// "true" to mark it as derived.
								if((((Fraction) fact).getTupleRef() == null)){
									((Fraction) fact).setTupleRef(((Tuple) parent).getTupleID());
									((Fraction) fact).setOverridenTupleRef("true");
								}
								
							}
						}
					}

				}
				else if(fact instanceof Numerator){
					// The numerator is set on every fraction in the chain starting at the base
					// token's object; for example, an outer fraction wrapping one nested fraction
					// gets the same numerator on both.
					Object o = getBase().get();
					if(o != null){
						if (o instanceof Fraction) {	
							Fraction fraction = (Fraction)o;
							while(fraction != null){
							fraction.setNumerator((Numerator)fact);
							fraction.setNumeratorUniqueID(((Numerator)fact).getUniqueCode());
							fraction = fraction.getFraction();
							}
						} else if (o instanceof Tuple) {
							// Under a tuple the numerator's tuple reference is set
							// unconditionally, and the overridden flag is not set.
							fact.setTupleChild(true);
							((Numerator) fact).setTupleRef(((Tuple) o).getTupleID());
						}
					}
				}
				else if(fact instanceof Denominator){
					// Mirrors the numerator case: each fraction in the chain gets this denominator
					// and its unique code.
					Object o = getBase().get();
					if(o != null){	
						if (o instanceof Fraction) {
							Fraction fraction = (Fraction)o;
							while(fraction != null){	
								fraction.setDenominator((Denominator)fact);
								fraction.setDenominatorUniqueID(((Denominator)fact).getUniqueCode());
								fraction = fraction.getFraction();
							}
						} else if (o instanceof Tuple) {
							fact.setTupleChild(true);
							((Denominator) fact).setTupleRef(((Tuple) o).getTupleID());
						}
					}					
				}
				else if(fact instanceof NonFraction){
					// Same linking as for Fraction: a parent NonFraction points to this one and
					// passes on its tuple-child flag, and a parent Tuple supplies the tuple
					// reference when none is set.
					Object parent = null;
					pToken = getParent(token);
					while ((pToken != null)) {
						parent = pToken.get();
						if ((parent != null) && (parent instanceof IXBRLEntity)) {
							break;
						}
						pToken = getParent(pToken);
					}
					if (pToken != null) {
						parent = pToken.get();
						if (parent != null) {
							if (parent instanceof NonFraction) {
								((NonFraction) parent).setNonFraction((NonFraction)fact);
								fact.setTupleChild(((NonFraction) parent).isTupleChild());
						
								((NonFraction) fact).setParentNonFractionId(((NonFraction) parent).getUniqueCode());
							} else if (parent instanceof Tuple) {
								((Tuple) parent).setHasContent(true);
								fact.setTupleChild(true);
								if( (((NonFraction) fact).getTupleRef() == null )  ){
									((NonFraction) fact).setTupleRef(((Tuple) parent).getTupleID());
									((NonFraction) fact).setOverridenTupleRef("true");
								}
							}
						}
					}
				}
				else if(fact instanceof NonNumeric){
					// A nonNumeric is linked only to an enclosing tuple; under any other entity it
					// keeps only the parentIXBRLElementId set above.
					Object parent = null;
					pToken = getParent(token);
					while ((pToken != null)) {
						parent = pToken.get();
						if ((parent != null) && (parent instanceof IXBRLEntity)) {
							break;
						}
						pToken = getParent(pToken);
					}
					if (pToken != null) {
						parent = pToken.get();
						if ((parent != null) && (parent instanceof Tuple)) {
							((Tuple) parent).setHasContent(true);
							fact.setTupleChild(true);
							if( (((NonNumeric) fact).getTupleRef() == null )  ){
								((NonNumeric) fact).setTupleRef(((Tuple) parent).getTupleID());
								((NonNumeric) fact).setOverridenTupleRef("true");
							}
						}
					}					
				}
				else if(fact instanceof Tuple){
					// A nested tuple marks its enclosing tuple as having content and takes that
					// tuple's ID when it has no reference of its own.
					pToken = getParent(token);
					Object parent = null;
					while ((pToken != null)) {
						parent = pToken.get();
						if ((parent != null) && (parent instanceof IXBRLEntity)) {
							break;
						}
						pToken = getParent(pToken);
					}					
					if(pToken != null) {
						parent = pToken.get();
						if ((parent != null) && (parent instanceof Tuple)) {
							((Tuple) parent).setHasContent(true);
							fact.setTupleChild(true);
							if( (((Tuple) fact).getTupleRef() == null )  ){
								((Tuple) fact).setTupleRef(((Tuple) parent).getTupleID());
								((Tuple) fact).setOverridenTupleRef("true");
							}
						}
					}
				}
				// The fact is stored on the token, so later ancestor walks from child elements and
				// endToken both find it.
				token.set(fact);
				token.setImmediate(true);
			}
			else {
				//Check for Continuation Tag
				if("continuation".equals(localName)){
					ContinuationImpl impl = new ContinuationImpl("MEMORY");
					TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, impl, helper);
					// Only the id and continuedAt attributes are copied here by local name; any
					// other attributes reach the object only through TokenInitializer.
					for(int i = 0; i < atts.getLength(); i++) {	
						String localNameAttr = atts.getLocalName(i);
						if ("id".equals(localNameAttr)) {
							((Continuation)impl).setIdAttrbute(atts.getValue(i));
						}
						else if ("continuedAt".equals(localNameAttr)) {
							((Continuation)impl).setContinuedAt(atts.getValue(i));
						}
					}
					if(parentIXBRLElementId != null){
						((Continuation)impl).setParentIXBRLElementId(parentIXBRLElementId);
					}				
					token.set(impl);
					token.setImmediate(true);
				}
				else if("exclude".equals(localName)) {
					ExcludeImpl impl = new ExcludeImpl("MEMORY");
					TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, impl, helper);
					// An exclude records the local name of its nearest IXBRLEntity ancestor, and
					// records nothing when there is none.
					pToken = getParent(token);
					while ((pToken != null)) {
						Object parent = pToken.get();
						if ((parent != null) && (parent instanceof IXBRLEntity)) {
							((com.valrotra.jCComponents.ixbrldm.Exclude)impl).setParentElement(((IXBRLEntity)parent).getLocalName());
							break;
						}
						pToken = getParent(pToken);
					}
		
					if(parentIXBRLElementId != null){
						((Exclude)impl).setParentIXBRLElementId(parentIXBRLElementId);
					}				
					token.set(impl);
					token.setImmediate(true);					
				}
				else{
					// Unresolved elements are left with the token's existing object, so endToken
					// acts on them only if that object is set.
					logger.info("Element not resolved: " + localName);
				}
					
			}
		}
	}
	
	// Stores the collected text of the closed fact or continuation element.
	public void endToken(Token token, String uri, String localName,
			String qName) throws SAXException {
		// The text from getValue is stored on the object chosen by local name; other element names
		// are left unchanged.
		if(token.get() != null){
			if("numerator".equals(localName)){
				Fact fact = (Fact)token.get();
				((Numerator)fact).setTextValue(getValue());
			}
			else if("denominator".equals(localName)){
				Fact fact = (Fact)token.get();								
				((Denominator)fact).setTextValue(getValue());				
			}
			else if("nonFraction".equals(localName)){
				Fact fact = (Fact)token.get();								
				NonFraction nfChild = ((NonFraction)fact).getNonFraction();
				// An outer nonFraction that wraps another keeps no text of its own, so only the
				// innermost one in the chain receives the value.
				if(nfChild == null){ // Not nested
					((NonFraction) fact).setTextValue(getValue());							
				}
			}
			else if ("nonNumeric".equals(localName)) {
				Fact fact = (Fact) token.get();								
				((NonNumeric) fact).setTextValue(getValue());								
			}
			else if("continuation".equals(localName)){
				// This cast relies on startToken having stored a Continuation on every token for a
				// continuation element.
				Continuation continuation = (Continuation)token.get();
				continuation.setTextValue(getValue());
			}
		}
	}
}
