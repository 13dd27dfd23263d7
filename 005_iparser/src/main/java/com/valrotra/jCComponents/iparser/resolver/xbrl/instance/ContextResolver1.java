/*
 * Builds an in-memory XBRL context from SAX start and end callbacks: context, entity with
 * identifier and optional segment, optional scenario, explicit and typed dimension members, and
 * period. The segsce flag marks that parsing is inside a segment or scenario; while it is set,
 * only member elements are recognised, and any other element is serialised as markup into a buffer
 * that later becomes a document fragment. While elements arrive, several StringBuilders collect
 * key text and a structural sequence code. When the context element ends, these are hashed with
 * 64-bit FNV-1a into the context's limited keys.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.instance;

import com.valrotra.jCComponents.iparser.resolver.xbrl.ResolverUtils;
import com.valrotra.jCComponents.iparser.resolver.xbrl.XBRLResolver;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.Constants;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Entity;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Period;
import com.valrotra.jCComponents.xbrldm.instance.Scenario;
import com.valrotra.jCComponents.xbrldm.instance.Segment;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldmImpl.instance.ContextImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.EntityImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.ExplicitMemberImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.PeriodImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.ScenarioImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.TypedMemberImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.melmetro.util.hash.FNV;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Start callbacks create objects and append key text; end callbacks fill in element values.
 * Because endToken reads objects that startToken attached to tokens, each start must be paired
 * with its end in document order.
 */
public class ContextResolver1 extends XBRLResolver {
	private static Logger		logger	= LogManager.getLogger(ContextResolver1.class);
	/**
	 * Counts every start tag seen and is used only as the initial capacity of the context key
	 * builder.
	 */
	private int					structuralLength		= 0;
	/**
	 * Holds one string per dimension member, made of the dimension name followed by the member or
	 * typed value. These strings are sorted before they go into the context key.
	 */
	private List<String> 		exty					= new ArrayList<String>(5);
	/**
	 * Serialised non-dimensional markup for the segment or scenario that is open.
	 */
	private StringBuilder		otherMember				= new StringBuilder("");
	/**
	 * One character per structural element in the order seen: digits for known elements and "a"
	 * for the first unrecognised one.
	 */
	private StringBuilder       structuralSequence		= new StringBuilder("");
	/**
	 * Normalised text values found inside the typed member that is open. They are sorted and
	 * appended to its key, then cleared.
	 */
	private List<String> 		typedDomainMemberVals	= new ArrayList<>();
	/**
	 * Nesting depth of unrecognised elements. It goes up on every such start and down only for
	 * ends whose nearest resolved ancestor is a segment, scenario or typed member.
	 */
	private int					otherMemberTracker		= 0;
	/**
	 * Running position given to explicit and typed members as they appear.
	 */
	private int					order					= 0;
	/**
	 * True between a segment or scenario start and its end, so names such as entity or period
	 * inside them go to the fallback branch.
	 */
	private boolean				segsce					= false;
	/**
	 * Sends markup for unrecognised elements to the typed member buffer instead of otherMember.
	 */
	private boolean				isTypedMember			= false;
	private StringBuilder 		typedMemberOtherMember  = new StringBuilder("");
	private StringBuilder       entityIdentityKeyString  = new StringBuilder();
	private StringBuilder       periodKeyString  = new StringBuilder();
	private StringBuilder       completeSegmentKeyString  = new StringBuilder();
	private StringBuilder       completeScenarioKeyString  = new StringBuilder();
	private StringBuilder       nonXdtSegmentKeyString  = new StringBuilder();
	private StringBuilder       nonXdtScenarioKeyString  = new StringBuilder();
	private StringBuilder       otherMemberSegSce  = new StringBuilder("");
	
	public ContextResolver1() {
		super();
	}
	
	public ContextResolver1(Helper helper) {
		super(helper);
	}

