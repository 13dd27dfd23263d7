/*
 * Stores the parts of one XBRL instance document as Lucene documents and answers lookups over
 * them. Each add overload copies an incoming model object into a fresh store-backed copy. The copy
 * is tagged with this store's document id and handed to an InstanceLoader, which init must create
 * first. Queries then read contexts, facts, units, tuples and the remaining parts (members,
 * references, links) back through the loader's separate writers. Counters kept per kind serve as
 * hit limits and paging bounds, and commit resets the fact, context, unit and tuple counts from
 * the indexes, so reads that depend on them belong after commit.
 */
package com.valrotra.jCComponents.datastore.lucene;

import com.valrotra.jCComponents.json.JSON;
import com.valrotra.jCComponents.util.Batch;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Denominator;
import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.instance.Divide;
import com.valrotra.jCComponents.xbrldm.instance.Entity;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.instance.Numerator;
import com.valrotra.jCComponents.xbrldm.instance.Period;
import com.valrotra.jCComponents.xbrldm.instance.Scenario;
import com.valrotra.jCComponents.xbrldm.instance.Tuple;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseRef;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.instance.ContextImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.DenominatorImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.DivideImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.EntityImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.ExplicitMemberImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.FactImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.InstanceImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.NumeratorImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.PeriodImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.ScenarioImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.TupleImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.TypedMemberImpl;
import com.valrotra.jCComponents.xbrldmImpl.instance.UnitImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ArcroleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.FootnoteImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.FootnoteLinkImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LabelImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LinkbaseRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ReferenceImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.RoleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.SchemaRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;
import com.valrotra.jCComponents.xbrldmImpl.store.AbstractGenericStoreImpl;
import com.valrotra.jCComponents.xbrldmImpl.store.EntityStoreFactory;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.CustomResourceImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.TitleImpl;
import com.valrotra.jCComponents.xml.Namespace;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.IndexReader;
import org.apache.lucene.index.NumericDocValues;
import org.apache.lucene.index.SlowCompositeReaderWrapper;
import org.apache.lucene.index.Term;
import org.apache.lucene.index.sorter.SortingAtomicReader;
import org.apache.lucene.search.BooleanClause;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.Sort;
import org.apache.lucene.search.SortField;
import org.apache.lucene.search.SortField.Type;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;
import org.apache.lucene.search.WildcardQuery;
import org.melmetro.util.hash.FNV;

public class InstanceLuceneStore extends AbstractGenericStoreImpl implements InstanceStore
{
	private static Logger LOGGER = LogManager.getLogger(InstanceLuceneStore.class);

	/**
	 * Returned by getTime; nothing in this class assigns it after the initial zero.
	 */
	long time = 0l;
	/**
	 * Set by init; every add and every query goes through it, so calling either before init
	 * dereferences null.
	 */
	private InstanceLoader loader = null;
	private static final String cacheRegionName = "facts";
	/**
	 * On-disk index location chosen by init; stays null when the in-memory model is configured.
	 */
	private String indexDir = null;
	@SuppressWarnings("unused")
	private List<Fact> cached = null;

	/**
	 * contextCount is bumped by add(Context) under contextLock, while factCount changes only in
	 * commit; both bound searches and paging below, so fact queries need a prior commit.
	 */
	int factCount = 0, contextCount = 0;
	Object contextLock = new Object();
	Object factLock = new Object();
	/**
	 * Set only in commit from the tuple index size; getTuples, getTupleLimitedTupleKeys and the
	 * tuple branch of getTotalEntities read it.
	 */
	int tupleCount = 0;
	/**
	 * Bumped by add(Unit) under unitLock and overwritten by commit; getUnits and hasUnit use it as
	 * their hit limit.
	 */
	int unitCount = 0;
	Object unitLock = new Object();
	/**
	 * The footnote link, linkbase ref, locator, title and arc counters are incremented in their
	 * add methods without a lock; where a getter reads one, a zero count skips its query.
	 */
	int footnotLinkCount = 0;
	/**
	 * Boxed Integer incremented under lock by add(SchemaRef); getSchemaRef and
	 * getFirstAndLastSchemaRef unbox it as their hit limit.
	 */
	Integer schemaRefCount = 0;
	int linkbaseRefCount = 0;
	int locCount = 0, titleCount = 0;
	int footnoteArcCount = 0;

	int footnoteCount = 0;

	/**
	 * Role and arcrole ref counts, incremented under lock and exposed through getTotalRoleRefs and
	 * getTotalArcRoleRefs.
	 */
	int roleRefcount = 0;
	int arcRoleRefCount = 0;

	/**
	 * Guards the schema ref, role ref and arcrole ref counters.
	 */
	Object lock = new Object();

	/**
	 * Passes the fixed store name "DUMMY_STORE" to the base class; the store cannot take data
	 * until init has built the loader.
	 */
	public InstanceLuceneStore()
	{
		super("DUMMY_STORE");
	}

	public void init()
	{
		if (LuceneProperties.getInstanceInMemoryModel())
		{
			loader = new InstanceLoader(null);
		}
		else
		{
			// Path construction is serialized across all instances by locking on the class object.
			synchronized (InstanceLuceneStore.class)
			{
				indexDir = LuceneProperties.getParentIndexDirectory() + "/instance/" + System.nanoTime() + "/" + getDocumentId();
			}
			loader = new InstanceLoader(indexDir);
		}
	}

	/**
	 * Dispatches on runtime type to the typed add overload, testing in the order written so the
	 * first matching interface wins. The fragment argument is dropped and null passed on, and
	 * objects of any other type are ignored without error.
	 */
	public void add(Object any, String fragment)
	{
		if (any instanceof Context)
			add((Context) any, null);
		else if (any instanceof Unit)
			add((Unit) any, null);
		else if (any instanceof Fact)
			add((Fact) any, null);
		else if (any instanceof FootnoteLink)
			add((FootnoteLink) any, null);
		else if (any instanceof Locator)
			add((Locator) any, null);
		else if (any instanceof Arcs)
			add((Arcs) any, null);
		else if (any instanceof Footnote)
			add((Footnote) any, null);
		else if (any instanceof SchemaRef)
			add((SchemaRef) any, null);
		else if (any instanceof ExplicitMember)
			add((ExplicitMember) any, null);
		else if (any instanceof TypedMember)
			add((TypedMember) any, null);
		else if (any instanceof Instance)
			add((Instance) any, null);
		else if (any instanceof RoleRef)
			add((RoleRef) any, null);
		else if (any instanceof ArcroleRef)
			add((ArcroleRef) any, null);
		else if (any instanceof LinkbaseRef)
			add((LinkbaseRef) any, null);
		else if (any instanceof Title)
			add((Title) any, null);

	}

	/**
	 * Copies source position, names, language and inline XBRL location data onto target. It also
	 * stamps target with this store's document id as group identifier, which is what the
	 * groupIdentifier clauses in later queries match.
	 */
	private void addXBRLEntityProperties(XBRLEntity target, XBRLEntity source)
	{
		target.setColNumber(source.getXbrlColNumber());
		target.setGroupIdentifier(getDocumentId());
		target.setLineNumber(source.getXbrlLineNumber());
		target.setLocalName(source.getLocalName());
		target.setXPointer(source.getXPointer());
		target.setXmllang(source.getXmllang());

		target.setInlineXbrlXPath(source.getInlineXbrlXPath());
		target.setInlineXbrlXPointer(source.getInlineXbrlXPointer());
		target.setInlineXbrlFile(source.getInlineXbrlFile());
		target.setInlineXbrlTarget(source.getInlineXbrlTarget());
		target.setInlineXbrlLineNumber(source.getInlineXbrlLineNumber());
		target.setInlineXbrlColNumber(source.getInlineXbrlColNumber());
	}

	/**
	 * Builds a new context whose entity, period and scenario are created on the context's own
	 * entity store. It copies ids, flags, the limited primary keys and period dates, then writes
	 * the context and counts it.
	 */
	public void add(Context context, String fragment)
	{
		Context contextDoc = new ContextImpl("DUMMY_STORE");
		Entity entity = new EntityImpl(contextDoc.getEntityStore());
		Period period = new PeriodImpl(contextDoc.getEntityStore());
		Scenario scenario = new ScenarioImpl(contextDoc.getEntityStore());

		contextDoc.setEntity(entity);
		contextDoc.setPeriod(period);
		contextDoc.setScenario(scenario);
		addXBRLEntityProperties(contextDoc, context);

		contextDoc.setUniqueCode(context.getUniqueCode());
		contextDoc.setId(context.getId());

		contextDoc.getEntity().setIdentifierScheme(context.getEntity().getIdentifierScheme());
		contextDoc.getEntity().setIdentifierValue(context.getEntity().getIdentifierValue());
		contextDoc.getEntity().setHasSegment(context.getEntity().hasSegment());

		contextDoc.getPeriod().setPeriodType(context.getPeriod().getPeriodType());

		entity.setIdentifierScheme(context.getEntity().getIdentifierScheme());
		entity.setIdentifierValue(context.getEntity().getIdentifierValue());
		entity.setHasSegment(context.getEntity().hasSegment());

		period.setPeriodType(context.getPeriod().getPeriodType());

		contextDoc.setHasScenario(context.hasScenario());
		contextDoc.setLimitedPKey(context.getLimitedPkey());

		contextDoc.setPeriodLimitedPKey(context.getPeriodLimitedPkey());
		contextDoc.setEntityIdentityLimitedPKey(context.getEntityIdentityLimitedPkey());
		contextDoc.setCompleteSegmentLimitedPKey(context.getCompleteSegmentLimitedPkey());
		contextDoc.setCompleteScenarioLimitedPKey(context.getCompleteScenarioLimitedPkey());
		contextDoc.setNonXDTSegmentLimitedPKey(context.getNonXDTSegmentLimitedPkey());
		contextDoc.setNonXDTScenarioLimitedPKey(context.getNonXDTScenarioLimitedPkey());

		contextDoc.setDimensional(context.isDimensional());
		contextDoc.setStructuralSequence(context.getStructuralSequence());

		// Extra members are copied only when the source reports a scenario or a segment.
		if (context.hasScenario())
			scenario.setOtherMembers(context.getScenario().getOtherMembers());

		if (context.getEntity().hasSegment())
			entity.getSegment().setOtherMembers(context.getEntity().getSegment().getOtherMembers());

		// Dates are stored as strings: duration contexts keep start and end, instant contexts keep
		// the instant, and any other period type such as forever stores no date. This string form
		// is what getDurationalContextRef and the getContextRefOneBy date methods later match
		// exactly.
		if ("duration".equals(context.getPeriod().getPeriodType()))
		{
			period.setStartDate(context.getPeriod().getStartDate().toString());
			period.setEndDate(context.getPeriod().getEndDate().toString());
		}
		else if ("instant".equals(context.getPeriod().getPeriodType()))
			period.setInstantDate(context.getPeriod().getInstantDate().toString());

		// The count is bumped only after the write, under contextLock so concurrent adds do not
		// lose increments; commit later replaces it with the index's document count.
		loader.addDocument(contextDoc);

		synchronized (contextLock)
		{
			contextCount++;
		}
	}

	/**
	 * Copies the member with its context link, order and limited key. It also indexes prefix-less
	 * copies of the dimension and member QNames so lookups can match by namespace URI and local
	 * name, whatever prefix the source used.
	 */
	public void add(ExplicitMember explicitMember, String fragment)
	{
		ExplicitMember explicitMemberDoc = new ExplicitMemberImpl("DUMMY_STORE");
		addXBRLEntityProperties(explicitMemberDoc, explicitMember);
		explicitMemberDoc.setContextRef(explicitMember.getContextRef());
		explicitMemberDoc.setMemberLimitedPKey(explicitMember.getMemberLimitedPKey());
		explicitMemberDoc.setDimensionName(explicitMember.getDimensionName());

		explicitMemberDoc.setDomainMember(explicitMember.getDomainMember());
		explicitMemberDoc.setParentContext(explicitMember.getParentContext());
		explicitMemberDoc.setOrder(explicitMember.getOrder());

		// The prefix is dropped (null) here; getContextRefsByDimensionAndMember and its relatives
		// build the same prefix-less QName and JSON-encode it as the search term, so both sides
		// must stay in step.
		QName dimQname = new QNameImpl(explicitMember.getDimensionName().getUri(), explicitMember.getDimensionName().getLocalpart(), null);
		QName memQname = new QNameImpl(explicitMember.getDomainMember().getUri(), explicitMember.getDomainMember().getLocalpart(), null);

		explicitMemberDoc.getEntityStore().setQName("dimension_NOPREFIX", dimQname);
		explicitMemberDoc.getEntityStore().setQName("domainMembers_NOPREFIX", memQname);

		loader.addDocument(explicitMemberDoc);
	}

	/**
	 * Like the explicit case, but only the dimension QName gets a prefix-less copy, which
	 * getContextRefOneByTypedDimension and getContextRefsByTypedDimension search on.
	 */
	public void add(TypedMember typedMember, String fragment)
	{
		TypedMember typedMemberDoc = new TypedMemberImpl("DUMMY_STORE");

		addXBRLEntityProperties(typedMemberDoc, typedMember);
		typedMemberDoc.setDimensionName(typedMember.getDimensionName());

		typedMemberDoc.setDomain(typedMember.getDomain());
		typedMemberDoc.setParentContext(typedMember.getParentContext());
		typedMemberDoc.setOrder(typedMember.getOrder());
		typedMemberDoc.setContextRef(typedMember.getContextRef());
		typedMemberDoc.setMemberLimitedPKey(typedMember.getMemberLimitedPKey());
		QName dimQname = new QNameImpl(typedMember.getDimensionName().getUri(), typedMember.getDimensionName().getLocalpart(), null);

		typedMemberDoc.getEntityStore().setQName("dimension_NOPREFIX", dimQname);

		loader.addDocument(typedMemberDoc);
	}

	/**
	 * A unit with measures stores them directly; otherwise its divide is flattened. The unit
	 * records the divide's unique code, and each numerator and denominator measure becomes its own
	 * document through addMeasure. populateMeasure reverses this on read.
	 */
	public void add(Unit unit, String fragment)
	{
		Unit unitDoc = new UnitImpl("DUMMY_STORE");
		addXBRLEntityProperties(unitDoc, unit);
		unitDoc.setId(unit.getId());
		unitDoc.setLimitedPKey(unit.getLimitedPkey());

		// A non-empty measure list takes precedence even if a divide is also present.
		if (unit.getMeasure() != null && unit.getMeasure().size() != 0)
		{
			unitDoc.getEntityStore().setQNames("measure", unit.getMeasure());
		}
		else if (unit.getDivide() != null)
		{
			String refId = unit.getDivide().getUniqueCode();
			unitDoc.getEntityStore().set("divide", refId);

			// Measures are written only when both numerator and denominator exist; otherwise only
			// the divide code is kept, and reading it back yields a divide whose sides are empty
			// lists.
			if (unit.getDivide().getNumerator() != null && unit.getDivide().getDenominator() != null)
			{
				List<QName> qNames = unit.getDivide().getNumerator().getMeasure();
				if (qNames != null)
					addMeasure(refId, qNames, "unitNumerator");

				qNames = unit.getDivide().getDenominator().getMeasure();
				if (qNames != null)
					addMeasure(refId, qNames, "unitDenominator");
			}
		}

		loader.addDocument(unitDoc);
		synchronized (unitLock)
		{
			unitCount++;
		}
	}

	/**
	 * Writes one document per QName straight into the unit writer, bypassing loader.addDocument.
	 * Each document holds measure (the QName's string form), type (unitNumerator or
	 * unitDenominator) and divide (the shared code). Example: divide d1 with numerator [USD] and
	 * denominator [shares] yields two documents, both with divide d1. getMeasure queries on divide
	 * plus type and rebuilds each QName from the string.
	 */
	private void addMeasure(String refId, List<QName> qNames, String type)
	{
		EntityStore entityStore = null;
		for (QName qName : qNames)
		{
			entityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
			entityStore.set("measure", qName.toString());
			entityStore.set("type", type);
			entityStore.set("divide", refId);
			loader.getUnitWriter().addDocument((Document) entityStore.getStore());
		}
	}

