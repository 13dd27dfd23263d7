/*
 * Turns elements in the inline namespace into hidden facts or continuation objects, without
 * checking for a Header or Hidden ancestor. The class is marked deprecated. Facts are linked to
 * enclosing fractions, non-fractions and tuples in the same way as in the header resolver, and
 * their text is set in endToken. For nested nonFractions, every level records the id of the
 * outermost nonFraction rather than that of its direct parent.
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

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

@Deprecated
public class HiddenFactTagResolver extends AbstractResolver {

	private static Logger logger = LogManager.getLogger(HiddenFactTagResolver.class);

	@Override
	public void startToken(Token token, String uri, String localName, String qName, Attributes atts)
			throws SAXException {
		Matcher ixbrl_uri_matcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		if (ixbrl_uri_matcher.find()) {
			// A fact is stored on the token only inside one of the type branches below, so a fact
			// of any other type leaves the token empty.
			Fact fact = FactsFactory.getInstance(uri, localName, qName, atts, "MEMORY", helper);
			if (fact != null) {
				fact.setHidden(true);
				if (fact instanceof Fraction) {
					Token parentToken = this.getParent(token);
					if (parentToken != null) {
						Object parent = parentToken.get();
						if (parent != null) {
							if (parent instanceof Fraction) {
								Fraction fParent = (Fraction) parent;
								fParent.setFraction((Fraction) fact);
								fact.setTupleChild(fParent.isTupleChild());
								((Fraction) fact).setParentFractionId(fParent.getUniqueCode());
							} else if (parent instanceof Tuple) {
								((Tuple) parent).setHasContent(true);
								fact.setTupleChild(true);
								((Fraction) fact).setTupleRef(((Tuple) parent).getTupleID());
								((Fraction) fact).setOverridenTupleRef("true");
							}
						}
					}
					token.set(fact);
					token.setImmediate(true);
				} else if (fact instanceof Numerator) {
					Token parentToken = this.getParent(token);
					// Every enclosing Fraction up to the first empty token records this numerator;
					// the denominator branch below does the same.
					while (parentToken != null && parentToken.get() != null) {
						Object parentObj = parentToken.get();
						if (parentObj instanceof Fraction) {
							((Fraction) parentObj).setNumerator((Numerator) fact);
							((Fraction) parentObj).setNumeratorUniqueID(((Numerator) fact).getUniqueCode());
						}
						parentToken = this.getParent(parentToken);
					}
					token.set(fact);
					token.setImmediate(true);
				} else if (fact instanceof Denominator) {
					Token parentToken = this.getParent(token);
					while (parentToken != null && parentToken.get() != null) {
						Object parentObj = parentToken.get();
						if (parentObj instanceof Fraction) {
							((Fraction) parentObj).setDenominator((Denominator) fact);
							((Fraction) parentObj).setDenominatorUniqueID(((Denominator) fact).getUniqueCode());
						}
						parentToken = this.getParent(parentToken);
					}
					token.set(fact);
					token.setImmediate(true);
				} else if (fact instanceof NonFraction) {
					Token parentToken = this.getParent(token);
					if (parentToken != null) {
						Object parent = parentToken.get();
						if (parent != null) {
							if (parent instanceof NonFraction) {
								NonFraction nfParent = (NonFraction) parent;
								nfParent.setNonFraction((NonFraction) fact);
								fact.setTupleChild(((NonFraction) parent).isTupleChild());
								// The outermost nonFraction is given its own code the first time
								// it gains a child, and each child copies its parent's value. For
								// the chain A containing B containing C, this yields A for A, B
								// and C alike.
								if (nfParent.getParentNonFractionId() == null) {
									nfParent.setParentNonFractionId(nfParent.getUniqueCode());
								}
								((NonFraction) fact).setParentNonFractionId(nfParent.getParentNonFractionId());
							} else if (parent instanceof Tuple) {
								((Tuple) parent).setHasContent(true);
								fact.setTupleChild(true);
								((NonFraction) fact).setTupleRef(((Tuple) parent).getTupleID());
								((NonFraction) fact).setOverridenTupleRef("true");
							}
						}
					}
					token.set(fact);
					token.setImmediate(true);
				} else if (fact instanceof NonNumeric) {
					Token parentToken = this.getParent(token);
					if (parentToken != null) {
						Object parent = parentToken.get();
						if (parent != null && parent instanceof Tuple) {
							((Tuple) parent).setHasContent(true);
							fact.setTupleChild(true);
							((NonNumeric) fact).setTupleRef(((Tuple) parent).getTupleID());
							((NonNumeric) fact).setOverridenTupleRef("true");
						}
					}
					token.set(fact);
					token.setImmediate(true);
				} else if (fact instanceof Tuple) {
					Token parentToken = this.getParent(token);
					if (parentToken != null) {
						Object parent = parentToken.get();
						if (parent != null && parent instanceof Tuple) {
							((Tuple) parent).setHasContent(true);
							fact.setTupleChild(true);
							((Tuple) fact).setTupleRef(((Tuple) parent).getTupleID());
							((Tuple) fact).setOverridenTupleRef("true");
						}
					}
					token.set(fact);
					token.setImmediate(true);
				}
			} else if ("continuation".equals(localName)) {
				ContinuationImpl impl = new ContinuationImpl("MEMORY");

				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, impl, helper);

				// Only id and continuedAt are read; any other attribute is ignored.
				for (int i = 0; i < atts.getLength(); i++) {
					String localNameAttr = atts.getLocalName(i);
					if ("id".equals(localNameAttr)) {
						((Continuation) impl).setIdAttrbute(atts.getValue(i));
					} else if ("continuedAt".equals(localNameAttr)) {
						((Continuation) impl).setContinuedAt(atts.getValue(i));
					}
				}
				token.set(impl);
				token.setImmediate(true);
			} else {
				logger.info("HiddenFactTagResolver: Not resolved localname " + localName);
			}
		}
	}

	/**
	 * Unlike the header resolver, this method gives text to a nonFraction even when it wraps a
	 * nested nonFraction.
	 */
	public void endToken(Token token, String uri, String localName, String qName) throws SAXException {

		if (token.get() != null) {
			Fact fact = (Fact) token.get();
			if ("numerator".equals(localName)) {
				((Numerator) fact).setTextValue(this.getValue());
			} else if ("denominator".equals(localName)) {
				((Denominator) fact).setTextValue(this.getValue());
			} else if ("nonFraction".equals(localName)) {
				fact = (Fact) token.get();
				((NonFraction) fact).setTextValue(this.getValue());
			} else if ("nonNumeric".equals(localName)) {
				fact = (Fact) token.get();
				((NonNumeric) fact).setTextValue(this.getValue());
			}

		}
	}
}
