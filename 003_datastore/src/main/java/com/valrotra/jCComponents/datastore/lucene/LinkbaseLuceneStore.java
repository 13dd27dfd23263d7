/*
 * Rebuilds XBRL linkbase model objects from documents stored in a Lucene index, answering the
 * lookups declared by LinkbaseStore. Each query method combines TermQuery clauses on indexed
 * fields such as localName, type, extendedLink, extendedLinkRole and groupIdentifier, runs them
 * through the inherited loader, and wraps each hit's EntityStore in an implementation class.
 * getInstance is the central dispatcher that maps a document's localName or type to a concrete
 * class. For some kinds it runs further queries keyed by the entity's unique code to attach
 * children such as aspects, QName models, steps, unit types and relationship sources. Hit limits
 * mostly come from the per-kind counters in the inherited nodeCounts array, and a zero counter
 * makes several methods return early without searching.
 */
package com.valrotra.jCComponents.datastore.lucene;

import com.valrotra.jCComponents.exceptions.MultipleResultException;
import com.valrotra.jCComponents.json.JSON;
import com.valrotra.jCComponents.util.Batch;
import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;
import com.valrotra.jCComponents.xbrldm.formula.ConceptAspect;
import com.valrotra.jCComponents.xbrldm.formula.ExplicitDimensionAspect;
import com.valrotra.jCComponents.xbrldm.formula.Formula;
import com.valrotra.jCComponents.xbrldm.formula.TypedDimensionAspect;
import com.valrotra.jCComponents.xbrldm.formula.UnitAspect;
import com.valrotra.jCComponents.xbrldm.formula.UnitType;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.Linkbase;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.tbldm.ConceptRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.DimensionRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleSet;
import com.valrotra.jCComponents.xbrldm.variable.Function;
import com.valrotra.jCComponents.xbrldm.variable.FunctionImplementation;
import com.valrotra.jCComponents.xbrldm.variable.Step;
import com.valrotra.jCComponents.xbrldm.variable.filter.AncestorFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.AspectCoverEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.AspectCoverFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.AxisEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptCustomAttributeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptDataTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptNameFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptRelationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptSubstitutionGroupFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ExplicitDimensionFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.MemberModel;
import com.valrotra.jCComponents.xbrldm.variable.filter.ParentFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelationModel;
import com.valrotra.jCComponents.xbrldm.variable.filter.SingleMeasureFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.TypedDimensionFilter;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.QNameModelImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.AssertionSetImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ConsistencyAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ExistenceAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ValueAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.ConceptAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.CustomAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.EntityIdentifierAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.ExplicitDimensionAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.FormulaImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.OccEmptyAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.OccFragmentsAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.OccXpathAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.PeriodAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.TypedDimensionAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.UnitAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.UnitTypeImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ArcroleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LabelImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LinkbaseImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ReferenceImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.RoleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.resource.MessageImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.resource.SeverityExpressionImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.resource.SeverityImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;
import com.valrotra.jCComponents.xbrldmImpl.store.AbstractGenericStoreImpl;
import com.valrotra.jCComponents.xbrldmImpl.store.EntityStoreFactory;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.AspectNodeFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.AspectNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.BreakDownImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.BreakdownTreeArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.ConceptRelationshipNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.DefinitionNodeSubtreeArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.DimensionRelationshipNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.RuleNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.RuleSetImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableBreakdownArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableParameterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.EqualityDefinitionImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FactVariableImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FunctionImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FunctionImplementationImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.GeneralVariableImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.ParameterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.PreconditionImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.StepImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableSetFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.AncestorFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.AspectCoverFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.BooleanFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptBalanceFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptCustomAttributeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptDataTypeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptNameFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptPeriodTypeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptRelationFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptSubstitutionGroupFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ExplicitDimensionFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ForeverFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.GeneralFiltersImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.GeneralMeasuresFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.IdentifierFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.InstantDurationFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.LocationFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.MatchFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.MemberModelImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.NilFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ParentFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.PeriodDateTimeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.PeriodFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.PrecisionFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.RegexpIdentifierFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.RegexpSchemeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.RelationModelImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.RelativeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SegmentScenarioFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SiblingFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SingleMeasureFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SpecificIdentifierFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SpecificSchemeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.TypedDimensionFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.CustomResourceImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.xml.Namespace;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.lucene.document.Document;
import org.apache.lucene.index.Term;
import org.apache.lucene.search.BooleanClause.Occur;
import org.apache.lucene.search.BooleanQuery;
import org.apache.lucene.search.IndexSearcher;
import org.apache.lucene.search.ScoreDoc;
import org.apache.lucene.search.TermQuery;
import org.apache.lucene.search.TopDocs;

/**
 * Read-only store over the index: every method here only queries, and the shared loader,
 * nodeCounts array and isAddedInLinkbase flag all come from AbstractLinkbaseLuceneStore, so they
 * must be set up there before any lookup is useful.
 */
public class LinkbaseLuceneStore extends AbstractLinkbaseLuceneStore implements LinkbaseStore {

	private static Logger LOGGER = LogManager.getLogger(LinkbaseLuceneStore.class);

	/**
	 * The no-argument form hands the parent a fixed store type string, so such an instance differs
	 * from the typed one only in what the parent does with that value.
	 */
	public LinkbaseLuceneStore() {
		super("DUMMY_STORE");
	}

	/**
	 * storeType goes straight to the parent constructor; nothing else is initialised here.
	 */
	public LinkbaseLuceneStore(String storeType) {
		super(storeType);
	}

	/**
	 * Returns null rather than an empty list when the arcroleRef counter is zero, so callers must
	 * check for null. The query has no groupIdentifier clause, so it matches arcroleRef documents
	 * across everything the searcher holds, capped by the counter.
	 */
	@Override
	public List<ArcroleRef> getArcRoleRefs() throws IOException {

		List<ArcroleRef> list = null;
		BooleanQuery query = new BooleanQuery();
		query.add(new TermQuery(new Term("localName", "arcroleRef")), Occur.MUST);

		// The counter is both the guard and the hit limit, which avoids searching with a limit of
		// zero; if more documents match than the counter says, the extra ones are dropped.
		if (getTotalArcRoleRefs() > 0) {
			TopDocs toDocs = loader.getIndexSearcher().search(query, getTotalArcRoleRefs());
			ScoreDoc[] hits = toDocs.scoreDocs;
			list = new ArrayList<ArcroleRef>(hits.length);
			Document document = null;
			for (ScoreDoc scoreDoc : hits) {
				document = loader.getIndexSearcher().doc(scoreDoc.doc);
				// Each hit becomes an ArcroleRefImpl over its own EntityStore; no further child
				// queries are made for these.
				list.add(new ArcroleRefImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}

		return list;
	}

	@Override
	public boolean isAddedInLinkbase() {
		return isAddedInLinkbase;
	}

	@Override
	public int getTotalArcRoleRefs() {
		// Each total is read from nodeCounts at the ordinal of its NodeType constant, so the array
		// must be indexed in the same order as that enum.
		return nodeCounts[AbstractLinkbaseLuceneStore.NodeType.ARCROLEREF.ordinal()];
	}

	@Override
	public <R> Batch<R> getBatch(int start, int batchSize, String type) {
		return null;
	}

	/**
	 * Looks for linkbase documents of the current document id and keeps only the last hit. It
	 * returns null when nothing matches, and at most 50 hits are examined.
	 */
	@Override
	public Linkbase getLinkbase() throws IOException {

		Linkbase linkbase = null;

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName", "linkbase")), Occur.MUST);

		TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, 50);
		ScoreDoc[] hits = topDocs.scoreDocs;

		for (ScoreDoc scoreDoc : hits) {
			Document document = loader.getIndexSearcher().doc(scoreDoc.doc);

			// Reassigned on every hit, so when several linkbase documents share the group
			// identifier the one returned is the last in score order.
			linkbase = new LinkbaseImpl(EntityStoreFactory.getEntityStore(document));
			// Namespaces are stored as an array of JSON strings, one per Namespace, and decoded
			// one at a time; a missing field is treated as an empty array so setNamespace always
			// gets a list.
			String[] namespaces = linkbase.getEntityStore().getValueStrings("namespace");
			namespaces = namespaces == null ? new String[0] : namespaces;
			List<Namespace> nslst = new ArrayList<Namespace>(namespaces.length);
			for (String json : namespaces) {
				nslst.add(JSON.fromJSON(json, Namespace.class));
			}
			linkbase.setNamespace(nslst);
		}
		return linkbase;
	}

	@Override
	public List<OtherAttribute> getOtherAttributes(String elementId) throws IOException {

		OtherAttribute oa = null;
		List<OtherAttribute> list = new ArrayList<OtherAttribute>();
		IndexSearcher is = loader.getIndexSearcher();
		TopDocs topDocs = is.search(new TermQuery(new Term("ELEMENT_ID", elementId)), 20);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits) {
			Document document = is.doc(scoreDoc.doc);
			oa = new OtherAttributeImpl(EntityStoreFactory.getEntityStore(document));
			list.add(oa);
		}
		return list;
	}