	/**
	 * Copies the fact's value, references, precision attributes and tuple parent. Tuples also get
	 * their other attributes stored as separate documents, with the attribute count recorded on
	 * the fact. A tuple receives a limited key only when it is its own parent, while non-tuples
	 * always receive one.
	 */
	public void add(Fact fact, String fragment)
	{
		Fact factDoc = new FactImpl("DUMMY_STORE");

		addXBRLEntityProperties(factDoc, fact);
		factDoc.setLocalNamespace(fact.getLocalNamespace());
		factDoc.setType(fact.getType());

		factDoc.setUniqueCode(fact.getUniqueCode());
		factDoc.setContextRef(fact.getContextRef());
		factDoc.setReportValue(fact.getReportValue());
		factDoc.setUnitRef(fact.getUnitRef());
		factDoc.setDecimals(fact.getDecimals());
		factDoc.setPrecision(fact.getPrecision());
		factDoc.setFootNoteId(fact.getFootNoteId());
		factDoc.setParentTuple(fact.getParentTuple());
		factDoc.setXsiNil(fact.isXsiNil());
		factDoc.setId(fact.getId());

		if ("tuple".equals(fact.getType()))
		{
			if (fact.getOtherAttributeList() != null && !fact.getOtherAttributeList().isEmpty())
			{
				addOtherAttributes(fact.getOtherAttributeList(), fact);
				// The count is stored but not indexed; getTuples reads it back and uses it as the
				// hit limit when fetching the attribute documents by ELEMENT_ID.
				factDoc.getEntityStore().setNotIndex("HAS_OTHER_ATTRIBUTE", (fact.getOtherAttributeList().size()) + "");
			}
			// A tuple whose parentTuple equals its own unique code gets the limited key; a tuple
			// with a different parent is stored without one.
			if (factDoc.getParentTuple().equals(factDoc.getUniqueCode()))
				factDoc.setLimitedPKey(fact.getLimitedPkey());
		}
		else
			factDoc.setLimitedPKey(fact.getLimitedPkey());

		loader.addDocument(factDoc);
	}

	/**
	 * Writes one document per attribute, each tagged with ELEMENT_ID set to the owning fact's
	 * unique code so getOtherAttributes can collect them.
	 */
	private void addOtherAttributes(List<OtherAttribute> otherAttributes, Fact fact)
	{
		OtherAttribute oaDoc = new OtherAttributeImpl("DUMMY_STORE");
		for (OtherAttribute oa : otherAttributes)
		{
			oaDoc = new OtherAttributeImpl("DUMMY_STORE");
			oaDoc.setLocalPart(oa.getLocalPart());
			oaDoc.setNamespaceURI(oa.getNamespaceURI());
			oaDoc.setPrefix(oa.getPrefix());
			oaDoc.setType(oa.getType());
			oaDoc.setValue(oa.getValue());
			oaDoc.getEntityStore().set("ELEMENT_ID", fact.getUniqueCode());
			loader.addDocument(oaDoc);
		}
	}