	public void startToken(Token token, String uri, String localName, String qName, Attributes atts) throws SAXException {
		structuralLength++;
		if ("context".equals(localName) && !segsce) {
			// Also sets the default values of hasScenario and dimensional, which later elements
			// overwrite when a scenario or member appears.
			Context context = new ContextImpl("MEMORY");
			context.setHasScenario(false);
			context.setId(atts.getValue("id"));
			context.setDimensional(0);
			super.initializeXBRLToken(uri, localName, qName, atts, context);
			// The line:column position identifies this context within the document and prefixes
			// the parentContext value of each member.
			context.setUniqueCode(context.getLineNumber() + ":" + context.getColNumber());
			token.set(context);
		} else if ("entity".equals(localName) && !segsce) {
			Entity entity = new EntityImpl("MEMORY");
			((Context)getBase().get()).setEntity(entity);
			entity.setHasSegment(false);
			token.set(entity);
			structuralSequence.append("1");
			entityIdentityKeyString.append(uri).append(localName);
		} else if ("identifier".equals(localName) && !segsce) {
			Entity entity = ((Context) getBase().get()).getEntity();
			entity.setIdentifierScheme(atts.getValue("scheme"));
			token.set(entity);
			structuralSequence.append("2");
			entityIdentityKeyString.append(atts.getValue("scheme"));
		} else if ("segment".equals(localName) && !segsce) {
			Context context = ((Context) getBase().get());
			Entity entity = context.getEntity();
			entity.setHasSegment(true);
			// The entity supplies the segment object; no new one is created here, unlike the
			// scenario branch.
			token.set(entity.getSegment());
			structuralSequence.append("3");
			segsce = true;
		} else if ("scenario".equals(localName) && !segsce) {
			Scenario scenario = new ScenarioImpl("MEMORY");
			Context context = ((Context)getBase().get());
			context.setScenario(scenario);
			context.setHasScenario(true); 
			token.set(scenario);
			structuralSequence.append("4");
			segsce = true;
		} else if ("explicitMember".equals(localName) && segsce) {
			ExplicitMember explicitMember = new ExplicitMemberImpl("MEMORY");
			if (atts.getValue("dimension") != null) {
				// The dimension attribute is a prefixed name, resolved through the helper's prefix
				// bindings into a namespace URI and local part.
				QName qN = helper.getQName(atts.getValue("dimension"));
				explicitMember.setDimensionName(new QNameImpl(qN.getNamespaceURI(), qN.getLocalPart(), qN.getPrefix()));
			}
			// The counter is pre-incremented, so the first member in the document gets order 1.
			explicitMember.setOrder(++order);
			token.set(explicitMember);
			Context context = ((Context) getBase().get());
			context.setDimensional(1);
			super.initializeXBRLToken(uri, localName, qName, atts, explicitMember);
			// mark token for immediate processing
			token.setImmediate(true);	
			structuralSequence.append("5");
		} else if ("typedMember".equals(localName) && segsce) {
			TypedMember typedMember = new TypedMemberImpl("MEMORY");
			if (atts.getValue("dimension") != null) {
				QName qN = helper.getQName(atts.getValue("dimension"));
				typedMember.setDimensionName(new QNameImpl(qN.getNamespaceURI(), qN.getLocalPart(), qN.getPrefix()));
			}
			token.set(typedMember);
			typedMember.setOrder(++order); 
			Context context = ((Context) getBase().get());
			context.setDimensional(1);
			isTypedMember = true;
			super.initializeXBRLToken(uri, localName, qName, atts, typedMember);
			// A typed member is processed right away, like an explicit member. Its child elements
			// are then captured by the fallback branch into typedMemberOtherMember.
			token.setImmediate(true);
			structuralSequence.append("6");
		} else if ("period".equals(localName) && !segsce) {
			Period period = new PeriodImpl("MEMORY");
			((Context) getBase().get()).setPeriod(period);
			token.set(period);
			structuralSequence.append("7");
			periodKeyString.append(uri).append(localName);
		} else if ("instant".equals(localName) && !segsce) {
			structuralSequence.append("8");
		} else if ("startDate".equals(localName) && !segsce) {
			structuralSequence.append("9");
		} else if ("endDate".equals(localName) && !segsce) {
			structuralSequence.append("0");
		} else if (("duration".equals(localName) || "forever".equals(localName)) && !segsce) {
			// nothing to record when a duration or forever period starts
		} else {
			// Only one "a" is added to the sequence per run of unrecognised elements at depth
			// zero.
			if (otherMemberTracker == 0) {
				structuralSequence.append("a");
			}
			otherMemberTracker++;
			if (isTypedMember) {
				typedMemberOtherMember.append(Constants.OPEN_TAG).append(qName);
				// Attribute values are escaped with escapeXml, so "&" is written as "&amp;" and
				// quotes cannot end the attribute early.
				for (int i = 0; i < atts.getLength(); i++) {
					typedMemberOtherMember.append(" ");
					typedMemberOtherMember.append(atts.getQName(i)).append("=\"").append(StringEscapeUtils.escapeXml(atts.getValue(i))).append("\"");
				}
				typedMemberOtherMember.append(Constants.CLOSE_TAG);
			} else {
				otherMember.append(Constants.OPEN_TAG).append(qName);
				for (int i = 0; i < atts.getLength(); i++) {
					otherMember.append(" ");
					otherMember.append(atts.getQName(i)).append("=\"").append(StringEscapeUtils.escapeXml(atts.getValue(i))).append("\"");
				}
				otherMember.append(Constants.CLOSE_TAG);
			}	
		}
	}

