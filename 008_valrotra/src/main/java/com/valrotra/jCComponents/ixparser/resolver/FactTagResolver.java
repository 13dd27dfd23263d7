/*
 * Turns inline XBRL start elements into fact objects during SAX parsing, links each to its
 * enclosing element, and fills in text values when elements close. startToken acts only on
 * elements whose namespace matches the inline XBRL pattern. It builds a fact through FactsFactory,
 * wires it to a parent fraction, nonFraction or tuple, or to the base fraction for numerators and
 * denominators, and stores it on the token. Elements the factory does not return become
 * continuation or exclude objects or are logged. endToken then copies the collected text into the
 * stored fact.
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
import com.valrotra.jCComponents.xbrldm.XBRLEntity;

import java.util.regex.Matcher;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class FactTagResolver extends AbstractResolver
{

	private static Logger logger = Logger.getLogger(FactTagResolver.class);

	@Override
	public void startToken(Token token, String uri, String localName, String qName, Attributes atts) throws SAXException
	{
		Matcher ixbrlUriMatcher = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri);
		if (ixbrlUriMatcher.find())
		{
			// Holds the unique code of the parent token's IXBRL entity so facts, continuations and
			// excludes can point back to it; it stays null at the root or under non-IXBRL content.
			String parentIXBRLElementId = null;
			Token pToken = getParent(token);
			if (pToken != null)
			{
				Object parent = pToken.get();
				if (parent != null && parent instanceof IXBRLEntity)
					parentIXBRLElementId = ((IXBRLEntity) parent).getUniqueCode();
			}
			// A null result means the factory does not build this element, so it falls to the
			// continuation and exclude handling below.
			Fact fact = FactsFactory.getInstance(uri, localName, qName, atts, "MEMORY", helper);
			if (fact != null)
			{
				if (parentIXBRLElementId != null)
					fact.setParentIXBRLElementId(parentIXBRLElementId);
				if (fact instanceof Fraction)
				{
					Token parentToken = getParent(token);
					if (parentToken != null)
					{
						Object parent = parentToken.get();
						if (parent != null)
							if (parent instanceof Fraction)
							{
								// A fraction nested in another is linked as the parent's inner
								// fraction and inherits its tuple-child flag, so nesting A, B, C
								// forms a chain reachable through getFraction.
								Fraction fParent = (Fraction) parent;
								fParent.setFraction((Fraction) fact);
								fact.setTupleChild(fParent.isTupleChild());
								((Fraction) fact).setParentFractionId(fParent.getUniqueCode());
							}
							else if (parent instanceof Tuple)
							{
								((Tuple) parent).setHasContent(true);
								fact.setTupleChild(true);
								((Fraction) fact).setTupleRef(((Tuple) parent).getTupleID());
							}
					}
				}
				else if (fact instanceof Numerator)
				{
					// Numerators attach to the fraction on the base token rather than the
					// immediate parent, and the loop walks the nested chain so every fraction in
					// it, outer and inner, gets the same numerator and its id.
					Object o = getBase().get();
					if (o != null && o instanceof Fraction)
					{
						Fraction fraction = (Fraction) o;
						while (fraction != null)
						{
							fraction.setNumerator((Numerator) fact);
							fraction.setNumeratorUniqueID(((Numerator) fact).getUniqueCode());
							fraction = fraction.getFraction();
						}
					}
				}
				else if (fact instanceof Denominator)
				{
					Object o = getBase().get();
					if (o != null && o instanceof Fraction)
					{
						Fraction fraction = (Fraction) o;
						while (fraction != null)
						{
							fraction.setDenominator((Denominator) fact);
							fraction.setDenominatorUniqueID(((Denominator) fact).getUniqueCode());
							fraction = fraction.getFraction();
						}
					}
				}
				else if (fact instanceof NonFraction)
				{

					Token parentToken = getParent(token);
					if (parentToken != null)
					{
						Object parent = parentToken.get();
						if (parent != null)
							if (parent instanceof NonFraction)
							{
								// Recording the child on its parent matters in endToken, which
								// then leaves the parent's text unset because the child carries
								// the value.
								NonFraction nfParent = (NonFraction) parent;
								nfParent.setNonFraction((NonFraction) fact);
								fact.setTupleChild(nfParent.isTupleChild());
								((NonFraction) fact).setParentNonFractionId(nfParent.getUniqueCode());
							}
							else if (parent instanceof Tuple)
							{
								((Tuple) parent).setHasContent(true);
								fact.setTupleChild(true);
								((NonFraction) fact).setTupleRef(((Tuple) parent).getTupleID());
							}
					}
				}
				else if (fact instanceof NonNumeric)
				{

					Token parentToken = getParent(token);
					if (parentToken != null)
					{
						Object parent = parentToken.get();
						if (parent != null)
							if (parent instanceof Tuple)
							{
								((Tuple) parent).setHasContent(true);
								fact.setTupleChild(true);
								((NonNumeric) fact).setTupleRef(((Tuple) parent).getTupleID());
							}
					}
				}
				else if (fact instanceof Tuple)
				{

					Token parentToken = getParent(token);
					if (parentToken != null)
					{
						Object parent = parentToken.get();
						if (parent != null)
							if (parent instanceof Tuple)
							{
								((Tuple) parent).setHasContent(true);
								// Nested tuples mark the outer tuple as having content and
								// reference it by tuple id, as the fact branches above do.
								fact.setTupleChild(true);
								((Tuple) fact).setTupleRef(((Tuple) parent).getTupleID());
							}
					}
				}
				// Storing the fact on the token is what lets child elements find it through
				// getParent or getBase.
				token.set(fact);
				token.setImmediate(true);
			}
			else
			{
				if ("continuation".equals(localName))
				{
					ContinuationImpl impl = new ContinuationImpl("MEMORY");
					TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, impl, helper);
					// Attributes are matched by local name only; id and continuedAt are copied and
					// all others are ignored.
					for (int i = 0; i < atts.getLength(); i++)
					{
						String localNameAttr = atts.getLocalName(i);
						if ("id".equals(localNameAttr))
						{
							((Continuation) impl).setIdAttrbute(atts.getValue(i));
						}
						else if ("continuedAt".equals(localNameAttr))
						{
							((Continuation) impl).setContinuedAt(atts.getValue(i));
						}
					}
					if (parentIXBRLElementId != null)
					{
						((Continuation) impl).setParentIXBRLElementId(parentIXBRLElementId);
					}
					token.set(impl);
					token.setImmediate(true);

				}
				else if ("exclude".equals(localName))
				{
					Exclude exclude = new ExcludeImpl("MEMORY");
					TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, (XBRLEntity) exclude,
							helper);
					Token parentToken = getParent(token);
					if (parentToken != null)
					{
						Object parent = parentToken.get();
						// The exclude keeps the local name of the entity it sits inside, such as a
						// nonNumeric parent.
						if (parent != null && parent instanceof IXBRLEntity)
							exclude.setParentElement(((IXBRLEntity) parent).getLocalName());
					}
					if (parentIXBRLElementId != null)
					{
						exclude.setParentIXBRLElementId(parentIXBRLElementId);
					}
					token.set(exclude);
					token.setImmediate(true);
				}

				else
				{
					// Unknown IXBRL elements leave the token empty, so endToken skips them.
					logger.info("Element not resolved: " + localName);
				}

			}
		}

	}

	@Override
	public void endToken(Token token, String uri, String localName, String qName) throws SAXException
	{

		// Tokens with no stored object, such as non-IXBRL or unresolved elements, are skipped
		// entirely.
		if (token.get() != null)
			if ("numerator".equals(localName))
			{
				Fact fact = (Fact) token.get();
				((Numerator) fact).setTextValue(getValue());

			}
			else if ("denominator".equals(localName))
			{
				Fact fact = (Fact) token.get();
				((Denominator) fact).setTextValue(getValue());
			}
			else if ("nonFraction".equals(localName))
			{
				Fact fact = (Fact) token.get();

				// A nested nonFraction carries the value itself
				NonFraction nfChild = ((NonFraction) fact).getNonFraction();
				if (nfChild == null)
					((NonFraction) fact).setTextValue(getValue());
			}
			else if ("nonNumeric".equals(localName))
			{
				Fact fact = (Fact) token.get();
				((NonNumeric) fact).setTextValue(getValue());
			}
			else
				System.out.println("localName: " + localName + " " + "value: " + getValue());
	}
}
