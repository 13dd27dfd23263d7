/*
 * Builds in-memory model objects for the parts of an inline XBRL header as SAX start events
 * arrive, and stores each one on its token so that later events can reach it through getParent.
 * startToken first reads the unique code of the immediate parent's model object. It then picks
 * exactly one branch by namespace and local name: header, hidden, references, resources and
 * exclude elements; any inline element nested under hidden, which is built as a fact; and
 * relationship, context and unit elements nested under resources. Facts are linked to enclosing
 * fractions, non-fractions and tuples at start time, but endToken fills in their text only after
 * the element's characters have been collected. Every branch that builds an object except hidden
 * marks its token immediate.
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
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class HeaderTagResolver extends AbstractResolver {

	/**
	 * Used only to report elements for which no branch builds a model object.
	 */
	private static Logger logger = LogManager.getLogger(HeaderTagResolver.class);

	public void startToken(final Token token, final String uri, final String localName, String qName,
			final Attributes atts) throws SAXException {

		// find() accepts a pattern match anywhere in the URI, so both flags can be tested
		// independently; context and unit need the XBRL flag, and the other branches need the
		// inline flag.
		boolean isIxbrlElement = ConstantIXBRL.IXBRL_URI_PATTERN.matcher(uri).find();
		boolean isXbrlElement = ConstantIXBRL.XBRL_URI_PATTERN.matcher(uri).find();

		// Stays null when there is no parent token or the parent holds something other than an
		// IXBRLEntity; in that case every setParentIXBRLElementId call below is skipped.
		String parentIXBRLElementId = null;

		Token pToken = this.getParent(token);
		if (pToken != null) {
			Object parent = pToken.get();
			if (parent != null && parent instanceof IXBRLEntity) {
				parentIXBRLElementId = ((IXBRLEntity) parent).getUniqueCode();
			}
		}

		// Branch order matters: the fixed element names are tested before isContentOfHidden, so an
		// exclude or references element inside hidden is still built by its own branch and not by
		// FactsFactory.
		if (isIxbrlElement && "header".equals(localName)) {

			Header header = new HeaderImpl("MEMORY");
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, header, helper);
			if (parentIXBRLElementId != null) {
				header.setParentIXBRLElementId(parentIXBRLElementId);
			}
			token.set(header);
			token.setImmediate(true);
		} else if (isIxbrlElement && "hidden".equals(localName)) {

			// A Hidden object is created only when the direct parent holds a Header, so a hidden
			// element elsewhere leaves its token empty and isContentOfHidden will not treat its
			// children as hidden content.
			Token parent = this.getParent(token);
			if (parent != null && parent.get() instanceof Header) {

				Hidden hidden = new HiddenImpl("MEMORY");
				if (parentIXBRLElementId != null) {
					hidden.setParentIXBRLElementId(parentIXBRLElementId);
				}
				token.set(hidden);
			}
		} else if (isIxbrlElement && "references".equals(localName)) {

			ReferencesImpl impl = new ReferencesImpl("MEMORY");
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, impl, helper);

			// Collects every attribute other than id and target, keeping each one's name,
			// namespace, type, value and prefix.
			List<OtherAttribute> otherAttrList = new ArrayList<>(1);
			for (int i = 0; i < atts.getLength(); i++) {
				String localNameAttr = atts.getLocalName(i);
				if ("id".equals(localNameAttr)) {
					((References) impl).setIdAttrbute(atts.getValue(i));
				} else if ("target".equals(localNameAttr)) {
					((References) impl).setTarget(atts.getValue(i));
				} else {
					OtherAttribute otherAttribute = new OtherAttributeImpl("MEMORY");
					otherAttribute.setLocalPart(localNameAttr);
					otherAttribute.setNamespaceURI(atts.getURI(i));
					otherAttribute.setType(atts.getType(i));
					otherAttribute.setValue(atts.getValue(i));
					// The prefix is taken from the qualified name: "xml:lang" gives "xml", while a
					// namespace declaration "xmlns:foo" gives the declared prefix "foo". An
					// unprefixed name splits into one piece and leaves the prefix unset.
					String[] arr = atts.getQName(i).split("\\:");
					if (arr.length == 2) {
						if ("xmlns".equals(arr[0])) {
							otherAttribute.setPrefix(arr[1]);
						} else {
							otherAttribute.setPrefix(arr[0]);
						}
					}
					otherAttrList.add(otherAttribute);
				}
			}

			// The list is set only when it is non-empty, so a references element that carries only
			// id and target gets no list.
			if (!otherAttrList.isEmpty()) {
				((References) impl).setOtherAttributeList(otherAttrList);
			}

			if (parentIXBRLElementId != null) {
				((References) impl).setParentIXBRLElementId(parentIXBRLElementId);
			}

			token.set(impl);
			token.setImmediate(true);
		} else if (isIxbrlElement && "resources".equals(localName)) {

			Resources resources = new ResourcesImpl("MEMORY");
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, resources, helper);
			if (parentIXBRLElementId != null) {
				resources.setParentIXBRLElementId(parentIXBRLElementId);
			}
			token.set(resources);
			token.setImmediate(true);
		} else if (isIxbrlElement && "exclude".equals(localName)) {

			ExcludeImpl impl = new ExcludeImpl("MEMORY");
			TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, impl, helper);

			Token parentToken = this.getParent(token);
			// Climbs past ancestors that hold no IXBRLEntity, such as plain HTML wrappers, so the
			// exclude records the local name of its nearest modelled ancestor. The loop expects
			// such an ancestor to exist.
			while (!(parentToken.get() instanceof IXBRLEntity)) {
				parentToken = this.getParent(parentToken);
			}

			if (parentToken != null) {
				Object parent = parentToken.get();
				if (parent != null && parent instanceof IXBRLEntity) {
					((Exclude) impl).setParentElement(((IXBRLEntity) parent).getLocalName());
				}
			}

			// This id comes from the immediate parent only, which can differ from the ancestor
			// whose local name was recorded above.
			if (parentIXBRLElementId != null) {
				((Exclude) impl).setParentIXBRLElementId(parentIXBRLElementId);
			}
			token.set(impl);
			token.setImmediate(true);
		} else if (isIxbrlElement && isContentOfHidden(token)) {

			// When FactsFactory yields null, nothing is stored on the token and no linking
			// happens.
			Fact fact = FactsFactory.getInstance(uri, localName, qName, atts, "MEMORY", helper);

			if (fact != null) {

				fact.setHidden(true);
				if (parentIXBRLElementId != null) {
					fact.setParentIXBRLElementId(parentIXBRLElementId);
				}

				if (fact instanceof Fraction) {

					// A fraction nested in another fraction is registered on its parent, inherits
					// the parent's tuple-child flag and stores the parent's unique code. A
					// fraction placed directly under a tuple marks that tuple as having content
					// and takes its tuple id.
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
				} else if (fact instanceof Numerator) {

					// Walks up to the first empty token, so every enclosing Fraction on the chain
					// gets this numerator, not just the nearest one. For example, with fraction A
					// containing fraction B containing the numerator, both A and B get it.
					Token parentToken = this.getParent(token);
					while (parentToken != null && parentToken.get() != null) {
						Object parentObj = parentToken.get();
						if (parentObj instanceof Fraction) {
							((Fraction) parentObj).setNumerator((Numerator) fact);
							((Fraction) parentObj).setNumeratorUniqueID(((Numerator) fact).getUniqueCode());
						}
						parentToken = this.getParent(parentToken);
					}
				} else if (fact instanceof Denominator) {
					// Same ancestor walk as for the numerator; every enclosing Fraction up to the
					// first empty token records this denominator.
					Token parentToken = this.getParent(token);
					while (parentToken != null && parentToken.get() != null) {
						Object parentObj = parentToken.get();
						if (parentObj instanceof Fraction) {
							((Fraction) parentObj).setDenominator((Denominator) fact);
							((Fraction) parentObj).setDenominatorUniqueID(((Denominator) fact).getUniqueCode());
						}
						parentToken = this.getParent(parentToken);
					}
				} else if (fact instanceof NonFraction) {

					// A nested nonFraction records its immediate parent's unique code, and the
					// parent keeps a reference to this child; endToken relies on that reference.
					Token parentToken = this.getParent(token);
					if (parentToken != null) {
						Object parent = parentToken.get();
						if (parent != null) {
							if (parent instanceof NonFraction) {
								NonFraction nfParent = (NonFraction) parent;
								nfParent.setNonFraction((NonFraction) fact);
								fact.setTupleChild(((NonFraction) parent).isTupleChild());
								((NonFraction) fact).setParentNonFractionId(nfParent.getUniqueCode());
							} else if (parent instanceof Tuple) {
								((Tuple) parent).setHasContent(true);
								fact.setTupleChild(true);
								((NonFraction) fact).setTupleRef(((Tuple) parent).getTupleID());
								((NonFraction) fact).setOverridenTupleRef("true");
							}
						}
					}
				} else if (fact instanceof NonNumeric) {
					// A nonNumeric is linked only when its direct parent is a tuple; any other
					// parent leaves it unlinked.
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
				}
				token.set(fact);
				token.setImmediate(true);
			}
		} else if (isContentOfResource(token)) {
			if (isIxbrlElement && "relationship".equals(localName)) {

				RelationshipImpl impl = new RelationshipImpl("MEMORY");

				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, impl, helper);

				List<OtherAttribute> otherAttrList = new ArrayList<>(1);

				for (int i = 0; i < atts.getLength(); i++) {
					String localNameAttr = atts.getLocalName(i);
					if ("arcrole".equals(localNameAttr)) {
						((Relationship) impl).setArcrole(atts.getValue(i));
					} else if ("linkRole".equals(localNameAttr)) {
						((Relationship) impl).setLinkRole(atts.getValue(i));
					} else if ("order".equals(localNameAttr)) {
						((Relationship) impl).setOrder(atts.getValue(i));
					} else if ("fromRefs".equals(localNameAttr)) {
						// The value is split on single whitespace characters, so runs of spaces
						// and leading spaces produce empty pieces, which are dropped. For example,
						// " f1  f2" becomes [f1, f2]. toRefs below is parsed the same way.
						String from_refs = atts.getValue("fromRefs");
						List<String> list = new ArrayList<>(1);
						for (String ref : from_refs.split("\\s")) {
							if (!ref.trim().isEmpty()) {
								list.add(ref);
							}
						}
						((Relationship) impl).setFromRefs(list);
					} else if ("toRefs".equals(localNameAttr)) {
						String to_refs = atts.getValue("toRefs");
						List<String> list = new ArrayList<>(1);
						for (String ref : to_refs.split("\\s")) {
							if (!ref.trim().isEmpty()) {
								list.add(ref);
							}
						}
						((Relationship) impl).setToRefs(list);
					} else {
						OtherAttribute otherAttribute = new OtherAttributeImpl("MEMORY");
						otherAttribute.setLocalPart(localNameAttr);
						otherAttribute.setNamespaceURI(atts.getURI(i));
						otherAttribute.setType(atts.getType(i));
						otherAttribute.setValue(atts.getValue(i));
						// Unlike the references branch, this branch always takes the part before
						// the colon as the prefix, so "xmlns:foo" stores "xmlns".
						String[] arr = atts.getQName(i).split("\\:");
						if (arr.length == 2) {
							otherAttribute.setPrefix(arr[0]);
						}
						otherAttrList.add(otherAttribute);
					}
				}

				if (!otherAttrList.isEmpty()) {
					((Relationship) impl).setOtherAttributeList(otherAttrList);
				}
				if (parentIXBRLElementId != null) {
					((Relationship) impl).setParentIXBRLElementId(parentIXBRLElementId);
				}
				token.set(impl);
				token.setImmediate(true);
			} else if (isXbrlElement && "context".equals(localName)) {

				Context context = new ContextImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, context, helper);

				// SAX returns null for an absent attribute, so a context without an id gets a null
				// id. The unit branch below behaves the same way.
				context.setIdAttrbute(atts.getValue("id"));
				if (parentIXBRLElementId != null) {
					context.setParentIXBRLElementId(parentIXBRLElementId);
				}
				token.set(context);
				token.setImmediate(true);
			} else if (isXbrlElement && "unit".equals(localName)) {

				Unit unit = new UnitImpl("MEMORY");
				TokenInitializer.initializeIXBRLToken(uri, localName, qName, atts, unit, helper);

				unit.setIdAttrbute(atts.getValue("id"));
				if (parentIXBRLElementId != null) {
					unit.setParentIXBRLElementId(parentIXBRLElementId);
				}
				token.set(unit);
				token.setImmediate(true);
			} else if ("nonNumeric".equals(localName)) {

				logger.info("Element not resolved " + localName);
			}
		} else {

			logger.info("Element not resolved " + localName);
		}
	}

	/**
	 * Walks the ancestors upward. It returns true at the first Hidden, false at the first Header,
	 * and false on reaching the root. For example, the chain nonFraction, span, hidden, header
	 * gives true, while a header reached before any Hidden stops the search.
	 */
	private boolean isContentOfHidden(Token token) {

		Token parent = null;
		while (this.getParent(token) != null) {
			parent = this.getParent(token);
			if (parent.get() instanceof Hidden) {
				return true;
			} else if (parent.get() instanceof Header) {
				return false;
			} 
			token = parent;
		}
		return false;
	}

	/**
	 * Uses the same upward walk as isContentOfHidden, but looks for Resources; reaching a Header
	 * first means the element is not resource content.
	 */
	private boolean isContentOfResource(Token token) {

		Token parent = null;
		while (this.getParent(token) != null) {
			parent = this.getParent(token);
			if (parent.get() instanceof Resources) {
				return true;
			} else if (parent.get() instanceof Header) {
				return false;
			}
			token = parent;
		}
		return false;
	}

	@Override
	public void endToken(Token token, String uri, String localName, String qName) throws SAXException {

		// Text is assigned only to facts under hidden; getValue supplies the text collected for
		// the element that is ending.
		if (isContentOfHidden(token) && token.get() != null && token.get() instanceof Fact) {
			Fact fact = (Fact) token.get();
			if ("numerator".equals(localName)) {
				((Numerator) fact).setTextValue(this.getValue());
			} else if ("denominator".equals(localName)) {
				((Denominator) fact).setTextValue(this.getValue());
			} else if ("nonFraction".equals(localName)) {
				fact = (Fact) token.get();
				NonFraction nfChild = ((NonFraction) fact).getNonFraction();
				// A nonFraction that wraps a nested nonFraction gets no text of its own; only the
				// innermost one keeps the value.
				if (nfChild == null) {
					((NonFraction) fact).setTextValue(this.getValue());
				}
			} else if ("nonNumeric".equals(localName)) {
				fact = (Fact) token.get();
				((NonNumeric) fact).setTextValue(this.getValue());
			}

		}
	}
}