	@Override
	public List<Arcs> getArcs(String extendedLinkRole, LinkbaseType linkType) throws IOException {

		if (getTotalArcs() == 0) {
			return Collections.emptyList();
		}

		Arcs arc = null;
		List<Arcs> list = new ArrayList<Arcs>(getTotalArcs());

		BooleanQuery booleanQuery = new BooleanQuery();
		// All three clauses are MUST: type arc, exact extendedLinkRole, and extendedLink equal to
		// the enum's toString, for example definitionLink.
		booleanQuery.add(new TermQuery(new Term("type", "arc")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("extendedLinkRole", extendedLinkRole)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("extendedLink", linkType.toString())), Occur.MUST);

		Document document = null;
		TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, getTotalArcs());
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits) {
			document = loader.getIndexSearcher().doc(scoreDoc.doc);
			// getInstance picks the concrete arc class from localName, falling back to ArcsImpl
			// for any document whose type is arc; a null result is reported on standard error and
			// skipped rather than added.
			arc = getInstance(document);

			if (arc != null) {
				// Only arcs carrying the HAS_OTHER_ATTRIBUTE marker cost an extra query, which
				// loads their attributes by unique code through getOtherAttributes.
				if (arc.getEntityStore().get("HAS_OTHER_ATTRIBUTE") != null) {
					arc.setOtherAttributeList(getOtherAttributes(arc.getUniqueCode()));
				}
				list.add(arc);
			} else {
				System.err.println("Not found -> " + document.get("localName"));
			}
		}
		return list;
	}

	@Override
	public int getTotalEntities(String type, Object[] args) {
		return 0;
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<ExtendedLink> getExtendedLinks(LinkbaseType linkType) throws IOException {

		if (getTotalExtendedLinks() == 0) {
			return Collections.emptyList();
		}

		List<ExtendedLink> list = new ArrayList<ExtendedLink>();

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("groupIdentifier", getDocumentId())), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("type", "extended")), Occur.MUST);
		if (linkType != null) {
			booleanQuery.add(new TermQuery(new Term("extendedLink", linkType.toString())), Occur.MUST);
		}

		// The extended link counter sets the hit limit; the earlier zero check keeps it from being
		// zero here.
		TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, getTotalExtendedLinks());
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits) {
			Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
			list.add(new ExtendedLinkImpl(EntityStoreFactory.getEntityStore(document)));
		}
		return list;
	}

	@Override
	public <R> List<R> getBatchList(int start, int batchSize, String type, Object[] args) {
		return null;
	}

	/**
	 * Finds the definitionLink locators with the given href, then the arcs with
	 * arcrole http://xbrl.org/int/dim/arcrole/hypercube-dimension that point to
	 * them.
	 * 
	 * Returns the extended link roles of those arcs, leaving out the given
	 * extended link role.
	 */

	@Override
	public Set<String> getHyperCubeExtendedLinkRoles(String targetLocatorHref, String excludedExtendedLinkRole) throws IOException {

		// A set collects the roles, so the same role reached through several arcs appears once.
		Set<String> extendedLinks = new HashSet<>();
		IndexSearcher searcher = loader.getIndexSearcher();

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("type", "locator")), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("href", targetLocatorHref)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("extendedLink", LinkbaseType.definitionLink.toString())), Occur.MUST);
		// MUST_NOT drops locators that sit in the excluded role; the same exclusion is applied
		// again to the arcs below, because a matching locator can still be the target of an arc
		// elsewhere.
		booleanQuery.add(new TermQuery(new Term("extendedLinkRole", excludedExtendedLinkRole)), Occur.MUST_NOT);

		// The query is built first but only run when the locator counter is positive; with no
		// locators the empty set is returned.
		if (getTotalLocators() == 0) {
			return extendedLinks;
		}

		TopDocs topDocs = searcher.search(booleanQuery, getTotalLocators());
		ScoreDoc[] hits = null;

		// When no locator matches, the arc search is skipped and the empty set is returned.
		if (topDocs.totalHits > 0) {

			BooleanQuery query1 = new BooleanQuery();
			// Arc side of the search: only arcs with the hypercube-dimension arcrole are
			// considered.
			query1.add(new TermQuery(new Term("type", "arc")), Occur.MUST);
			query1.add(new TermQuery(new Term("arcrole", "http://xbrl.org/int/dim/arcrole/hypercube-dimension")), Occur.MUST);

			// One SHOULD clause per matching locator label, so query2 matches an arc whose to
			// attribute equals any of them; with locators labelled a and b it reads to:a OR to:b.
			BooleanQuery query2 = new BooleanQuery();
			hits = topDocs.scoreDocs;

			for (ScoreDoc scoreDoc : hits) {
				// The label is read through the index reader; it is the value arcs use in their to
				// attribute.
				Document document = searcher.getIndexReader().document(scoreDoc.doc);
				query2.add(new TermQuery(new Term("to", document.get("label"))), Occur.SHOULD);
			}

			BooleanQuery query = new BooleanQuery();
			// Both sub-queries are MUST, so a hit needs the hypercube-dimension arcrole and a to
			// value from the locator labels.
			query.add(query1, Occur.MUST);
			query.add(query2, Occur.MUST);

			query.add(new TermQuery(new Term("extendedLinkRole", excludedExtendedLinkRole)), Occur.MUST_NOT);
			// A zero arc counter would make the next search's limit zero, so the empty set is
			// returned before it.
			if (getTotalArcs() == 0) {
				return extendedLinks;
			}
			TopDocs finalDocs = searcher.search(query, getTotalArcs());

			hits = finalDocs.scoreDocs;
			for (ScoreDoc scoreDoc : hits) {
				// Only the extendedLinkRole of each matching arc is kept; the arc itself is not
				// rebuilt.
				extendedLinks.add(searcher.doc(scoreDoc.doc).get("extendedLinkRole"));
			}
		}

		return extendedLinks;
	}

	@Override
	public Set<String> getLabelLang(String groupIdentifier) throws IOException {

		Set<String> labelLang = new HashSet<>();

		IndexSearcher searcher = loader.getIndexSearcher();

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("groupIdentifier", groupIdentifier)), Occur.MUST);
		booleanQuery.add(new TermQuery(new Term("localName", "label")), Occur.MUST);

		TopDocs topDocs = searcher.search(booleanQuery, 1000);
		ScoreDoc[] hits = topDocs.scoreDocs;
		for (ScoreDoc scoreDoc : hits) {
			// The stored document is loaded twice per hit, once for the null test and once for the
			// value.
			if (searcher.doc(scoreDoc.doc).get("lang") != null) {
				labelLang.add(searcher.doc(scoreDoc.doc).get("lang"));
			}
		}

		return labelLang;
	}

	@Override
	public List<RoleRef> getRoleRefs() throws IOException {
		List<RoleRef> list = null;
		BooleanQuery query = new BooleanQuery();
		query.add(new TermQuery(new Term("localName", "roleRef")), Occur.MUST);

		if (getTotalRoleRefs() > 0) {
			TopDocs toDocs = loader.getIndexSearcher().search(query, getTotalRoleRefs());
			ScoreDoc[] hits = toDocs.scoreDocs;
			list = new ArrayList<RoleRef>(hits.length);
			Document document = null;
			for (ScoreDoc scoreDoc : hits) {
				document = loader.getIndexSearcher().doc(scoreDoc.doc);
				list.add(new RoleRefImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}

		return list;
	}

	@Override
	public int getTotalLocators() {
		return nodeCounts[AbstractLinkbaseLuceneStore.NodeType.LOCATOR.ordinal()];
	}

	@Override
	public int getTotalRoleRefs() {
		return nodeCounts[AbstractLinkbaseLuceneStore.NodeType.ROLEREF.ordinal()];
	}

	private static final Set<String> _getExtendedLinksWithUsedLocatorsFS = new HashSet<String>(3);

	static {
		_getExtendedLinksWithUsedLocatorsFS.add("href");
		_getExtendedLinksWithUsedLocatorsFS.add("extendedLinkRole");
		_getExtendedLinksWithUsedLocatorsFS.add("label");
	}

	@Override
	public RoleRef getRoleRefs(String role) throws IOException, MultipleResultException {
		List<RoleRef> list = null;

		BooleanQuery query = new BooleanQuery();
		query.add(new TermQuery(new Term("localName", "roleRef")), Occur.MUST);
		query.add(new TermQuery(new Term("roleURI", role)), Occur.MUST);

		if (getTotalRoleRefs() > 0) {
			TopDocs toDocs = loader.getIndexSearcher().search(query, getTotalRoleRefs());
			ScoreDoc[] hits = toDocs.scoreDocs;
			list = new ArrayList<RoleRef>(hits.length);
			Document document = null;
			for (ScoreDoc scoreDoc : hits) {
				document = loader.getIndexSearcher().doc(scoreDoc.doc);
				list.add(new RoleRefImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}

		// Both the null list (counter zero) and the empty list (no match) lead to null; only a
		// list of exactly one element is returned as a value.
		if (list != null && !list.isEmpty()) {
			if (list.size() > 1) {
				throw new MultipleResultException("Multiple aroleref found for roleref");
			} else {
				return list.get(0);
			}
		} else {
			return null;
		}
	}

	@Override
	public ArcroleRef getArcRoleRefs(String role) throws IOException, MultipleResultException {

		ArcroleRef roleRef = null;

		if (getTotalArcRoleRefs() > 0) {

			BooleanQuery query = new BooleanQuery();
			query.add(new TermQuery(new Term("localName", "arcroleRef")), Occur.MUST);
			query.add(new TermQuery(new Term("arcroleURI", role)), Occur.MUST);

			TopDocs toDocs = loader.getIndexSearcher().search(query, getTotalArcRoleRefs());
			ScoreDoc[] hits = toDocs.scoreDocs;
			Document document = null;

			// The exception is decided from the hit count alone, before any document is loaded.
			if (hits.length > 1) {
				throw new MultipleResultException("Multiple arcroleref found for roleref");
			} else if (hits.length == 1) {
				document = loader.getIndexSearcher().doc(hits[0].doc);
				roleRef = new ArcroleRefImpl(EntityStoreFactory.getEntityStore(document));
			}
		}
		return roleRef;
	}

	/**
	 * Fills an explicit dimension filter in two steps. The dimension comes from the single QName
	 * record that shares the filter's unique code. The members come from up to 100 documents whose
	 * memberModelUniqueKey equals that code.
	 */
	private void populateQnameModel(ExplicitDimensionFilter explicitDimensionFilter) throws IOException {

		explicitDimensionFilter.setDimension(populateQnameModel(explicitDimensionFilter.getUniqueCode()));

		BooleanQuery booleanMemberQuery = new BooleanQuery();
		booleanMemberQuery.add(new TermQuery(new Term("memberModelUniqueKey", explicitDimensionFilter.getUniqueCode())), Occur.MUST);
		TopDocs memberTopDocs = loader.search(booleanMemberQuery, 100);
		ScoreDoc[] memberHits = memberTopDocs.scoreDocs;
		List<MemberModel> memberModels = new ArrayList<MemberModel>();

		for (ScoreDoc scoreDoc : memberHits) {
			Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
			EntityStore es = EntityStoreFactory.getEntityStore(document);
			// Member and its QNameModel are built over the same EntityStore, so both read their
			// values from one document.
			MemberModel memberModel = new MemberModelImpl(es);
			QNameModel qNameModel2 = new QNameModelImpl(es);
			memberModel.setQNameModel(qNameModel2);
			// axisEnum is optional; when present it must be an exact AxisEnum constant name, or
			// valueOf throws IllegalArgumentException.
			memberModel.setAxis(document.get("axisEnum") == null ? null : AxisEnum.valueOf(document.get("axisEnum")));
			memberModels.add(memberModel);
		}

		explicitDimensionFilter.setMembers(memberModels);
	}

	/**
	 * Copies the stored inputType strings onto the function; a missing or empty value gives an
	 * empty list, so getInputTypes is never left null by this method.
	 */
	private void populateFunctionsInputTypes(Function function) throws IOException {

		String[] inputTypes = function.getEntityStore().getValueStrings("inputType");
		if (inputTypes != null && inputTypes.length != 0) {
			function.setInputTypes(Arrays.asList(inputTypes));
		} else {
			function.setInputTypes(Collections.emptyList());
		}
	}

	/**
	 * Loads a function implementation's input QNames and its steps. Inputs default to an empty
	 * list. Steps are fetched only when STEPS_COUNT is stored, and that count is both the list
	 * capacity and the hit limit.
	 */
	private void populateFunctionImplementationInputsNSteps(FunctionImplementation fnImpl) throws NumberFormatException, IOException {

		QName[] inputs = fnImpl.getEntityStore().getQNames("input");
		if (inputs != null && inputs.length > 0) {
			fnImpl.setInputs(Arrays.asList(inputs));
		} else {
			fnImpl.setInputs(Collections.emptyList());
		}

		String stepsCount = fnImpl.getEntityStore().get("STEPS_COUNT");
		if (stepsCount != null) {
			// STEPS_COUNT is parsed as a decimal int; with "3" the list starts with room for three
			// and the search returns at most three steps. A value that is not a number throws
			// NumberFormatException to the caller.
			List<Step> steps = new ArrayList<Step>(Integer.parseInt(stepsCount));

			IndexSearcher is = loader.getIndexSearcher();
			// Steps are found by STEP_ELEMENT_ID equal to the implementation's unique code, in the
			// order the searcher returns them.
			TopDocs topDocs = is.search(new TermQuery(new Term("STEP_ELEMENT_ID", fnImpl.getUniqueCode())), Integer.parseInt(stepsCount));
			ScoreDoc[] hits = topDocs.scoreDocs;
			for (ScoreDoc scoreDoc : hits) {
				Document document = is.doc(scoreDoc.doc);
				steps.add(new StepImpl(EntityStoreFactory.getEntityStore(document)));
			}
			fnImpl.setSteps(steps);
		} else {
			fnImpl.setSteps(Collections.emptyList());
		}

	}

	/**
	 * Attaches a formula's aspects, found by ABS_ASPECT_ELEMENT_ID equal to the formula's unique
	 * code and capped by the stored ABS_ASPECT_COUNT. Without that count the formula gets an empty
	 * list. A count that is not a number throws NumberFormatException.
	 */
	private void populateFormulaAspects(Formula formula) throws NumberFormatException, IOException {
		String aspectCount = formula.getEntityStore().get("ABS_ASPECT_COUNT");
		if (aspectCount != null) {
			List<AbstractAspect> aspects = new ArrayList<AbstractAspect>(Integer.parseInt(aspectCount));

			IndexSearcher is = loader.getIndexSearcher();
			TopDocs topDocs = is.search(new TermQuery(new Term("ABS_ASPECT_ELEMENT_ID", formula.getUniqueCode())), Integer.parseInt(aspectCount));
			ScoreDoc[] hits = topDocs.scoreDocs;
			for (ScoreDoc scoreDoc : hits) {
				Document document = is.doc(scoreDoc.doc);

				// localName decides the aspect class; a document whose localName matches none of
				// the branches is left out of the list without notice.
				if ("entityIdentifier".equals(document.get("localName"))) {
					aspects.add(new EntityIdentifierAspectImpl(EntityStoreFactory.getEntityStore(document)));
				} else if ("period".equals(document.get("localName"))) {
					aspects.add(new PeriodAspectImpl(EntityStoreFactory.getEntityStore(document)));
				} else if ("unit".equals(document.get("localName"))) {
					UnitAspect uAspect = new UnitAspectImpl(EntityStoreFactory.getEntityStore(document));
					// Unit aspects also get their unit types, loaded by unitID equal to the
					// aspect's unique code.
					populateUnitType(uAspect);
					aspects.add(uAspect);
				} else if ("concept".equals(document.get("localName"))) {
					ConceptAspect ca = new ConceptAspectImpl(EntityStoreFactory.getEntityStore(document));
					// Concept aspects take the single QName record that shares the aspect's unique
					// code; the result is null when no such record exists.
					ca.setQnameModel(populateQnameModel(ca.getUniqueCode()));
					aspects.add(ca);
				} else if ("occEmpty".equals(document.get("localName"))) {
					aspects.add(new OccEmptyAspectImpl(EntityStoreFactory.getEntityStore(document)));
				} else if ("occFragments".equals(document.get("localName"))) {
					aspects.add(new OccFragmentsAspectImpl(EntityStoreFactory.getEntityStore(document)));
				} else if ("occXpath".equals(document.get("localName"))) {
					aspects.add(new OccXpathAspectImpl(EntityStoreFactory.getEntityStore(document)));
				} else if ("explicitDimension".equals(document.get("localName"))) {
					ExplicitDimensionAspect aspect = new ExplicitDimensionAspectImpl(EntityStoreFactory.getEntityStore(document));
					// The explicit dimension aspect's member is set from the QName record keyed by
					// the aspect's unique code; the dimension itself is not set on this path.
					aspect.setMember(populateQnameModel(aspect.getUniqueCode()));
					aspects.add((AbstractAspect) aspect);
				} else if ("typedDimension".equals(document.get("localName"))) {
					aspects.add(new TypedDimensionAspectImpl(EntityStoreFactory.getEntityStore(document)));
				}
			}
			formula.setAspects(aspects);
		} else {
			formula.setAspects(Collections.emptyList());
		}
	}

	@SuppressWarnings("unchecked")
	private <I extends XBRLEntity> I getInstance(Document document) throws IOException {

		I objI = null;
		// Arc element names are tested before anything else, so a definitionArc or labelArc
		// document becomes ArcsImpl even if its type field says something else.
		if ("arc".equals(document.get("localName")) || "definitionArc".equals(document.get("localName")) || "presentationArc".equals(document.get("localName"))
				|| "calculationArc".equals(document.get("localName")) || "labelArc".equals(document.get("localName"))
				|| "referenceArc".equals(document.get("localName"))) {
			objI = (I) new ArcsImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("locator".equals(document.get("type"))) {
			objI = (I) new LocatorImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("extended".equals(document.get("type"))) {
			objI = (I) new ExtendedLinkImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("table".equals(document.get("localName"))) {
			objI = (I) new TableImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("breakdown".equals(document.get("localName"))) {
			objI = (I) new BreakDownImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("ruleNode".equals(document.get("localName"))) {
			objI = (I) new RuleNodeImpl(EntityStoreFactory.getEntityStore(document));
			// Rule nodes are filled at once with their aspects and rule sets; a failure there is
			// logged and rethrown, so no half-built rule node is returned.
			populateRuleNodeChild((RuleNode) objI);
		} else if ("conceptRelationshipNode".equals(document.get("localName"))) {
			objI = (I) new ConceptRelationshipNodeImpl(EntityStoreFactory.getEntityStore(document));
			// Both relationship node kinds load their relationship sources and source expressions
			// right after construction, bounded by size counts stored on the node.
			populateRelationshipSourceNode((ConceptRelationshipNode) objI);
		} else if ("dimensionRelationshipNode".equals(document.get("localName"))) {
			objI = (I) new DimensionRelationshipNodeImpl(EntityStoreFactory.getEntityStore(document));
			populateRelationshipSourceNode((DimensionRelationshipNode) objI);
		} else if ("aspectNode".equals(document.get("localName"))) {
			objI = (I) new AspectNodeImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("label".equals(document.get("localName"))) {
			objI = (I) new LabelImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("reference".equals(document.get("localName"))) {
			objI = (I) new ReferenceImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("tableBreakdownArc".equals(document.get("localName"))) {
			objI = (I) new TableBreakdownArcImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("breakdownTreeArc".equals(document.get("localName"))) {
			objI = (I) new BreakdownTreeArcImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("definitionNodeSubtreeArc".equals(document.get("localName"))) {
			objI = (I) new DefinitionNodeSubtreeArcImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("aspectNodeFilterArc".equals(document.get("localName"))) {
			objI = (I) new AspectNodeFilterArcImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("parameter".equals(document.get("localName"))) {
			objI = (I) new ParameterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("tableParameterArc".equals(document.get("localName"))) {
			objI = (I) new TableParameterArcImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("tableFilterArc".equals(document.get("localName"))) {
			objI = (I) new TableFilterArcImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("precondition".equals(document.get("localName"))) {
			objI = (I) new PreconditionImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("expression".equals(document.get("localName"))) {
			objI = (I) new SeverityExpressionImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("function".equals(document.get("localName"))) {
			objI = (I) new FunctionImpl(EntityStoreFactory.getEntityStore(document));
			populateFunctionsInputTypes((Function) objI);
		} else if ("variableArc".equals(document.get("localName"))) {
			objI = (I) new VariableArcImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("variableFilterArc".equals(document.get("localName"))) {
			objI = (I) new VariableFilterArcImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("variableSetFilterArc".equals(document.get("localName"))) {
			objI = (I) new VariableSetFilterArcImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("factVariable".equals(document.get("localName"))) {
			objI = (I) new FactVariableImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("valueAssertion".equals(document.get("localName"))) {
			objI = (I) new ValueAssertionImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("message".equals(document.get("localName"))) {
			objI = (I) new MessageImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("formula".equals(document.get("localName"))) {
			Formula formula = new FormulaImpl(EntityStoreFactory.getEntityStore(document));
			// Formula aspects are loaded before the formula is returned, so callers see a complete
			// aspect list or an exception.
			populateFormulaAspects(formula);
			objI = (I) formula;
		} else if ("generalVariable".equals(document.get("localName"))) {
			objI = (I) new GeneralVariableImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("implementation".equals(document.get("localName"))) {
			objI = (I) new FunctionImplementationImpl(EntityStoreFactory.getEntityStore(document));
			// A function implementation needs its inputs and steps attached before use; both lists
			// end up non-null.
			populateFunctionImplementationInputsNSteps((FunctionImplementationImpl) objI);
		} else if ("instantDuration".equals(document.get("localName"))) {
			objI = (I) new InstantDurationFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("orFilter".equals(document.get("localName")) || "andFilter".equals(document.get("localName"))) {
			objI = (I) new BooleanFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("typedDimension".equals(document.get("localName"))) {
			// The typed dimension filter's dimension is the single QName record sharing the
			// filter's unique code; the same localName is read as an aspect in
			// populateFormulaAspects and setAspects, which only see documents found by
			// ABS_ASPECT_ELEMENT_ID.
			objI = (I) new TypedDimensionFilterImpl(EntityStoreFactory.getEntityStore(document));
			((TypedDimensionFilter) objI).setDimension(populateQnameModel(objI.getUniqueCode()));
		} else if ("general".equals(document.get("localName"))) {
			objI = (I) new GeneralFiltersImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("parentFilter".equals(document.get("localName"))) {
			objI = (I) new ParentFilterImpl(EntityStoreFactory.getEntityStore(document));
			((ParentFilter) objI).setParent(populateQnameModel(objI.getUniqueCode()));
		} else if ("explicitDimension".equals(document.get("localName"))) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*/filter/dimension.?$", document.get("localNamespace"))) {
				objI = (I) new ExplicitDimensionFilterImpl(EntityStoreFactory.getEntityStore(document));
				populateQnameModel((ExplicitDimensionFilter) objI);
			}
		} else if ("conceptName".equals(document.get("localName"))) {
			// Concept name filters can list many concepts, so they use the list form, which
			// returns up to 1000 QName records sharing the unique code.
			objI = (I) new ConceptNameFilterImpl(EntityStoreFactory.getEntityStore(document));
			((ConceptNameFilter) objI).setConcepts(populateQnameModelList(objI.getUniqueCode()));
		} else if ("singleMeasure".equals(document.get("localName"))) {
			objI = (I) new SingleMeasureFilterImpl(EntityStoreFactory.getEntityStore(document));
			((SingleMeasureFilter) objI).setMeasure(populateQnameModel(objI.getUniqueCode()));
		} else if ("conceptCustomAttribute".equals(document.get("localName"))) {
			objI = (I) new ConceptCustomAttributeFilterImpl(EntityStoreFactory.getEntityStore(document));
			((ConceptCustomAttributeFilter) objI).setAttribute(populateQnameModel(objI.getUniqueCode()));
		} else if ("conceptBalance".equals(document.get("localName"))) {
			objI = (I) new ConceptBalanceFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("conceptRelation".equals(document.get("localName"))) {
			// Concept relation filters take both their relation models, up to 100, and a single
			// QName record, all keyed by the filter's unique code.
			objI = (I) new ConceptRelationFilterImpl(EntityStoreFactory.getEntityStore(document));
			((ConceptRelationFilter) objI).setRelationModels(populateRelationModelList(objI.getUniqueCode()));
			((ConceptRelationFilter) objI).setQNameModel(populateQnameModel(objI.getUniqueCode()));
		} else if ("conceptDataType".equals(document.get("localName"))) {
			objI = (I) new ConceptDataTypeFilterImpl(EntityStoreFactory.getEntityStore(document));
			((ConceptDataTypeFilter) objI).setConceptType(populateQnameModel(objI.getUniqueCode()));
		} else if ("conceptSubstitutionGroup".equals(document.get("localName"))) {
			objI = (I) new ConceptSubstitutionGroupFilterImpl(EntityStoreFactory.getEntityStore(document));
			((ConceptSubstitutionGroupFilter) objI).setSubstitutionGroup(populateQnameModel(objI.getUniqueCode()));
		} else if ("conceptPeriodType".equals(document.get("localName"))) {
			objI = (I) new ConceptPeriodTypeFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("specificScheme".equals(document.get("localName"))) {
			objI = (I) new SpecificSchemeFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("identifier".equals(document.get("localName"))) {
			objI = (I) new IdentifierFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("regexpScheme".equals(document.get("localName"))) {
			objI = (I) new RegexpSchemeFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("specificIdentifier".equals(document.get("localName"))) {
			objI = (I) new SpecificIdentifierFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("forever".equals(document.get("localName"))) {
			objI = (I) new ForeverFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("period".equals(document.get("localName"))) {
			objI = (I) new PeriodFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("regexpIdentifier".equals(document.get("localName"))) {
			objI = (I) new RegexpIdentifierFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("ancestorFilter".equals(document.get("localName"))) {
			objI = (I) new AncestorFilterImpl(EntityStoreFactory.getEntityStore(document));
			((AncestorFilter) objI).setAncestor(populateQnameModel(objI.getUniqueCode()));
		} else if ("siblingFilter".equals(document.get("localName"))) {
			objI = (I) new SiblingFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("locationFilter".equals(document.get("localName"))) {
			objI = (I) new LocationFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("generalMeasures".equals(document.get("localName"))) {
			objI = (I) new GeneralMeasuresFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("precision".equals(document.get("localName"))) {
			objI = (I) new PrecisionFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("segment".equals(document.get("localName"))) {
			// Segment and scenario share one class, and so do the match and period date-time
			// groups below; the class is expected to tell them apart from the stored localName.
			objI = (I) new SegmentScenarioFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("scenario".equals(document.get("localName"))) {
			objI = (I) new SegmentScenarioFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchConcept".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchDimension".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchEntityIdentifier".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchLocation".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchNonXDTScenario".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchNonXDTSegment".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchPeriod".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchScenario".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchSegment".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("matchUnit".equals(document.get("localName"))) {
			objI = (I) new MatchFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("periodStart".equals(document.get("localName"))) {
			objI = (I) new PeriodDateTimeFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("periodEnd".equals(document.get("localName"))) {
			objI = (I) new PeriodDateTimeFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("periodInstant".equals(document.get("localName"))) {
			objI = (I) new PeriodDateTimeFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("nil".equals(document.get("localName"))) {
			objI = (I) new NilFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("equalityDefinition".equals(document.get("localName"))) {
			objI = (I) new EqualityDefinitionImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("existenceAssertion".equals(document.get("localName"))) {
			objI = (I) new ExistenceAssertionImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("aspectCover".equals(document.get("localName"))) {
			// The aspect field holds JSON strings, each decoded to an AspectCoverEnum; a missing
			// field gives an empty list.
			AspectCoverFilter acf = new AspectCoverFilterImpl(EntityStoreFactory.getEntityStore(document));

			String[] aspect = acf.getEntityStore().getValueStrings("aspect");
			aspect = aspect == null ? new String[0] : aspect;
			List<AspectCoverEnum> aspectList = new ArrayList<AspectCoverEnum>(aspect.length);
			for (String json : aspect) {
				aspectList.add(JSON.fromJSON(json, AspectCoverEnum.class));
			}
			acf.setAspect(aspectList);
			// Included and excluded dimensions are stored under different parent-id fields, so the
			// two-argument lookup is called once for each with the same unique code; each gives an
			// empty list when nothing matches.
			acf.setDimension(populateQnameModel("DIMENSION_QNAME_ID", acf.getUniqueCode()));
			acf.setExcludeDimension(populateQnameModel("EXCLUDE_DIMENSION_QNAME_ID", acf.getUniqueCode()));
			objI = (I) acf;
		} else if ("relativeFilter".equals(document.get("localName"))) {
			objI = (I) new RelativeFilterImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("error".equals(document.get("localName")) || "warning".equals(document.get("localName")) || "ok".equals(document.get("localName"))) {
			objI = (I) new SeverityImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("consistencyAssertion".equals(document.get("localName"))) {
			objI = (I) new ConsistencyAssertionImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("assertionSet".equals(document.get("localName"))) {
			objI = (I) new AssertionSetImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("resource".equals(document.get("type"))) {
			objI = (I) new CustomResourceImpl(EntityStoreFactory.getEntityStore(document));
		} else if ("arc".equals(document.get("type"))) {
			objI = (I) new ArcsImpl(EntityStoreFactory.getEntityStore(document));
		} else {
			// Unrecognised documents are only reported on standard error, with the store location
			// added when a group identifier is present, and null is returned.
			String gi = document.get("groupIdentifier");
			if (gi != null) {
				System.err.println(document.get("localName") + " not found " + gi + "  " + getLocation());
			} else {
				System.err.println(document.get("localName") + " not found " + gi);
			}
		}
		return objI;
	}

	/**
	 * Makes sure the rule node's aspect and rule-set lists exist before setAspects appends to
	 * them, because setAspects adds into the given lists instead of replacing them.
	 */
	private void populateRuleNodeChild(RuleNode ruleNode) {

		try {
			if (ruleNode.getAspects() == null) {
				ruleNode.setAspects(new ArrayList<AbstractAspect>());
			}

			if (ruleNode.getRuleSets() == null) {
				ruleNode.setRuleSets(new ArrayList<RuleSet>());
			}

			setAspects(ruleNode.getAspects(), ruleNode.getRuleSets(), ruleNode.getUniqueCode());
		} catch (Exception e) {
			LOGGER.error(e, e);
			// Only unchecked exceptions can reach here, since the method declares none; they are
			// logged and then passed on unchanged.
			throw e;
		}
	}

	/**
	 * Adds to aspectsList and ruleSets the children whose ABS_ASPECT_ELEMENT_ID equals uniqueCode,
	 * up to 100 per call. Rule sets are collected separately and filled by a recursive call.
	 * IOException is rethrown as UncheckedIOException because the method declares no checked
	 * exceptions.
	 */
	private void setAspects(List<AbstractAspect> aspectsList, List<RuleSet> ruleSets, String uniqueCode) {

		try {
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("ABS_ASPECT_ELEMENT_ID", uniqueCode)), Occur.MUST);
			TopDocs topDocs = loader.search(booleanQuery, 100);
			ScoreDoc[] hits = topDocs.scoreDocs;
			Object o = null;

			for (ScoreDoc scoreDoc : hits) {
				Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
				EntityStore es = EntityStoreFactory.getEntityStore(document);

				if ("entityIdentifier".equals(document.get("localName"))) {
					o = new EntityIdentifierAspectImpl(es);
				} else if ("period".equals(document.get("localName")) || "duration".equals(document.get("localName"))) {
					o = new PeriodAspectImpl(es);
				} else if ("unit".equals(document.get("localName"))) {
					o = new UnitAspectImpl(es);
					populateUnitType((UnitAspect) o);
				} else if ("occFragments".equals(document.get("localName"))) {
					o = new OccFragmentsAspectImpl(es);
				} else if ("explicitDimension".equals(document.get("localName"))) {
					// The dimension QName is parsed from the stored dimension string; the member,
					// if any, comes from the QName record with the aspect's unique code.
					o = new ExplicitDimensionAspectImpl(es);
					((ExplicitDimensionAspect) o).setDimension(new QNameImpl(document.get("dimension")));
					((ExplicitDimensionAspect) o).setMember(populateQnameModel(((ExplicitDimensionAspect) o).getUniqueCode()));
				} else if ("typedDimension".equals(document.get("localName"))) {
					o = new TypedDimensionAspectImpl(es);
					((TypedDimensionAspect) o).setDimension(new QNameImpl(document.get("dimension")));
				} else if ("concept".equals(document.get("localName"))) {
					o = new ConceptAspectImpl(es);
					((ConceptAspect) o).setQnameModel(populateQnameModel(((ConceptAspect) o).getUniqueCode()));
				} else if ("ruleSet".equals(document.get("localName"))) {
					// A rule set's own aspects hang under the rule set's unique code, so the
					// recursive call collects them into raa, which is already attached to the rule
					// set. No rule-set list is passed down.
					RuleSet ruleSet = new RuleSetImpl(es);

					List<AbstractAspect> raa = new ArrayList<AbstractAspect>(4);
					ruleSet.setAspects(raa);
					setAspects(raa, null, ruleSet.getUniqueCode());
					ruleSets.add(ruleSet);
					// continue skips the final add, so a rule set goes only into ruleSets and
					// never into the aspect list.
					continue;
				} else if ("occEmpty".equals(document.get("localName"))) {
					o = new OccEmptyAspectImpl(es);
				} else if ("occXpath".equals(document.get("localName"))) {
					o = new OccXpathAspectImpl(es);
				} else {
					// Any other named element becomes a CustomAspectImpl.
					if (document.get("localName") != null) {
						o = new CustomAspectImpl(es);
					}
				}
				aspectsList.add((AbstractAspect) o);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Returns every relation model whose relationModelUniqueId equals the code, up to 100, as a
	 * mutable list that is empty when none match.
	 */
	private List<RelationModel> populateRelationModelList(String uniqueCode) throws IOException {

		List<RelationModel> relationModelList = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("relationModelUniqueId", uniqueCode)), Occur.MUST);
		TopDocs topDocs = loader.search(booleanQuery, 100);
		ScoreDoc[] hits = topDocs.scoreDocs;
		relationModelList = new ArrayList<RelationModel>(hits.length);
		RelationModel rm = null;

		for (ScoreDoc scoreDoc : hits) {
			Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
			relationModelList.add(new RelationModelImpl(EntityStoreFactory.getEntityStore(document)));
		}
		return relationModelList;
	}

	/**
	 * List form of the QName lookup: up to 1000 records sharing qNameUniqueId, in search order; an
	 * empty list when none match.
	 */
	private List<QNameModel> populateQnameModelList(String uniqueCode) throws IOException {

		List<QNameModel> qNameModelList = null;
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("qNameUniqueId", uniqueCode)), Occur.MUST);
		TopDocs topDocs = loader.search(booleanQuery, 1000);
		ScoreDoc[] hits = topDocs.scoreDocs;
		qNameModelList = new ArrayList<QNameModel>(hits.length);
		QNameModel qm = null;

		for (ScoreDoc scoreDoc : hits) {
			Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
			qm = new QNameModelImpl(EntityStoreFactory.getEntityStore(document));
			qNameModelList.add(qm);
		}
		return qNameModelList;
	}

	/**
	 * Single form of the same lookup: the limit of 1 gives at most one hit, so the result is the
	 * top-scoring record or null.
	 */
	private QNameModel populateQnameModel(String uniqueCode) throws IOException {

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("qNameUniqueId", uniqueCode)), Occur.MUST);
		TopDocs topDocs = loader.search(booleanQuery, 1);
		ScoreDoc[] hits = topDocs.scoreDocs;
		QNameModel qm = null;

		for (ScoreDoc scoreDoc : hits) {
			Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
			qm = new QNameModelImpl(EntityStoreFactory.getEntityStore(document));
		}
		return qm;
	}

	/**
	 * The field name is a parameter so one code can own several QName lists under different
	 * fields. It returns an immutable empty list when nothing matches and a new list of up to 100
	 * records otherwise.
	 */
	private List<QNameModel> populateQnameModel(String field, String uniqueCode) throws IOException {

		List<QNameModel> qnModelList = Collections.emptyList();
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term(field, uniqueCode)), Occur.MUST);
		TopDocs topDocs = loader.search(booleanQuery, 100);
		ScoreDoc[] hits = topDocs.scoreDocs;
		Document document = null;
		if (hits != null && hits.length > 0) {
			qnModelList = new ArrayList<QNameModel>(hits.length);

			for (ScoreDoc scoreDoc : hits) {
				document = loader.getIndexSearcher().doc(scoreDoc.doc);
				qnModelList.add(new QNameModelImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}
		return qnModelList;
	}

	/**
	 * Unit types are found by unitID equal to the aspect's unique code, at most 100, and always
	 * set, as an empty list when none exist.
	 */
	private void populateUnitType(UnitAspect unitAspect) throws IOException {
		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("unitID", unitAspect.getUniqueCode())), Occur.MUST);
		TopDocs topDocs = loader.search(booleanQuery, 100);
		ScoreDoc[] hits = topDocs.scoreDocs;

		List<UnitType> unitTypesList = new ArrayList<UnitType>();

		for (ScoreDoc scoreDoc : hits) {
			Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
			unitTypesList.add(new UnitTypeImpl(EntityStoreFactory.getEntityStore(document)));
		}
		unitAspect.setUnitTypes(unitTypesList);

	}

	/**
	 * relationshipSourceSize and relationshipExpSourceSize stored on the node bound each search. A
	 * positive size triggers the search; otherwise an empty list is set directly, so both lists
	 * are always assigned.
	 */
	private void populateRelationshipSourceNode(RelationshipNode relationshipNode) {

		Integer size = relationshipNode.getEntityStore().getInt("relationshipSourceSize");

		if (size > 0) {
			relationshipNode.setRelationshipSources(getRelationshipSource(relationshipNode.getUniqueCode(), null, size));
		} else {
			relationshipNode.setRelationshipSources(Collections.emptyList());
		}

		size = relationshipNode.getEntityStore().getInt("relationshipExpSourceSize");

		if (size > 0) {
			relationshipNode.setRelationshipSourceExpressions(getRelationshipSourceExpressions(relationshipNode.getUniqueCode(), null, size));
		} else {
			relationshipNode.setRelationshipSourceExpressions(Collections.emptyList());
		}
	}

	/**
	 * Collects relationship source QNames linked to refId through the relationModels field. A null
	 * or empty type leaves the type clause out, which is how both callers use it. Any exception is
	 * logged and swallowed, and whatever was collected by then is returned.
	 */
	private List<QName> getRelationshipSource(String refId, String type, int size) {

		List<QName> qNames = null;

		try {
			qNames = new ArrayList<QName>();
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("relationModels", refId)), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("localName", "relationshipSource")), Occur.MUST);
			if (type != null && !type.equals("")) {
				booleanQuery.add(new TermQuery(new Term("type", type)), Occur.MUST);
			}

			// size is the hit limit, so sources beyond the stored count are dropped.
			TopDocs topDocs = loader.search(booleanQuery, size);
			ScoreDoc[] hits = topDocs.scoreDocs;

			if (hits.length == 0) {
				return Collections.emptyList();
			}

			for (ScoreDoc scoreDoc : hits) {
				Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
				String relationSource = document.get("relationshipSource");
				// Documents without a relationshipSource value are skipped, so the list can be
				// shorter than the hit count.
				if (relationSource != null) {
					qNames.add(new QNameImpl(relationSource));
				}
			}
		} catch (Exception e) {
			LOGGER.error(e, e);
		}

		return qNames;
	}

	/**
	 * Same pattern as getRelationshipSource but returns the raw relationshipSourceExpression
	 * strings; errors are logged and the partial list returned.
	 */
	private List<String> getRelationshipSourceExpressions(String refId, String type, int size) {

		List<String> expressions = null;

		try {
			expressions = new ArrayList<String>();
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("relationModels", refId)), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("localName", "relationshipSourceExpression")), Occur.MUST);
			if (type != null && !type.equals("")) {
				booleanQuery.add(new TermQuery(new Term("type", type)), Occur.MUST);
			}

			TopDocs topDocs = loader.search(booleanQuery, size);
			ScoreDoc[] hits = topDocs.scoreDocs;

			if (hits.length == 0) {
				return Collections.emptyList();
			}

			for (ScoreDoc scoreDoc : hits) {
				Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
				String relationSource = document.get("relationshipSourceExpression");
				if (relationSource != null) {
					expressions.add(relationSource);
				}
			}
		} catch (Exception e) {
			LOGGER.error(e, e);
		}

		return expressions;
	}

	@Override
	public List<Vertice> getAllVertices(LinkbaseType linkType) throws IOException {

		List<Vertice> list = new ArrayList<Vertice>();

		// Locators+resources
		int size = getTotalLocators() + getTotalResources();

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("extendedLink", linkType.toString())), Occur.MUST);

		BooleanQuery verticesQuery = new BooleanQuery();
		// Two SHOULD clauses inside a MUST sub-query give type resource OR type locator, while the
		// link type stays required.
		verticesQuery.add(new TermQuery(new Term("type", "resource")), Occur.SHOULD);
		verticesQuery.add(new TermQuery(new Term("type", "locator")), Occur.SHOULD);

		booleanQuery.add(verticesQuery, Occur.MUST);
		if (size > 0) {
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, size);

			ScoreDoc[] hits = topDocs.scoreDocs;
			Vertice vertice = null;
			for (ScoreDoc scoreDoc : hits) {
				Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
				vertice = getInstance(document);

				if (vertice != null) {
					list.add(vertice);
				} else {
					LOGGER.error("getAllVertices() : Vertice not found " + document.get("localName"));
				}
			}
		}
		return list;
	}

	@Override
	public List<Arcs> getAllArcs(LinkbaseType linkType) throws IOException {

		Arcs arc = null;
		List<Arcs> list = Collections.emptyList();

		if (getTotalArcs() > 0) {

			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("type", "arc")), Occur.MUST);
			booleanQuery.add(new TermQuery(new Term("extendedLink", linkType.toString())), Occur.MUST);

			list = new ArrayList<Arcs>(getTotalArcs());
			TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, getTotalArcs());

			ScoreDoc[] hits = topDocs.scoreDocs;
			for (ScoreDoc scoreDoc : hits) {
				Document document = loader.getIndexSearcher().doc(scoreDoc.doc);
				arc = getInstance(document);

				if (arc != null) {
					if (arc.getEntityStore().get("HAS_OTHER_ATTRIBUTE") != null) {
						arc.setOtherAttributeList(getOtherAttributes(arc.getUniqueCode()));
					}
					list.add(arc);
				} else {
					LOGGER.error("getAllArcs() : Arc not found " + document.get("localName"));
				}
			}
		}
		return list;
	}

	@Override
	public List<Vertice> getVertices(String role, LinkbaseType linkType) throws IOException {

		// Locators+resources
		int size = getTotalResources() + getTotalLocators();

		// No locators or resources, so there are no vertices to return
		if (size <= 0) {
			return Collections.emptyList();
		}

		List<Vertice> list = null;
		Vertice iObjt = null;

		BooleanQuery verticesQuery = new BooleanQuery();
		verticesQuery.add(new TermQuery(new Term("type", "resource")), Occur.SHOULD);
		verticesQuery.add(new TermQuery(new Term("type", "locator")), Occur.SHOULD);

		BooleanQuery extendedLinkQuery = new BooleanQuery();
		extendedLinkQuery.add(new TermQuery(new Term("extendedLinkRole", role)), Occur.MUST);
		extendedLinkQuery.add(new TermQuery(new Term("extendedLink", linkType.toString())), Occur.MUST);
		extendedLinkQuery.add(verticesQuery, Occur.MUST);

		TopDocs toDocs = loader.getIndexSearcher().search(extendedLinkQuery, size);
		ScoreDoc[] hits = toDocs.scoreDocs;

		if (hits.length == 0) {
			return Collections.emptyList();
		}
		list = new ArrayList<Vertice>(hits.length);
		Document document = null;
		for (ScoreDoc scoreDoc : hits) {
			document = loader.getIndexSearcher().doc(scoreDoc.doc);
			iObjt = getInstance(document);

			if (iObjt != null) {
				list.add(iObjt);
			} else {
				LOGGER.error("Not found -> " + document.get("localName"));
			}
		}
		return list;
	}

	@Override
	public GenericStore.ArcSourceTarget getVertices(Arcs arc) throws IOException {

		AbstractGenericStoreImpl.ArcSourceTargetImpl impl = new AbstractGenericStoreImpl.ArcSourceTargetImpl();

		BooleanQuery innerQuery = new BooleanQuery();
		innerQuery.add(new TermQuery(new Term("label", arc.getFrom())), Occur.SHOULD);
		innerQuery.add(new TermQuery(new Term("label", arc.getTo())), Occur.SHOULD);

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(new TermQuery(new Term("extendedLinkId", arc.getExtendedId())), Occur.MUST);
		booleanQuery.add(innerQuery, Occur.MUST);

		TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, 1000);
		ScoreDoc[] hits = topDocs.scoreDocs;
		Document document = null;
		Vertice vertice = null;

		for (int i = 0; i < hits.length; i++) {
			document = loader.getIndexSearcher().doc(hits[i].doc);
			vertice = getInstance(document);
			if (vertice != null) {
				// The two tests are separate, so with from and to both equal to "a" a vertex
				// labelled "a" is added as source and as target; with from "a" and to "b", a lands
				// in sources and b in targets.
				if (vertice.getLabel().equals(arc.getFrom())) {
					impl.addSource(vertice);
				}
				if (vertice.getLabel().equals(arc.getTo())) {
					impl.addTarget(vertice);
				}
			}
		}

		return impl;
	}

	@Override
	public List<Arcs> getDimensionDefaultArcs() throws IOException {
		List<Arcs> arcs = Collections.emptyList();

		if (getTotalArcs() > 0) {
			BooleanQuery booleanQuery = new BooleanQuery();
			booleanQuery.add(new TermQuery(new Term("type", "arc")), Occur.MUST);

			booleanQuery.add(new TermQuery(new Term("arcrole", "http://xbrl.org/int/dim/arcrole/dimension-default")), Occur.MUST);

			IndexSearcher is = loader.getIndexSearcher();
			TopDocs topDocs = is.search(booleanQuery, getTotalArcs());
			ScoreDoc[] hits = topDocs.scoreDocs;
			arcs = new ArrayList<Arcs>(hits.length);
			Document document = null;

			for (ScoreDoc scoreDoc : hits) {
				document = is.doc(scoreDoc.doc);
				arcs.add(new ArcsImpl(EntityStoreFactory.getEntityStore(document)));
			}
		}

		return arcs;
	}

	@Override
	public Vertice getVertice(String id) throws IOException {

		// Total of Locators+Resources. If 0, then skip.
		if (getTotalResources() + getTotalLocators() <= 0) {
			return null;
		}

		BooleanQuery innerQuery = new BooleanQuery();
		innerQuery.add(new TermQuery(new Term("type", "locator")), Occur.SHOULD);
		innerQuery.add(new TermQuery(new Term("type", "resource")), Occur.SHOULD);

		BooleanQuery innerQuery2 = new BooleanQuery();
		// The three SHOULD clauses mean any one field matching is enough; with the MUST on the
		// type sub-query, the hit must also be a locator or resource.
		innerQuery2.add(new TermQuery(new Term("xPointer", id)), Occur.SHOULD);
		innerQuery2.add(new TermQuery(new Term("id", id)), Occur.SHOULD);
		innerQuery2.add(new TermQuery(new Term("severity", id)), Occur.SHOULD);

		BooleanQuery booleanQuery = new BooleanQuery();
		booleanQuery.add(innerQuery, Occur.MUST);
		booleanQuery.add(innerQuery2, Occur.MUST);

		TopDocs topDocs = loader.getIndexSearcher().search(booleanQuery, getTotalResources() + getTotalLocators());
		ScoreDoc[] hits = topDocs.scoreDocs;
		Document document = null;
		Vertice vertice = null;

		// Every hit is converted, but each assignment replaces the last, so with several matches
		// the vertex returned is the one built from the final hit.
		for (int i = 0; i < hits.length; i++) {
			document = loader.getIndexSearcher().doc(hits[i].doc);
			vertice = getInstance(document);
		}

		return vertice;
	}

	@Override
	public int getTotalResources() {
		// Resource counter, summed with the locator counter to size vertex searches.
		return nodeCounts[AbstractLinkbaseLuceneStore.NodeType.RESOURCE.ordinal()];
	}

	@Override
	public int getTotalArcs() {
		// Arc counter, used as the hit limit and zero guard by every arc query in this class.
		return nodeCounts[AbstractLinkbaseLuceneStore.NodeType.ARC.ordinal()];
	}

	@Override
	public int getTotalTables() {
		return nodeCounts[AbstractLinkbaseLuceneStore.NodeType.TABLE.ordinal()];
	}

	@Override
	public int getTotalBreakdowns() {
		return nodeCounts[AbstractLinkbaseLuceneStore.NodeType.BREAKDOWN.ordinal()];
	}

	@Override
	public int getTotalExtendedLinks() {
		// Extended link counter, used as the hit limit and zero guard in getExtendedLinks.
		return nodeCounts[AbstractLinkbaseLuceneStore.NodeType.EXTENDEDLINK.ordinal()];
	}

}