	public void endToken(Token token, String uri, String localName, String qName) throws SAXException {
		Object o;
		if ("context".equals(localName) && !segsce) {
			Context context = (Context) getBase().get();
			Period period = context.getPeriod();
			// Key layout: end date, start date, instant, then a scenario flag (0 if present), then
			// a segment flag (0 if present), then the sorted member strings. For example, an
			// instant context with neither segment nor scenario ends in "11".
			StringBuilder limitedPKey = new StringBuilder(structuralLength);
			limitedPKey.append(period.getEndDate() == null ? "" : period.getEndDate())
					   .append(period.getStartDate() == null ? "" : period.getStartDate())
					   .append(period.getInstantDate() == null ? "" : period.getInstantDate())
					   .append(context.hasScenario() ? 0 : 1)
					   .append(context.getEntity().hasSegment()? 0 : 1);
			// Sorting makes the key independent of the order in which members appeared.
			Collections.sort(exty);
			for (String dimen : exty) {
				limitedPKey.append(dimen);
			}
			context.setLimitedPKey(FNV.getFNV1a64(limitedPKey.toString()));
			context.setPeriodLimitedPKey(FNV.getFNV1a64(periodKeyString.toString()));
			context.setEntityIdentityLimitedPKey(FNV.getFNV1a64(entityIdentityKeyString.toString()));
			context.setCompleteSegmentLimitedPKey(FNV.getFNV1a64(completeSegmentKeyString.toString()));
			context.setCompleteScenarioLimitedPKey(FNV.getFNV1a64(completeScenarioKeyString.toString()));
			context.setNonXDTSegmentLimitedPKey(FNV.getFNV1a64(nonXdtSegmentKeyString.toString()));
			context.setNonXDTScenarioLimitedPKey(FNV.getFNV1a64(nonXdtScenarioKeyString.toString()));
			context.setStructuralSequence(structuralSequence.toString());
		} else if ("instant".equalsIgnoreCase(token.getIdentity()) && !segsce) {
			Period p = ((Context) getBase().get()).getPeriod();
			// getValue returns the text of the element that is ending, here the instant date.
			p.setInstantDate(getValue());
			p.setPeriodType("instant");
			periodKeyString.append(uri).append(localName).append(getValue());
		} else if ("forever".equals(token.getIdentity()) && !segsce) {
			Period p = ((Context) getBase().get()).getPeriod();
			p.setPeriodType("forever");
			periodKeyString.append(uri).append(localName).append(getValue());
		} else if ("startDate".equals(token.getIdentity()) &&!segsce) {
			Period p = ((Context) getBase().get()).getPeriod();
			p.setPeriodType("duration");
			p.setStartDate(getValue());
			periodKeyString.append(uri).append(localName).append(getValue());
		} else if ("endDate".equals(token.getIdentity()) && !segsce) {
			Period p = ((Context) getBase().get()).getPeriod();
			p.setEndDate(getValue());
			periodKeyString.append(uri).append(localName).append(getValue());
		} else if ("duration".equals(localName) && !segsce) {
			periodKeyString.append(uri).append(localName).append(getValue());
		} else if ("scenario".equals(localName) && segsce) {
			// Clearing the flag first lets later period and entity elements match their own
			// branches again.
			segsce = false;
			if (otherMember.length() != 0) {
				((Context) getBase().get()).getScenario().setOtherMembers(ResolverUtils.getDocumentFragment(helper.getNamespaceRegistry(), 
						otherMember.toString(), qName));
				otherMember.setLength(0);
			}
			if (otherMemberSegSce.length() != 0) {
				// Text from unrecognised elements goes into both the complete key and the non-XDT
				// key, while members feed only the complete key.
				nonXdtScenarioKeyString.append(otherMemberSegSce.toString());
				completeScenarioKeyString.append(otherMemberSegSce.toString());
				otherMemberSegSce.setLength(0);
			}
			
		} else if ("segment".equals(localName) && segsce) {
			segsce =  false;
			if (otherMember.length() != 0) {
				((Context) getBase().get()).getEntity().getSegment().setOtherMembers(ResolverUtils.getDocumentFragment(helper.getNamespaceRegistry(), 
						otherMember.toString(), qName));
				otherMember.setLength(0);
			}
			if (otherMemberSegSce.length() != 0) {
				completeSegmentKeyString.append(otherMemberSegSce.toString());
				nonXdtSegmentKeyString.append(otherMemberSegSce.toString());
				otherMemberSegSce.setLength(0);
			}
		} else if ("identifier".equals(localName) && !segsce) {
			((Context) getBase().get()).getEntity().setIdentifierValue(getValue());
			entityIdentityKeyString.append(getValue());
		} else if ("explicitMember".equals(localName) && segsce) {
			o = unwrap(token);
			ExplicitMember explicitMember = (ExplicitMember) o;
			Context context = (Context) getBase().get();
			explicitMember.setContextRef(context.getId());
			// The element text is a prefixed QName, resolved like the dimension attribute. Blank
			// text leaves the domain member unset.
			String strQName = getValue();
			if (strQName != null && strQName.trim().length() != 0) {
				QName qN = helper.getQName(strQName);
				explicitMember.setDomainMember(new QNameImpl(qN.getNamespaceURI(), qN.getLocalPart(), qN.getPrefix()));
			}	
			String em = null;
			com.valrotra.jCComponents.xbrldm.xml.QName dname = explicitMember.getDimensionName();
			if (dname != null) {
				em = dname.getUri() + dname.getLocalpart();
			}
			com.valrotra.jCComponents.xbrldm.xml.QName doname = explicitMember.getDomainMember();
			if (doname != null) {
				String temMem = doname.getUri() + doname.getLocalpart();
				em = em + temMem;
				 // The member key is set only when a domain member exists.
				 explicitMember.setMemberLimitedPKey(FNV.getFNV1a64(em));
			}
			if (em != null ) {
				exty.add(em);
			}
			// The object on the parent token decides whether the member belongs to the segment or
			// the scenario key.
			o = unwrap(getParent(token));
			if (o instanceof Segment) {
				explicitMember.setParentContext(context.getUniqueCode() + "segment");
				completeSegmentKeyString.append(uri).append(localName).append(dname == null ? "" : dname.getUri() + dname.getLocalpart())
				                        .append(doname == null ? "" : doname.getUri() + doname.getLocalpart());
			} else {
				explicitMember.setParentContext(context.getUniqueCode() + "scenario");
				completeScenarioKeyString.append(uri).append(localName).append(dname == null ? "" : dname.getUri() + dname.getLocalpart())
                .append(doname == null ? "" : doname.getUri() + doname.getLocalpart());
			}
		} else if ("typedMember".equals(localName) && segsce) {
			o = unwrap(token);
			TypedMember typedMember = (TypedMember) o;
			Context context = (Context) getBase().get();
			typedMember.setContextRef(context.getId());
			if (typedMemberOtherMember.length() != 0) {
				// The collected child markup, with no wrapper name, becomes the typed domain. The
				// flag and buffer are reset only when there was content.
				typedMember.setDomain(ResolverUtils.getDocumentFragment(helper.getNamespaceRegistry(), typedMemberOtherMember.toString()));
				isTypedMember = false;
				typedMemberOtherMember.setLength(0);
			}
			o = unwrap(getParent(token));
			com.valrotra.jCComponents.xbrldm.xml.QName dname = typedMember.getDimensionName();
			String tm = null;
			if (dname != null) {
				tm = dname.getUri() + dname.getLocalpart();
			}
			// The sorted normalised values follow the dimension name. For example, children valued
			// "b" and "a" give the dimension name followed by "ab".
			Collections.sort(typedDomainMemberVals);
			for (String s : typedDomainMemberVals) {
				tm = tm + s;
			}
			typedDomainMemberVals.clear();
			exty.add(tm);
			 typedMember.setMemberLimitedPKey(FNV.getFNV1a64(tm));
			 if (o instanceof Segment) {
				 	typedMember.setParentContext(context.getUniqueCode() + "segment");
				 	completeSegmentKeyString.append(uri).append(localName).append(tm);
				} else {
				 	typedMember.setParentContext(context.getUniqueCode() + "scenario");
				 	completeScenarioKeyString.append(uri).append(localName).append(tm);
				}
		} else {
			// walk up to the nearest ancestor that carries a resolved object
			Token ptoken = getParent(token);
			// Start tags in the fallback branch attach no object to their tokens, so the walk
			// climbs past them to the nearest segment, scenario, member or other resolved object.
			while (unwrap(ptoken) == null) {
				ptoken = getParent(ptoken);
			}
			o = unwrap(ptoken);
			String val = StringEscapeUtils.escapeXml(getValue());
			// Text from elements outside segment, scenario or typed member is dropped here, and
			// the depth counter is left unchanged.
			if (o instanceof Segment || o instanceof Scenario || o instanceof TypedMember) {
				otherMemberTracker--;
				if (isTypedMember) {
					typedMemberOtherMember.append(val).append(Constants.OPEN_END_TAG).append(qName).append(Constants.CLOSE_TAG);
				} else {
					otherMember.append(val).append(Constants.OPEN_END_TAG).append(qName).append(Constants.CLOSE_TAG);
				}	
				// Normalisation uses the namespace registry. Only non-empty results under a typed
				// member count toward its key.
				String normalizeVal = ResolverUtils.getXBRLNormalizedValue(val, helper.getNamespaceRegistry()).trim();
				if (normalizeVal != null && !"".equals(normalizeVal) && o instanceof TypedMember) {
					typedDomainMemberVals.add(normalizeVal);
				}
				// The otherMember buffer is copied here as a whole and moved into the segment or
				// scenario keys when that element ends.
				if (!(o instanceof TypedMember)) {
					otherMemberSegSce.append(otherMember);
				}
			}		
		}
	}
}