	/**
	 * Looks up attribute documents by ELEMENT_ID through the footnote writer's searcher and
	 * returns at most count of them. Each document's entity store is wrapped as an attribute.
	 */
	public List<OtherAttribute> getOtherAttributes(String elementId, int count) throws IOException
	{
		OtherAttribute oa = null;
		List<OtherAttribute> list = new ArrayList<OtherAttribute>();

		Document document = null;
		IndexSearcher is = loader.getFootnoteWriter().getIndexSearcher();
		TopDocs topDocs = is.search(new TermQuery(new Term("ELEMENT_ID", elementId)), count);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			document = is.doc(scoreDoc.doc);
			oa = new OtherAttributeImpl(EntityStoreFactory.getEntityStore(document));
			list.add(oa);
		}
		return list;
	}

	/**
	 * Copies the footnote's link identity, role, title and text so getVertices can rebuild it as a
	 * FootnoteImpl; footnoteCount is one of the three gates of getFactIdsInFootnoteLocatorHref.
	 */
	public void add(Footnote footnote, String fragment)
	{
		footnoteCount++;
		Footnote footnoteDoc = new FootnoteImpl("DUMMY_STORE");
		addXBRLEntityProperties(footnoteDoc, footnote);
		footnoteDoc.setLocalNamespace(footnote.getLocalNamespace());

		footnoteDoc.setExtendedId(footnote.getExtendedId());
		footnoteDoc.setType(footnote.getType());
		footnoteDoc.setLabel(footnote.getLabel());
		footnoteDoc.setTitle(footnote.getTitle());
		footnoteDoc.setRole(footnote.getRole());
		footnoteDoc.setTextContent(footnote.getTextContent());

		footnoteDoc.setExtendedLinkRole(footnote.getExtendedLinkRole());
		loader.addDocument(footnoteDoc);
	}

	/**
	 * footnotLinkCount gates and sizes getFootnoteLinks and getFirstAndLastFootnote.
	 */
	public void add(FootnoteLink footnoteLink, String fragment)
	{
		footnotLinkCount++;
		FootnoteLink footnoteLinkDoc = new FootnoteLinkImpl("DUMMY_STORE");

		addXBRLEntityProperties(footnoteLinkDoc, footnoteLink);
		footnoteLinkDoc.setLocalNamespace(footnoteLink.getLocalNamespace());
		footnoteLinkDoc.setUniqueCode(footnoteLink.getUniqueCode());
		footnoteLinkDoc.setType(footnoteLink.getType());
		footnoteLinkDoc.setTitle(footnoteLink.getTitle());
		footnoteLinkDoc.setRole(footnoteLink.getRole());

		loader.addDocument(footnoteLinkDoc);
	}

	/**
	 * Keeps id, unique code, type and extended link role; getVertices classifies a document as a
	 * title when its type field is "title".
	 */
	public void add(Title title, String fragment)
	{
		titleCount++;
		Title titleDoc = new TitleImpl("DUMMY_STORE");
		titleDoc.setId(title.getId());
		addXBRLEntityProperties(titleDoc, title);
		titleDoc.setLocalNamespace(title.getLocalNamespace());
		titleDoc.setUniqueCode(title.getUniqueCode());
		titleDoc.setType(title.getType());
		titleDoc.setExtendedLinkRole(title.getExtendedLinkRole());
		loader.addDocument(titleDoc);
	}

	/**
	 * locCount bounds the locator search in getFactIdsInFootnoteLocatorHref, which parses the href
	 * copied here.
	 */
	public void add(Locator locator, String fragment)
	{
		locCount++;
		Locator locatorDoc = new LocatorImpl("DUMMY_STORE");
		addXBRLEntityProperties(locatorDoc, locator);
		locatorDoc.setLocalNamespace(locator.getLocalNamespace());
		locatorDoc.setLabel(locator.getLabel());
		locatorDoc.setTitle(locator.getTitle());
		locatorDoc.setHref(locator.getHref());
		locatorDoc.setExtendedId(locator.getExtendedId());
		locatorDoc.setExtendedLinkRole(locator.getExtendedLinkRole());
		locatorDoc.setId(locator.getId());
		locatorDoc.setRole(locator.getRole());
		locatorDoc.setType(locator.getType());
		loader.addDocument(locatorDoc);
	}

	/**
	 * Every arc added here counts toward footnoteArcCount, whatever its arcrole; getArcs and
	 * getVertices(Arcs) later find arcs by type, role and extended link id.
	 */
	public void add(Arcs arc, String fragment)
	{
		footnoteArcCount++;
		Arcs arcDoc = new ArcsImpl("DUMMY_STORE");
		addXBRLEntityProperties(arcDoc, arc);

		arcDoc.setTitle(arc.getTitle());
		arcDoc.setOrder(arc.getOrder());
		arcDoc.setArcRole(arc.getArcRole());
		arcDoc.setLocalNamespace(arc.getLocalNamespace());
		arcDoc.setFrom(arc.getFrom());
		arcDoc.setTo(arc.getTo());
		arcDoc.setPriority(arc.getPriority());
		arcDoc.setType(arc.getType());
		arcDoc.setExtendedId(arc.getExtendedId());
		arcDoc.setExtendedLinkRole(arc.getExtendedLinkRole());
		arcDoc.setId(arc.getId());
		arcDoc.setUse(arc.getUse());

		loader.addDocument(arcDoc);
	}

	/**
	 * Counted under lock, because getSchemaRef skips its query while the count is zero.
	 */
	public void add(SchemaRef schemaRef, String fragment)
	{
		SchemaRef schemaRefDoc = new SchemaRefImpl("DUMMY_STORE");
		addXBRLEntityProperties(schemaRefDoc, schemaRef);
		schemaRefDoc.setXmlBase(schemaRef.getXmlBase());
		schemaRefDoc.setHref(schemaRef.getHref());
		schemaRefDoc.setType(schemaRef.getType());
		schemaRefDoc.setTitle(schemaRef.getTitle());
		loader.addDocument(schemaRefDoc);
		synchronized (lock)
		{
			schemaRefCount++;
		}
	}

	/**
	 * linkbaseRefCount gates and bounds getLinkbaseRef and getFirstAndLastLinkbaseRef.
	 */
	public void add(LinkbaseRef linkbaseRef, String fragment)
	{
		linkbaseRefCount++;
		LinkbaseRef linkbaseRefDoc = new LinkbaseRefImpl("DUMMY_STORE");
		addXBRLEntityProperties(linkbaseRefDoc, linkbaseRef);

		linkbaseRefDoc.setHref(linkbaseRef.getHref());
		linkbaseRefDoc.setType(linkbaseRef.getType());
		linkbaseRefDoc.setTitle(linkbaseRef.getTitle());
		linkbaseRefDoc.setArcrole(linkbaseRef.getArcrole());
		linkbaseRefDoc.setXmlBase(linkbaseRef.getXmlBase());
		loader.addDocument(linkbaseRefDoc);
	}

	/**
	 * Stores the root element with this store's document id as its id, and each namespace
	 * JSON-encoded as one value of the multi-valued namespace field. getInstance decodes them from
	 * that same form. Null namespaces are skipped and any that fail to encode are logged and left
	 * out, so the stored list can be shorter than the source's.
	 */
	public void add(Instance instance, String fragment)
	{
		Instance instanceDoc = new InstanceImpl("DUMMY_STORE");
		instanceDoc.setId(getDocumentId());

		addXBRLEntityProperties(instanceDoc, instance);
		instanceDoc.setSchemaLocation(instance.getSchemaLocation());

		List<String> jsonNamespaces = new ArrayList<String>(instance.getNamespace().size());
		for (Namespace namespace : instance.getNamespace())
		{
			if (namespace == null)
				continue;

			try
			{
				jsonNamespaces.add(JSON.toJSON(namespace, Namespace.class));
			}
			catch (Exception e)
			{
				LOGGER.error(e, e);
			}
		}

		instanceDoc.getEntityStore().setValues("namespace", jsonNamespaces);
		loader.addDocument(instanceDoc);
	}

	/**
	 * Flushes the loader, then replaces the fact, context, unit and tuple counts with the live
	 * document counts of their indexes. Until this runs, factCount and tupleCount are zero, so the
	 * methods bounded by them cannot page through facts or tuples.
	 */
	public boolean commit()
	{
		loader.commit();
		factCount = loader.getFactWriter().getIndexSearcher().getIndexReader().numDocs();
		contextCount = loader.getContextWriter().getIndexSearcher().getIndexReader().numDocs();
		unitCount = loader.getUnitWriter().getIndexSearcher().getIndexReader().numDocs();
		tupleCount = loader.getTupleWriter().getIndexSearcher().getIndexReader().numDocs();
		return true;
	}

	/**
	 * Returns true unconditionally after delegating to the loader.
	 */
	public boolean close()
	{
		loader.closeWriter();
		return true;
	}

	/**
	 * Returns true unconditionally after delegating to the loader.
	 */
	public boolean rollback()
	{
		loader.rollback();
		return true;
	}

	/**
	 * All facts in contextRef order, through the paged reader starting at index 0.
	 */
	public List<Fact> getFacts()
	{
		return getFacts(0, factCount);
	}

	/**
	 * All contexts in startDate order, through the paged reader starting at index 0.
	 */
	public List<Context> getContexts() throws IOException
	{
		return getContexts(0, contextCount);
	}

	/**
	 * Returns ids of this document's contexts flagged isDimensionalContext "0", loading only the
	 * id field of each hit. With no contexts counted it skips the search and returns an immutable
	 * empty list, which also stands when nothing matches, so callers cannot add to that result.
	 */
	public List<String> getNonDimensionalContextRefs() throws IOException
	{
		List<String> nonDimContext = Collections.<String> emptyList();

		Set<String> filter = new HashSet<>(2);
		filter.add("id");

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName", "context")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("isDimensionalContext", "0")), Occur.MUST);

		Document document;
		if (contextCount > 0)
		{
			TopDocs topDocs = loader.getContextWriter().search(booleanQuery, contextCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if (hits.length > 0)
				nonDimContext = new ArrayList<String>();

			IndexSearcher is = loader.getContextWriter().getIndexSearcher();
			for (ScoreDoc scoreDoc : hits)
			{
				document = is.doc(scoreDoc.doc, filter);
				nonDimContext.add(document.get("id"));
			}
		}
		return nonDimContext;
	}

	/**
	 * Matches contexts whose startDate and endDate strings equal the arguments exactly, in the
	 * string form add(Context) stored. allContext false caps the search at one hit, true at
	 * contextCount. The empty result is immutable, while a non-empty one is a fresh HashSet.
	 */
	public Set<String> getDurationalContextRef(String startDate, String endDate, boolean allContext) throws IOException
	{
		Set<String> contextRef = Collections.<String> emptySet();
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("startDate", startDate)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("endDate", endDate)), Occur.MUST);

		TopDocs topDocs = null;
		if (!allContext)
			topDocs = loader.getContextWriter().search(booleanQuery, 1);
		else
			topDocs = loader.getContextWriter().search(booleanQuery, contextCount);

		ScoreDoc[] hits = topDocs.scoreDocs;
		if (hits.length > 0)
		{
			contextRef = new HashSet<String>(hits.length);
			Set<String> filter = new HashSet<String>(1);
			filter.add("id");
			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getContextWriter().getIndexSearcher().doc(scoreDoc.doc, filter);
				contextRef.add(document.get("id"));
			}
		}
		return contextRef;
	}

	/**
	 * identifier names the field to match, for example instantDate. A BooleanQuery holding only
	 * this one SHOULD clause still requires that clause to match.
	 */
	public Set<String> getMatchDateContextRefs(String date, String identifier, boolean allContext) throws IOException
	{
		Set<String> contextRef = Collections.<String> emptySet();
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term(identifier, date)), Occur.SHOULD);

		TopDocs topDocs = null;
		if (!allContext)
			topDocs = loader.getContextWriter().search(booleanQuery, 1);
		else
			topDocs = loader.getContextWriter().search(booleanQuery, contextCount);

		ScoreDoc[] hits = topDocs.scoreDocs;
		if (hits.length > 0)
		{
			contextRef = new HashSet<String>(hits.length);
			Set<String> filter = new HashSet<String>(1);
			filter.add("id");
			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getContextWriter().getIndexSearcher().doc(scoreDoc.doc, filter);
				contextRef.add(document.get("id"));
			}
		}
		return contextRef;
	}

	/**
	 * Unlike getDurationalContextRef this also requires periodType duration and returns a single
	 * id or null. The loop sees at most one hit because the search asks for one.
	 */
	public String getContextRefOneByDurationDate(String startDate, String endDate) throws IOException
	{
		String contextRef = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("periodType", "duration")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("startDate", startDate)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("endDate", endDate)), Occur.MUST);

		TopDocs topDocs = null;
		topDocs = loader.getContextWriter().search(booleanQuery, 1);

		ScoreDoc[] hits = topDocs.scoreDocs;
		if (hits.length > 0)
		{

			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getContextWriter().getIndexSearcher().doc(scoreDoc.doc);
				contextRef = document.get("id");
			}
		}
		return contextRef;
	}

	/**
	 * Returns the id of a context with periodType forever, or null; with several, which one comes
	 * back depends on search order.
	 */
	public String getContextRefOneByForever() throws IOException
	{
		String contextRef = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("periodType", "forever")), Occur.MUST);

		TopDocs topDocs = null;
		topDocs = loader.getContextWriter().search(booleanQuery, 1);

		ScoreDoc[] hits = topDocs.scoreDocs;
		if (hits.length > 0)
		{

			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getContextWriter().getIndexSearcher().doc(scoreDoc.doc);
				contextRef = document.get("id");
			}
		}
		return contextRef;
	}

	/**
	 * Requires periodType instant and an exact instantDate string match; returns one id or null.
	 */
	public String getContextRefOneByInstantDate(String instantDate) throws IOException
	{
		String contextRef = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("periodType", "instant")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("instantDate", instantDate)), Occur.MUST);

		TopDocs topDocs = null;
		topDocs = loader.getContextWriter().search(booleanQuery, 1);

		ScoreDoc[] hits = topDocs.scoreDocs;
		if (hits.length > 0)
		{

			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getContextWriter().getIndexSearcher().doc(scoreDoc.doc);
				contextRef = document.get("id");
			}
		}
		return contextRef;
	}

	/**
	 * Matches the entity identifier by both scheme and value; returns one context id or null.
	 */
	public String getContextRefOneByEntityIdentifier(String scheme, String value) throws IOException
	{
		String contextRef = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("scheme", scheme)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("schemeValue", value)), Occur.MUST);

		TopDocs topDocs = null;
		topDocs = loader.getContextWriter().search(booleanQuery, 1);

		ScoreDoc[] hits = topDocs.scoreDocs;
		if (hits.length > 0)
		{

			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getContextWriter().getIndexSearcher().doc(scoreDoc.doc);
				contextRef = document.get("id");
			}
		}

		return contextRef;
	}

	/**
	 * Finds explicit members by element name plus the JSON form of prefix-less dimension and
	 * member QNames, searching the footnote writer where member documents are looked up. Example:
	 * a dimension written with prefix x is searched as a QName with the same URI and local part
	 * but no prefix, so members stored under any prefix match. Hits are capped at contextCount and
	 * repeated context refs collapse in the set.
	 */
	public Set<String> getContextRefsByDimensionAndMember(QName dimension, QName member) throws IOException
	{

		QName dimensionQname = new QNameImpl(dimension.getUri(), dimension.getLocalpart(), null);
		QName memberQname = new QNameImpl(member.getUri(), member.getLocalpart(), null);

		Set<String> contextRefList = new HashSet<>();
		ExplicitMember explicitMember = null;

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localName", "explicitMember")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("dimension_NOPREFIX", JSON.toJSON(dimensionQname, QName.class))), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("domainMembers_NOPREFIX", JSON.toJSON(memberQname, QName.class))), Occur.MUST);

		TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, contextCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
			explicitMember = new ExplicitMemberImpl(EntityStoreFactory.getEntityStore(document));
			contextRefList.add(explicitMember.getContextRef());
		}

		return contextRefList;
	}

	/**
	 * Returns the contextRef of the first matching member, or null, reading it straight from the
	 * entity store instead of wrapping an ExplicitMember.
	 */
	public String getContextRefOneByDimensionAndMember(QName dimension, QName member) throws IOException
	{
		QName dimensionQname = new QNameImpl(dimension.getUri(), dimension.getLocalpart(), null);
		QName memberQname = new QNameImpl(member.getUri(), member.getLocalpart(), null);

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localName", "explicitMember")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("dimension_NOPREFIX", JSON.toJSON(dimensionQname, QName.class))), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("domainMembers_NOPREFIX", JSON.toJSON(memberQname, QName.class))), Occur.MUST);

		TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
			return EntityStoreFactory.getEntityStore(document).get("contextRef");
		}
		return null;
	}

	/**
	 * Like the dimension-and-member lookup but any member of the dimension qualifies.
	 */
	public Set<String> getContextRefsByDimension(QName dimension) throws IOException
	{
		QName dimensionQname = new QNameImpl(dimension.getUri(), dimension.getLocalpart(), null);

		Set<String> contextRefList = new HashSet<>();
		ExplicitMember explicitMember = null;

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localName", "explicitMember")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("dimension_NOPREFIX", JSON.toJSON(dimensionQname, QName.class))), Occur.MUST);

		TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, contextCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
			explicitMember = new ExplicitMemberImpl(EntityStoreFactory.getEntityStore(document));
			contextRefList.add(explicitMember.getContextRef());
		}

		return contextRefList;
	}

	/**
	 * Returns the context of the first typed member of the dimension, or null.
	 */
	public String getContextRefOneByTypedDimension(QName typedDimension) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localName", "typedMember")), Occur.MUST);

		QName dimensionQname = new QNameImpl(typedDimension.getUri(), typedDimension.getLocalpart(), null);
		booleanQuery.add(new TermQuery(new Term("dimension_NOPREFIX", JSON.toJSON(dimensionQname, QName.class))), Occur.MUST);

		TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
			return EntityStoreFactory.getEntityStore(document).get("contextRef");
		}
		return null;
	}

	/**
	 * Intersects, across all given typed dimensions, the sets of contexts carrying each one. Any
	 * dimension with no contexts ends the call with an empty set. Example: A found in {c1, c2} and
	 * B in {c2, c3} gives {c2}. An empty argument list returns the immutable empty set.
	 */
	public Set<String> getContextRefsByTypedDimension(List<QName> typedDimensions) throws IOException
	{
		Set<String> contextRefSet = Collections.emptySet();
		for (QName q : typedDimensions)
		{
			Set<String> contextRefSetTemp = new HashSet<>();

			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName", "typedMember")), Occur.MUST);

			QName dimensionQname = new QNameImpl(q.getUri(), q.getLocalpart(), null);
			booleanQuery.add(new TermQuery(new Term("dimension_NOPREFIX", JSON.toJSON(dimensionQname, QName.class))), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, contextCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
				contextRefSetTemp.add(EntityStoreFactory.getEntityStore(document).get("contextRef"));
			}

			// Identity test: Collections.emptySet() returns EMPTY_SET, so this holds only before
			// the first dimension has been folded in.
			if (contextRefSet == Collections.EMPTY_SET)
			{
				if (!contextRefSetTemp.isEmpty())
					contextRefSet = new HashSet<>(contextRefSetTemp);
				else
					return Collections.emptySet();
			}
			else
			{
				if (!contextRefSetTemp.isEmpty())
					contextRefSet.retainAll(contextRefSetTemp);
				else
					return Collections.emptySet();
			}

		}

		return contextRefSet;
	}

	/**
	 * Same as the two-argument form with dimension members attached.
	 */
	public Context getContextById(String contextId) throws IOException
	{
		return getContextById(contextId, true);
	}

	/**
	 * Matches this document's context by id and rebuilds entity, scenario and period as views over
	 * the same entity store. Dimension members are attached only if requested. Returns null when
	 * no context has that id.
	 */
	public Context getContextById(String contextId, boolean isDimensionRequired) throws IOException
	{
		Context context = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName", "context")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("id", contextId)), Occur.MUST);

		TopDocs topDocs = loader.getContextWriter().search(booleanQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;

		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getContextWriter().getIndexSearcher().doc(scoreDoc.doc);
			context = new ContextImpl(EntityStoreFactory.getEntityStore(document));
			// The three parts are set before populateDimensionMembers because it calls
			// getEntity().hasSegment().
			context.setEntity(new EntityImpl(context.getEntityStore()));
			context.setScenario(new ScenarioImpl(context.getEntityStore()));
			context.setPeriod(new PeriodImpl(context.getEntityStore()));

			if (isDimensionRequired)
				populateDimensionMembers(context);
		}

		return context;
	}

	/**
	 * name is matched against localName only, so facts with that local name in any namespace are
	 * returned.
	 */
	public List<Fact> getFactByName(String name) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		List<Fact> list = new ArrayList<Fact>();
		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName", name)), Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Only facts are searched. The result is true when at least one fact document has the
	 * namespace URI as localNamespace, and since one hit settles it, the search asks for one.
	 */
	public boolean hasElementWithNamespace(Namespace namespace) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localNamespace", namespace.getUri())), Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, 1);

		return topDocs.scoreDocs.length>0;
	}
	
	
	/**
	 * Item facts only; the type clause excludes tuples.
	 */
	public List<Fact> getFactByContext(String contextId) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		List<Fact> list = new ArrayList<Fact>();
		booleanQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("contextRef", contextId)), Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Every matching item fact, with the page size set to the total fact count.
	 */
	public List<Fact> getFactByContext(Set<String> contextIds) throws IOException
	{
		return getFactByContext(contextIds, 0, getTotalFact());
	}

	/**
	 * Item facts whose contextRef is any of contextIds, paged after the search. The search fetches
	 * up to factCount hits, then positions start to min(totalHits, start + pageSize) are read.
	 * Example: start 10, pageSize 5 and totalHits 12 read hits 10 and 11. start must not exceed
	 * totalHits.
	 */
	public List<Fact> getFactByContext(Set<String> contextIds, int start, int pageSize) throws IOException
	{

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);

		BooleanQuery inner = new BooleanQuery();
		for (String cid : contextIds)
			inner.add(new TermQuery(new Term("contextRef", cid)), Occur.SHOULD);

		booleanQuery.add(inner, Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount);

		int endIndex = (start + pageSize);
		endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

		ScoreDoc[] hits = topDocs.scoreDocs;
		List<Fact> list = new ArrayList<Fact>(endIndex - start + 1);
		for (int i = start; i < endIndex; i++)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(hits[i].doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Asks for one hit only; totalHits still reports whether any item fact references one of the
	 * given contexts.
	 */
	public boolean isAnyFactPresent(Set<String> contextRefs) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);

		BooleanQuery inner = new BooleanQuery();
		for (String cid : contextRefs)
			inner.add(new TermQuery(new Term("contextRef", cid)), Occur.SHOULD);

		booleanQuery.add(inner, Occur.MUST);
		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, 1);
		return topDocs.totalHits > 0;
	}

	/**
	 * Returns totalHits, the full match count, even though at most factCount documents are
	 * collected; the 1 fallback keeps the requested hit count positive when factCount is zero.
	 */
	public int getFactByContextCount(Set<String> contextIds) throws IOException
	{

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);

		BooleanQuery inner = new BooleanQuery();
		for (String cid : contextIds)
			inner.add(new TermQuery(new Term("contextRef", cid)), Occur.SHOULD);

		booleanQuery.add(inner, Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount == 0 ? 1 : factCount);

		return topDocs.totalHits;
	}

	/**
	 * Exact concept match by local name and namespace, limited to the given contexts; with no type
	 * clause, tuples with those names match too.
	 */
	public List<Fact> getFactByConceptAndContexts(String localName, String namespace, Set<String> contextIds) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localName", localName)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localNamespace", namespace)), Occur.MUST);

		BooleanQuery inner = new BooleanQuery();
		for (String cid : contextIds)
			inner.add(new TermQuery(new Term("contextRef", cid)), Occur.SHOULD);

		booleanQuery.add(inner, Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount == 0 ? 1 : factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		List<Fact> list = new ArrayList<Fact>();
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Every matching item fact, with the page size set to the total fact count.
	 */
	public List<Fact> getFactByUnit(Set<String> unitIds) throws IOException
	{
		return getFactByUnit(unitIds, 0, getTotalFact());
	}

	/**
	 * Same paging as getFactByContext, keyed on unitRef instead of contextRef; start must not
	 * exceed the hit count.
	 */
	public List<Fact> getFactByUnit(Set<String> unitIds, int start, int pageSize) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);

		BooleanQuery inner = new BooleanQuery();
		for (String uid : unitIds)
			inner.add(new TermQuery(new Term("unitRef", uid)), Occur.SHOULD);

		booleanQuery.add(inner, Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount);

		int endIndex = (start + pageSize);
		endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;

		ScoreDoc[] hits = topDocs.scoreDocs;
		List<Fact> list = new ArrayList<Fact>(endIndex - start + 1);
		Document document = null;
		for (int i = start; i < endIndex; i++)
		{
			document = loader.getFactWriter().getIndexSearcher().doc(hits[i].doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Full match count of item facts using any of the unit ids.
	 */
	public int getFactByUnitCount(Set<String> unitIds) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);

		BooleanQuery inner = new BooleanQuery();
		for (String uid : unitIds)
			inner.add(new TermQuery(new Term("unitRef", uid)), Occur.SHOULD);

		booleanQuery.add(inner, Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount);
		return topDocs.totalHits;
	}

	/**
	 * Builds one SHOULD clause per concept. Each clause requires item type, that concept's name
	 * and namespace, any of the contexts, and any of the units when units are given. localNames[i]
	 * pairs with namespaces[i], so namespaces must be at least as long. Results are pulled in
	 * pages with searchAfter until a page comes back short.
	 */
	public List<Fact> getFacts(String[] contextIds, String[] unitIds, String[] localNames, String[] namespaces) throws IOException
	{
		// Page size is one more than the product of the array lengths. Example: 2 names, 1 unit
		// and 3 contexts give maxCount 6 and pages of 7, and a first page of 5 hits ends the loop
		// after one pass. When any array is empty the product is 0, pages are factCount long, and
		// the condition hits >= 1 keeps fetching until an empty page breaks out.
		int maxCount = localNames.length * unitIds.length * contextIds.length;
		BooleanQuery query = new BooleanQuery();

		BooleanQuery contextQuery = new BooleanQuery();

		for (int i = 0; i < contextIds.length; i++)
		{
			contextQuery.add(new TermQuery(new Term("contextRef", contextIds[i])), Occur.SHOULD);
		}

		BooleanQuery unitQuery = new BooleanQuery();
		for (int i = 0; i < unitIds.length; i++)
		{
			unitQuery.add(new TermQuery(new Term("unitRef", unitIds[i])), Occur.SHOULD);
		}

		for (int i = 0; i < localNames.length; i++)
		{
			BooleanQuery resultQuery = new BooleanQuery();
			BooleanQuery nameQuery = new BooleanQuery();
			nameQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);
			nameQuery.add(new TermQuery(new Term("localName", localNames[i])), Occur.MUST);
			nameQuery.add(new TermQuery(new Term("localNamespace", namespaces[i])), Occur.MUST);

			resultQuery.add(nameQuery, Occur.MUST);
			resultQuery.add(contextQuery, Occur.MUST);
			// Without unit ids, facts match whatever their unitRef.
			if (unitIds.length > 0)
				resultQuery.add(unitQuery, Occur.MUST);
			query.add(resultQuery, Occur.SHOULD);
		}

		List<Fact> list = new ArrayList<Fact>();

		TopDocs topDocs = null;
		ScoreDoc[] hits;
		ScoreDoc lastDoc = null;

		IndexSearcher is = loader.getFactWriter().getIndexSearcher();

		do
		{
			if (lastDoc == null)
			{
				topDocs = is.search(query, maxCount == 0 ? factCount : (maxCount + 1));
			}
			else
			{
				topDocs = is.searchAfter(lastDoc, query, maxCount == 0 ? factCount : (maxCount + 1));
			}

			hits = topDocs.scoreDocs;
			if (hits.length <= 0)
			{
				break;
			}
			else
			{
				// The last hit of each page is the cursor for searchAfter on the next pass.
				lastDoc = hits[hits.length - 1];
			}

			for (ScoreDoc scoreDoc : hits)
			{
				Document document = is.doc(scoreDoc.doc);
				list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
			}

		}
		while (hits.length >= (maxCount + 1));

		return list;
	}

	/**
	 * Same concept and context clauses without units or paging: one search capped at factCount.
	 */
	public List<Fact> getFacts(String[] contextIds, String[] localNames, String[] namespaces) throws IOException
	{
		BooleanQuery query = new BooleanQuery();

		BooleanQuery contextQuery = new BooleanQuery();

		for (int i = 0; i < contextIds.length; i++)
		{
			contextQuery.add(new TermQuery(new Term("contextRef", contextIds[i])), Occur.SHOULD);
		}

		for (int i = 0; i < localNames.length; i++)
		{
			BooleanQuery resultQuery = new BooleanQuery();
			BooleanQuery nameQuery = new BooleanQuery();
			nameQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);
			nameQuery.add(new TermQuery(new Term("localName", localNames[i])), Occur.MUST);
			nameQuery.add(new TermQuery(new Term("localNamespace", namespaces[i])), Occur.MUST);

			resultQuery.add(nameQuery, Occur.MUST);
			resultQuery.add(contextQuery, Occur.MUST);
			query.add(resultQuery, Occur.SHOULD);
		}

		List<Fact> list = new ArrayList<Fact>();
		TopDocs topDocs = loader.getFactWriter().search(query, factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Matches item facts whose uniqueKey field equals any of the codes, collecting at most as many
	 * hits as codes were given; tuples are excluded.
	 */
	public List<Fact> getFactsByUniqueCode(String[] uniqueCodes) throws IOException
	{

		BooleanQuery query = new BooleanQuery();
		BooleanQuery uniqueCodeQuery = new BooleanQuery();

		for (int i = 0; i < uniqueCodes.length; i++)
			uniqueCodeQuery.add(new TermQuery(new Term("uniqueKey", uniqueCodes[i])), Occur.SHOULD);

		BooleanQuery itemQuery = new BooleanQuery();
		itemQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);

		query.add(uniqueCodeQuery, Occur.MUST);
		query.add(itemQuery, Occur.MUST);

		List<Fact> list = new ArrayList<Fact>();
		TopDocs topDocs = loader.getFactWriter().search(query, uniqueCodes.length);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Same paging as the four-array variant, with every concept clause also requiring parentTuple
	 * to start with parentId. Example: parentId t1 becomes the wildcard t1*, which matches parent
	 * values t1 and t12 alike.
	 */
	public List<Fact> getFacts(String[] contextIds, String[] unitIds, String[] localNames, String[] namespaces, String parentId) throws IOException
	{
		int maxCount = localNames.length * unitIds.length * contextIds.length;
		BooleanQuery query = new BooleanQuery();

		BooleanQuery contextQuery = new BooleanQuery();

		for (int i = 0; i < contextIds.length; i++)
		{
			contextQuery.add(new TermQuery(new Term("contextRef", contextIds[i])), Occur.SHOULD);
		}

		BooleanQuery unitQuery = new BooleanQuery();
		for (int i = 0; i < unitIds.length; i++)
		{
			unitQuery.add(new TermQuery(new Term("unitRef", unitIds[i])), Occur.SHOULD);
		}

		WildcardQuery wildcardQuery = new WildcardQuery(new Term("parentTuple", (parentId + '*')));
		for (int i = 0; i < localNames.length; i++)
		{
			BooleanQuery resultQuery = new BooleanQuery();
			BooleanQuery nameQuery = new BooleanQuery();
			nameQuery.add(new TermQuery(new Term("type", "item")), Occur.MUST);
			nameQuery.add(new TermQuery(new Term("localName", localNames[i])), Occur.MUST);
			nameQuery.add(new TermQuery(new Term("localNamespace", namespaces[i])), Occur.MUST);

			resultQuery.add(nameQuery, Occur.MUST);
			resultQuery.add(contextQuery, Occur.MUST);
			if (unitIds.length > 0)
				resultQuery.add(unitQuery, Occur.MUST);

			resultQuery.add(wildcardQuery, Occur.MUST);
			query.add(resultQuery, Occur.SHOULD);
		}

		List<Fact> list = new ArrayList<Fact>();
		TopDocs topDocs = null;
		ScoreDoc[] hits;
		ScoreDoc lastDoc = null;

		IndexSearcher is = loader.getFactWriter().getIndexSearcher();

		do
		{

			if (lastDoc == null)
			{
				topDocs = is.search(query, maxCount == 0 ? factCount : (maxCount + 1));
			}
			else
			{
				topDocs = is.searchAfter(lastDoc, query, maxCount == 0 ? factCount : (maxCount + 1));
			}

			hits = topDocs.scoreDocs;
			if (hits.length <= 0)
			{
				break;
			}
			else
			{
				lastDoc = hits[hits.length - 1];
			}

			for (ScoreDoc scoreDoc : hits)
			{
				Document document = is.doc(scoreDoc.doc);
				list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
			}

		}
		while (hits.length >= (maxCount + 1));

		return list;
	}

	/**
	 * Filters on the factType field and an xsi:nil term of "true", within this document's group.
	 */
	public List<Fact> getXsiNilFacts() throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		List<Fact> list = new ArrayList<Fact>();

		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("factType", "item")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("xsi:nil", "true")), Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Item facts of one unit within this document's group, capped at factCount.
	 */
	public List<Fact> getFactsByUnit(String unitId) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		List<Fact> list = new ArrayList<Fact>();

		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("factType", "item")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("unitRef", unitId)), Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}
		return list;
	}

	/**
	 * Runs one count query per unit ref, so the map has one entry per distinct ref. totalHits is
	 * the full count regardless of the cap, and with no type clause tuples carrying the unitRef
	 * are counted as well.
	 */
	public Map<String, Long> getFactCountByUnits(Set<String> unitRefs) throws IOException
	{
		Map<String, Long> factCountByUnitMap = new HashMap<String, Long>();

		for (String unitRef : unitRefs)
		{
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("unitRef", unitRef)), Occur.MUST);

			TopDocs topDocs = loader.getFactWriter().search(booleanQuery, getTotalFact());
			factCountByUnitMap.put(unitRef, new Long(topDocs.totalHits));
		}

		return factCountByUnitMap;
	}

	/**
	 * Facts whose parentTuple equals the argument exactly, in contrast with the prefix match of
	 * the parentId variant of getFacts.
	 */
	public List<Fact> getFactsFromTuple(String parentTuple) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		List<Fact> list = new ArrayList<Fact>();

		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("parentTuple", parentTuple)), Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Always returns null.
	 */
	public Context getContextByDate() throws IOException
	{
		return null;
	}

	/**
	 * Each unit's measures or divide are rebuilt by populateMeasure; with unitCount zero the
	 * search is skipped and an empty mutable list returned.
	 */
	public List<Unit> getUnits() throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		List<Unit> list = new ArrayList<Unit>();
		if (unitCount > 0)
		{
			booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("localName", "unit")), Occur.MUST);

			TopDocs topDocs = loader.getUnitWriter().search(booleanQuery, unitCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			Unit unit = null;
			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getUnitWriter().getIndexSearcher().doc(scoreDoc.doc);
				unit = new UnitImpl(EntityStoreFactory.getEntityStore(document));
				list.add(unit);
				populateMeasure(unit);
			}
		}

		return list;
	}

	/**
	 * Reverses add(Unit): non-empty measure QNames become the unit's measure list; otherwise a
	 * divide is rebuilt from the stored divide code and the numerator and denominator measure
	 * documents.
	 */
	private void populateMeasure(Unit unit) throws IOException
	{
		Document document = (Document) unit.getEntityStore().getStore();
		QName[] measures = unit.getEntityStore().getQNames("measure");
		if (measures.length != 0)
		{
			// Arrays.asList gives a fixed-size list backed by the array, so the unit's measure
			// list cannot be grown.
			List<QName> measureLst = Arrays.asList(measures);

			unit.setMeasure(measureLst);
		}
		else
		{
			Divide divide = new DivideImpl("DUMMY_STORE");
			divide.setUniqueCode(document.get("divide"));

			Numerator num = new NumeratorImpl("DUMMY_STORE");
			num.setMeasure(getMeasure(divide.getUniqueCode(), "unitNumerator"));
			divide.setNumerator(num);

			Denominator den = new DenominatorImpl("DUMMY_STORE");
			den.setMeasure(getMeasure(divide.getUniqueCode(), "unitDenominator"));
			divide.setDenominator(den);

			unit.setDivide(divide);
		}
	}

	/**
	 * At most 10 measures are read for one side of a divide; each is rebuilt from the string
	 * addMeasure stored.
	 */
	private List<QName> getMeasure(String refId, String type) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		List<QName> list = new ArrayList<QName>();
		booleanQuery.add(new TermQuery(new Term("divide", refId)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("type", type)), Occur.MUST);

		TopDocs topDocs = loader.getUnitWriter().search(booleanQuery, 10);
		ScoreDoc[] hits = topDocs.scoreDocs;

		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getUnitWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new QNameImpl(document.get("measure")));
		}
		return list;
	}

	/**
	 * Matches units by id, with the hit cap equal to the number of ids requested; each unit gets
	 * its measures or divide rebuilt.
	 */
	public List<Unit> getUnitByUnitRefs(Set<String> unitRefs) throws IOException
	{
		List<Unit> units = new ArrayList<Unit>();

		BooleanQuery booleanQuery = new BooleanQuery();
		BooleanQuery inner = new BooleanQuery();
		for (String uid : unitRefs)
			inner.add(new TermQuery(new Term("id", uid)), Occur.SHOULD);

		booleanQuery.add(inner, Occur.MUST);
		TopDocs topDocs = loader.getUnitWriter().search(booleanQuery, unitRefs.size());

		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getUnitWriter().getIndexSearcher().doc(scoreDoc.doc);
			Unit unit = new UnitImpl(EntityStoreFactory.getEntityStore(document));
			populateMeasure(unit);
			units.add(unit);
		}

		return units;
	}

	/**
	 * Returns a unit only when exactly one document has that id; none or several give null.
	 */
	public Unit getUnitById(String unitId) throws IOException
	{
		Unit unit = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("id", unitId)), Occur.MUST);

		TopDocs topDocs = loader.getUnitWriter().search(booleanQuery, 1);

		ScoreDoc[] hits = topDocs.scoreDocs;
		if (topDocs.totalHits == 1)
		{
			Document document = loader.getUnitWriter().getIndexSearcher().doc(hits[0].doc);
			unit = new UnitImpl(EntityStoreFactory.getEntityStore(document));
			populateMeasure(unit);
		}

		return unit;
	}

	/**
	 * Maps a type name to an iterator-backed Batch over facts, contexts, fact or context limited
	 * keys, or tuples. Unknown types, and IOExceptions from the key and tuple branches, yield
	 * null.
	 */
	public <R> Batch<R> getBatch(int start, int batchSize, String type)
	{
		if ("fact".equals(type))
		{
			return new Batch(getFacts(start, batchSize).iterator());
		}
		else if ("context".equals(type))
		{
			return new Batch(getContexts(start, batchSize).iterator());
		}
		else if ("factlimitedPrimaryKey".equals(type))
		{
			try
			{
				return new Batch(getFactLimitedPKeys(start, batchSize).iterator());
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("contextlimitedPrimaryKey".equals(type))
		{
			try
			{
				return new Batch(getContextLimitedPKeys(start, batchSize).iterator());
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("tuple".equals(type))
			try
			{
				return new Batch(getTuples(start, batchSize).iterator());
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		return null;
	}

	/**
	 * Member documents carry parentContext equal to the context's unique code plus "segment" or
	 * "scenario". One query fetches up to 30 of both kinds, and each hit is sorted by element name
	 * and container into four lists. Example: for unique code c7, a typedMember with parentContext
	 * c7scenario goes to the scenario typed list. Only non-empty lists are set.
	 */
	private void populateDimensionMembers(Context context)
	{
		BooleanQuery booleanQuery = null;
		boolean isDimensionalContext = false;
		booleanQuery = new BooleanQuery();

		if (context.hasScenario())
		{
			booleanQuery.add(new TermQuery(new Term("parentContext", context.getUniqueCode() + "scenario")), Occur.SHOULD);
			isDimensionalContext = true;
		}

		if (context.getEntity() != null && (context.getEntity().hasSegment()))
		{
			booleanQuery.add(new TermQuery(new Term("parentContext", context.getUniqueCode() + "segment")), Occur.SHOULD);
			isDimensionalContext = true;
		}

		// Contexts with neither scenario nor segment skip the search entirely.
		if (isDimensionalContext)
		{
			List<com.valrotra.jCComponents.xbrldm.instance.ExplicitMember> segExlist = new ArrayList<com.valrotra.jCComponents.xbrldm.instance.ExplicitMember>(5);
			List<com.valrotra.jCComponents.xbrldm.instance.TypedMember> segTypelist = new ArrayList<com.valrotra.jCComponents.xbrldm.instance.TypedMember>(1);

			List<com.valrotra.jCComponents.xbrldm.instance.ExplicitMember> sceExlist = new ArrayList<com.valrotra.jCComponents.xbrldm.instance.ExplicitMember>(5);
			List<com.valrotra.jCComponents.xbrldm.instance.TypedMember> sceTypelist = new ArrayList<com.valrotra.jCComponents.xbrldm.instance.TypedMember>(1);

			try
			{
				// At most 30 members across segment and scenario are attached; any beyond that are
				// not read.
				TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, 30);
				ScoreDoc[] hits = topDocs.scoreDocs;
				Document document = null;
				String parentContext = null;
				String localName = null;

				for (ScoreDoc scoreDoc : hits)
				{
					document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
					parentContext = document.get("parentContext");
					localName = document.get("localName");

					if ("explicitMember".equals(localName) && (parentContext.equals(context.getUniqueCode() + "segment")))
						segExlist.add(new ExplicitMemberImpl(EntityStoreFactory.getEntityStore(document)));
					else if ("typedMember".equals(localName) && (parentContext.equals(context.getUniqueCode() + "segment")))
						segTypelist.add(new TypedMemberImpl(EntityStoreFactory.getEntityStore(document)));
					else if ("explicitMember".equals(localName) && (parentContext.equals(context.getUniqueCode() + "scenario")))
						sceExlist.add(new ExplicitMemberImpl(EntityStoreFactory.getEntityStore(document)));
					else if ("typedMember".equals(localName) && (parentContext.equals(context.getUniqueCode() + "scenario")))
						sceTypelist.add(new TypedMemberImpl(EntityStoreFactory.getEntityStore(document)));

				}

				if (!segExlist.isEmpty() && context.getEntity().hasSegment())
					context.getEntity().getSegment().setExplicitMembers(segExlist);
				if (!segTypelist.isEmpty() && context.getEntity().hasSegment())
					context.getEntity().getSegment().setTypedMembers(segTypelist);

				if (!sceExlist.isEmpty() && context.hasScenario())
					context.getScenario().setExplicitMembers(sceExlist);
				if (!sceTypelist.isEmpty() && context.hasScenario())
					context.getScenario().setTypedMembers(sceTypelist);

			}
			catch (IOException ioe)
			{
				LOGGER.error(ioe, ioe);
			}
		}
	}

	/**
	 * Single-container form of the member lookup: type ("segment" or "scenario") is appended to
	 * the unique code and at most 15 explicit members are returned. On IOException the list
	 * gathered so far is returned.
	 */
	private List<com.valrotra.jCComponents.xbrldm.instance.ExplicitMember> getExplicitMembers(Context context, String type)
	{
		String parentContext = context.getUniqueCode() + type;
		BooleanQuery booleanQuery = new BooleanQuery();
		List<com.valrotra.jCComponents.xbrldm.instance.ExplicitMember> list = new ArrayList<com.valrotra.jCComponents.xbrldm.instance.ExplicitMember>();
		try
		{
			booleanQuery.add(new TermQuery(new Term("localName", "explicitMember")), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("parentContext", parentContext)), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, 15);
			ScoreDoc[] hits = topDocs.scoreDocs;
			Document document = null;
			for (ScoreDoc scoreDoc : hits)
			{
				document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
				list.add(new ExplicitMemberImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}
		catch (IOException ioe)
		{
			LOGGER.error(ioe, ioe);
		}
		return list;
	}

	/**
	 * Typed-member counterpart of getExplicitMembers, with the same 15-hit cap and error handling.
	 */
	private List<com.valrotra.jCComponents.xbrldm.instance.TypedMember> getTypedMembers(Context context, String type)
	{
		String parentContext = context.getUniqueCode() + type;

		BooleanQuery booleanQuery = new BooleanQuery();
		List<com.valrotra.jCComponents.xbrldm.instance.TypedMember> list = new ArrayList<com.valrotra.jCComponents.xbrldm.instance.TypedMember>();
		try
		{
			booleanQuery.add(new TermQuery(new Term("localName", "typedMember")), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("parentContext", parentContext)), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, 15);
			ScoreDoc[] hits = topDocs.scoreDocs;
			Document document = null;
			for (ScoreDoc scoreDoc : hits)
			{
				document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
				list.add(new TypedMemberImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}
		catch (IOException ioe)
		{
			LOGGER.error(ioe, ioe);
		}
		return list;
	}

	/**
	 * Start-date-sorted view of the context index, built on first use by getContexts and then
	 * reused, so it wraps the reader obtained at that first call.
	 */
	private org.apache.lucene.index.AtomicReader _contextPeriodStartSorter = null;

	/**
	 * Materialises contexts at positions start up to min(contextCount, start + pageSize) of the
	 * startDate-sorted view. The range is split across worker threads that write into disjoint
	 * slots of one array, and the caller then joins them. A failure recorded by any worker is
	 * rethrown as IllegalStateException after all threads finish.
	 */
	public List<Context> getContexts(final int start, final int pageSize)
	{
		List<Context> list = null;
		long lt = System.currentTimeMillis();
		IndexReader reader = loader.getContextWriter().getIndexSearcher().getIndexReader();
		if (_contextPeriodStartSorter == null)
		{
			try
			{
				_contextPeriodStartSorter = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("startDate", Type.STRING)));
			}
			catch (IOException e1)
			{
				LOGGER.error(e1, e1);
			}
		}

		// Example: start 90, pageSize 20 and contextCount 100 give end 100 and ten contexts.
		int end = start + pageSize;
		end = contextCount < end ? contextCount : end;

		final Context[] arr = new Context[end - start];
		final Exception[] failure = new Exception[1];

		final int internalPageSize = end - start;
		// A thread count of zero from the loader is raised to 1 so the division below never
		// divides by zero.
		final int noOfThreads = loader.getThreadBatch(internalPageSize) == 0 ? 1 : loader.getThreadBatch(internalPageSize);
		// Each worker takes threadBlocksize positions and the last takes the remainder. Example:
		// 10 positions on 3 threads give blocks 0-2, 3-5 and 6-9.
		final int threadBlocksize = internalPageSize / noOfThreads;
		Thread[] t = new Thread[noOfThreads];
		for (int j = 0; j < noOfThreads; j++)
		{
			// each worker is named after the index of the block it reads
			t[j] = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// The thread name is the only carrier of the block index, so threads must keep
					// the name j given at creation.
					int index = Integer.parseInt(Thread.currentThread().getName());
					int endIndex = (index + 1) * threadBlocksize;
					if (index == noOfThreads - 1)
						endIndex = internalPageSize;
					for (int i = (index) * threadBlocksize; i < endIndex; i++)
					{
						try
						{
							Context context = new ContextImpl(EntityStoreFactory.getEntityStore(_contextPeriodStartSorter.document(i + start)));
							context.setEntity(new EntityImpl(context.getEntityStore()));
							context.setScenario(new ScenarioImpl(context.getEntityStore()));
							context.setPeriod(new PeriodImpl(context.getEntityStore()));
							// Dimension members are looked up only for contexts whose
							// isDimensional value is positive.
							if (context.isDimensional() > 0)
								populateDimensionMembers(context);
							arr[i] = context;
						}
						catch (ArrayIndexOutOfBoundsException e)
						{
							LOGGER.error(e, e);
							// failure is shared by all workers; a later failure overwrites an
							// earlier one, and either makes the caller throw.
							failure[0] = e;
						}
						catch (IOException e)
						{
							LOGGER.error(e, e);
							failure[0] = e;
						}
					}
				}
			}, j + "");
		}

		for (Thread thread : t)
		{
			thread.start();
		}
		for (Thread thread : t)
		{
			try
			{
				thread.join();
			}
			catch (InterruptedException e)
			{
				LOGGER.error(e, e);
			}
		}

		if (failure[0] != null)
			throw new IllegalStateException(failure[0]);
		list = new ArrayList<Context>(arr.length);
		// The list is a fixed-size view over arr; the ArrayList created on the line above is
		// discarded.
		list = Arrays.asList(arr);
		return list;
	}

	public long getTime()
	{
		return time;
	}

	/**
	 * Reads the first document with localName xbrl and turns each JSON string of its namespace
	 * field back into a Namespace, the inverse of add(Instance). A missing field yields an empty
	 * namespace list, and no root document yields null.
	 */
	public Instance getInstance() throws IOException
	{
		Instance instance = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localName", "xbrl")), Occur.MUST);
		TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
			instance = new InstanceImpl(EntityStoreFactory.getEntityStore(document));
			String[] namespaces = instance.getEntityStore().getValueStrings("namespace");
			namespaces = namespaces == null ? new String[0] : namespaces;
			List<Namespace> nslst = new ArrayList<Namespace>(namespaces.length);

			for (String json : namespaces)
				nslst.add(JSON.fromJSON(json, Namespace.class));

			instance.setNamespace(nslst);
		}
		return instance;
	}

	/**
	 * True when any context in this document's group has that id.
	 */
	public boolean hasContext(String contextRef) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName", "context")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("id", contextRef)), Occur.MUST);

		TopDocs topDocs = loader.getContextWriter().search(booleanQuery, contextCount);
		if (topDocs.totalHits > 0)
			return true;
		else
			return false;
	}

	/**
	 * True when any unit in this document's group has that id.
	 */
	public boolean hasUnit(String unitRef) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName", "unit")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("id", unitRef)), Occur.MUST);

		TopDocs topDocs = loader.getUnitWriter().search(booleanQuery, unitCount);
		if (topDocs.totalHits > 0)
			return true;
		else
			return false;

	}

	/**
	 * contextRef-sorted view of the fact index, built once by getFacts and reused afterwards.
	 */
	private org.apache.lucene.index.AtomicReader _factContextRefAtomicReader = null;

	/**
	 * Uses the same worker split as getContexts, over the contextRef-sorted fact view and bounded
	 * by factCount, so it needs a prior commit. Failures are not propagated: a read error is
	 * logged and leaves that slot null in the returned list.
	 */
	public List<Fact> getFacts(final int start, final int pageSize)
	{
		List<Fact> list = null;
		long lt = System.currentTimeMillis();
		IndexReader reader = loader.getFactWriter().getIndexSearcher().getIndexReader();
		if (_factContextRefAtomicReader == null)
		{
			try
			{
				_factContextRefAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("contextRef", Type.STRING)));
			}
			catch (IOException e1)
			{
				LOGGER.error(e1, e1);
			}
		}

		int end = start + pageSize;
		end = factCount < end ? factCount : end;

		final com.valrotra.jCComponents.xbrldm.instance.Fact[] arr = new com.valrotra.jCComponents.xbrldm.instance.Fact[end - start];

		final int internalPageSize = end - start;
		final int noOfThreads = loader.getThreadBatch(internalPageSize);
		// The loader's thread count is used as returned; an empty page gives a block size of 0 and
		// no work for any worker.
		final int threadBlocksize = (internalPageSize > 0 ? internalPageSize / noOfThreads : 0);
		Thread[] t = new Thread[noOfThreads];
		for (int j = 0; j < noOfThreads; j++)
		{
			// each worker is named after the index of the block it reads
			t[j] = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					int index = Integer.parseInt(Thread.currentThread().getName());
					int endIndex = (index + 1) * threadBlocksize;
					if (index == noOfThreads - 1)
						endIndex = internalPageSize;
					for (int i = (index) * threadBlocksize; i < endIndex; i++)
					{
						try
						{
							arr[i] = new FactImpl(EntityStoreFactory.getEntityStore(_factContextRefAtomicReader.document(i + start)));
						}
						catch (ArrayIndexOutOfBoundsException e)
						{
							LOGGER.error(e, e);
						}
						catch (IOException e)
						{
							LOGGER.error(e, e);
						}
					}
				}
			}, j + "");
		}

		for (Thread thread : t)
		{
			thread.start();
		}
		for (Thread thread : t)
		{
			try
			{
				thread.join();
			}
			catch (InterruptedException e)
			{
				LOGGER.error(e, e);
			}
		}

		list = new ArrayList<>(arr.length);
		// Arrays.asList wraps arr directly, so the list is fixed-size and any unfilled slot stays
		// null.
		list = Arrays.asList(arr);
		return list;
	}

	/**
	 * Schema refs of this document's group, bounded by schemaRefCount; a zero count skips the
	 * query and returns an empty mutable list.
	 */
	public List<SchemaRef> getSchemaRef() throws IOException
	{
		List<SchemaRef> schemaRefs = new ArrayList<>();
		if (schemaRefCount > 0)
		{
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("localName", "schemaRef")), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, schemaRefCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
				schemaRefs.add(new SchemaRefImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}
		return schemaRefs;
	}

	/**
	 * Linkbase refs of this document's group, bounded by linkbaseRefCount.
	 */
	public List<LinkbaseRef> getLinkbaseRef() throws IOException
	{
		List<LinkbaseRef> linkbaseRefs = new ArrayList<LinkbaseRef>();
		if (linkbaseRefCount > 0)
		{
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("localName", "linkbaseRef")), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, linkbaseRefCount);

			ScoreDoc[] hits = topDocs.scoreDocs;

			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
				linkbaseRefs.add(new LinkbaseRefImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}
		return linkbaseRefs;
	}

	/**
	 * Not restricted by groupIdentifier, unlike getSchemaRef; returns the immutable empty list
	 * when no footnote link was added.
	 */
	public List<FootnoteLink> getFootnoteLinks() throws IOException
	{
		List<FootnoteLink> list = Collections.emptyList();

		if (footnotLinkCount > 0)
		{
			list = new ArrayList<FootnoteLink>(footnotLinkCount);
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName", LinkbaseType.footnoteLink.toString())), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, footnotLinkCount);
			ScoreDoc[] hits = topDocs.scoreDocs;

			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
				list.add(new FootnoteLinkImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}
		return list;
	}

	/**
	 * Collects the fragment after the last # of each locator href. Example: report.xml#f12 yields
	 * f12, and an href without # yields the whole href because lastIndexOf returns -1. The search
	 * runs only when locators, footnotes and arcs have all been added; otherwise an immutable
	 * empty set is returned.
	 */
	public Set<String> getFactIdsInFootnoteLocatorHref() throws IOException
	{
		Set<String> factIdSet = Collections.emptySet();

		if (locCount > 0 && footnoteCount > 0 && footnoteArcCount > 0)
		{
			factIdSet = new HashSet<String>(locCount);
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName", "loc")), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("type", "locator")), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, locCount);

			ScoreDoc[] hits = topDocs.scoreDocs;

			Locator loc = null;
			String id = null;
			for (ScoreDoc scoreDoc : hits)
			{
				Document document = loader.getFootnoteWriter().getIndexSearcher().doc(scoreDoc.doc);
				loc = new LocatorImpl(EntityStoreFactory.getEntityStore(document));
				if (loc.getHref() != null && !loc.getHref().isEmpty())
				{
					id = loc.getHref().substring(loc.getHref().lastIndexOf("#") + 1);
					if (id != null && !id.trim().isEmpty())
						factIdSet.add(id);
				}

			}
		}
		return factIdSet;
	}

	/**
	 * Maps a type name to a count: fact and context names read the counters, and the FACT_BY names
	 * run counting queries with args[0], plus args[1] for name and URI. The tuple name reads
	 * tupleCount. Unknown types and IOExceptions give 0.
	 */
	public int getTotalEntities(String type, Object[] args)
	{
		int count = 0;
		if ("fact".equals(type) || "FACT_LIMITED_PRIMARY_KEY".equals(type))
			count = getTotalFact();
		else if ("context".equals(type) || "CONTEXT_LIMITED_PRIMARY_KEY".equals(type))
			count = getTotalContext();
		else if ("FACT_BY_LIMITED_PKEY".equals(type))
		{
			try
			{
				count = getFactCountByLimitedPKey((String) args[0]);
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("FACT_BY_LOCALNAME_URI".equals(type))
		{
			try
			{
				count = getFactsCountByNameUri((String) args[0], (String) args[1]);
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("FACT_BY_CONTEXT".equals(type))
		{
			try
			{
				count = getFactByContextCount((Set<String>) args[0]);
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("FACT_BY_UNIT".equals(type))
		{
			try
			{
				count = getFactByUnitCount((Set<String>) args[0]);
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("tuple".equals(type))
			count = tupleCount;
		return count;
	}

	public int getTotalFact()
	{
		return factCount;
	}

	public int getTotalContext()
	{
		return contextCount;
	}

	/**
	 * All facts of a concept, with the page size set to the total fact count.
	 */
	public List<Fact> getFactsByNameUri(String localName, String namespace) throws IOException
	{
		return getFactsByNameUri(localName, namespace, 0, getTotalFact());
	}

	/**
	 * Exact concept match by local name and namespace, paged after a search capped at factCount;
	 * start must not exceed the hit count.
	 */
	public List<Fact> getFactsByNameUri(String localName, String namespace, int start, int pageSize) throws IOException
	{
		List<Fact> list = null;

		IndexSearcher searcher = loader.getFactWriter().getIndexSearcher();

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localName", localName)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localNamespace", namespace)), Occur.MUST);

		TopDocs topDocs = searcher.search(booleanQuery, factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;

		int end = start + pageSize;
		end = topDocs.totalHits < end ? topDocs.totalHits : end;
		list = new ArrayList<Fact>(end - start + 1);
		Document document = null;
		for (int i = start; i < end; i++)
		{
			document = searcher.doc(hits[i].doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Returns 0 before commit or for an instance without facts, because factCount is then zero.
	 */
	public int getFactsCountByNameUri(String localName, String namespace) throws IOException
	{
		if (factCount == 0)
			return 0;

		IndexSearcher searcher = loader.getFactWriter().getIndexSearcher();
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localName", localName)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localNamespace", namespace)), Occur.MUST);

		TopDocs topDocs = searcher.search(booleanQuery, factCount);

		return topDocs.totalHits;
	}

	public <X extends Comparable<X>> List<X> getContextLimitedPKeys() throws IOException
	{
		return getContextLimitedPKeys(0, contextCount);
	}

	/**
	 * limitedPrimaryKey-sorted view of the context key index, built once and reused.
	 */
	private org.apache.lucene.index.AtomicReader _contextAtomicReader = null;

	/**
	 * Reads the limitedPrimaryKey doc values of the separate context key index in ascending key
	 * order, at positions start to min(contextCount, start + pageSize). The values are Longs
	 * returned through an unchecked cast, so callers get Long elements whatever X is.
	 */
	public <X extends Comparable<X>> List<X> getContextLimitedPKeys(int start, int pageSize) throws IOException
	{
		Long[] data = null;
		long lap = System.currentTimeMillis();
		IndexReader reader = loader.getContextLimitedPKeyWriter().getIndexSearcher().getIndexReader();
		if (_contextAtomicReader == null)
			_contextAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("limitedPrimaryKey", Type.LONG)));
		int endIndex = start + pageSize;
		endIndex = contextCount < endIndex ? contextCount : endIndex;
		data = new Long[(endIndex - start)];

		int index = 0;
		NumericDocValues dv = _contextAtomicReader.getNumericDocValues("limitedPrimaryKey");
		for (int i = start; i < endIndex; i++)
		{
			data[index] = dv.get(i);
			index++;
		}
		return Arrays.<X> asList((X[]) data);
	}

	/**
	 * Dispatches a type name to a paged query; args supplies the key, the name and URI, or the
	 * context or unit id set. Unknown types and IOExceptions yield null.
	 */
	public <R> List<R> getBatchList(int start, int batchSize, String type, Object[] args)
	{
		if ("fact".equals(type))
		{
			return (List<R>) getFacts(start, batchSize);
		}
		else if ("context".equals(type))
		{
			return (List<R>) getContexts(start, batchSize);
		}
		else if ("CONTEXT_BY_LIMITED_PKEY".equals(type))
		{
			try
			{
				return (List<R>) getContextByLimitedPKey(start, batchSize, (String) args[0]);
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("FACT_BY_LIMITED_PKEY".equals(type))
		{
			try
			{
				return (List<R>) getFactByLimitedPKey(start, batchSize, (String) args[0]);
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("FACT_BY_LOCALNAME_URI".equals(type))
		{
			try
			{
				return (List<R>) getFactsByNameUri((String) args[0], (String) args[1], start, batchSize);
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("FACT_BY_CONTEXT".equals(type))
		{
			try
			{
				return (List<R>) getFactByContext((Set<String>) args[0], start, batchSize);
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		else if ("FACT_BY_UNIT".equals(type))
		{
			try
			{
				return (List<R>) getFactByUnit((Set<String>) args[0], start, batchSize);
			}
			catch (IOException e)
			{
				LOGGER.error(e, e);
			}
		}
		return null;
	}

	/**
	 * Contexts sharing one limited key, paged after a search capped at contextCount; each is
	 * returned with its dimension members attached.
	 */
	public List<Context> getContextByLimitedPKey(int start, int pageSize, String limitedPKey) throws IOException
	{
		List<Context> contexts = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("limitedPrimaryKey", limitedPKey)), Occur.MUST);

		TopDocs topDocs = loader.getContextWriter().search(booleanQuery, contextCount);
		ScoreDoc[] hits = topDocs.scoreDocs;

		Context context = null;
		int endIndex = start + pageSize;
		endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;
		contexts = new ArrayList<Context>(endIndex - start + 1);
		Document document = null;
		for (int i = start; i < endIndex; i++)
		{
			document = loader.getContextWriter().getIndexSearcher().doc(hits[i].doc);
			context = new ContextImpl(EntityStoreFactory.getEntityStore(document));
			context.setEntity(new EntityImpl(context.getEntityStore()));
			context.setScenario(new ScenarioImpl(context.getEntityStore()));
			context.setPeriod(new PeriodImpl(context.getEntityStore()));
			populateDimensionMembers(context);
			contexts.add(context);
		}
		return contexts;
	}

	/**
	 * limitedPKeyScore is the hit cap; the key is matched by its toString form and every matching
	 * context gets its dimension members attached.
	 */
	public <X extends Comparable<X>> Context[] getContextByLimitedPKey(X limitedPKey, short limitedPKeyScore) throws IOException
	{

		Context[] contexts = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("limitedPrimaryKey", limitedPKey.toString())), Occur.MUST);

		TopDocs topDocs = loader.getContextWriter().search(booleanQuery, (int) limitedPKeyScore);
		ScoreDoc[] hits = topDocs.scoreDocs;
		contexts = new Context[hits.length];
		Context context = null;
		Document document = null;
		IndexSearcher is = loader.getContextWriter().getIndexSearcher();
		for (int i = 0; i < hits.length; i++)
		{
			document = is.doc(hits[i].doc);
			context = new ContextImpl(EntityStoreFactory.getEntityStore(document));
			context.setEntity(new EntityImpl(context.getEntityStore()));
			context.setScenario(new ScenarioImpl(context.getEntityStore()));
			context.setPeriod(new PeriodImpl(context.getEntityStore()));
			populateDimensionMembers(context);
			contexts[i] = context;
		}
		return contexts;
	}

	public <X extends Comparable<X>> Fact[] getFactByLimitedPKey(X limitedPKey, short limitedPKeyScore) throws IOException
	{
		// A non-positive cap returns an empty array without searching.
		if (limitedPKeyScore <= 0)
			return new Fact[] {};
		Fact[] facts = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("limitedPrimaryKey", limitedPKey.toString())), Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, (int) limitedPKeyScore);
		ScoreDoc[] hits = topDocs.scoreDocs;
		facts = new Fact[hits.length];
		Fact fact = null;
		Document document = null;
		IndexSearcher is = loader.getFactWriter().getIndexSearcher();
		for (int i = 0; i < hits.length; i++)
		{
			document = is.doc(hits[i].doc);
			fact = new FactImpl(EntityStoreFactory.getEntityStore(document));
			facts[i] = fact;
		}

		return facts;
	}

	/**
	 * All facts sharing the limited key, capped at factCount rather than at a caller-given count.
	 */
	public <X extends Comparable<X>> Fact[] getSimilarFacts(X limitedPKey) throws IOException
	{
		Fact[] facts = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("limitedPrimaryKey", limitedPKey.toString())), Occur.MUST);

		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		facts = new Fact[hits.length];
		Fact fact = null;
		Document document = null;
		IndexSearcher is = loader.getFactWriter().getIndexSearcher();
		for (int i = 0; i < hits.length; i++)
		{
			document = is.doc(hits[i].doc);
			fact = new FactImpl(EntityStoreFactory.getEntityStore(document));
			facts[i] = fact;
		}

		return facts;
	}

	/**
	 * Units sharing the limited key, capped at limitedPKeyScore, each with its measures or divide
	 * rebuilt.
	 */
	public <X extends Comparable<X>> Unit[] getUnitByLimitedPKey(X limitedPKey, short limitedPKeyScore) throws IOException
	{
		Unit[] units = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("limitedPrimaryKey", limitedPKey.toString())), Occur.MUST);

		TopDocs topDocs = loader.getUnitWriter().search(booleanQuery, (int) limitedPKeyScore);
		ScoreDoc[] hits = topDocs.scoreDocs;
		units = new Unit[hits.length];
		Unit unit = null;
		Document document = null;
		IndexSearcher is = loader.getUnitWriter().getIndexSearcher();
		for (int i = 0; i < hits.length; i++)
		{
			document = is.doc(hits[i].doc);
			unit = new UnitImpl(EntityStoreFactory.getEntityStore(document));
			populateMeasure(unit);
			units[i] = unit;
		}

		return units;
	}

	/**
	 * Each tuple's children are the facts whose parentTuple equals the tuple's own parentTuple
	 * value, looked up with getFactsFromTuple.
	 */
	public <X extends Comparable<X>> Tuple[] getTupleByLimitedPKey(X limitedPKey, short limitedPKeyScore) throws IOException
	{
		Tuple[] tuples = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("limitedPrimaryKey", limitedPKey.toString())), Occur.MUST);

		TopDocs topDocs = loader.getTupleWriter().search(booleanQuery, (int) limitedPKeyScore);
		ScoreDoc[] hits = topDocs.scoreDocs;
		tuples = new Tuple[hits.length];
		Tuple tuple = null;
		Document document = null;
		IndexSearcher is = loader.getTupleWriter().getIndexSearcher();
		for (int i = 0; i < hits.length; i++)
		{
			document = is.doc(hits[i].doc);
			tuple = new TupleImpl(EntityStoreFactory.getEntityStore(document));
			tuple.setChildren(getFactsFromTuple(tuple.getParentTuple()));
			tuples[i] = tuple;
		}
		return tuples;
	}

	public List<Fact> getFactByLimitedPKey(String limitedPKey) throws IOException
	{
		return getFactByLimitedPKey(0, getTotalFact(), limitedPKey);
	}

	/**
	 * The search asks directly for start + pageSize hits, so only what the page needs is
	 * collected, and the page is then cut at the hit count.
	 */
	public List<Fact> getFactByLimitedPKey(int start, int pageSize, String limitedPKey) throws IOException
	{
		long lat = System.currentTimeMillis();
		List<Fact> facts = null;

		@SuppressWarnings("unused")
		BooleanQuery booleanQuery = new BooleanQuery();
		TopDocs topDocs = loader.getFactWriter().getIndexSearcher().search(new TermQuery(new Term("limitedPrimaryKey", limitedPKey)), start + pageSize);
		ScoreDoc[] hits = topDocs.scoreDocs;
		if (LOGGER.isDebugEnabled())
			LOGGER.debug("getFactByLimitedPKey-->" + (System.currentTimeMillis() - lat));
		Fact fact = null;
		int endIndex = start + pageSize;
		endIndex = topDocs.totalHits < endIndex ? topDocs.totalHits : endIndex;
		facts = new ArrayList<Fact>(endIndex - start + 1);
		Document document = null;
		for (int i = start; i < endIndex; i++)
		{
			document = loader.getFactWriter().getIndexSearcher().doc(hits[i].doc);
			fact = new FactImpl(EntityStoreFactory.getEntityStore(document));
			facts.add(fact);
		}

		return facts;
	}

	/**
	 * Full count of facts carrying the limited key.
	 */
	public int getFactCountByLimitedPKey(String limitedPKey) throws IOException
	{
		long lat = System.currentTimeMillis();

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("limitedPrimaryKey", limitedPKey)), Occur.MUST);
		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, getTotalFact());
		return topDocs.totalHits;
	}

	public <X extends Comparable<X>> List<X> getFactLimitedPKeys() throws IOException
	{
		return getFactLimitedPKeys(0, getTotalFact());
	}

	/**
	 * limitedPrimaryKey-sorted view of the fact key index, built once and reused.
	 */
	private org.apache.lucene.index.AtomicReader _factAtomicReader = null;

	/**
	 * Like getContextLimitedPKeys over the fact key index, but the upper bound comes from that
	 * index's own numDocs rather than factCount.
	 */
	public <X extends Comparable<X>> List<X> getFactLimitedPKeys(int start, int pageSize) throws IOException
	{
		Long[] data = null;
		long lt = System.currentTimeMillis();

		IndexReader reader = loader.getFactLimitedPKeyWriter().getIndexSearcher().getIndexReader();
		if (_factAtomicReader == null)
			_factAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("limitedPrimaryKey", Type.LONG)));

		int count = reader.numDocs();

		int endIndex = start + pageSize;
		endIndex = count < endIndex ? count : endIndex;
		data = new Long[(endIndex - start)];

		int index = 0;
		NumericDocValues dv = _factAtomicReader.getNumericDocValues("limitedPrimaryKey");
		for (int i = start; i < endIndex; i++)
		{
			data[index] = dv.get(i);
			index++;
		}

		return Arrays.<X> asList((X[]) data);
	}

	/**
	 * Loads only limitedPrimaryKey through UNIT_LIMITED_PKEY_FS, parses each value as a long and
	 * sorts numerically; a stored value that is not a number throws NumberFormatException.
	 */
	public <X extends Comparable<X>> List<X> getUnitLimitedPKeys() throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		List<Long> list = null;
		booleanQuery.add(new TermQuery(new Term("localName", "unit")), Occur.MUST);

		TopDocs topDocs = loader.getUnitWriter().search(booleanQuery, unitCount == 0 ? 1 : unitCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		list = new ArrayList<Long>(hits.length);
		IndexSearcher is = loader.getUnitWriter().getIndexSearcher();
		Document document = null;
		for (int i = 0; i < hits.length; i++)
		{
			document = is.doc(hits[i].doc, UNIT_LIMITED_PKEY_FS);
			list.add(Long.parseLong(document.get("limitedPrimaryKey")));
		}
		Collections.sort(list);
		return (List<X>) (List) list;
	}

	/**
	 * Walks tuple documents 0 to tupleCount - 1 in index order instead of searching, then sorts
	 * the parsed keys ascending.
	 */
	public <X extends Comparable<X>> List<X> getTupleLimitedTupleKeys() throws IOException
	{
		List<Long> list = new ArrayList<Long>(tupleCount);
		Document document = null;
		for (int i = 0; i < tupleCount; i++)
		{
			document = (loader.getTupleWriter().getIndexSearcher().getIndexReader().document(i));
			try
			{
				list.add(Long.parseLong(document.get("limitedPrimaryKey")));
			}
			catch (NumberFormatException e)
			{
				// tuples without a limited primary key are skipped
				continue;
			}
		}
		Collections.sort(list);
		return (List<X>) (List) list;
	}

	/**
	 * Returns the resources and locators in the given extended link role, up to 10000, excluding
	 * documents typed extended or arc. Each hit is classified in this order: type locator,
	 * localName label, reference or footnote, type title, and anything else as a custom resource.
	 */
	public List<Vertice> getVertices(String role) throws IOException
	{
		IndexSearcher searcher = loader.getFootnoteWriter().getIndexSearcher();
		List<Vertice> list = new ArrayList<Vertice>();
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("type", "extended")), Occur.MUST_NOT);
		booleanQuery.add(new TermQuery(new Term("type", "arc")), Occur.MUST_NOT);
		booleanQuery.add(new TermQuery(new Term("extendedLinkRole", role)), Occur.MUST);
		TopDocs topDocs = searcher.search(booleanQuery, 10000);
		ScoreDoc[] hits = topDocs.scoreDocs;
		Vertice vertice = null;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = searcher.doc(scoreDoc.doc);
			if ("locator".equals(document.get("type")))
				vertice = new LocatorImpl(EntityStoreFactory.getEntityStore(document));
			else if ("label".equals(document.get("localName")))
			{
				vertice = new LabelImpl(EntityStoreFactory.getEntityStore(document));
			}
			else if ("reference".equals(document.get("localName")))
			{
				vertice = new ReferenceImpl(EntityStoreFactory.getEntityStore(document));
			}
			else if ("footnote".equals(document.get("localName")))
			{
				vertice = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
			}
			else if ("title".equals(document.get("type")))
			{
				vertice = new TitleImpl(EntityStoreFactory.getEntityStore(document));
			}
			else
			{
				vertice = new CustomResourceImpl(EntityStoreFactory.getEntityStore(document));
			}
			list.add(vertice);
		}
		return list;
	}

	/**
	 * Arcs in the given extended link role, up to 10000.
	 */
	public List<Arcs> getArcs(String role) throws IOException
	{
		IndexSearcher searcher = loader.getFootnoteWriter().getIndexSearcher();
		Arcs arc = null;
		List<Arcs> list = new ArrayList<Arcs>();
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("type", "arc")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("extendedLinkRole", role)), Occur.MUST);
		TopDocs topDocs = searcher.search(booleanQuery, 10000);
		ScoreDoc[] hits = topDocs.scoreDocs;

		for (ScoreDoc scoreDoc : hits)
		{
			Document document = searcher.doc(scoreDoc.doc);
			arc = new ArcsImpl(EntityStoreFactory.getEntityStore(document));
			list.add(arc);
		}
		return list;
	}

	/**
	 * Finds, within the arc's extended link, up to 10 documents whose label is the arc's from or
	 * to. Each is filed as a source when its label equals from, otherwise as a target, so when
	 * from and to are the same label every match becomes a source. Errors while filing are logged
	 * and that hit is left out.
	 */
	public GenericStore.ArcSourceTarget getVertices(Arcs arc) throws IOException
	{
		AbstractGenericStoreImpl.ArcSourceTargetImpl impl = new AbstractGenericStoreImpl.ArcSourceTargetImpl();
		IndexSearcher searcher = loader.getFootnoteWriter().getIndexSearcher();

		BooleanQuery innerQuery = new BooleanQuery();
		innerQuery.add(new TermQuery(new Term("label", arc.getFrom())), Occur.SHOULD);
		innerQuery.add(new TermQuery(new Term("label", arc.getTo())), Occur.SHOULD);

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("extendedLinkId", arc.getExtendedId())), Occur.MUST);
		booleanQuery.add(innerQuery, Occur.MUST);
		TopDocs topDocs = searcher.search(booleanQuery, 10);
		ScoreDoc[] hits = topDocs.scoreDocs;
		Document document = null;
		Vertice vertice = null;

		for (int i = 0; i < hits.length; i++)
		{
			document = searcher.doc(hits[i].doc);
			if ("locator".equals(document.get("type")))
				vertice = new LocatorImpl(EntityStoreFactory.getEntityStore(document));
			else if ("footnote".equals(document.get("localName")))
			{
				vertice = new FootnoteImpl(EntityStoreFactory.getEntityStore(document));
			}
			else if ("reference".equals(document.get("localName")))
			{
				vertice = new ReferenceImpl(EntityStoreFactory.getEntityStore(document));
			}

			try
			{
				if (vertice.getLabel().equals(arc.getFrom()))
					impl.addSource(vertice);
				else
					impl.addTarget(vertice);

			}
			catch (Exception e)
			{
				LOGGER.error(e, e);
			}
		}
		return impl;
	}

	/**
	 * Looks in the fact index first, then the tuple index, taking the first hit from each. A tuple
	 * found there is also returned as a FactImpl, and null means neither index has the id.
	 */
	public Fact getFactById(String factId) throws IOException
	{
		Fact fact = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("id", factId)), Occur.MUST);
		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, 1);

		ScoreDoc[] hits = topDocs.scoreDocs;
		Document document = null;

		if (hits.length == 1)
		{
			document = loader.getFactWriter().getIndexSearcher().doc(hits[0].doc);
			fact = new FactImpl(EntityStoreFactory.getEntityStore(document));
			return fact;
		}
		topDocs = loader.getTupleWriter().search(booleanQuery, 1);

		hits = topDocs.scoreDocs;
		if (hits.length == 1)
		{
			document = loader.getTupleWriter().getIndexSearcher().doc(hits[0].doc);
			fact = new FactImpl(EntityStoreFactory.getEntityStore(document));
			return fact;
		}
		return null;
	}

	/**
	 * True when at least one fact has this local name and namespace; the check does not look at
	 * type.
	 */
	public boolean hasFact(String localName, String namespace) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("localName", localName)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localNamespace", namespace)), Occur.MUST);
		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, 1);
		return topDocs.totalHits > 0;
	}

	/**
	 * A context without id returns false without querying.
	 */
	public boolean hasFact(Context context) throws IOException
	{
		String id = context.getId();
		if (id == null)
			return false;

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("contextRef", context.getId())), Occur.MUST);
		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, 1);
		return topDocs.totalHits > 0;
	}

	/**
	 * A unit without id returns false without querying.
	 */
	public boolean hasFact(Unit unit) throws IOException
	{
		String id = unit.getId();
		if (id == null)
			return false;

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("unitRef", unit.getId())), Occur.MUST);
		TopDocs topDocs = loader.getFactWriter().search(booleanQuery, 1);
		return topDocs.totalHits > 0;
	}

	/**
	 * Searches the tuple index, requiring type tuple as well as the name.
	 */
	public boolean hasTuple(String localName, String namespace) throws IOException
	{
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("type", "tuple")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName", localName)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localNamespace", namespace)), Occur.MUST);
		TopDocs topDocs = loader.getTupleWriter().search(booleanQuery, 1);
		return topDocs.totalHits > 0;
	}

	/**
	 * All tuples from position 0, bounded by tupleCount.
	 */
	public List<Fact> getTuples() throws IOException
	{
		return getTuples(0, tupleCount);
	}

	/**
	 * line-sorted view of the tuple index, built once and reused.
	 */
	private org.apache.lucene.index.AtomicReader _tupleAtomicReader = null;

	/**
	 * Reads tuples by position in a view sorted by the line field, so they come back in line
	 * order. Other attributes are attached when the stored HAS_OTHER_ATTRIBUTE count is present,
	 * and that count doubles as the hit limit for getOtherAttributes. Needs commit to have set
	 * tupleCount.
	 */
	public List<Fact> getTuples(int start, int pageSize) throws IOException
	{
		List<Fact> list = Collections.<Fact> emptyList();
		if (tupleCount > 0)
		{
			IndexReader reader = loader.getTupleWriter().getIndexSearcher().getIndexReader();
			if (_tupleAtomicReader == null)
				_tupleAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("line", Type.LONG)));

			int endIndex = start + pageSize;
			endIndex = tupleCount < endIndex ? tupleCount : endIndex;

			Document document = null;
			list = new ArrayList<Fact>(endIndex - start + 1);
			for (int i = start; i < endIndex; i++)
			{
				document = _tupleAtomicReader.document(i);
				Fact fact = new FactImpl(EntityStoreFactory.getEntityStore(document));
				String count = fact.getEntityStore().get("HAS_OTHER_ATTRIBUTE");
				if (count != null)
					fact.setOtherAttributeList(getOtherAttributes(fact.getUniqueCode(), Integer.parseInt(count)));

				list.add(fact);
			}
		}
		return list;
	}

	/**
	 * Counted under lock because getRoleRefs uses the count both as gate and as hit limit.
	 */
	public void add(RoleRef roleRef, String fragment)
	{
		RoleRef roleRefDoc = new RoleRefImpl("DUMMY_STORE");
		addXBRLEntityProperties(roleRefDoc, roleRef);

		roleRefDoc.setHref(roleRef.getHref());
		roleRefDoc.setRole(roleRef.getRole());
		roleRefDoc.setRoleURI(roleRef.getRoleURI());

		loader.addDocument(roleRefDoc);
		synchronized (lock)
		{
			roleRefcount++;
		}
	}

	/**
	 * Counted under lock because getArcRoleRefs uses the count both as gate and as hit limit.
	 */
	public void add(ArcroleRef arcroleRef, String fragment)
	{
		ArcroleRef arcRoleRefDoc = new ArcroleRefImpl("DUMMY_STORE");
		addXBRLEntityProperties(arcRoleRefDoc, arcroleRef);

		arcRoleRefDoc.setHref(arcroleRef.getHref());
		arcRoleRefDoc.setRole(arcroleRef.getRole());
		arcRoleRefDoc.setArcroleURI(arcroleRef.getArcroleURI());

		loader.addDocument(arcRoleRefDoc);
		synchronized (lock)
		{
			arcRoleRefCount++;
		}
	}

	/**
	 * Not restricted by groupIdentifier; returns the immutable empty list when no role ref was
	 * added.
	 */
	public List<RoleRef> getRoleRefs() throws IOException
	{
		List<RoleRef> list = Collections.emptyList();
		BooleanQuery query = new BooleanQuery();
		query.add(new TermQuery(new Term("localName", "roleRef")), Occur.MUST);

		if (getTotalRoleRefs() > 0)
		{
			IndexSearcher indexSearcher = loader.getFootnoteWriter().getIndexSearcher();
			TopDocs toDocs = indexSearcher.search(query, getTotalRoleRefs());
			ScoreDoc[] hits = toDocs.scoreDocs;
			list = new ArrayList<RoleRef>(hits.length);
			Document document = null;
			for (ScoreDoc scoreDoc : hits)
			{
				document = indexSearcher.doc(scoreDoc.doc);
				list.add(new RoleRefImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}

		return list;
	}

	public int getTotalRoleRefs()
	{
		return roleRefcount;
	}

	/**
	 * Not restricted by groupIdentifier; returns the immutable empty list when no arcrole ref was
	 * added.
	 */
	public List<ArcroleRef> getArcRoleRefs() throws IOException
	{
		List<ArcroleRef> list = Collections.emptyList();
		BooleanQuery query = new BooleanQuery();
		query.add(new TermQuery(new Term("localName", "arcroleRef")), Occur.MUST);

		if (getTotalArcRoleRefs() > 0)
		{
			IndexSearcher indexSearcher = loader.getFootnoteWriter().getIndexSearcher();
			TopDocs toDocs = indexSearcher.search(query, getTotalArcRoleRefs());
			ScoreDoc[] hits = toDocs.scoreDocs;
			list = new ArrayList<ArcroleRef>(hits.length);
			Document document = null;
			for (ScoreDoc scoreDoc : hits)
			{
				document = indexSearcher.doc(scoreDoc.doc);
				list.add(new ArcroleRefImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}

		return list;
	}

	public int getTotalArcRoleRefs()
	{
		return arcRoleRefCount;
	}

	public IdRefsWithLimitedKey getContextByCompleteScenarioLimitedPKeys() throws IOException
	{
		return getContextByCompleteScenarioLimitedPKeys(0, contextCount);
	}

	private org.apache.lucene.index.AtomicReader _contextCompleteScenarioAtomicReader = null;

	/**
	 * Pairs each context id with its PKeyCompleteScenario value, both read from the key index at
	 * the same sorted position, so ids[k] and data[k] belong together. Example: start 0, pageSize
	 * 100 and contextCount 40 fill 40 pairs. Zero contexts give two empty arrays.
	 */
	@SuppressWarnings("unchecked")
	public IdRefsWithLimitedKey getContextByCompleteScenarioLimitedPKeys(int start, int pageSize) throws IOException
	{
		long[] data = new long[0];
		String[] ids = new String[0];

		if (contextCount > 0)
		{
			IndexReader reader = loader.getContextLimitedPKeyWriter().getIndexSearcher().getIndexReader();
			if (_contextCompleteScenarioAtomicReader == null)
				_contextCompleteScenarioAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("PKeyCompleteScenario", Type.LONG)));

			int endIndex = start + pageSize;
			endIndex = contextCount < endIndex ? contextCount : endIndex;
			data = new long[(endIndex - start)];
			ids = new String[(endIndex - start)];

			int index = 0;
			NumericDocValues dvs = _contextCompleteScenarioAtomicReader.getNumericDocValues("PKeyCompleteScenario");
			for (int i = start; i < endIndex; i++)
			{
				ids[index] = _contextCompleteScenarioAtomicReader.document(i).get("id");
				data[index] = dvs.get(i);
				index++;
			}
		}

		return new IdRefsWithLimitedKey(ids, data);
	}

	public IdRefsWithLimitedKey getUnitByLimitedPKeys() throws IOException
	{
		return getUnitByLimitedPKeys(0, unitCount);
	}

	/**
	 * Sorts by limitedPrimaryKey as a string, so order is lexicographic: keys 9 and 10 come back
	 * as 10, then 9. The parsed longs and ids stay paired by hit position, and start and pageSize
	 * do not restrict the result.
	 */
	public IdRefsWithLimitedKey getUnitByLimitedPKeys(int start, int pageSize) throws IOException
	{
		long[] data = new long[0];
		String[] ids = new String[0];

		if (unitCount > 0)
		{
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName", "unit")), Occur.MUST);
			Document document = null;
			Set<String> filter = new HashSet<String>(2);
			filter.add("limitedPrimaryKey");
			filter.add("id");

			Sort sort = new Sort(new SortField("limitedPrimaryKey", Type.STRING));
			IndexSearcher is = loader.getUnitWriter().getIndexSearcher();
			ScoreDoc[] hits = is.search(booleanQuery, unitCount, sort).scoreDocs;

			data = new long[hits.length];
			ids = new String[hits.length];

			for (int i = 0; i < hits.length; i++)
			{
				document = is.doc(hits[i].doc, filter);
				data[i] = Long.valueOf(document.get("limitedPrimaryKey"));
				ids[i] = document.get("id");
			}
		}
		return new IdRefsWithLimitedKey(ids, data);
	}

	public IdRefsWithLimitedKey getContextByPeriodLimitedPKeys() throws IOException
	{
		return getContextByPeriodLimitedPKeys(0, contextCount);
	}

	private org.apache.lucene.index.AtomicReader _contextPeriodAtomicReader = null;

	/**
	 * Same scheme as the complete-scenario variant, keyed by PKeyPeriod with its own cached sorted
	 * view.
	 */
	public IdRefsWithLimitedKey getContextByPeriodLimitedPKeys(int start, int pageSize) throws IOException
	{
		long[] data = new long[0];
		String[] ids = new String[0];

		if (contextCount > 0)
		{
			IndexReader reader = loader.getContextLimitedPKeyWriter().getIndexSearcher().getIndexReader();
			if (_contextPeriodAtomicReader == null)
				_contextPeriodAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("PKeyPeriod", Type.LONG)));

			int endIndex = start + pageSize;
			endIndex = contextCount < endIndex ? contextCount : endIndex;
			data = new long[(endIndex - start)];
			ids = new String[(endIndex - start)];

			int index = 0;
			NumericDocValues dvs = _contextPeriodAtomicReader.getNumericDocValues("PKeyPeriod");
			for (int i = start; i < endIndex; i++)
			{
				ids[index] = _contextPeriodAtomicReader.document(i).get("id");
				data[index] = dvs.get(i);
				index++;
			}

		}

		return new IdRefsWithLimitedKey(ids, data);
	}

	public IdRefsWithLimitedKey getContextByEnitityIdentityLimitedPKeys() throws IOException
	{
		return getContextByEnitityIdentityLimitedPKeys(0, contextCount);
	}

	private org.apache.lucene.index.AtomicReader _contextEntityIdentityAtomicReader = null;

	/**
	 * Same scheme as the complete-scenario variant, keyed by PKeyEntity with its own cached sorted
	 * view.
	 */
	public IdRefsWithLimitedKey getContextByEnitityIdentityLimitedPKeys(int start, int pageSize) throws IOException
	{
		long[] data = new long[0];
		String[] ids = new String[0];

		if (contextCount > 0)
		{
			IndexReader reader = loader.getContextLimitedPKeyWriter().getIndexSearcher().getIndexReader();
			if (_contextEntityIdentityAtomicReader == null)
				_contextEntityIdentityAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("PKeyEntity", Type.LONG)));

			int endIndex = start + pageSize;
			endIndex = contextCount < endIndex ? contextCount : endIndex;
			data = new long[(endIndex - start)];
			ids = new String[(endIndex - start)];

			int index = 0;
			NumericDocValues dvs = _contextEntityIdentityAtomicReader.getNumericDocValues("PKeyEntity");
			for (int i = start; i < endIndex; i++)
			{
				ids[index] = _contextEntityIdentityAtomicReader.document(i).get("id");
				data[index] = dvs.get(i);
				index++;
			}
		}

		return new IdRefsWithLimitedKey(ids, data);
	}

	public IdRefsWithLimitedKey getContextByCompleteSegmentLimitedPKeys() throws IOException
	{
		return getContextByCompleteSegmentLimitedPKeys(0, contextCount);
	}

	private org.apache.lucene.index.AtomicReader _contextCompleteSegmentAtomicReader = null;

	/**
	 * Same scheme as the complete-scenario variant, keyed by PKeyCompleteSegment with its own
	 * cached sorted view.
	 */
	public IdRefsWithLimitedKey getContextByCompleteSegmentLimitedPKeys(int start, int pageSize) throws IOException
	{
		long[] data = new long[0];
		String[] ids = new String[0];

		if (contextCount > 0)
		{
			IndexReader reader = loader.getContextLimitedPKeyWriter().getIndexSearcher().getIndexReader();
			if (_contextCompleteSegmentAtomicReader == null)
				_contextCompleteSegmentAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("PKeyCompleteSegment", Type.LONG)));

			int endIndex = start + pageSize;
			endIndex = contextCount < endIndex ? contextCount : endIndex;
			data = new long[(endIndex - start)];
			ids = new String[(endIndex - start)];

			int index = 0;
			NumericDocValues dvs = _contextCompleteSegmentAtomicReader.getNumericDocValues("PKeyCompleteSegment");
			for (int i = start; i < endIndex; i++)
			{
				ids[index] = _contextCompleteSegmentAtomicReader.document(i).get("id");
				data[index] = dvs.get(i);
				index++;
			}
		}

		return new IdRefsWithLimitedKey(ids, data);
	}

	public IdRefsWithLimitedKey getContextByNonXDTSegmentLimitedPKeys() throws IOException
	{
		return getContextByNonXDTSegmentLimitedPKeys(0, contextCount);
	}

	private org.apache.lucene.index.AtomicReader _contextNonXDTSegmentAtomicReader = null;

	/**
	 * Same scheme as the complete-scenario variant, keyed by PKeyNonXDTSegment with its own cached
	 * sorted view.
	 */
	public IdRefsWithLimitedKey getContextByNonXDTSegmentLimitedPKeys(int start, int pageSize) throws IOException
	{
		long[] data = new long[0];
		String[] ids = new String[0];

		if (contextCount > 0)
		{
			IndexReader reader = loader.getContextLimitedPKeyWriter().getIndexSearcher().getIndexReader();
			if (_contextNonXDTSegmentAtomicReader == null)
				_contextNonXDTSegmentAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("PKeyNonXDTSegment", Type.LONG)));

			int endIndex = start + pageSize;
			endIndex = contextCount < endIndex ? contextCount : endIndex;
			data = new long[(endIndex - start)];
			ids = new String[(endIndex - start)];

			int index = 0;
			NumericDocValues dvs = _contextNonXDTSegmentAtomicReader.getNumericDocValues("PKeyNonXDTSegment");
			for (int i = start; i < endIndex; i++)
			{
				ids[index] = _contextNonXDTSegmentAtomicReader.document(i).get("id");
				data[index] = dvs.get(i);
				index++;
			}
		}

		return new IdRefsWithLimitedKey(ids, data);
	}

	public IdRefsWithLimitedKey getContextByNonXDTScenarioLimitedPKeys() throws IOException
	{
		return getContextByNonXDTScenarioLimitedPKeys(0, contextCount);
	}

	private org.apache.lucene.index.AtomicReader _contextNonXDTScenarioAtomicReader = null;
	
	/**
	 * Field filter that makes getUnitLimitedPKeys load only limitedPrimaryKey from each unit
	 * document.
	 */
	static final Set<String> UNIT_LIMITED_PKEY_FS = new HashSet<>(1);
	static
	{
		UNIT_LIMITED_PKEY_FS.add("limitedPrimaryKey");
	}
	

	/**
	 * Same scheme as the complete-scenario variant, keyed by PKeyNonXDTScenario with its own
	 * cached sorted view.
	 */
	public IdRefsWithLimitedKey getContextByNonXDTScenarioLimitedPKeys(int start, int pageSize) throws IOException
	{
		long[] data = new long[0];
		String[] ids = new String[0];

		if (contextCount > 0)
		{
			IndexReader reader = loader.getContextLimitedPKeyWriter().getIndexSearcher().getIndexReader();
			if (_contextNonXDTScenarioAtomicReader == null)
				_contextNonXDTScenarioAtomicReader = SortingAtomicReader.wrap(SlowCompositeReaderWrapper.wrap(reader), new Sort(new SortField("PKeyNonXDTScenario", Type.LONG)));

			int endIndex = start + pageSize;
			endIndex = contextCount < endIndex ? contextCount : endIndex;
			data = new long[(endIndex - start)];
			ids = new String[(endIndex - start)];

			int index = 0;
			NumericDocValues dvs = _contextNonXDTScenarioAtomicReader.getNumericDocValues("PKeyNonXDTScenario");
			for (int i = start; i < endIndex; i++)
			{
				ids[index] = _contextNonXDTScenarioAtomicReader.document(i).get("id");
				data[index] = dvs.get(i);
				index++;
			}
		}

		return new IdRefsWithLimitedKey(ids, data);
	}

	/**
	 * Lists every explicit and typed member in the footnote index as a record of context ref,
	 * dimension QName and limited key. One EntityStore is reused by pointing it at each document
	 * in turn, which works because DimensionI keeps the extracted values rather than the store.
	 */
	public List<Dimension> getDimensions() throws IOException
	{
		long time = System.currentTimeMillis();
		BooleanQuery booleanQuery = new BooleanQuery();
		BooleanQuery dfilter = new BooleanQuery();
		List<Dimension> list = Collections.<Dimension> emptyList();

		dfilter.add(new TermQuery(new Term("localName", "explicitMember")), Occur.SHOULD);
		dfilter.add(new TermQuery(new Term("localName", "typedMember")), Occur.SHOULD);
		booleanQuery.add(dfilter, Occur.MUST);

		IndexSearcher is = loader.getFootnoteWriter().getIndexSearcher();
		TopDocs topDocs = is.search(booleanQuery, is.getIndexReader().numDocs());

		ScoreDoc[] hits = topDocs.scoreDocs;
		list = new ArrayList<Dimension>(hits.length);

		Set<String> filter = new HashSet<String>(3);
		filter.add("contextRef");
		filter.add("dimension");
		filter.add("limitedPrimaryKey");
		EntityStore es = EntityStoreFactory.getEntityStore("DUMMY_STORE");
		Document document = null;

		for (ScoreDoc scoreDoc : hits)
		{
			document = is.doc(scoreDoc.doc, filter);
			es.setStore(document);
			list.add(new DimensionI(es.get("contextRef"), es.getQName("dimension"), es.getLong("limitedPrimaryKey")));
		}

		return list;
	}

	/**
	 * Same member scan, but each key is computed from the dimension QName instead of read from the
	 * index, so all members of one dimension share a key whatever their member value. The three
	 * arrays are parallel by hit position.
	 */
	public InstanceStore.DimensionWithLimitedKey getDimensionWithLimitedKey() throws IOException
	{
		long[] data = null;
		String[] ids = null;
		QName[] dims = null;

		BooleanQuery booleanQuery = new BooleanQuery();
		List<Dimension> list = Collections.<Dimension> emptyList();

		booleanQuery.add(new TermQuery(new Term("localName", "explicitMember")), Occur.SHOULD);
		booleanQuery.add(new TermQuery(new Term("localName", "typedMember")), Occur.SHOULD);

		IndexSearcher is = loader.getFootnoteWriter().getIndexSearcher();
		TopDocs topDocs = is.search(booleanQuery, is.getIndexReader().numDocs());

		ScoreDoc[] hits = topDocs.scoreDocs;
		list = new ArrayList<Dimension>(hits.length);
		data = new long[hits.length];
		ids = new String[hits.length];
		dims = new QName[hits.length];

		Set<String> filter = new HashSet<String>(2);
		filter.add("contextRef");
		filter.add("dimension");
		EntityStore es = EntityStoreFactory.getEntityStore("DUMMY_STORE");
		Document document = null;
		String key = null;
		QName qname = null;

		int i = 0;
		for (ScoreDoc scoreDoc : hits)
		{
			document = is.doc(scoreDoc.doc, filter);
			es.setStore(document);

			ids[i] = es.get("contextRef");
			qname = es.getQName("dimension");
			dims[i] = qname;

			key = qname.getUri() + qname.getLocalpart();
			// the dimension key is the FNV-1a 64 hash of namespace URI plus local name
			data[i] = FNV.getFNV1a64(key);
			i++;

		}

		if (LOGGER.isDebugEnabled())
			LOGGER.debug("Size of ID Refs ::" + i);
		return new InstanceStore.DimensionWithLimitedKey(ids, data, dims);
	}

	/**
	 * Releases the loader only when the base store is not locked; otherwise does nothing.
	 */
	public void purge()
	{
		if (!isLocked())
		{
			loader.release();
		}
	}

	/**
	 * Plain mutable holder for one member's context ref, dimension and limited key, as returned by
	 * getDimensions.
	 */
	static class DimensionI implements Dimension
	{
		String contextRef;
		QName dimension;
		long memberPLimitedKey;

		public DimensionI(String contextRef, QName dimension, long memberPLimitedKey)
		{
			this.contextRef = contextRef;
			this.dimension = dimension;
			this.memberPLimitedKey = memberPLimitedKey;
		}

		public QName getDimensionName()
		{
			return dimension;
		}

		public void setDimensionName(QName dimensionName)
		{
			this.dimension = dimensionName;
		}

		public String getContextRef()
		{
			return contextRef;
		}

		public void setContextRef(String contextRef)
		{
			this.contextRef = contextRef;
		}

		public void setMemberLimitedPKey(long limitedPKey)
		{
			this.memberPLimitedKey = limitedPKey;
		}

		public long getMemberLimitedPKey()
		{
			return memberPLimitedKey;
		}

	}

	/**
	 * Each string in factIds is matched against localName; results are capped at factCount.
	 */
	public List<Fact> getFactValue(String[] factIds) throws IOException
	{
		BooleanQuery resultQuery = new BooleanQuery();
		for (int i = 0; i < factIds.length; i++)
		{
			resultQuery.add(new BooleanClause(new TermQuery(new Term("localName", factIds[i])), Occur.SHOULD));
		}

		List<Fact> list = new ArrayList<Fact>();
		TopDocs topDocs = loader.getFactWriter().search(resultQuery, factCount);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits)
		{
			Document document = loader.getFactWriter().getIndexSearcher().doc(scoreDoc.doc);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(document)));
		}

		return list;
	}

	/**
	 * Reads by raw index position, without sorted views or group filter; the returned context has
	 * no entity, scenario or period views attached.
	 */
	public Context getContextByNaturalOrder(int i) throws IOException
	{
		Document doc = loader.getContextWriter().getIndexSearcher().getIndexReader().document(i);
		return new ContextImpl(EntityStoreFactory.getEntityStore(doc));
	}

	public Fact getFactByNaturalOrder(int i) throws IOException
	{

		Document doc = loader.getFactWriter().getIndexSearcher().getIndexReader().document(i);
		return new FactImpl(EntityStoreFactory.getEntityStore(doc));

	}

	public Unit getUnitByNaturalOrder(int i) throws IOException
	{
		Document doc = loader.getUnitWriter().getIndexSearcher().getIndexReader().document(i);
		return new UnitImpl(EntityStoreFactory.getEntityStore(doc));
	}

	public Footnote getFootnoteByNaturalOrder(int i) throws IOException
	{
		Document doc = loader.getFootnoteWriter().getIndexSearcher().getIndexReader().document(i);
		return new FootnoteImpl(EntityStoreFactory.getEntityStore(doc));
	}

	/**
	 * Returns the documents at positions 0 and factCount - 1. With a single fact the same fact
	 * appears twice, so the list holds two entries whenever any fact exists.
	 */
	public List<Fact> getFirstAndLastFact() throws IOException
	{
		List<Fact> list = new ArrayList<Fact>(2);
		Document doc = null;
		if (factCount > 0)
		{
			doc = loader.getFactWriter().getIndexSearcher().getIndexReader().document(0);
			list.add(new FactImpl(EntityStoreFactory.getEntityStore(doc)));

			if (factCount > 1)
			{
				doc = loader.getFactWriter().getIndexSearcher().getIndexReader().document(factCount - 1);
				list.add(new FactImpl(EntityStoreFactory.getEntityStore(doc)));
			}
			else
			{
				doc = loader.getFactWriter().getIndexSearcher().getIndexReader().document(0);
				list.add(new FactImpl(EntityStoreFactory.getEntityStore(doc)));
			}
		}
		return list;
	}

	/**
	 * Same first-and-last scheme over context positions, bounded by contextCount.
	 */
	public List<Context> getFirstAndLastContext() throws IOException
	{
		List<Context> list = new ArrayList<Context>(2);
		Document doc = null;
		if (contextCount > 0)
		{
			doc = loader.getContextWriter().getIndexSearcher().getIndexReader().document(0);
			list.add(new ContextImpl(EntityStoreFactory.getEntityStore(doc)));

			if (contextCount > 1)
			{
				doc = loader.getContextWriter().getIndexSearcher().getIndexReader().document(contextCount - 1);
				list.add(new ContextImpl(EntityStoreFactory.getEntityStore(doc)));
			}
			else
			{
				doc = loader.getContextWriter().getIndexSearcher().getIndexReader().document(0);
				list.add(new ContextImpl(EntityStoreFactory.getEntityStore(doc)));
			}
		}
		return list;
	}

	/**
	 * Same first-and-last scheme over unit positions, bounded by unitCount.
	 */
	public List<Unit> getFirstAndLastUnit() throws IOException
	{
		List<Unit> list = new ArrayList<Unit>(2);
		Document doc = null;
		if (unitCount > 0)
		{
			doc = loader.getUnitWriter().getIndexSearcher().getIndexReader().document(0);
			list.add(new UnitImpl(EntityStoreFactory.getEntityStore(doc)));

			if (unitCount > 1)
			{
				doc = loader.getUnitWriter().getIndexSearcher().getIndexReader().document(unitCount - 1);
				list.add(new UnitImpl(EntityStoreFactory.getEntityStore(doc)));
			}
			else
			{
				doc = loader.getUnitWriter().getIndexSearcher().getIndexReader().document(0);
				list.add(new UnitImpl(EntityStoreFactory.getEntityStore(doc)));
			}
		}
		return list;
	}

	/**
	 * Uses search hit order for first and last instead of index positions; a single hit is added
	 * twice, as in the positional variants.
	 */
	public List<FootnoteLink> getFirstAndLastFootnote() throws IOException
	{
		List<FootnoteLink> list = new ArrayList<FootnoteLink>(2);
		Document doc = null;
		if (footnotLinkCount > 0)
		{
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName", LinkbaseType.footnoteLink.toString())), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, footnotLinkCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if (hits.length > 0)
			{
				doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
				list.add(new FootnoteLinkImpl(EntityStoreFactory.getEntityStore(doc)));

				if (hits.length > 1)
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[hits.length - 1].doc);
					list.add(new FootnoteLinkImpl(EntityStoreFactory.getEntityStore(doc)));
				}
				else
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
					list.add(new FootnoteLinkImpl(EntityStoreFactory.getEntityStore(doc)));
				}
			}
		}
		return list;
	}

	public List<SchemaRef> getFirstAndLastSchemaRef() throws IOException
	{
		List<SchemaRef> list = new ArrayList<SchemaRef>(2);
		Document doc = null;
		if (schemaRefCount > 0)
		{
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName", "schemaRef")), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, schemaRefCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if (hits.length > 0)
			{
				doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
				list.add(new SchemaRefImpl(EntityStoreFactory.getEntityStore(doc)));

				if (hits.length > 1)
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[hits.length - 1].doc);
					list.add(new SchemaRefImpl(EntityStoreFactory.getEntityStore(doc)));
				}
				else
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
					list.add(new SchemaRefImpl(EntityStoreFactory.getEntityStore(doc)));
				}
			}
		}
		return list;
	}

	public List<LinkbaseRef> getFirstAndLastLinkbaseRef() throws IOException
	{
		List<LinkbaseRef> list = new ArrayList<LinkbaseRef>(2);
		Document doc = null;
		if (linkbaseRefCount > 0)
		{
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName", "linkbaseRef")), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, linkbaseRefCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if (hits.length > 0)
			{
				doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
				list.add(new LinkbaseRefImpl(EntityStoreFactory.getEntityStore(doc)));

				if (hits.length > 1)
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[hits.length - 1].doc);
					list.add(new LinkbaseRefImpl(EntityStoreFactory.getEntityStore(doc)));
				}
				else
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
					list.add(new LinkbaseRefImpl(EntityStoreFactory.getEntityStore(doc)));
				}
			}
		}
		return list;
	}

	public List<ArcroleRef> getFirstAndLastArcroleRef() throws IOException
	{
		List<ArcroleRef> list = new ArrayList<ArcroleRef>(2);
		Document doc = null;
		if (arcRoleRefCount > 0)
		{
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName", "arcroleRef")), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, arcRoleRefCount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if (hits.length > 0)
			{
				doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
				list.add(new ArcroleRefImpl(EntityStoreFactory.getEntityStore(doc)));

				if (hits.length > 1)
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[hits.length - 1].doc);
					list.add(new ArcroleRefImpl(EntityStoreFactory.getEntityStore(doc)));
				}
				else
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
					list.add(new ArcroleRefImpl(EntityStoreFactory.getEntityStore(doc)));
				}
			}
		}
		return list;
	}

	public List<RoleRef> getFirstAndLastRoleRef() throws IOException
	{
		List<RoleRef> list = new ArrayList<RoleRef>(2);
		Document doc = null;
		if (roleRefcount > 0)
		{
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("localName", "roleRef")), Occur.MUST);

			TopDocs topDocs = loader.getFootnoteWriter().search(booleanQuery, roleRefcount);
			ScoreDoc[] hits = topDocs.scoreDocs;
			if (hits.length > 0)
			{
				doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
				list.add(new RoleRefImpl(EntityStoreFactory.getEntityStore(doc)));

				if (hits.length > 1)
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[hits.length - 1].doc);
					list.add(new RoleRefImpl(EntityStoreFactory.getEntityStore(doc)));
				}
				else
				{
					doc = loader.getFootnoteWriter().getIndexSearcher().doc(hits[0].doc);
					list.add(new RoleRefImpl(EntityStoreFactory.getEntityStore(doc)));
				}
			}
		}
		return list;
	}

}
