/*
 * Answers XBRL queries over a set of taxonomy documents and instance documents, each held in a
 * store object. Schemas are indexed by document id and by target namespace, linkbases are grouped
 * in arrays per linkbase type, and instance stores are kept in a list. Fact, context and unit
 * queries go to the instance stores, often chaining one batch iterator per store into a queue
 * iterator. Relationship networks (label, presentation, calculation, definition, reference and
 * generic links) are built lazily into graphs keyed by extended link role and cached behind
 * "generated" flags. The hypercube model needs the definition graphs and the dimension-default
 * graph to be built first. getDTSModel and clone create new instances that share these caches by
 * reference.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.StandardEdge;
import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NGraph;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.policy.APIPolicy;
import com.valrotra.jCComponents.standardTaxonomy.StandardRegistry;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.util.BatchIteratorImpl;
import com.valrotra.jCComponents.util.NoSuchPropertyException;
import com.valrotra.jCComponents.util.QueueIterator;
import com.valrotra.jCComponents.util.book.BookImpl;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.Linkbase;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.Namespace;
import com.valrotra.jCComponents.xprocessor.Connection;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleType;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import java.net.URISyntaxException;
import java.util.regex.Matcher;
import com.valrotra.jCComponents.xbrldm.instance.Tuple;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleType;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.schema.Schema;
import com.valrotra.jCComponents.xbrldm.xlink.Title;
import com.valrotra.jCComponents.network.GenericLinkGraph;
import com.valrotra.jCComponents.util.BatchExtractor;
import com.valrotra.jCComponents.util.book.Book;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;
import com.valrotra.jCComponents.xbrldm.linkbase.resource.SeverityExpression;
import com.valrotra.jCComponents.xbrldm.variable.Parameter;
import com.valrotra.jCComponents.exceptions.MultipleResultException;
import com.valrotra.jCComponents.xbrldm.Constants;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseRef;
import com.valrotra.jCComponents.xbrldm.schema.AppInfo;
import com.valrotra.jCComponents.network.HyperCubeGraph;
import com.valrotra.jCComponents.xml.QNameImpl;
import java.util.stream.Collectors;
import com.valrotra.jCComponents.network.FormulaLinkGraph;
import com.valrotra.jCComponents.network.TableLinkGraph;
import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.xml.XMLElement;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.network.Graph.Axis;
import com.valrotra.jCComponents.xbrldm.schema.Import;
import com.valrotra.jCComponents.xbrldm.schema.Include;
import com.valrotra.jCComponents.oim.OIM;
import com.valrotra.jCComponents.oim.OIMException;
import com.valrotra.jCComponents.oim.OIMFactory;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Period;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import java.util.Arrays;

/**
 * <p>
 * Class for XBRL Processor
 * </p>
 * XBRLApi implementation that reads facts, tuples, footnote links, role and arcrole
 * references, and namespaces from the stored instances, schemas and linkbases.
 */
public class XBRLApiImpl implements XBRLApi{

	/** Logger */
	private static final Logger LOGGER = LogManager.getLogger(XBRLApiImpl.class);
	/**
	 * Non-greedy pattern for XPointer element() scheme parts; handleFragment uses it to split a
	 * fragment such as element(a)element(/1/3) into its separate ids.
	 */
	private static String REGEX_VALID_SCHEME="element\\((.*?)\\)";
	/**
	 * Compiled once and shared by every instance; a Matcher is created per call, so concurrent use
	 * of the Pattern is fine.
	 */
	private static Pattern PATTERN_VALID_SCHEME=Pattern.compile(REGEX_VALID_SCHEME);

	/*TODO protecded fields must find alternative way to access data */
	protected Map<String, SchemaStore> schemaRefsWithDocId;
	/**
	 * Several schemas may declare the same target namespace, so each namespace maps to a list.
	 * Lookups such as getConcept and getConceptByURI walk the list in the order initializeSchema
	 * added the stores and stop at the first hit.
	 */
	protected Map<String,List<SchemaStore>> schemaRefsWithTargetnamspace;
	/**
	 * A linkbase that declares several linkbase types appears in the array of each of those types.
	 * Only types with at least one store ever get an entry, which hasLinkbase depends on.
	 */
	protected Map<LinkbaseType, LinkbaseStore[]> linkbaseRefs;
	/**
	 * Kept exactly as passed to the constructor, so it may be null. getDTSModel builds a copy
	 * whose list is null, and only some methods guard against that.
	 */
	protected List<InstanceStore> instanceRefs;

	/**
	 * Resolves hrefs against the document that contains them and maps URIs to the document ids
	 * used as keys in the schema and linkbase indexes.
	 */
	protected SystemManager systemManager;
	/**
	 * Consulted by the non-standard queries: a document whose id has no standard entry here counts
	 * as non-standard.
	 */
	protected StandardRegistry standardRegistry;
	protected GrammarStore grammarStore;
	/**
	 * Label graphs keyed by extended link role, filled by generateLabelGraph. The map object also
	 * serves as the lock for lazy generation, so it must never be replaced while this instance is
	 * in use.
	 */
	protected Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> labelLBGraph = new HashMap<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>>(1);

	/**
	 * Definition graphs exactly as found in the linkbases, without following targetRole arcs into
	 * other roles. The map is also the lock that guards definition graph generation.
	 */
	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> definationGraph = new HashMap<String, Graph<NVerticeConcept,NArc<NVerticeConcept>>>(1);

	/**
	 * Null until generateDefinationGraph runs; that method uses the null value itself as its "not
	 * built" check. Each entry starts as a clone of the matching definitionGraph entry and then
	 * absorbs the networks reached through targetRole arcs.
	 */
	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> definationGraphWithTR = null;
	/**
	 * Holds only the arcs returned by each definition store's getDimensionDefaultArcs. The graph
	 * object also serves as the lock for building it once.
	 */
	private Graph<NVerticeConcept, NArc<NVerticeConcept>> dimensionDefaultArcGraph = new NGraph<NVerticeConcept, NArc<NVerticeConcept>>(NArc.class);
	/**
	 * Filled per extended link role by generateExtendedLinkwiseHyperCubeGraph and also used as the
	 * lock in getHypercubeModel.
	 */
	private HypercubeModel hypercubeModel = new HypercubeModelImpl();

	/**
	 * Consistency assertion vertices collected while the generic graphs are built;
	 * populateConsistencyAssertionInModel reads them afterwards.
	 */
	private Set<NVerticeConcept> consistencyAssertionResourceSet = new HashSet<NVerticeConcept>();
	/**
	 * Null means the generic link graphs have not been built yet. It is assigned only at the very
	 * end of getGenericLBGraphMap, after the models have been populated.
	 */
	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> genLinkGraphMap = null;
	/**
	 * Receives one subgraph per consistency assertion from populateConsistencyAssertionInModel.
	 */
	private FormulaLinkModel formulaLinkModel = null;
	/**
	 * Receives the formula, assertion and table subgraphs, together with parameters, custom
	 * functions and equality definitions, from the generic link graph build. The object also
	 * serves as a lock.
	 */
	private GenericLinkModel genericLinkModel = null;
	/**
	 * May be null; the first constructor passes none. generateAspectsDistribution hands it to the
	 * distribution generator.
	 */
	private Connection xconn = null;
	//Hold Typed dimension qnames and its respective type domain Uri
	private Map<QName, String> typedDimensionTypeDomainRefMap = new HashMap<QName, String>(5);
	/**
	 * Presentation graphs keyed by role; the map is also the lock for their lazy generation.
	 */
	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> presentationGraph = new HashMap<String, Graph<NVerticeConcept,NArc<NVerticeConcept>>>(1);
	/**
	 * Calculation graphs keyed by role; the map is also the lock for their lazy generation.
	 */
	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> calculationGraph = new HashMap<String, Graph<NVerticeConcept,NArc<NVerticeConcept>>>(1);
	/**
	 * One graph that merges every reference-link role, built once by getReferenceLBGraph through
	 * generateGraph.
	 */
	private Graph<NVerticeConcept, NArc<NVerticeConcept>> refLinkGraph = null;
	/**
	 * Declared volatile so the double-checked initialisation in getAllNamespaces publishes a fully
	 * built list to other threads.
	 */
	private volatile List<Namespace> nameSpaces = null;
	/**
	 * Supplies fact and context batch sizes; getFacts and getContexts log and fall back when a
	 * size is not configured.
	 */
	private APIPolicy policy = null;
	/**
	 * The document tree that getExtendedTaxonomy walks; getDTS returns it unchanged.
	 */
	private BaseGraph<Source, StandardEdge<Source>> documentTree = null;
	private PkgApi taxonomyPackage = null;
	/**
	 * Each flag records that one lazy build has finished. The generators set it only after a
	 * successful run; a generator that returns early because no linkbase of its type exists leaves
	 * the flag false, so later calls simply try again.
	 */
	private boolean isLGraphGen = false;
	private boolean isPGraphGen = false;
	private boolean isCGraphGen = false;
	private boolean isDGraphGen = false;
	private boolean isDefaultGraphGen = false;
	private boolean isHypecubeGraphGen = false;
	private boolean isGenericLinkModelGen = false;
	private boolean isTypedDimensionTypeDomainRefGen = false;
	/**
	 * Built on the first call to generateAspectsDistribution and returned unchanged by every later
	 * call.
	 */
	private AspectDistroModel aspectDistroModel = null;
	/**
	 * Lazily filled union of hypercube dimensions; see getDimensionsFromDefinitionLB.
	 */
	private Set<QName> dimensionsFromDefinitionLB = null;

        /**
         * Convenience form of the main constructor for callers that have no processor connection.
         */
        public XBRLApiImpl(List<SchemaStore> schemaRefList, List<LinkbaseStore> linkbaseRefList, List<InstanceStore> instanceRefList,  SystemManager systemManager, StandardRegistry standardRegistry, GrammarStore grammarStore, APIPolicy policy, BaseGraph<Source, StandardEdge<Source>> documentTree, PkgApi taxonomyPackage) {

		this(schemaRefList, linkbaseRefList, instanceRefList, systemManager, standardRegistry, grammarStore, null, policy, documentTree, taxonomyPackage);
	}

	/**
	 * Builds the two schema indexes and the per-type linkbase arrays from the given lists, then
	 * stores the remaining collaborators. No graph is built here; every graph is created lazily on
	 * first request.
	 */
	public XBRLApiImpl(List<SchemaStore> schemaRefList, List<LinkbaseStore> linkbaseRefList, List<InstanceStore> instanceRefList,  SystemManager systemManager, StandardRegistry standardRegistry, GrammarStore grammarStore, Connection connection, APIPolicy policy, BaseGraph<Source, StandardEdge<Source>> documentTree, PkgApi taxonomyPackage) {

		// The initial capacities are only sizing hints; both maps grow as initializeSchema adds
		// stores.
		this.schemaRefsWithDocId = new HashMap<String, SchemaStore>(10);
		this.schemaRefsWithTargetnamspace = new HashMap<String, List<SchemaStore>>(10);

		// An EnumMap iterates in enum declaration order, and several lookups that walk every type
		// depend on that order.
		this.linkbaseRefs = new EnumMap<LinkbaseType, LinkbaseStore[]>(LinkbaseType.class);

		// Null lists leave the indexes empty. getDTSModel and clone rely on this and assign shared
		// indexes straight after construction.
		if(schemaRefList!=null)
			initializeSchema(schemaRefList);

		if(linkbaseRefList!=null)
			initializeLinkbase(linkbaseRefList);

		// Not copied, so the caller's list is shared with this instance.
		this.instanceRefs = instanceRefList;

		this.systemManager = systemManager;
		this.standardRegistry = standardRegistry;

		this.grammarStore = grammarStore;

		// Every new instance starts with its own empty models; getDTSModel and clone replace them
		// with the models of the source object.
		this.formulaLinkModel = new FormulaLinkModelImpl();
		this.genericLinkModel = new GenericLinkModelImpl();

		this.xconn = connection;

		this.policy = policy;
		this.documentTree = documentTree;
		this.taxonomyPackage = taxonomyPackage;
	}

	/**
	 * Builds every relationship graph first, then returns a new instance that shares the
	 * taxonomy-side indexes, graphs, models and flags by reference. The copy has no instances,
	 * connection, document tree or package, so it serves taxonomy-only queries.
	 */
	@Override
	public XBRLApi getDTSModel() {

		// The nine-argument constructor is used, so the copy's instance list and processor
		// connection are null and its own schema and linkbase indexes start empty.
		XBRLApiImpl api = new XBRLApiImpl(null, null, null, null, null, null, null, null, null);
		if(!this.isLGraphGen){
			this.generateLabelGraph();
		}
		if(!this.isCGraphGen){
			this.generateCalculationGraph();
		}
		if(!this.isDGraphGen){
			this.generateDefinationGraph();
		}
		if(!this.isPGraphGen){
			this.generatePresentationGraph();
		}
		if(!this.isHypecubeGraphGen){
			// getHypercubeModel also builds the definition graphs and the dimension-default graph
			// if they are still missing.
			this.getHypercubeModel();
		}
		// Plain reference copies: any later lazy build done through either object fills the same
		// maps.
		api.schemaRefsWithTargetnamspace = this.schemaRefsWithTargetnamspace;
		api.schemaRefsWithDocId = this.schemaRefsWithDocId;
		api.linkbaseRefs = this.linkbaseRefs;
		api.labelLBGraph = this.labelLBGraph;
		api.definationGraph = this.definationGraph;
		api.definationGraphWithTR = this.definationGraphWithTR;
		api.calculationGraph = this.calculationGraph;
		api.presentationGraph = this.presentationGraph;
		api.hypercubeModel = this.hypercubeModel;
		api.dimensionDefaultArcGraph = this.dimensionDefaultArcGraph;
		if(this.genLinkGraphMap==null){
			this.getGenericLBGraphMap();
		}
		api.genLinkGraphMap = this.genLinkGraphMap;
		api.formulaLinkModel = this.formulaLinkModel;
		api.genericLinkModel = this.genericLinkModel;
		// getReferenceLBGraph builds and caches the reference graph on this object before it is
		// handed to the copy.
		api.refLinkGraph = this.getReferenceLBGraph();
		api.isLGraphGen = this.isLGraphGen;
		api.isCGraphGen = this.isCGraphGen;
		api.isDGraphGen = this.isDGraphGen;
		api.isPGraphGen = this.isPGraphGen;
		api.isDefaultGraphGen = this.isDefaultGraphGen;
		api.isHypecubeGraphGen = this.isHypecubeGraphGen;
		api.isGenericLinkModelGen = this.isGenericLinkModelGen;
		api.isTypedDimensionTypeDomainRefGen = this.isTypedDimensionTypeDomainRefGen;
		api.typedDimensionTypeDomainRefMap = this.typedDimensionTypeDomainRefMap;
		api.grammarStore = this.grammarStore;
		api.systemManager = this.systemManager;
		api.standardRegistry = this.standardRegistry;
        api.policy = this.policy;

		return api;
	}


	/**
	 * Shares every taxonomy-side index, graph and model with this object, while taking new
	 * instances, system manager, connection, registry, policy, document tree and package. Unlike
	 * getDTSModel it forces no builds. A graph built later through the clone fills the shared maps
	 * but sets only the clone's own flag.
	 */
	@Override
	public XBRLApi clone(List<InstanceStore> instanceRefList, SystemManager systemManager, Connection connection, StandardRegistry standardRegistry, APIPolicy policy, BaseGraph<Source, StandardEdge<Source>> documentTree, PkgApi taxonomyPackage){
		// Null schema and linkbase lists skip indexing; the shared indexes are assigned just
		// below. The grammar store passed as null is overwritten a few lines later.
		XBRLApiImpl api = new XBRLApiImpl(null, null, instanceRefList, systemManager,  standardRegistry, null, connection, policy, documentTree, taxonomyPackage);

		api.schemaRefsWithTargetnamspace = this.schemaRefsWithTargetnamspace;
		api.schemaRefsWithDocId = this.schemaRefsWithDocId;
		api.linkbaseRefs = this.linkbaseRefs;
		api.labelLBGraph = this.labelLBGraph;
		api.definationGraph = this.definationGraph;
		api.definationGraphWithTR = this.definationGraphWithTR;
		api.calculationGraph = this.calculationGraph;
		api.presentationGraph = this.presentationGraph;
		api.hypercubeModel = this.hypercubeModel;
		api.dimensionDefaultArcGraph = this.dimensionDefaultArcGraph;
		// May still be null here, in which case the clone builds its own generic graph map on
		// first use.
		api.genLinkGraphMap = this.genLinkGraphMap;
		api.formulaLinkModel = this.formulaLinkModel;
		api.genericLinkModel = this.genericLinkModel;
		api.refLinkGraph = this.refLinkGraph;
		api.grammarStore = this.grammarStore;
		api.isLGraphGen = this.isLGraphGen;
		api.isCGraphGen = this.isCGraphGen;
		api.isDGraphGen = this.isDGraphGen;
		api.isPGraphGen = this.isPGraphGen;
		api.isDefaultGraphGen = this.isDefaultGraphGen;
		api.isHypecubeGraphGen = this.isHypecubeGraphGen;
		api.isGenericLinkModelGen = this.isGenericLinkModelGen;
		api.isTypedDimensionTypeDomainRefGen = this.isTypedDimensionTypeDomainRefGen;
		api.typedDimensionTypeDomainRefMap = this.typedDimensionTypeDomainRefMap;
		return api;
	}


	@Override
	public Iterator<Fact> getFacts() {

		return getFacts(0);
	}

	/**
	 * Pages through the facts of every instance store with a BookImpl whose batch size comes from
	 * the policy. When the policy lacks that setting, the error is logged and an empty iterator is
	 * returned instead of null.
	 */
	@Override
	public Iterator<Fact> getFacts(int startIndex) {

		BookImpl<Fact> book = null;
		try {
			book = new BookImpl<Fact>(policy.getFactBatchSize(), this.instanceRefs, "fact", null);
		} catch (NoSuchPropertyException e) {
			LOGGER.error(e, e);
		}
		return book == null ? Collections.<Fact>emptyIterator() : book;
	}

	/**
	 * Picks each instance store whose document id equals the instance's group identifier, reads
	 * its facts in batches from index 0, and chains the resulting iterators with a QueueIterator.
	 */
	@Override
	public Iterator<Fact> getFacts(Instance instance) {

		List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);

		for(InstanceStore instanceRef : this.instanceRefs){
			if(instance.getGroupIdentifier().equals(instanceRef.getDocumentId())){
				list.add(new BatchIteratorImpl<Fact>("fact", instanceRef, 0));
			}
		}

		return new QueueIterator<Fact>(list.iterator());
	}

	/**
	 * Finds the schemas declaring the fact's namespace and returns the first concept with the
	 * fact's local name. It returns null when the namespace is unknown or no schema holds the
	 * name. An IOException is logged and ends the search.
	 */
	@Override
	public Concept getConcept(Fact fact) {

		List<SchemaStore> schemaStores = this.schemaRefsWithTargetnamspace.get(fact.getLocalNamespace())	;
		Concept concept = null;

		try {
			if(schemaStores!=null)
			for(SchemaStore ss : schemaStores){
				concept = ss.getConceptByName(fact.getLocalName());
				if(concept != null)
					break;
			}
		} catch (IOException e) {
			LOGGER.error(e, e);
		}
		return concept;
	}

	/**
	 * Double-checked lazy build: the unlocked test avoids locking once the model is ready, and the
	 * test inside the lock stops two threads from building it twice. getGenericLBGraphMap sets the
	 * flag.
	 */
	@Override
	public GenericLinkModel getGenericLinkModel() {
		if(!this.isGenericLinkModelGen){
			synchronized (this.genericLinkModel) {
				if(!this.isGenericLinkModelGen){
					this.getGenericLBGraphMap();
				}
			}
		}
		return this.genericLinkModel;
	}

	@Override
	public Iterator<Context> getContexts() {

		return getContexts(0);
	}

	/**
	 * Adds one batch iterator per instance store, each starting at startIndex with the policy's
	 * context batch size. If the policy lacks the size, the error is logged and the iterators
	 * created so far are still returned.
	 */
	@Override
	public Iterator<Context> getContexts(int startIndex) {

		List<Iterator<Context>> list = new ArrayList<Iterator<Context>>(1);

		try {
			for(InstanceStore instanceRef : this.instanceRefs)
				list.add(new BatchIteratorImpl<Context>("context", instanceRef, policy.getContextBatchSize(), startIndex));
		} catch (NoSuchPropertyException e) {
			LOGGER.error(e, e);
		}

		return new QueueIterator<Context>(list.iterator());
	}

	@Override
	public Iterator<Concept> getConcepts() {

		return getConcepts(0);
	}

	/**
	 * Collects tuple concepts eagerly from every distinct schema store; the set keeps a store from
	 * being queried twice. An IOException stops the collection, and the concepts gathered so far
	 * are returned.
	 */
	@Override
	public Iterator<Concept> getConceptTuples() {

		Collection<SchemaStore> schemas = schemaRefsWithDocId.values();

		Set<SchemaStore> schemaSet = new HashSet<SchemaStore>(3);
		List<Concept> tupleConcepts = new ArrayList<>();

		try {
			for(SchemaStore schemaStore : schemas){
				if(!schemaSet.contains(schemaStore)){
					tupleConcepts.addAll(schemaStore.getConceptTuples());
					schemaSet.add(schemaStore);
				}
			}
		} catch (IOException e) {
			LOGGER.error(e, e);
		}

		return tupleConcepts.iterator();
	}

	/**
	 * Deduplicates the schema stores and pages through their concepts 1000 at a time with a
	 * "concept" BookImpl.
	 */
	@Override
	public Iterator<Concept> getConcepts(int startIndex) {

		Collection<SchemaStore> schemas = schemaRefsWithDocId.values();

		Set<SchemaStore> schemaSet = new HashSet<SchemaStore>(3);

		for(SchemaStore schemaStore : schemas){
			schemaSet.add(schemaStore);
		}

		return new BookImpl<Concept>(1000, new ArrayList<>(schemaSet), "concept", null);
	}

	@Override
	public Iterator<Unit> getUnits() {

		return getUnits(0);
	}

	/**
	 * Loads every unit of every instance into memory. An IOException stops the loop, and the units
	 * gathered so far are returned.
	 */
	@Override
	public Iterator<Unit> getUnits(int startIndex) {

		List<Unit> units = new ArrayList<Unit>();
		try {
			for(InstanceStore instanceRef : this.instanceRefs)
				units.addAll(instanceRef.getUnits());
		} catch (IOException e) {
			LOGGER.error(e, e);
		}
		return units.isEmpty() ? Collections.emptyIterator() : units.iterator();
	}

	@Override
	public Iterator<Concept> getNonStandardConcepts() {

		return getNonStandardConcepts(0);
	}

	/**
	 * A schema counts as non-standard when the standard registry has no schema for its document
	 * id; only those schemas are paged, 1000 concepts at a time.
	 */
	@Override
	public Iterator<Concept> getNonStandardConcepts(int startIndex) {

		Collection<SchemaStore> schemas = schemaRefsWithDocId.values();

		Set<SchemaStore> nonStandardSchemas = new HashSet<SchemaStore>(3);

		for(SchemaStore schemaStore : schemas){

			if(standardRegistry.getStandardSchema(schemaStore.getDocumentId())==null){
				nonStandardSchemas.add(schemaStore);
			}
		}

		return new BookImpl<Concept>(1000, new ArrayList<>(nonStandardSchemas), "concept", null);
	}

	/**
	 * Unions the concept names of every schema declaring one of the given namespaces. Namespaces
	 * with no loaded schema are skipped, and an IOException ends the scan with the partial set.
	 */
	@Override
	public Set<String> getStandardConcepts(List<URI> targetNamespaces) {
		Set<String> conceptName = new HashSet<String>();
		try {
			for(URI uri : targetNamespaces){
				List<SchemaStore> st = schemaRefsWithTargetnamspace.get(uri.toString());
				if(st!=null){
					for(SchemaStore ss : st){
						conceptName.addAll(ss.getConceptsName());
					}
				}
			}
		} catch (IOException e) {
			LOGGER.error(e, e);
		}

		return conceptName;
	}

	/**
	 * Only the first instance store is asked; when it fails, the error is logged and an empty
	 * immutable map is returned.
	 */
	@Override
	public Map<String, Long> getFactCountByUnits(Set<String> unitRefs) {
		try {
			return instanceRefs.get(0).getFactCountByUnits(unitRefs);
		} catch (IOException e) {
			LOGGER.error(e, e);
		}

		return Collections.emptyMap();
	}

	/**
	 * Visits every linkbase type in enum order and asks each store for its links of that type, so
	 * a linkbase listed under several types is queried once per type. A failing store is logged
	 * and skipped.
	 */
	@Override
	public Iterator<ExtendedLink> getExtendedLinks() {
		List<ExtendedLink> allExtenedLinks = new ArrayList<ExtendedLink>();

		Collection<LinkbaseType> keyset = this.linkbaseRefs.keySet();

		for(LinkbaseType lbType : keyset){
			LinkbaseStore[] linkbaseArr = this.linkbaseRefs.get(lbType);

			for(int i=0;i<linkbaseArr.length;i++){
				try {
					allExtenedLinks.addAll(linkbaseArr[i].getExtendedLinks(lbType));
				} catch (IOException e) {
					LOGGER.error(e, e);
				}
			}

		}
		return allExtenedLinks.iterator();
	}


	/**
	 * Finds the first store, of any type, whose document id equals the linkbase's group identifier
	 * and returns its links, passing no type filter. Other stores with the same id are never
	 * reached.
	 */
	@Override
	public List<ExtendedLink> getExtendedLinks(Linkbase linkbase) {

		String groupID = linkbase.getGroupIdentifier();
		List<ExtendedLink> allExtenedLinks = new ArrayList<ExtendedLink>();

		Collection<LinkbaseStore[]> linkbases = this.linkbaseRefs.values();

		for(LinkbaseStore[] linkbaseArr : linkbases){

			for(int i=0;i<linkbaseArr.length;i++){
				try {
					if(groupID.equals(linkbaseArr[i].getDocumentId())){
						allExtenedLinks.addAll(linkbaseArr[i].getExtendedLinks((LinkbaseType)null));
						return allExtenedLinks;
					}
				} catch (IOException e) {
					LOGGER.error(e, e);
				}
			}
		}

		return allExtenedLinks;
	}

	/**
	 * Only stores of the requested type that have no standard-registry entry contribute links; a
	 * failing store is logged and skipped.
	 */
	@Override
	public Iterator<ExtendedLink> getNonStandardExtendedLinks(LinkbaseType extLinkType) {
		List<ExtendedLink> allExtenedLinks = new ArrayList<ExtendedLink>();
		LinkbaseStore[] linkbases = this.linkbaseRefs.get(extLinkType);
		if(linkbases!=null){
			for(LinkbaseStore linkbase : linkbases){
				try {

					if(standardRegistry.getStandardLinkbase(linkbase.getDocumentId())==null){
						allExtenedLinks.addAll(linkbase.getExtendedLinks(extLinkType));
					}
				} catch (IOException e) {
					LOGGER.error(e, e);
				}

			}
		}
		return allExtenedLinks.iterator();
	}

	/**
	 * Double-checked lazy build of all label graphs, locked on the label map; the returned
	 * collection is a live view of that map.
	 */
	@Override
	public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getLabelGraphs() {

		if(!this.isLGraphGen){
			synchronized (this.labelLBGraph) {
				if(!this.isLGraphGen){
					this.generateLabelGraph();
				}
			}
		}
		return this.labelLBGraph.values();
	}

	@Override
	public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getPresentationGraphs() {

		if(!this.isPGraphGen){
			synchronized (this.presentationGraph) {
				if(!this.isPGraphGen){
					this.generatePresentationGraph();
				}
			}
		}
		return this.presentationGraph.values();
	}

	/**
	 * Builds a new graph on every call without caching; it returns null when no linkbase of the
	 * type is loaded.
	 */
	@Override
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getStructuredExtendedLink(LinkbaseType linkbaseType, String role) {

		return generateStructuredExtendedLink(linkbaseType, role);
	}

	/**
	 * Only linkbases that declare the label link type are examined; all others get the immutable
	 * empty set. Languages are unioned from every label store for the linkbase's group identifier.
	 * Any exception is logged and the partial set is returned.
	 */
	@Override
	public Set<String> getLabelLang(Linkbase linkbase) {

		Set<String> lang=Collections.emptySet();

		if(linkbase.getLinkbaseType().contains(LinkbaseType.labelLink)){
			LinkbaseStore[] linkStores =this.linkbaseRefs.get(LinkbaseType.labelLink);

			if(linkStores==null || linkStores.length == 0)
				return lang;


			lang = new HashSet<String>();

			try{
				for(LinkbaseStore linkbaseStore : linkStores){
					lang.addAll(linkbaseStore.getLabelLang(linkbase.getGroupIdentifier()));
				}
			}catch (Exception e) {
				LOGGER.error(e, e);
			}
		}

		return lang;
	}

	/**
	 * Builds one graph per distinct label-link role. The first link seen with a role builds that
	 * role's graph from every label store, because generateStructuredExtendedLink walks all
	 * stores, so later links with the same role are skipped. The flag is set even when an
	 * exception stopped the loop.
	 */
	private void generateLabelGraph(){
		long timeHPMStart = System.currentTimeMillis();
		LinkbaseStore[] linkStores =this.linkbaseRefs.get(LinkbaseType.labelLink);
		Graph<NVerticeConcept, NArc<NVerticeConcept>> localGraph = null;

		// With no label linkbases the method returns before setting the flag, so each later getter
		// call repeats this check.
		if(linkStores==null || linkStores.length == 0)
			return;

		try{
			for(LinkbaseStore linkbaseStore : linkStores){
				for(ExtendedLink extendedLink : linkbaseStore.getExtendedLinks(LinkbaseType.labelLink)){
					if(!this.labelLBGraph.containsKey(extendedLink.getRole())){
						// Later links carrying the same role are skipped by the containsKey test
						// just above, because this call already merged every store's links for the
						// role.
						localGraph =generateStructuredExtendedLink(LinkbaseType.labelLink, extendedLink.getRole());
						this.labelLBGraph.put(extendedLink.getRole(), localGraph);
					}
				}
			}
		}catch (Exception e) {
			LOGGER.error(e, e);
		}

		long timeHPMend = System.currentTimeMillis();
		if(LOGGER.isDebugEnabled())
			LOGGER.debug("Time taken in Label graph creation :"+(timeHPMend - timeHPMStart)+" ms");
		this.isLGraphGen = true;
	}



	/**
	 * Same scheme as generateLabelGraph, applied to presentation links: one graph per role, each
	 * built from all presentation stores on the role's first appearance.
	 */
	private void generatePresentationGraph(){
		long timeHPMStart = System.currentTimeMillis();
		LinkbaseStore[] linkStores =this.linkbaseRefs.get(LinkbaseType.presentationLink);
		Graph<NVerticeConcept, NArc<NVerticeConcept>> localGraph = null;

		if(linkStores==null || linkStores.length == 0)
			return;

		try{
			for(LinkbaseStore linkbaseStore : linkStores){
				for(ExtendedLink extendedLink : linkbaseStore.getExtendedLinks(LinkbaseType.presentationLink)){
					// The role key decides uniqueness, so two presentation links with one role end
					// up in a single merged graph.
					if(!this.presentationGraph.containsKey(extendedLink.getRole())){
						localGraph =generateStructuredExtendedLink(LinkbaseType.presentationLink, extendedLink.getRole());
						this.presentationGraph.put(extendedLink.getRole(), localGraph);
					}
				}
			}
		}catch (Exception e) {
			LOGGER.error(e, e);
		}


		long timeHPMend = System.currentTimeMillis();
		if(LOGGER.isDebugEnabled())
			LOGGER.debug("Time taken in Presentation graph creation :"+(timeHPMend - timeHPMStart)+" ms");

		this.isPGraphGen = true;
	}


  /**
   * Geneterte calculation graph.
   */
  private void generateCalculationGraph() {
    // Same scheme as the label and presentation builders, applied to calculation links, with each
    // role's graph cached in calculationGraph.
    long timeHPMStart = System.currentTimeMillis();
    LinkbaseStore[] linkStores = linkbaseRefs.get(LinkbaseType.calculationLink);
    // Returning here leaves the calculation flag unset, so later getter calls repeat this check.
    if (linkStores == null || linkStores.length == 0) {
      return;
    }
    Graph<NVerticeConcept, NArc<NVerticeConcept>> localGraph = null;
    try {
      for (LinkbaseStore linkbaseStore:linkStores) {

        for (ExtendedLink extendedLink : linkbaseStore.getExtendedLinks(LinkbaseType.calculationLink)) {
          // A role already present in calculationGraph is skipped, because its graph already
          // merged every store's links.
          if (!calculationGraph.containsKey(extendedLink.getRole())) {
            localGraph = generateStructuredExtendedLink(LinkbaseType.calculationLink,extendedLink.getRole());
            calculationGraph.put(extendedLink.getRole(), localGraph);
          }
        }
      }
    } catch (Exception e) {
      LOGGER.error(e,e);
    }
    long timeHPMend = System.currentTimeMillis();
    if (LOGGER.isDebugEnabled()) {
      LOGGER.debug("Time taken in Calculation graph creation :" + (timeHPMend - timeHPMStart) + " ms");
    }
    isCGraphGen = true;
    
  }

  /**
   * Splits an XPointer fragment into candidate ids. For "element(a)element(/1/3)" each match is
   * "element(a)" and then "element(/1/3)"; dropping the eight-character "element(" prefix and the
   * closing bracket gives ["a", "/1/3"]. A plain fragment such as "c1" has no match and is
   * returned as ["c1"]. Callers try the ids in order and stop at the first hit.
   */
  private List<String> handleFragment(String fragment) {
    Matcher matcher = PATTERN_VALID_SCHEME.matcher(fragment);
    List<String> list = new ArrayList<String>(2);
    while (matcher.find()) {
      String val = matcher.group();
      // The offset of 8 is the length of "element(", and the end index drops the closing bracket.
      val = val.substring(8,val.length()-1);
      list.add(val);
    }
    if (list.isEmpty()) {
      list.add(fragment);
    }
    return list ;
  }

  /**
   * Builds the graph of one extended-link role across every store of a type. Locator vertices are
   * keyed by their resolved absolute href and resource vertices by getResourceKey, so the same
   * target seen from different stores shares one vertex. Locators into loaded schemas become
   * concept vertices; locators into other documents go through resolveLocatorHref. Arcs are added
   * per store after that store's vertices, then prohibitions are applied and still-unreferenced
   * unresolved locators are recorded.
   */
  private Graph<NVerticeConcept, NArc<NVerticeConcept>> generateStructuredExtendedLink(LinkbaseType linkbaseType,String role) {
    LinkbaseStore[] linkStores = linkbaseRefs.get(linkbaseType);
    // Callers that test hasLinkbase or the store array first never get this null, but
    // getStructuredExtendedLink passes it through.
    if(linkStores == null) {
      return null;
    }
    List<NArc<NVerticeConcept>> prohibitedArcs = new ArrayList<NArc<NVerticeConcept>>(1);
    Graph<NVerticeConcept, NArc<NVerticeConcept>> graph = new NGraph<NVerticeConcept, NArc<NVerticeConcept>>(NArc.class);
    Map<String, NVerticeConcept> map = new HashMap<String, NVerticeConcept>();
    graph.setExtendedLinkRole(role);
    // Unresolved locators are kept out of the graph. setIsolatedBrokenConceptLocators later
    // records only those that no broken arc refers to.
    Set<NVerticeConcept> setUnresolvedLocator = new HashSet<NVerticeConcept>(1);
    // Reused across stores on purpose: the map lets an arc in a later store reach a vertex first
    // created from an earlier store.
    String key=null;
    for (LinkbaseStore linkbaseStore:linkStores) {
      try {
        List<Vertice> verticeList = linkbaseStore.getVertices(role, linkbaseType);
      
        NVerticeConcept nVertex = null;
        for (Vertice vertex : verticeList) {
          if (vertex instanceof Locator) {
            // Locators without an href get no vertex, and arcs that reference them are recorded as
            // broken by setGraphEdge.
            if (((Locator) vertex).getHref() == null) {
              continue;
            }
            // Relative hrefs are resolved against the document holding the locator, so identical
            // targets written differently produce the same key.
            URI hrefURI = resolveHref(((Locator) vertex).getHref(), vertex);
            key = hrefURI.toString();
            // A key already present means another locator in this role pointed at the same place,
            // and it simply reuses that vertex.
            nVertex = map.get(key);
            if (nVertex == null) {
              // The document id is looked up without query and fragment: base/s.xsd#c1 is looked
              // up as base/s.xsd.
              String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
              // The system manager does not know this document. The vertex is added to the graph
              // but not to the map, so arcs naming this href find no vertex and become broken
              // arcs.
              if (documentId == null) {
                nVertex = new NVerticeConcept(null, vertex, key);
                graph.addVertex(nVertex);
                continue;
              }
              // Target is a loaded schema: each element-scheme id from the fragment is tried until
              // getConceptById finds a concept.
              if ( schemaRefsWithDocId.get(documentId) != null) {
                Concept concept = null;
                
                  if(hrefURI.getFragment() != null) {
                    for(String fragment : handleFragment(hrefURI.getFragment())) {
                      concept = schemaRefsWithDocId.get(documentId).getConceptById(fragment);
                      //stop if found any one.
                      if(concept != null) {
                        break;
                      }
                    }
                  }
                // A locator into a loaded schema whose fragment matches no concept is set aside as
                // unresolved and gets no graph vertex.
                if (concept == null) {
                  setUnresolvedLocator.add(new NVerticeConcept(null, vertex, key));
                } else {
                  nVertex = new NVerticeConcept(concept, vertex, key);
                  graph.addVertex(nVertex);
                  map.put(key, nVertex);
                }
              } else {
                // Resolve concept
                Set<String> keys = new HashSet<String>();
                nVertex = resolveLocatorHref(hrefURI, vertex,keys);
                for(String k: keys) {
                  // The same resolved vertex is registered under each key not yet mapped; keys
                  // already present are left alone.
                  if (nVertex != null) {
                    NVerticeConcept temp = map.get(k);
                    if (temp == null) {
                      graph.addVertex(nVertex);
                      map.put(k, nVertex);
                    }
                  } else {
                    // Nothing resolved, so every key visited on the chain is recorded as an
                    // unresolved locator.
                    setUnresolvedLocator.add(new NVerticeConcept(null, vertex, k));
                  }
                }
              }
            }
          } else if (vertex instanceof Resource) {
            // Resources with the same role, text, language and extra attribute values share one
            // key, so repeats collapse into one vertex flagged as duplicate.
            key = getResourceKey((Resource)vertex);
            nVertex = map.get(key);
            if (nVertex == null) {
              // Resource vertices carry no resolved href; setGraphEdge also uses null for resource
              // endpoints of broken arcs.
              nVertex = new NVerticeConcept(null, vertex,null);
              graph.addVertex(nVertex);
              map.put(key, nVertex);
            } else {
              nVertex.setHasDuplicate(true);
            }
          }
        }
        // Arcs are processed per store right after that store's vertices, so they can reach
        // vertices from this store and from earlier stores, but not vertices that only later
        // stores define.
        List<Arcs> arcList = linkbaseStore.getArcs(role, linkbaseType);
        GenericStore.ArcSourceTarget ast = null;
        for (Arcs arc : arcList) {
          ast = linkbaseStore.getVertices(arc);
          setGraphEdge(ast, graph, arc, map,prohibitedArcs);
        }
      } catch(IOException e) {
        LOGGER.error(e,e);
      } catch(URISyntaxException e) {
        LOGGER.error(e,e);
      }
    }

    // Prohibition is applied only after every store has been merged, so an arc can override an
    // equivalent arc defined in another document.
    resolveProhibitedArcs(graph,prohibitedArcs);
    // Runs after the arcs, because it removes every unresolved locator that some broken arc
    // already refers to.
    setIsolatedBrokenConceptLocators(setUnresolvedLocator,graph);

    return graph;
  }

  /**
   * Concatenates role, text content, language and every extra attribute value. For role "r", text
   * "Total" and language "en" with no extra attributes the key is "rTotalen"; a null part is
   * appended as the text "null".
   */
  private String getResourceKey(Resource resource) {
    StringBuffer key = new StringBuffer("");
    key.append(resource.getRole()).append(resource.getTextContent()).append(resource.getXmllang());
    for (OtherAttribute attr:resource.getOtherAttributeList()) {
      key.append(attr.getValue());
    }
    return key.toString();
  }

  /**
   * Turns one arc into edges or broken arcs. ast holds the store's source and target vertices for
   * the arc; each endpoint is looked up in map by resolved href (locators) or resource key. When
   * both sides resolve, the pairs become edges; missing sides are recorded as broken arcs, using
   * EMPTY_NVERTICE or a placeholder vertex that carries the resolved href.
   */
  private void setGraphEdge(GenericStore.ArcSourceTarget ast, Graph<NVerticeConcept, NArc<NVerticeConcept>> graph, Arcs arc, Map<String, NVerticeConcept> map, List<NArc<NVerticeConcept>> prohibitedArcs) {
    NVerticeConcept verticeFrom = null;
    NVerticeConcept verticeTo = null;
    NArc<NVerticeConcept> narc = null;
    try {
      narc = new NArc<NVerticeConcept>(arc);
      // No endpoints at all: one broken arc between the two empty markers records the arc.
      if (ast.getSourceList().size() == 0 && ast.getTargetList().size() == 0) {
        graph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, NVerticeConcept.EMPTY_NVERTICE, narc);
        return;
      }

      // Only targets exist: each target becomes a broken arc from the empty marker, using the
      // mapped vertex when there is one and a placeholder otherwise. All of these broken arcs
      // share the same NArc object.
      if (ast.getSourceList().size() == 0) {
        for (Vertice dv : ast.getTargetList()) {
          String key;
          String locResovedHref = null;
          if (dv instanceof Locator) {
            // Endpoints without an href are skipped rather than recorded.
            if (((Locator) dv).getHref() == null) {
              continue;
            }
            URI hrefURI = resolveHref(((Locator) dv).getHref(), dv);
            key = hrefURI.toString();
            locResovedHref = key;
          } else {
            key = getResourceKey((Resource)dv);
          }
          verticeTo = map.get(key);
          if (verticeTo == null) {
            graph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, new NVerticeConcept(null, dv, locResovedHref), narc);
          } else {
            graph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, verticeTo, narc);
          }
        }
        return;
      }

      // Mirror case: only sources exist, and each source becomes a broken arc ending at the empty
      // marker.
      if (ast.getTargetList().size() == 0) {
        for (Vertice sv : ast.getSourceList()) {
          String key;
          String locResovedHref = null;
          if (sv instanceof Locator) {
            if (((Locator) sv).getHref() == null) {
              continue;
            }
            URI hrefURI = resolveHref(((Locator) sv).getHref(), sv);
            key = hrefURI.toString();
            locResovedHref = key;
          } else {
            key = getResourceKey((Resource)sv);
          }
          verticeFrom = map.get(key);
          if (verticeFrom == null) {
            graph.addBrokenArc(new NVerticeConcept(null, sv, locResovedHref), NVerticeConcept.EMPTY_NVERTICE, narc);
          } else {
            graph.addBrokenArc(verticeFrom, NVerticeConcept.EMPTY_NVERTICE, narc);
          }
        }
        return;
      }

      // Full case: every source is paired with every target, so an arc whose label names two
      // sources and three targets yields six pairs.
      for (Vertice sv : ast.getSourceList()) {
        String key;
        String locResovedHrefForSource = null;
        if (sv instanceof Locator) {
          if (((Locator) sv).getHref() == null) {
            continue;
          }
          URI hrefURI = resolveHref(((Locator) sv).getHref(), sv);
          key = hrefURI.toString();
          locResovedHrefForSource = key;
        } else {
          key = getResourceKey((Resource)sv);
        }
        verticeFrom = map.get(key);

        for (Vertice dv : ast.getTargetList()) {
          String locResovedHrefForTarget = null;
          // A new NArc per pair keeps edge objects distinct, which the graph needs for several
          // edges made from one arc.
          narc = new NArc<NVerticeConcept>(arc);
          boolean isRemoteLoc = false;
          if (dv instanceof Locator) {
            if (((Locator) dv).getHref() == null) {
              continue;
            }
            URI hrefURI = resolveHref(((Locator) dv).getHref(), dv);
            key = hrefURI.toString();
            locResovedHrefForTarget = key;
            // A target counts as remote when its document is not a loaded schema, for example a
            // locator into a linkbase or into an unknown document whose id is null. Resource
            // targets are never remote.
            String docId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
            isRemoteLoc = !schemaRefsWithDocId.containsKey(docId);
          } else {
            key = getResourceKey((Resource)dv);
          }
          verticeTo = map.get(key);
          if (verticeFrom != null && verticeTo != null) {
            // All and notAll dimension arcs are noted here so the hypercube build can later find
            // each hypercube's starting arc.
            if ("http://xbrl.org/int/dim/arcrole/all".equals(arc.getArcRole()) || "http://xbrl.org/int/dim/arcrole/notAll".equals(arc.getArcRole())) {
              graph.addHypercubeArc(narc);
            }
            // Arcs with a non-empty targetRole are noted for generateDefinationGraph, which
            // follows them into other roles.
            if (!(arc.getTargetRole() == null || arc.getTargetRole().isEmpty())) {
              graph.addTargetRoleArc(narc);
            }
            // Prohibiting arcs are still added as ordinary edges below; resolveProhibitedArcs
            // later removes them together with the arcs they cancel.
            if ("prohibited".equals(arc.getUse())) {
              prohibitedArcs.add(narc);
            }

            // Non-prohibited arcs to remote targets become broken arcs, while prohibited ones
            // still become edges so that they can cancel equivalent arcs.
            if (isRemoteLoc && !"prohibited".equals(narc.getArc().getUse())) {
              graph.addBrokenArc(verticeFrom, verticeTo, narc);
            } else {
              graph.addEdge(verticeFrom, verticeTo, narc);
            }
          } else if (verticeFrom == null && verticeTo == null) {
            graph.addBrokenArc(new NVerticeConcept(null, sv, locResovedHrefForSource), new NVerticeConcept(null, dv, locResovedHrefForTarget), narc);
          } else if (verticeFrom == null) {
            graph.addBrokenArc(new NVerticeConcept(null, sv, locResovedHrefForSource), verticeTo, narc);
          } else if (verticeTo == null) {
            graph.addBrokenArc(verticeFrom, new NVerticeConcept(null, dv, locResovedHrefForTarget), narc);
          }
        }

      }
    } catch(Exception e) {
      LOGGER.error(e,e);
    }
  }

  /**
   * Footnote-link counterpart of the concept version: the same four cases, keyed over fact
   * vertices. It records the resolved href on mapped vertices and does not collect prohibited
   * arcs.
   */
  private void setGraphEdge(GenericStore.ArcSourceTarget ast, Graph<NVerticeFact, NArc<NVerticeFact>> graph, Arcs arc, Map<String, NVerticeFact> map) {
    NVerticeFact verticeFrom = null;
    NVerticeFact verticeTo = null;
    NArc<NVerticeFact> narc = null;
    try {
      narc = new NArc<NVerticeFact>(arc);
      if (ast.getSourceList().size() == 0 && ast.getTargetList().size() == 0) {
        // DUMMY_VERTICE plays the role of EMPTY_NVERTICE for fact graphs.
        graph.addBrokenArc(NVerticeFact.DUMMY_VERTICE, NVerticeFact.DUMMY_VERTICE, narc);
        return;
      }

      if (ast.getSourceList().size() == 0) {
        for (Vertice dv : ast.getTargetList()) {
          String locatorHref = null;
          String key;
          if (dv instanceof Locator) {
            URI hrefURI = resolveHref(((Locator) dv).getHref(), dv);
            key = hrefURI.toString();
            locatorHref = key;
          } else {
            // This key has no extra attribute values and must stay identical to the resource key
            // built in getStructuredFootnoteLink, or arcs will miss their resources.
            key = ((Resource)dv).getRole() + ((Resource)dv).getTextContent() + ((Resource)dv).getXmllang();
          }
          verticeTo = map.get(key);
          if (verticeTo == null) {
            graph.addBrokenArc(NVerticeFact.DUMMY_VERTICE, new NVerticeFact(null, dv, locatorHref), narc);
          } else {
            // The href is stored on the mapped vertex; for a resource endpoint it is null.
            verticeTo.setResolvedLocatorHref(locatorHref);
            graph.addBrokenArc(NVerticeFact.DUMMY_VERTICE, verticeTo, narc);
          }
        }
        return;
      }

      if (ast.getTargetList().size() == 0) {
        for (Vertice sv : ast.getSourceList()) {
          String locatorHref = null;
          String key;
          if (sv instanceof Locator) {
            URI hrefURI = resolveHref(((Locator) sv).getHref(), sv);
            key = hrefURI.toString();
            locatorHref = key;
          } else {
            key = ((Resource)sv).getRole() + ((Resource)sv).getTextContent() + ((Resource)sv).getXmllang();
          }
          verticeFrom = map.get(key);
          if (verticeFrom == null) {
            graph.addBrokenArc(new NVerticeFact(null, sv, locatorHref), NVerticeFact.DUMMY_VERTICE, narc);
          } else {
            verticeFrom.setResolvedLocatorHref(locatorHref);
            graph.addBrokenArc(verticeFrom, NVerticeFact.DUMMY_VERTICE, narc);
          }
        }
        return;
      }

      for (Vertice sv : ast.getSourceList()) {
        String locatorHrefSource = null;
        String key;
        if (sv instanceof Locator) {
          URI hrefURI = resolveHref(((Locator) sv).getHref(), sv);
          key = hrefURI.toString();
          locatorHrefSource = key;
        } else {
          key = ((Resource)sv).getRole() + ((Resource)sv).getTextContent() + ((Resource)sv).getXmllang();
        }
        verticeFrom = map.get(key);

        for (Vertice dv : ast.getTargetList()) {
          String locatorHrefTarget = null;
          narc = new NArc<NVerticeFact>(arc);
          if (dv instanceof Locator) {
            URI hrefURI = resolveHref(((Locator) dv).getHref(), dv);
            key = hrefURI.toString();
            locatorHrefTarget = key;
          } else {
            key = ((Resource)dv).getRole() + ((Resource)dv).getTextContent() + ((Resource)dv).getXmllang();
          }
          verticeTo = map.get(key);
          if (verticeFrom != null && verticeTo != null) {
            // No prohibition or remote-target check is made here; every fully resolved pair
            // becomes an edge.
            graph.addEdge(verticeFrom, verticeTo, narc);
          } else if (verticeFrom == null && verticeTo == null) {
            graph.addBrokenArc(new NVerticeFact(null, sv, locatorHrefSource), new NVerticeFact(null, dv, locatorHrefTarget), narc);
          } else if (verticeFrom == null) {
            verticeTo.setResolvedLocatorHref(locatorHrefTarget);
            graph.addBrokenArc(new NVerticeFact(null, sv, locatorHrefSource), verticeTo, narc);
          } else if (verticeTo == null) {
            verticeFrom.setResolvedLocatorHref(locatorHrefSource);
            graph.addBrokenArc(verticeFrom, new NVerticeFact(null, dv, locatorHrefTarget), narc);
          }
        }
      }
    } catch(Exception e) {
      LOGGER.error(e,e);
      // At debug level the whole key map is logged, so a failed lookup can be compared with the
      // keys that were built.
      if (LOGGER.isDebugEnabled()) {
        LOGGER.debug("key not found : " + map.entrySet());
      }
    } 


  }

  @Override
  public Iterator<RoleType> getNonStandardRoleTypes() {
    return getNonStandardRoleTypes(0);
  }

  /**
   * A schema counts as non-standard when the registry has no standard schema for its id; role
   * types are paged 1000 at a time from those schemas.
   */
  @Override
  public Iterator<RoleType> getNonStandardRoleTypes(int startIndex) {
    Collection<SchemaStore> schemas = schemaRefsWithDocId.values();
    Set<SchemaStore> nonStandardSchemas = new HashSet<SchemaStore>(3);
    for(SchemaStore schemaStore: schemas) {
      if(standardRegistry.getStandardSchema(schemaStore.getDocumentId()) == null) {
        nonStandardSchemas.add(schemaStore);
      }
    }
    return new BookImpl(1000,new ArrayList<SchemaStore>(nonStandardSchemas), "roleType",null);
  }

  /**
   * Logs heap use in whole megabytes: with 512 MB total and 128 MB free it reports "384 of"
   * followed by the maximum heap. Integer division drops fractions.
   */
  public static void getMemory() {
    long freeMemory = Runtime.getRuntime().freeMemory();
    long totalMemory = Runtime.getRuntime().totalMemory();
    long maxMemory = Runtime.getRuntime().maxMemory();
    long memoryUsed = totalMemory - freeMemory;
    LOGGER.info(memoryUsed / (1024 * 1024) + " of " + (maxMemory / (1024 * 1024)) + " MB used");
  }

  /**
   * Adds each store to both schema indexes. The document-id entry is written first, so a store
   * whose getSchema fails stays reachable by id but is missing from the namespace index.
   */
  private void initializeSchema(List<SchemaStore> schemaRefList) {
    List<SchemaStore> nsStores = null;
    for(SchemaStore sStore:schemaRefList) {
      try {
        schemaRefsWithDocId.put(sStore.getDocumentId(), sStore );
        // The namespace list is created on first use; a later store with the same namespace is
        // appended, which sets the lookup order.
        nsStores = schemaRefsWithTargetnamspace.get(sStore.getSchema().getTargetNamespace());
        if (nsStores == null) {
          nsStores = new ArrayList<SchemaStore>(1);
          schemaRefsWithTargetnamspace.put(sStore.getSchema().getTargetNamespace(), nsStores);
        }
        nsStores.add(sStore);
      } catch(IOException e) {
        LOGGER.error(e,e);
      }
    }
  }

  /**
   * Appends each linkbase store to the array of every type it declares. Arrays grow by one each
   * time: [A, B] plus C becomes [A, B, C], so store order follows the input list.
   */
  private void initializeLinkbase(List<LinkbaseStore> linkbaseRefList) {
    Set<LinkbaseType> lbTypes = null;
    LinkbaseStore[] lStores = null;
    LinkbaseStore[] desLStores = null;
    for(LinkbaseStore lStore:linkbaseRefList) {
      try {
        lbTypes = lStore.getLinkbase().getLinkbaseType();
        for(LinkbaseType lbType:lbTypes) {
          lStores = linkbaseRefs.get(lbType);
          if(lStores != null) {
            // The new slot is filled before the copy; the copy overwrites only the first
            // lStores.length slots, so the order of these two lines does not matter.
            desLStores = new LinkbaseStore[lStores.length+1];
            desLStores[lStores.length] = lStore;
            System.arraycopy(lStores, 0, desLStores, 0, lStores.length);
          } else {
            desLStores = new LinkbaseStore[] {lStore};
          }
          linkbaseRefs.put(lbType,desLStores);
        }
      } catch(Exception e) {
        LOGGER.error(e,e);
      }
    }
  }

  /**
   * Asks the first store whose document id equals the instance's group identifier. An IOException
   * is logged and the loop moves on, and an empty array is returned when no store answered.
   */
  @Override
  @SuppressWarnings("rawtypes")
  public <X extends Comparable> Context[] getContextByLimitedPKeys(X limitedPKey, short limitedPKeyScore, Instance instance) {
    for(InstanceStore store : instanceRefs) {
      if(store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          return store.getContextByLimitedPKey(limitedPKey, limitedPKeyScore);
        } catch(IOException e) {
          LOGGER.error(e,e);
        }
      }
    }
    return new Context[0];
  }

  /**
   * Same store selection and failure handling as getContextByLimitedPKeys, but for facts.
   */
  @Override
  @SuppressWarnings("rawtypes")
  public <X extends Comparable> Fact[] getFactByLimitedPKeys(X limitedPKey, short limitedPKeyScore, Instance instance) {
    for(InstanceStore store : instanceRefs) {
      if(store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          return store.getFactByLimitedPKey(limitedPKey, limitedPKeyScore);
        } catch(IOException e) {
          LOGGER.error(e,e);
        }
      }
    }
    return new Fact[0];
  }

  /**
   * The store is chosen by the fact's own group identifier and queried with the fact's limited
   * key; an empty array means no store answered.
   */
  @Override
  @SuppressWarnings("rawtypes")
  public <X extends Comparable> Fact[] getSimilarFacts(Fact fact) {
    for(InstanceStore store : instanceRefs) {
      if(store.getDocumentId().equals(fact.getGroupIdentifier())) {
        try {
          return store.getSimilarFacts(fact.getLimitedPkey());
        } catch(IOException e) {
          LOGGER.error(e,e);
        }
      }
    }
    return new Fact[0];
  }

    /**
     * Same store selection and failure handling as the fact and context lookups, applied to units.
     */
    @Override
    public <X extends Comparable> Unit[] getUnitByLimitedPKeys(X limitedPKey, short limitedPKeyScore, Instance instance){
        for ( InstanceStore store : instanceRefs ){
            if ( store.getDocumentId().equals(instance.getGroupIdentifier())){
                try{
                    return store.getUnitByLimitedPKey(limitedPKey,limitedPKeyScore);
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }
        return new Unit[0];
    }

    /**
     * Same pattern, applied to tuples.
     */
    @Override
    public <X extends Comparable> Tuple[] getTupleByLimitedPKeys(X limitedPKey,short limitedPKeyScore,Instance instance){
        for ( InstanceStore store : instanceRefs ){
            if ( store.getDocumentId().equals(instance.getGroupIdentifier())){
                try{
                    return store.getTupleByLimitedPKey(limitedPKey,limitedPKeyScore);
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }
        return new Tuple[0];
    }

    /**
     * A "FACT_BY_LIMITED_PKEY" query over every instance store with the key as its one parameter,
     * paged 1000 at a time.
     */
    @Override
    public Iterator<Fact> getFactByLimitedPKeys(String limitedPKey){
        return new BookImpl(1000,instanceRefs, "FACT_BY_LIMITED_PKEY",new Object[]{limitedPKey});
    }

    /**
     * Limited keys are small values, so this book reads them in batches of 100000.
     */
    @Override
    public Iterator<String> getFactLimitedPKeys(){
        return  new BookImpl(100000,instanceRefs, "FACT_LIMITED_PRIMARY_KEY",null);
    }

    /**
     * Delegates with start 0 and page size 1000.
     */
    @Override
    public Iterator<Fact> getFactsByNameUri(String localName, String namespace) {
        return getFactsByNameUri(localName,namespace,0, 1000);
    }

    @Override
    public List<Fact> getFactsFromTuple(String parentTuple) throws IOException {
        //todo must call all instanceRefs
        for (InstanceStore store : instanceRefs){
            return store.getFactsFromTuple(parentTuple);
        }
        return null;
    }

    /**
     * The loop returns on its first iteration, so only the first instance store is asked. It
     * returns false when there are no stores or the list is null.
     */
    @Override
    public boolean hasElementWithNamespace(Namespace namespace)throws IOException {
        Fact fact =null;
        if(instanceRefs!=null){

        for(InstanceStore is:instanceRefs){
            return is.hasElementWithNamespace(namespace);        
              }
        }
    return false;   
    }

    /**
     * The query receives localName and namespace as its two parameters; the BookImpl pages with a
     * fixed batch of 1000.
     */
    @Override
    public Iterator<Fact> getFactsByNameUri(String localName,String namespace,  int start,int pageSize) {
        return new BookImpl(1000,instanceRefs, "FACT_BY_LOCALNAME_URI",new String[]{localName,namespace});
    }

    /**
     * Each store returns its filtered facts as a list; a failing store is logged and left out of
     * the chained iterator.
     */
    @Override
    public Iterator<Fact> getFacts(String[] contextIds, String[] unitIds, String[] localNames, String[] namespaces) {
        List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);
        for(InstanceStore instanceRef : instanceRefs){
            try{
                list.add(instanceRef.getFacts(contextIds,unitIds,localNames,namespaces).iterator());
            }catch(IOException e){
                LOGGER.error(e,e);
            }
        }
        return new QueueIterator(list.iterator());
    }

    /**
     * Same as the four-filter form but without a unit filter.
     */
    @Override
    public Iterator<Fact> getFacts(String[] contextIds, String[] localNames, String[] namespaces) {
        List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);
        for(InstanceStore instanceRef : instanceRefs){
            try{
                list.add(instanceRef.getFacts(contextIds,localNames,namespaces).iterator());
            }catch(IOException e){
                LOGGER.error(e,e);
            }
        }
        return new QueueIterator(list.iterator());
    }

    /**
     * Same as the four-filter form with an extra parentId filter passed through to each store.
     */
    @Override
    public Iterator<Fact> getFacts(String[] contextIds, String[] unitIds, String[] localNames, String[] namespaces, String parentId) {
        List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);
        for(InstanceStore instanceRef : instanceRefs){
            try{
                list.add(instanceRef.getFacts(contextIds,unitIds,localNames,namespaces,parentId).iterator());
            }catch(IOException e){
                LOGGER.error(e,e);
            }
        }
        return new QueueIterator(list.iterator());
    }

    /**
     * Unions the roles returned by every definition store, so a role found in two stores appears
     * once.
     */
    @Override
    public Iterator<String> getHyperCubeExtendedLinkRolesOn(String targetLocatorHref, String excludedExtendedLinkRole){
        Set<String> extendedLinks = new HashSet<String>(3);
        LinkbaseStore[] dLStore = linkbaseRefs.get(LinkbaseType.definitionLink);
        if(dLStore !=null){
           for (LinkbaseStore store: dLStore){
               try{
                   extendedLinks.addAll(store.getHyperCubeExtendedLinkRoles(targetLocatorHref,excludedExtendedLinkRole));
               }catch(IOException e){
                   LOGGER.error(e,e);
               }
           }
        }
        return extendedLinks.iterator();
    }

    /**
     * An IOException in any store ends the loop; links gathered so far are returned.
     */
    @Override
    public Iterator<FootnoteLink> getFootnoteLinks(){
        List<FootnoteLink> footnoteLinks = new ArrayList<FootnoteLink>();
        try{
            for (InstanceStore instanceRef : instanceRefs){
                footnoteLinks.addAll(instanceRef.getFootnoteLinks());
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return footnoteLinks.iterator();
    }

    /**
     * Builds the graph of one footnote-link role across all instances. Locators whose resolved
     * href lies inside their own document are resolved to facts; resources and titles become
     * vertices; arcs are then joined through the fact version of setGraphEdge. Locators that point
     * at missing facts are set aside and later recorded as isolated broken locators.
     */
    @Override
    public Graph<NVerticeFact,NArc<NVerticeFact>> getStructuredFootnoteLink(String role) {
        Graph<NVerticeFact,NArc<NVerticeFact>> graph = new NGraph<NVerticeFact,NArc<NVerticeFact>>(NArc.class);
        String key = null;
        Map<String,NVerticeFact> map = new HashMap<String, NVerticeFact>();
        Set<NVerticeFact> setUnresolvedLocator = new HashSet<NVerticeFact>(1);
        for( InstanceStore linkbaseStore : instanceRefs){
            try{
                List<Vertice> verticeList = linkbaseStore.getVertices(role);
                NVerticeFact nVertex = null;
                for(Vertice vertex :verticeList){
                    if(vertex instanceof Locator){
                        // The key is the absolute href, so two locators written differently but
                        // pointing at the same fact share one vertex.
                        key = resolveHref(((Locator)vertex).getHref().toString(),vertex).toString();
                        if(!map.containsKey(key)){
                            URI hrefURI = URI.create(key);
                            String tmpHref = resolveHref(hrefURI.toString(),vertex).toString();
                            // The system id of the document holding the locator; the prefix test
                            // below compares the resolved href against it.
                            String docId = systemManager.getSystemId(((Locator)vertex).getGroupIdentifier());
                            // only locators that point into the locator's own document are linked
                            // not all element in href is resolvable
                            if(tmpHref.startsWith(docId)){
                 /*
                 TODO what about elements from related instances
                 does rule explicitly states that element should be in current instance or related instance must be allowd
                  */
                                Fact fact = getFactById(null, hrefURI.getFragment());
                                // getFactById consults only the first instance store.
                                if (fact!=null) {
                                    nVertex = new NVerticeFact(fact, vertex,tmpHref);
                                    graph.addVertex(nVertex);
                                    map.put(key,nVertex);
                                }else{
                                    /*
                               Some times locator fragments refers to the facts that are not actually in the document
                            */
                                    setUnresolvedLocator.add(new NVerticeFact(null, vertex,tmpHref));

                                }
                            }
                        }else{
                            // A repeated key flags the existing vertex as duplicate instead of
                            // adding a second one.
                            map.get(key).setHasDuplicate(true);
                        }
                    }else if(vertex instanceof Resource ){
                        // Must match the resource key built by the fact setGraphEdge, which also
                        // leaves out extra attributes.
                        key = ((Resource)vertex).getRole()+((Resource)vertex).getTextContent()+((Resource)vertex).getXmllang();
                        if(!map.containsKey(key)) {
                            nVertex = new NVerticeFact(null, vertex);
                            graph.addVertex(nVertex);
                            map.put(key,nVertex);
                        }else  {
                            map.get(key).setHasDuplicate(true);
                        }
                    }else if(vertex instanceof Title){
                        //title element in footnotelink is not right place
                        nVertex = new NVerticeFact(null, vertex);
                        // Titles are added as standalone vertices without a map entry, so no arc
                        // can attach to them.
                        graph.addVertex(nVertex);
                    }
                }
                List<Arcs> arcList = linkbaseStore.getArcs(role);
                GenericStore.ArcSourceTarget ast = null;
                NVerticeFact verticeFrom = null;
                NVerticeFact verticeTo = null;
                for(Arcs arc : arcList){
                    ast = linkbaseStore.getVertices(arc);
                    //some arcs can have duplicate xlink:from and xlink:to values
                    setGraphEdge(ast,graph,arc,map);
                }
            }catch(IOException e){
                LOGGER.error(e,e);
            }
        }
        // Drops unresolved locators that some broken arc already refers to, and records the rest
        // on the graph.
        setIsolatedBrokenFactLocators(setUnresolvedLocator,graph);
        return graph;
    }

    @Override
    public Fact getFactById(final String instanceSystemId,final String factId){
        try{
            //todo must be resolved
            //a fact may be reported in more than one instance
            // a set of instances may be supplied to gather list of facts by oid.
            // or leave it for application to verify weather this fact is canditate for selection
            return instanceRefs.get(0).getFactById(factId);
        }catch(IOException e){
            // An I/O failure is logged and reported as not found.
            LOGGER.error(e,e);
        }
        return null;
    }

    /**
     * The element URI must be absolute; a relative one raises an unchecked exception that escapes
     * this method. The namespace comes from the loaded schema at that URI's document, and the
     * result is true when any instance holds a fact with that name. An unknown schema gives false.
     */
    @Override
    public boolean hasFact(final String localName,final String elementURI){
        boolean check = false;
        try {
            final URI hrefURI = URI.create(elementURI);
            if( ! hrefURI.isAbsolute() ) throw new RuntimeException("Couldn't resolve :"+elementURI);
            String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(),hrefURI.getPath(), null, null).toString()) ;
            SchemaStore schemaStore = schemaRefsWithDocId.get(documentId);
            if(schemaStore!=null){
                String namespace= schemaStore.getSchema().getTargetNamespace();
                for(InstanceStore store : instanceRefs){
                    check = store.hasFact(localName,namespace);
                    if(check) break;
                }
            }
        }catch(URISyntaxException e) {
            LOGGER.error(e,e);
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return check;
    }

    /**
     * Returns true at the first store that reports a fact for the context. A failing store counts
     * as false and the search continues.
     */
    @Override
    public boolean hasFact(Context context) {
        boolean check = false;
        for(InstanceStore store : instanceRefs){
            try{
                check=store.hasFact(context);
            }catch(IOException e){
                LOGGER.error(e,e);
            }
            if(check) return check;
        }
        return false;
    }

    /**
     * Same search as hasFact(Context), applied to a unit.
     */
    @Override
    public boolean hasFact(Unit unit) {
        boolean check = false;
        for(InstanceStore store : instanceRefs){
            try{
                check=store.hasFact(unit);
            }catch(IOException e){
                LOGGER.error(e,e);
            }
            if(check) return check;
        }
        return false;
    }

    /**
     * Items are checked as facts and tuples as tuples, chosen by the concept's base substitution
     * group; any other group yields false. An IOException ends the search with the value reached
     * so far.
     */
    @Override
    public boolean isReportedInInstance(Concept concept){
        boolean check = false;
        try{
            if("item".equals(concept.getBaseSubstitutionGroup())){
                for(InstanceStore store : instanceRefs){
                    check = store.hasFact(concept.getName(),concept.getTargetNamespace());
                    if(check) return check;
                }
            }else if("tuple".equals(concept.getBaseSubstitutionGroup())){
                for(InstanceStore store : instanceRefs){
                    check = store.hasTuple(concept.getName(),concept.getTargetNamespace());
                    if(check) return check;
                }                
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return check;
    }

    /**
     * Like the URI form, but a relative element URI is first resolved against the locator's
     * document.
     */
    @Override
    public boolean hasFact(final String localName,final String elementURI,final Locator locator){
        boolean check = false;
        try {
            final URI hrefURI = resolveHref(elementURI,locator);
            if( ! hrefURI.isAbsolute() ) throw new RuntimeException("Couldn't resolve :"+elementURI);
            String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(),hrefURI.getPath(), null, null).toString()) ;
            SchemaStore schemaStore = schemaRefsWithDocId.get(documentId);
            if(schemaStore!=null){
                String namespace= schemaStore.getSchema().getTargetNamespace();
                for(InstanceStore store : instanceRefs){
                    check = store.hasFact(localName,namespace);
                    if(check) break;
                }
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }catch(URISyntaxException e) {
            LOGGER.error(e,e);
        }
        return check;
    }

    @Override
    public Iterator<ArcroleType> getNonStandardArcRoleTypes() {
        return getNonStandardArcRoleTypes(0);    
    }

    @Override
    public Iterator<ArcroleType> getNonStandardArcRoleTypes(int startIndex) {
        Collection<SchemaStore> schemas = schemaRefsWithDocId.values();
        Set<SchemaStore> nonStandardSchemas = new HashSet<SchemaStore>(3);
        for(SchemaStore schemaStore : schemas){
            if(standardRegistry.getStandardSchema(schemaStore.getDocumentId())==null){
                //do not add standard schema
                //NOTE although it is possible but it is not recommended to expose arcroletype
                //in standard schema.
                nonStandardSchemas.add(schemaStore);
            }
        }
        return new BookImpl(1000, new ArrayList<SchemaStore>(nonStandardSchemas), "arcroleType", null);
    }

    @Override
    public Iterator<ArcroleType> getAllArcRoleTypes(){
        return getAllArcRoleTypes(0);
    }

    /**
     * Pages arcrole types from every loaded schema, standard ones included, 1000 at a time.
     */
    @Override
    public Iterator<ArcroleType> getAllArcRoleTypes(int startIndex)   {
        Collection<SchemaStore> schemas = schemaRefsWithDocId.values();
        return new BookImpl(1000, new ArrayList<SchemaStore>(schemas), "arcroleType", null);
    }

    @Override
    public Schema getSchema(String groupidentifier){
        // Expects a known document id; the store found here is used without a null check.
        SchemaStore schemaStore = schemaRefsWithDocId.get(groupidentifier);
        try{
            return schemaStore.getSchema();
        }catch(IOException e) {
            LOGGER.error(e,e);
        }
        return null;
    }

    /**
     * Footnote links are read from the instances, and every role reference there is returned. For
     * other types only linkbases absent from the standard registry contribute, and a null result
     * from a store is skipped.
     */
    @Override
    public Iterator<RoleRef> getNonStandardRoleRefs(LinkbaseType extLinkType){
        List<RoleRef> allRoleRefs = new ArrayList<RoleRef>();
        LinkbaseStore[] linkbases = linkbaseRefs.get(extLinkType);
        if(LinkbaseType.footnoteLink==extLinkType){
            for(InstanceStore instanceRef :instanceRefs){
                try{
                    allRoleRefs.addAll(instanceRef.getRoleRefs());
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }else if(linkbases!=null){
            for(LinkbaseStore linkbase : linkbases){
                try{
                    if(standardRegistry.getStandardLinkbase(linkbase.getDocumentId())==null){
                        List<RoleRef> localRoleRefs = linkbase.getRoleRefs();
                        if(localRoleRefs!=null){
                            allRoleRefs.addAll(localRoleRefs);
                        }
                    }
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }
        return allRoleRefs.iterator();
    }

    /**
     * Same selection as getNonStandardRoleRefs, applied to arcrole references.
     */
    @Override
    public Iterator<ArcroleRef> getNonStandardArcRoleRefs(LinkbaseType extLinkType){
        List<ArcroleRef> allArcRoleRefs = new ArrayList<ArcroleRef>();
        LinkbaseStore[] linkbases = linkbaseRefs.get(extLinkType);
        if(extLinkType==LinkbaseType.footnoteLink){
            for(InstanceStore instanceRef :instanceRefs){
                try{
                    allArcRoleRefs.addAll(instanceRef.getArcRoleRefs());
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }else if(linkbases!=null){
            for(LinkbaseStore linkbase : linkbases){
                try{
                    if(standardRegistry.getStandardLinkbase(linkbase.getDocumentId()) ==null){
                        List<ArcroleRef> localArcroleRef= linkbase.getArcRoleRefs();
                        if(localArcroleRef !=null){
                            allArcRoleRefs.addAll(localArcroleRef);
                        }
                    }
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
            }
        }
        return allArcRoleRefs.iterator();
    }

    /**
     * The href's document, without fragment, selects the schema and the fragment is the role type
     * id. Any failure, including a document that is not a loaded schema, is logged and gives null.
     */
    @Override
    public RoleType getRoleType(RoleRef roleRef){
        try{
            //roleRef may refers to xlink:href relative to file that contains
            URI hrefURI = resolveHref(roleRef.getHref(), roleRef);
            //roleref can refers to any schema. exposing role-type is only allowed in schema.
            String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(),hrefURI.getPath(), null, null).toString()) ;
            return schemaRefsWithDocId.get(documentId).getRoleTypeById(hrefURI.getFragment());
        }catch(Exception e){
            LOGGER.error(e,e);
        }
        return null;
    }

    /**
     * Same resolution as getRoleType: the document selects the schema and the fragment gives the
     * arcroleType id; any failure yields null.
     */
    @Override
    public ArcroleType getArcroleType(ArcroleRef arcroleRef){
        try{
            URI hrefURI = resolveHref(arcroleRef.getHref(), arcroleRef);
            String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(),hrefURI.getPath(), null, null).toString()) ;
            String frag = hrefURI.getFragment();
            SchemaStore doc = schemaRefsWithDocId.get(documentId);
            return doc.getArcroleTypeById(frag);
        }catch(Exception e){
            LOGGER.error(e,e);
        }
        return null;
    }

    /**
     * When no instance holds a schemaRef, the shared immutable empty list's iterator is returned.
     */
    @Override
    public Iterator<SchemaRef> getSchemaRefs(){
        List<SchemaRef> schemaRefs = new ArrayList<SchemaRef>();
        try{
            for (InstanceStore instanceRef :instanceRefs){
                schemaRefs.addAll(instanceRef.getSchemaRef());
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return schemaRefs.isEmpty()?Collections.EMPTY_LIST.iterator():schemaRefs.iterator();
    }

    /**
     * Loads instances one by one until the group identifier matches; null means no match or an I/O
     * failure.
     */
    @Override
    public List<Namespace> getInstanceNamespaces(String instanceId) {
        Instance instance=null;
        try{
            for(InstanceStore instanceRef :instanceRefs){
                instance=instanceRef.getInstance();
                if (instance.getGroupIdentifier().equals(instanceId)) {
                    return instance.getNamespace();
                }
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return null;
    }

    /**
     * Computed once under the object's own lock and then cached. Instances added to the list later
     * are not reflected.
     */
    @Override
    public List<Namespace> getAllNamespaces(){
        if(nameSpaces==null){
            synchronized(this){
                if(nameSpaces==null){
                        Instance instance =null;
                        List<Namespace> allNamespaces=new ArrayList<Namespace>();
                    try{
                        for(InstanceStore instanceRef :instanceRefs){
                            instance=instanceRef.getInstance();
                            allNamespaces.addAll(instance.getNamespace());
                        }

                    }catch (IOException e){
                        LOGGER.error(e,e);
                    }
                    nameSpaces=allNamespaces;
                }
            }
        }
        return nameSpaces;
    }

    /**
     * Returns the namespaces of the first store with the given id, searching types in enum order;
     * null when none matches.
     */
    @Override
    public List<Namespace> getLinkbaseNamespaces(String linkbaseId) {
        try{
            Collection<LinkbaseStore[]> linkBaseStores=linkbaseRefs.values();

            for(LinkbaseStore[] linkbaseStoreRef :linkBaseStores){

                for (LinkbaseStore linkbaseStore : linkbaseStoreRef) {
                    if (linkbaseStore.getDocumentId().equals(linkbaseId)) {
                        linkbaseStore.getLinkbase();
                        return linkbaseStore.getLinkbase().getNamespace();
                   }

                }
            }
        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return null;
    }

    /**
     * Expects a known schema id; null is returned only when reading the schema fails.
     */
    @Override
    public List<Namespace> getSchemaNamespaces(String schemaId) {
        Schema schema=null;
        try{
            SchemaStore schemaRef=schemaRefsWithDocId.get(schemaId);
            return schemaRef.getSchema().getNamespace();

        }catch(IOException e){
            LOGGER.error(e,e);
        }
        return null;
    }

    /**
     * Reads the matching instance's context keys in batches of 10000; null when no store matches.
     */
    @Override
    public<X extends Comparable<X>> Iterator<X> getLimitedPKeyContexts(Instance instance){
        BatchIteratorImpl impl = null;
        for(InstanceStore store : instanceRefs){
            if(store.getDocumentId().equals(instance.getGroupIdentifier())){
                impl = new BatchIteratorImpl(10000,"contextlimitedPrimaryKey",store);
                break;
            }
        }
        return (Iterator<X>)impl;
    }

    /**
     * Returns the matching store's fact keys, or null when no store matches or reading fails.
     */
    @Override
    public<X extends Comparable<X>> Iterator<X> getLimitedPKeyFacts(Instance instance){
        Iterator<X> itr=null;
        for(InstanceStore store : instanceRefs){
            if(store.getDocumentId().equals(instance.getGroupIdentifier())){
                try{
                itr= (Iterator<X>)store.getFactLimitedPKeys().iterator();
                }catch(IOException e){
                    LOGGER.error(e,e);
                }
                break;
            }
        }
        return itr;
    }

	/**
	 * Every href in this class goes through here, so relative hrefs resolve against the containing
	 * document's own location.
	 */
	private URI resolveHref(String href, XBRLEntity xbrlEntity) {
		return this.systemManager.resolveURI(href, xbrlEntity.getGroupIdentifier());
	}

	@Override
	public boolean hasLinkbase(LinkbaseType linkbaseType) {
		// Only types that received at least one store have an entry, so a non-null array means at
		// least one linkbase of the type.
		return (linkbaseRefs.get(linkbaseType) != null);
	}

	/**
	 * Builds one graph per generic-link role plus a merged graph spanning all roles.
	 * nVerticeConceptMap makes equal vertices from different roles the same object, so subgraphs
	 * taken from the merged graph can cross roles. The merged graph feeds the generic and formula
	 * models and is then discarded; only the per-role graphs are kept.
	 */
	private void getGenericLBGraphMap() {

		long timeGMStart = System.currentTimeMillis();
		int count = 0;
		Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> formulaGraph = new HashMap<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
		LinkbaseStore[] linkStores = linkbaseRefs.get(LinkbaseType.link);
		if (linkStores != null) {
			Graph<NVerticeConcept, NArc<NVerticeConcept>> genericMergedGraph = new NGraph<NVerticeConcept, NArc<NVerticeConcept>>(NArc.class);
			Set<NVerticeConcept> resourceSet = new HashSet<NVerticeConcept>();
			Map<NVerticeConcept, NVerticeConcept> nVerticeConceptMap = new HashMap<NVerticeConcept, NVerticeConcept>();
			for (LinkbaseStore linkbaseStore : linkStores) {

				try {
					for (ExtendedLink extendedLink : linkbaseStore.getExtendedLinks(LinkbaseType.link)) {
						// A role is built only once, from every generic store, on its first
						// appearance.
						if (!formulaGraph.containsKey(extendedLink.getRole())) {
							Graph<NVerticeConcept, NArc<NVerticeConcept>> graph = generateGenericLBGraph(extendedLink.getRole(), genericMergedGraph, resourceSet,
									consistencyAssertionResourceSet, nVerticeConceptMap);
							formulaGraph.put(extendedLink.getRole(), graph);
							count++;
						}
					}
				} catch (IOException e) {
					LOGGER.error(e, e);
				}
			}

			// Runs after every role is merged, so each assertion, formula or table subgraph can
			// include vertices and arcs from other roles.
			populateGenericLinkModel(resourceSet, genericMergedGraph);

			// Consistency assertions are handled separately because each one links to a formula
			// and to parameter arcs.
			populateConsistencyAssertionInModel(consistencyAssertionResourceSet, genericMergedGraph);

			// clear all links
			nVerticeConceptMap.clear();
			genericMergedGraph = null;
		}
		long timeGMend = System.currentTimeMillis();
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Time taken in Generic graph creation :" + (timeGMend - timeGMStart) + " ms");
		}
		// Set even when no generic linkbase exists, in which case the published map is empty;
		// genLinkGraphMap is assigned last, so a non-null map means the models are already filled.
		isGenericLinkModelGen = true;
		genLinkGraphMap = formulaGraph;
	}

	/**
	 * For each collected formula, assertion or table vertex, the merged graph supplies the generic
	 * subgraph rooted there, and the model records it.
	 */
	private void populateGenericLinkModel(Set<NVerticeConcept> resourceSet, Graph<NVerticeConcept, NArc<NVerticeConcept>> genericMergedGraph) {
		for (NVerticeConcept vaiableSetResource : resourceSet) {
			GenericLinkGraph<NVerticeConcept, NArc<NVerticeConcept>> subGraph = genericMergedGraph.getGenericLinkGraph(vaiableSetResource);
			genericLinkModel.populateModel(subGraph);
		}
	}

	/**
	 * For each consistency assertion, the parameter arcs leaving it are gathered first. Then every
	 * formula arc leaving it yields a subgraph: the formula's subgraph from the merged graph plus
	 * the assertion, the formula arc and all parameter arcs, registered in the formula link model
	 * under the assertion.
	 */
	private void populateConsistencyAssertionInModel(Set<NVerticeConcept> consistencyAssertionResourceSet,
			Graph<NVerticeConcept, NArc<NVerticeConcept>> genericMergedGraph) {
		for (NVerticeConcept ca : consistencyAssertionResourceSet) {
			Graph<NVerticeConcept, NArc<NVerticeConcept>> subG = null;
			Set<NArc<NVerticeConcept>> consistencyPArc = new HashSet<NArc<NVerticeConcept>>();
			Set<NArc<NVerticeConcept>> caOut = genericMergedGraph.outgoingEdgesOf(ca);
			for (NArc<NVerticeConcept> narc : caOut) {

				// Parameter arcs are gathered in a separate first pass, so each formula subgraph
				// below receives the full set whatever the edge order.
				if ("http://xbrl.org/arcrole/2008/consistency-assertion-parameter".equals(narc.getArc().getArcRole())) {
					consistencyPArc.add(narc);
				}
			}
			for (NArc<NVerticeConcept> narc : caOut) {
				if ("http://xbrl.org/arcrole/2008/consistency-assertion-formula".equals(narc.getArc().getArcRole())) {
					subG = genericMergedGraph.getSubGraph(narc.getTarget());
					subG.addVertex(ca);
					subG.addEdge(narc.getSource(), narc.getTarget(), narc);
					for (NArc<NVerticeConcept> arc : consistencyPArc) {
						subG.addVertex(arc.getTarget());
						subG.addEdge(arc.getSource(), arc.getTarget(), arc);
					}

					if (subG != null)
						formulaLinkModel.setConsistencyAssertionGraph((ConsistencyAssertion) ca.getVertice(), subG);
				}
			}

		}
	}

	@Override
	public Set<NVerticeConcept> getConsistancyAssertionSet() {
		return this.consistencyAssertionResourceSet;
	}

	/**
	 * Builds the generic maps on first use, without locking, and returns null for a role that has
	 * no generic links.
	 */
	@Override
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getGenericLBGraph(String role) {
		if (genLinkGraphMap == null) {
			getGenericLBGraphMap();
		}

		return genLinkGraphMap.get(role);

	}

	/**
	 * Canonicalises vertices: the first vertex equal to v becomes the shared instance that every
	 * later equal vertex is replaced by, relying on NVerticeConcept equality.
	 */
	private NVerticeConcept getGenericVertex(Map<NVerticeConcept, NVerticeConcept> nVerticeConceptMap, NVerticeConcept v) {
		NVerticeConcept val = nVerticeConceptMap.get(v);
		if (val == null) {
			val = v;
			nVerticeConceptMap.put(v, v);
		}

		return val;
	}

	/**
	 * Builds one generic-link role. Keys differ from the other builders: locators are keyed by
	 * document plus locator id, and resources and arc endpoints by document plus extended link id
	 * plus xlink label. An arc from label "a" in extended link "e1" of document D therefore looks
	 * up D + "e1" + "a". A label can map to several vertices, and each gets the arc.
	 */
	private Graph<NVerticeConcept, NArc<NVerticeConcept>> generateGenericLBGraph(String role, Graph<NVerticeConcept, NArc<NVerticeConcept>> genericMergedGraph,
			Set<NVerticeConcept> resourceSet, Set<NVerticeConcept> consistencyAssertionResourceSet, Map<NVerticeConcept, NVerticeConcept> nVerticeConceptMap) {
		List<NVerticeConcept> parameterList = new ArrayList<NVerticeConcept>();
		List<NArc<NVerticeConcept>> functionImplementations = new ArrayList<NArc<NVerticeConcept>>(1);
		List<NArc<NVerticeConcept>> equalityDefinitionList = new ArrayList<NArc<NVerticeConcept>>(1);
		Graph<NVerticeConcept, NArc<NVerticeConcept>> genericLBGraph = new NGraph<NVerticeConcept, NArc<NVerticeConcept>>(NArc.class);
		genericLBGraph.setExtendedLinkRole(role);

		LinkbaseStore[] linkStores = linkbaseRefs.get(LinkbaseType.link);
		List<NArc<NVerticeConcept>> prohibitedArcs = new ArrayList<NArc<NVerticeConcept>>(1);

		// Missing generic linkbases yield an empty array, so the loop runs zero times and an empty
		// graph is returned.
		linkStores = (linkStores == null ? new LinkbaseStore[0] : linkStores);

		String key = null;

		HashMap<String, List<NVerticeConcept>> mapOfResourceList = new HashMap<String, List<NVerticeConcept>>();
		HashMap<String, NVerticeConcept> mapOfLocator = new HashMap<String, NVerticeConcept>();
		HashMap<String, NVerticeConcept> unresolvedLocators = new HashMap<String, NVerticeConcept>();
		for (LinkbaseStore linkbaseStore : linkStores) {

			try {
				List<Vertice> verticeList = linkbaseStore.getVertices(role, LinkbaseType.link);

				NVerticeConcept nVertex = null;
				NVerticeConcept nVertexTemp = null;
				List<NVerticeConcept> nVertexList = null;
				for (Vertice vertex : verticeList) {
					if (vertex instanceof Locator) {

						if (((Locator) vertex).getHref() == null) {
							continue;
						}
						String hrefLoc = ((Locator) vertex).getHref().trim();
						// An empty href stays an empty relative URI instead of being resolved to
						// the document's own location.
						URI hrefURI = "".equals(hrefLoc) ? URI.create(hrefLoc) : resolveHref(((Locator) vertex).getHref(), vertex);
						key = vertex.getGroupIdentifier() + ((Locator) vertex).getId();

						nVertex = mapOfLocator.get(key);
						if (nVertex == null) {
							Set<String> keysLocator = new HashSet<String>();
							keysLocator.add(key);
							Set<String> labelKeysForResource = new HashSet<String>();
							labelKeysForResource.add(vertex.getGroupIdentifier() + ((Locator) vertex).getExtendedId() + vertex.getLabel());
							// resolveLocatorToResource adds every locator key and label key it
							// passes through, so all of them can be registered below.
							nVertex = resolveLocatorToResource(hrefURI, vertex, keysLocator, labelKeysForResource);
							// Unresolved locators are keyed by label, which is how arcs refer to
							// them, so the arc loop can attach broken arcs to them.
							if (nVertex == null) {
								// keep the unresolved locator so arcs pointing at it can be recorded as broken
								String temp_key = vertex.getGroupIdentifier() + ((Locator) vertex).getExtendedId() + vertex.getLabel();
								unresolvedLocators.put(temp_key, new NVerticeConcept(null, vertex, hrefURI.toString()));
							} else {
								// Takes the shared concept and vertex from the canonical instance
								// but keeps this locator's own resolved href.
								nVertexTemp = getGenericVertex(nVerticeConceptMap, nVertex);
								nVertex = new NVerticeConcept(nVertexTemp.getConcept(), nVertexTemp.getVertice(), nVertex.getResolvedLocatorHref());

								genericMergedGraph.addVertex(nVertex);
								genericLBGraph.addVertex(nVertex);

								// A key already mapped flags the earlier vertex as duplicate and
								// is not overwritten.
								for (String k : keysLocator) {
									NVerticeConcept temp = mapOfLocator.get(k);
									if (temp == null) {
										mapOfLocator.put(k, nVertex);
									} else {
										temp.setHasDuplicate(true);
									}
								}

								// Each label on the resolution chain gets this vertex, so arcs
								// naming either the locator's label or the target resource's label
								// find it.
								for (String labelKey : labelKeysForResource) {
									nVertexList = mapOfResourceList.get(labelKey);
									if (nVertexList == null) {
										nVertexList = new ArrayList<NVerticeConcept>();
										nVertexList.add(nVertex);
										mapOfResourceList.put(labelKey, nVertexList);
									} else {
										if (!nVertexList.contains(nVertex)) {
											nVertexList.add(nVertex);
										}
									}
								}
							}

							if ("valueAssertion".equals(vertex.getLocalName()) || "formula".equals(vertex.getLocalName())
									|| "existenceAssertion".equals(vertex.getLocalName()) || "table".equals(vertex.getLocalName())) {

								resourceSet.add(nVertex);
							} else if ("consistencyAssertion".equals(vertex.getLocalName())) {
								consistencyAssertionResourceSet.add(nVertex);
							}
						}

					} else if (vertex instanceof Resource) {
						Resource resource = (Resource) vertex;

						key = resource.getGroupIdentifier() + resource.getExtendedId() + resource.getLabel();
						nVertexList = mapOfResourceList.get(key);

						// A severity expression is replaced by the resource that
						// resolveExpressionToResource finds using the severity value as an id, and
						// then canonicalised like other resources.
						if (vertex instanceof SeverityExpression) {
							String severity = ((SeverityExpression) vertex).getSeverity();
							nVertex = resolveExpressionToResource(severity);
							nVertexTemp = getGenericVertex(nVerticeConceptMap, nVertex);

							nVertex = new NVerticeConcept(nVertexTemp.getConcept(), nVertexTemp.getVertice(), nVertex.getResolvedLocatorHref());
						} else {
							nVertex = getGenericVertex(nVerticeConceptMap, new NVerticeConcept(null, vertex, null));

						}

						genericMergedGraph.addVertex(nVertex);
						genericLBGraph.addVertex(nVertex);
						// Several resources may share a label in one extended link; each is
						// appended once, and arcs naming the label reach all of them.
						if (nVertexList == null) {
							nVertexList = new ArrayList<NVerticeConcept>();
							nVertexList.add(nVertex);
							mapOfResourceList.put(key, nVertexList);
						} else {
							if (!nVertexList.contains(nVertex)) {
								nVertexList.add(nVertex);
							}
						}
						// Formulas, value and existence assertions and tables seed
						// populateGenericLinkModel; consistency assertions get their own set;
						// parameters are listed for the model.
						if ("valueAssertion".equals(vertex.getLocalName()) || "formula".equals(vertex.getLocalName())
								|| "existenceAssertion".equals(vertex.getLocalName()) || "table".equals(vertex.getLocalName())) {
							resourceSet.add(nVertex);
						} else if ("consistencyAssertion".equals(vertex.getLocalName())) {
							consistencyAssertionResourceSet.add(nVertex);
						} else if (vertex instanceof Parameter) {
							parameterList.add(nVertex);
						}
					}

				}

				List<Arcs> arcList = linkbaseStore.getArcs(role, LinkbaseType.link);
				String keyPart;
				String fromKey;
				String toKey;
				List<NVerticeConcept> fromVertexList;
				List<NVerticeConcept> toVertexList;
				NArc<NVerticeConcept> nArc = null;
				for (Arcs arc : arcList) {

					// Rebuilds the same document + extended-link + label keys used for the
					// vertices, from the arc's xlink:from and xlink:to.
					keyPart = arc.getGroupIdentifier() + arc.getExtendedId();
					fromKey = keyPart + arc.getFrom();
					toKey = keyPart + arc.getTo();

					fromVertexList = mapOfResourceList.get(fromKey);
					toVertexList = mapOfResourceList.get(toKey);
					// Neither label has a vertex: the broken arc uses unresolved-locator
					// placeholders where they exist and the empty marker otherwise.
					if (fromVertexList == null && toVertexList == null) {
						nArc = new NArc<NVerticeConcept>(arc);
						if (unresolvedLocators.get(fromKey) != null && unresolvedLocators.get(toKey) != null) {
							genericLBGraph.addBrokenArc(unresolvedLocators.get(fromKey), unresolvedLocators.get(toKey), nArc);
						} else if (unresolvedLocators.get(fromKey) != null) {
							genericLBGraph.addBrokenArc(unresolvedLocators.get(fromKey), NVerticeConcept.EMPTY_NVERTICE, nArc);
						} else if (unresolvedLocators.get(toKey) != null) {
							genericLBGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, unresolvedLocators.get(toKey), nArc);
						} else {
							genericLBGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, NVerticeConcept.EMPTY_NVERTICE, nArc);
						}

					} else if (fromVertexList == null) {
						nArc = new NArc<NVerticeConcept>(arc);
						if (unresolvedLocators.get(fromKey) != null) {
							for (NVerticeConcept toVertex : toVertexList) {
								genericLBGraph.addBrokenArc(unresolvedLocators.get(fromKey), toVertex, nArc);
							}
						} else {
							for (NVerticeConcept toVertex : toVertexList) {
								genericLBGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, toVertex, nArc);
							}
						}
					} else if (toVertexList == null) {
						nArc = new NArc<NVerticeConcept>(arc);
						if (unresolvedLocators.get(toKey) != null) {
							for (NVerticeConcept fromVertex : fromVertexList) {
								genericLBGraph.addBrokenArc(fromVertex, unresolvedLocators.get(toKey), nArc);
							}
						} else {
							for (NVerticeConcept fromVertex : fromVertexList) {
								genericLBGraph.addBrokenArc(fromVertex, NVerticeConcept.EMPTY_NVERTICE, nArc);
							}
						}
					} else {

						// Both sides found: every from-to pair becomes an edge in both the role
						// graph and the merged graph, each with its own NArc.
						for (NVerticeConcept fromVertex : fromVertexList) {
							for (NVerticeConcept toVertex : toVertexList) {
								nArc = new NArc<NVerticeConcept>(arc);
								if ("prohibited".equals(arc.getUse())) {
									prohibitedArcs.add(nArc);
								}

								genericMergedGraph.addEdge(fromVertex, toVertex, nArc);
								genericLBGraph.addEdge(fromVertex, toVertex, nArc);

								// Function-implementation and equality-definition arcs are
								// collected for the generic model.
								if ("http://xbrl.org/arcrole/2010/function-implementation".equals(arc.getArcRole())) {
									functionImplementations.add(nArc);
								} else if ("http://xbrl.org/arcrole/2008/equality-definition".equals(arc.getArcRole())) {
									equalityDefinitionList.add(nArc);
								}
							}
						}

					}

				}

			} catch (IOException e) {
				LOGGER.error(e, e);
			} catch (URISyntaxException e) {
				LOGGER.error(e, e);
			}

		}

		// Prohibition is applied to both graphs with this role's prohibiting arcs only; arcs in
		// other roles are unaffected.
		resolveProhibitedArcs(genericLBGraph, prohibitedArcs);
		resolveProhibitedArcs(genericMergedGraph, prohibitedArcs);

		// Lists are handed to the model only when non-empty, once per role.
		if (!parameterList.isEmpty()) {
			genericLinkModel.setParameterList(parameterList);
		}
		if (!functionImplementations.isEmpty()) {
			genericLinkModel.setCustomFunctionList(functionImplementations);
		}

		if (!equalityDefinitionList.isEmpty()) {
			genericLinkModel.setEqualityDefinitionList(equalityDefinitionList);
		}

		return genericLBGraph;
	}

	/**
	 * The first store matching the instance supplies the unit keys; null when none matches or
	 * reading fails.
	 */
	@Override
	public <X extends Comparable<X>> Iterator<X> getLimitedPKeyUnits(Instance instance) {
		Iterator<X> itr = null;
		INSTANCE_STORE_LOOP: for (InstanceStore store : instanceRefs) {
			if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
				try {
					itr = store.<X>getUnitLimitedPKeys().iterator();
				} catch (IOException e) {
					LOGGER.error(e, e);
				}
				break INSTANCE_STORE_LOOP;
			}
		}
		return itr;
	}

	/**
	 * Same selection as getLimitedPKeyUnits, applied to tuple keys.
	 */
	@Override
	public <X extends Comparable<X>> Iterator<X> getLimitedTupleKeyTuple(Instance instance) {
		Iterator<X> itr = null;
		INSTANCE_STORE_LOOP: for (InstanceStore store : instanceRefs) {
			if (!store.getDocumentId().equals(instance.getGroupIdentifier())) {
				continue;
			}
			try {
				itr = store.<X>getTupleLimitedTupleKeys().iterator();
			} catch (IOException e) {
				LOGGER.error(e, e);
			}
			break INSTANCE_STORE_LOOP;
		}
		return itr;
	}

	/**
	 * Facts without a unit reference get null without a store lookup; otherwise the unit comes
	 * from the store of the fact's own document.
	 */
	@Override
	public Unit getUnitForFact(final Fact fact) {
		if (fact.getUnitRef() == null) {
			return null;
		}
		try {
			for (InstanceStore store : instanceRefs) {
				if (fact.getGroupIdentifier().equals(store.getDocumentId())) {
					return store.getUnitById(fact.getUnitRef());
				}
			}
		} catch (IOException e) {
			LOGGER.error(e, e);
		}
		return null;
	}

	/**
	 * Null arguments or an unknown namespace give null; otherwise the first schema in the
	 * namespace list that holds the name wins.
	 */
	@Override
	public Concept getConceptByURI(String localName, String namespace) {
		try {
			if (localName == null || namespace == null) {
				return null;
			}
			List<SchemaStore> stores = schemaRefsWithTargetnamspace.get(namespace);
			if (stores == null) {
				return null;
			}
			for (SchemaStore s : stores) {
				Concept c = s.getConceptByName(localName);
				if (c != null) {
					return c;
				}
			}
		} catch (IOException e) {
			LOGGER.error(e, e);
		}
		return null;
	}

	/**
	 * An I/O failure stops the loop; the instances loaded so far are returned.
	 */
	@Override
	public Iterator<Instance> getInstances() {
		List<Instance> instances = new ArrayList<Instance>(instanceRefs.size());
		try {
			for (InstanceStore store : instanceRefs) {
				instances.add(store.getInstance());
			}
		} catch (IOException e) {
			LOGGER.error(e, e);
		}
		return instances.iterator();
	}

	/**
	 * Restricts a "FACT_BY_CONTEXT" book to the matching instance store, paged 1000 at a time;
	 * null when no store matches.
	 */
	@Override
	public Iterator<Fact> getFactsByContexts(Instance instance, Set<String> contextIdSet) {
		BookImpl impl = null;
		List<BatchExtractor> instanceStore;
		INSTANCE_STORE_LOOP: for (InstanceStore store : instanceRefs) {
			if (instance.getGroupIdentifier().equals(store.getDocumentId())) {
				instanceStore = new ArrayList<BatchExtractor>(1);
				instanceStore.add(store);
				impl = new BookImpl(1000, instanceStore, "FACT_BY_CONTEXT", new Object[] { contextIdSet });
				break INSTANCE_STORE_LOOP;
			}
		}
		return impl;
	}

	/**
	 * Finds the store whose instance has the context's group identifier and delegates with a
	 * one-element id set; null when none matches.
	 */
	@Override
	public Iterator<Fact> getFactsByContexts(Context context) throws IOException {
		Book<Fact> book = null;
		Set<String> contextId = new HashSet<String>(1);
		for (InstanceStore store : instanceRefs) {
			if (store.getInstance().getGroupIdentifier().equals(context.getGroupIdentifier())) {
				contextId.add(context.getId());
				return this.getFactsByContexts(store.getInstance(), contextId);
			}
		}
		return book;
	}

	/**
	 * Same as getFactsByContexts but filters by unit ids with a "FACT_BY_UNIT" query.
	 */
	@Override
	public Iterator<Fact> getFactsByUnits(Instance instance, Set<String> unitIdSet) {
		BookImpl impl = null;
		List<BatchExtractor> instanceStore;
		INSTANCE_STORE_LOOP: for (InstanceStore store : instanceRefs) {
			if (instance.getGroupIdentifier().equals(store.getDocumentId())) {
				instanceStore = new ArrayList<BatchExtractor>(1);
				instanceStore.add(store);
				impl = new BookImpl(1000, instanceStore, "FACT_BY_UNIT", new Object[] { unitIdSet });
				break INSTANCE_STORE_LOOP;
			}
		}
		return impl;
	}

	/**
	 * Only the first instance store is queried; the codes are passed on as an array.
	 */
	@Override
	public List<Fact> getFactsByUniqueCode(Collection<String> uniqueCodes) throws IOException {
		return instanceRefs.get(0).getFactsByUniqueCode(uniqueCodes.toArray(new String[uniqueCodes.size()]));
	}

	/**
	 * Searches every linkbase store for a vertex whose id equals the severity value. The first
	 * resource found wins; null severity or no match gives null.
	 */
	private NVerticeConcept resolveExpressionToResource(String severity) {
		Collection<LinkbaseStore[]> linkbases = linkbaseRefs.values();
		for (LinkbaseStore[] linkbaseArr : linkbases) {
			try {
				for (int i = 0; i < linkbaseArr.length; i++) {
					Vertice local_vertice = null;

					if (severity != null)
						local_vertice = linkbaseArr[i].getVertice(severity);

					if (local_vertice instanceof Resource) { // we got the
																// resource for
																// the
																// custom arc
																// expression and
																// come out

						return new NVerticeConcept(null, local_vertice, null);

					}
				}
			} catch (IOException e) {
				LOGGER.error(e, e);
			}
		}
		return null;
	}

	/**
	 * Resolves a generic-link locator. In a loaded schema it finds a concept by fragment id,
	 * falling back to any entity with that id. In a linkbase it follows the vertex with that id: a
	 * locator recurses on its own href, and a resource is returned directly. Locator and label
	 * keys passed on the way are added to the two sets.
	 */
	private NVerticeConcept resolveLocatorToResource(URI hrefURI, Vertice vertex, Set<String> keysLocators,
			Set<String> labelKeysForResource) throws URISyntaxException, IOException {

		String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(),
				hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
		// A document unknown to the system manager cannot be resolved.
		if (documentId == null)
			return null;

		SchemaStore ss = schemaRefsWithDocId.get(documentId);
		if (ss != null) {
			NVerticeConcept nVerticeConcept = null;
			Concept concept = null;
			if (hrefURI.getFragment() != null) {
				List<String> ids = handleFragment(hrefURI.getFragment());
				for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
					String fragment = (String) iterator.next();
					concept = schemaRefsWithDocId.get(documentId).getConceptById(fragment);
					if (concept != null) {
						break;
					}
				}
			}
			// Concept targets register the locator's key and label key; entity fallbacks do not.
			if (concept != null) {
				String key = vertex.getGroupIdentifier() + vertex.getId();
				keysLocators.add(key);
				String keyRes = ((Locator) vertex).getGroupIdentifier() + ((Locator) vertex).getExtendedId()
						+ ((Locator) vertex).getLabel();
				labelKeysForResource.add(keyRes);
				nVerticeConcept = new NVerticeConcept(concept, vertex, hrefURI.toString());
			} else {
				String id = hrefURI.getFragment();
				if (id != null) {
					// Used when no concept has the id, so a locator can point at another schema
					// entity that has it.
					XBRLEntity ele = ss.getXBRLEntityById(id);
					if (ele != null) {
						nVerticeConcept = new NVerticeConcept(ele, vertex, hrefURI.toString());
					}
				}
			}
			return nVerticeConcept;
		} else {
			Collection<LinkbaseStore[]> linkbases = linkbaseRefs.values();
			for (LinkbaseStore[] linkbaseArr : linkbases) {
				try {
					for (int i = 0; i < linkbaseArr.length; i++) {
						if (documentId.equals(linkbaseArr[i].getDocumentId())) {
							Vertice local_vertice = null;

							if (hrefURI.getFragment() != null) {
								List<String> ids = handleFragment(hrefURI.getFragment());
								for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
									String fragment = (String) iterator.next();
									local_vertice = linkbaseArr[i].getVertice(fragment);
									if (local_vertice != null) {
										break;
									}
								}
							}

							if (local_vertice instanceof Locator) {
								String key = vertex.getGroupIdentifier() + vertex.getId();
								keysLocators.add(key);
								String keyRes = ((Locator) local_vertice).getGroupIdentifier()
										+ ((Locator) local_vertice).getExtendedId() + ((Locator) local_vertice).getLabel();
								labelKeysForResource.add(keyRes);
								// The nested locator's href is used as written, not resolved
								// against its document, and both of its keys were added before
								// recursing.
								return resolveLocatorToResource(URI.create(((Locator) local_vertice).getHref()),
										local_vertice, keysLocators, labelKeysForResource);

							} else if (local_vertice instanceof Resource) {
								String keyRes = ((Resource) local_vertice).getGroupIdentifier()
										+ ((Resource) local_vertice).getExtendedId() + ((Resource) local_vertice).getLabel();
								labelKeysForResource.add(keyRes);
								return new NVerticeConcept(null, local_vertice, hrefURI.toString());

							} else {
								// A vertex that is neither locator nor resource ends the search in
								// this array; the other type arrays are still searched.
								break;
							}

						}
					}
				} catch (IOException e) {
					LOGGER.error(e, e);
				}
			}

		}
		return null;
	}

	/**
	 * Builds one graph for a whole linkbase type, merging every role. Unlike
	 * generateStructuredExtendedLink, a repeated locator href or resource key flags the existing
	 * vertex as duplicate, and an empty href is kept as an empty URI. Only getReferenceLBGraph
	 * uses it.
	 */
	private Graph<NVerticeConcept, NArc<NVerticeConcept>> generateGraph(LinkbaseType linkbaseType) {
		long time1 = System.currentTimeMillis();
		Set<NVerticeConcept> setUnresolvedLocator = new HashSet<NVerticeConcept>(1);
		List<NArc<NVerticeConcept>> prohibitedArcs = new ArrayList<NArc<NVerticeConcept>>(1);
		Graph<NVerticeConcept, NArc<NVerticeConcept>> graph = new NGraph<NVerticeConcept, NArc<NVerticeConcept>>(NArc.class);
		HashMap<String, NVerticeConcept> map = new HashMap<String, NVerticeConcept>();
		LinkbaseStore[] linkStores = linkbaseRefs.get(linkbaseType);
		linkStores = (linkStores == null) ? new LinkbaseStore[0] : linkStores;
		String key = null;
		for (LinkbaseStore linkbaseStore : linkStores) {
			try {
				List<Vertice> verticeList = linkbaseStore.getAllVertices(linkbaseType);
				NVerticeConcept nVertex = null;
				for (Vertice vertex : verticeList) {
					if (vertex instanceof Locator) {
						if (((Locator) vertex).getHref() == null) {// in case of
																	// locator
																	// with
																	// href
																	// missing
							continue;
						}
						String hrefLoc = ((Locator) vertex).getHref().trim();
						URI hrefURI = "".equals(hrefLoc) ? URI.create(hrefLoc) // case
																				// to
																				// handle
																				// href
																				// value
																				// as
																				// emptystring
								: resolveHref(((Locator) vertex).getHref(), vertex);
						key = hrefURI.toString();

						nVertex = map.get(key);
						if (nVertex == null) {
							String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI
									.getHost(), hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
							// Loaded-schema targets are settled here: a concept vertex is added,
							// or the locator is set aside as unresolved; the continue skips the
							// non-schema path.
							if (schemaRefsWithDocId.get(documentId) != null) {

								Concept concept = null;
								if (hrefURI.getFragment() != null) {
									List<String> ids = handleFragment(hrefURI.getFragment());
									for (Iterator iterator = ids.iterator(); iterator.hasNext();) {
										String fragment = (String) iterator.next();
										concept = schemaRefsWithDocId.get(documentId).getConceptById(fragment);
										if (concept != null) {
											nVertex = new NVerticeConcept(concept, vertex, key);
											graph.addVertex(nVertex);
											map.put(key, nVertex);
											break;
										}
									}
								}
								if (concept == null) {
									setUnresolvedLocator.add(new NVerticeConcept(null, vertex, key));
								}
								continue;
							}

							// Non-schema targets follow locator chains through resolveLocatorHref,
							// and every key on the chain is registered or recorded as unresolved.
							Set<String> keys = new HashSet<String>();
							nVertex = resolveLocatorHref(hrefURI, vertex, keys);
							for (String k : keys) {
								if (nVertex != null) {
									NVerticeConcept temp = map.get(k);
									if (temp == null) {
										// resolved locator are added to graph
										graph.addVertex(nVertex);
										map.put(k, nVertex);
									} else {
										// An already-registered key marks the existing vertex as
										// duplicate.
										temp.setHasDuplicate(true);
									}
								} else {
									setUnresolvedLocator.add(new NVerticeConcept(null, vertex, k));
								}
							}

						} else {
							nVertex.setHasDuplicate(true);
						}
					} else if (vertex instanceof Resource) {

						key = getResourceKey((Resource) vertex);
						nVertex = map.get(key);
						if (nVertex == null) {
							nVertex = new NVerticeConcept(null, vertex, null);
							graph.addVertex(nVertex);
							map.put(key, nVertex);
						} else {
							nVertex.setHasDuplicate(true);
						}
					}
				}
				List<Arcs> arcList = linkbaseStore.getAllArcs(linkbaseType);
				GenericStore.ArcSourceTarget ast = null;
				NVerticeConcept verticeFrom = null;
				NVerticeConcept verticeTo = null;
				for (Arcs arc : arcList) {
					ast = linkbaseStore.getVertices(arc);
					setGraphEdge(ast, graph, arc, map, prohibitedArcs);
				}
			} catch (IOException e) {
				LOGGER.error(e, e);
			} catch (URISyntaxException e) {
				LOGGER.error(e, e);
			}
		}
		// Prohibition and isolated-locator handling run once, after every store has been merged.
		resolveProhibitedArcs(graph, prohibitedArcs);
		setIsolatedBrokenConceptLocators(setUnresolvedLocator, graph);

		long time2 = System.currentTimeMillis();
		if(LOGGER.isDebugEnabled()) {
			LOGGER.debug("Time taken in "+linkbaseType+" graph creation :"+(time2-time1)+" ms");
		}
		return graph;
	}

	@Override
    public synchronized Graph<NVerticeConcept, NArc<NVerticeConcept>> getReferenceLBGraph() {
		if (refLinkGraph != null) {
			return refLinkGraph;
		} else {
			return refLinkGraph = generateGraph(LinkbaseType.referenceLink);
		}
	}

	/**
	 * Used to set Isolated broken Locators for Broken Arc resolution
	 * 
	 */
	private void setIsolatedBrokenConceptLocators(Set<NVerticeConcept> unresolvedLocators, Graph<NVerticeConcept, NArc<NVerticeConcept>> graph) {
		if (unresolvedLocators.isEmpty()) {
			return;
		} else {
			for (Graph.BrokenArc<NVerticeConcept, NArc<NVerticeConcept>> brokenArc : graph.getBrokenArcs()) {
				NVerticeConcept source = brokenArc.getSource();
				NVerticeConcept target = brokenArc.getTarget();

				if (source != NVerticeConcept.EMPTY_NVERTICE && unresolvedLocators.contains(source)) {
					unresolvedLocators.remove(source);
				}
				if (target != NVerticeConcept.EMPTY_NVERTICE && unresolvedLocators.contains(target)) {
					unresolvedLocators.remove(target);
				}
			}
			graph.setIsolatedBrokenLocator(unresolvedLocators);
		}
	}

	/**
	 * Used to set Isolated broken Locators for Broken Arc resolution
	 * 
	 */
	private void setIsolatedBrokenFactLocators(Set<NVerticeFact> unresolvedLocators, Graph<NVerticeFact, NArc<NVerticeFact>> graph) {
		if (unresolvedLocators.isEmpty()) {
			return;
		} else {
			for (Graph.BrokenArc<NVerticeFact, NArc<NVerticeFact>> brokenArc : graph.getBrokenArcs()) {
				NVerticeFact source = brokenArc.getSource();
				NVerticeFact target = brokenArc.getTarget();

				if (source.getVertice() != null && unresolvedLocators.contains(source)) {
					unresolvedLocators.remove(source);
				}
				if (target.getVertice() != null && unresolvedLocators.contains(target)) {
					unresolvedLocators.remove(target);
				}
			}
			graph.setIsolatedBrokenLocator(unresolvedLocators);
		}
	}

	@Override
    public GrammarStore getGrammarStore() {
		return grammarStore;
	}

	/**
	 * @return the tuples iterator
	 */

	@Override
    public Iterator<Fact> getTuples() {
		return getTuples(0);
	}

	/**
	 * One batch iterator per instance store, each starting at startIndex, chained in store order.
	 */
	@Override
    public Iterator<Fact> getTuples(int startIndex) {
		List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);
		for (InstanceStore instanceRef : instanceRefs) {
			list.add(new BatchIteratorImpl("tuple", instanceRef, startIndex));
		}
		return new QueueIterator(list.iterator());
	}

	/**
	 * @see com.valrotra.jCComponents.api.XBRLApi#getLinkbaseRef()
	 */
	@Override
    public List<LinkbaseRef> getLinkbaseRef() {
		List<LinkbaseRef> linkbaseRef = new ArrayList<LinkbaseRef>();
		Set<SchemaStore> schemas = null;
		if (schemaRefsWithDocId.values() != null) {
			schemas = new HashSet<SchemaStore>(schemaRefsWithDocId.values());
			try {
				for (SchemaStore schemaref : schemas) {
					linkbaseRef.addAll(schemaref.getLinkbaseRef());
				}
			} catch (IOException e) {
				LOGGER.error(e, e);
			}
		}
		if (!instanceRefs.isEmpty()) {
			Set<InstanceStore> instances = new HashSet<InstanceStore>(instanceRefs);
			try {
				for (InstanceStore instanceRef : instances) {
					linkbaseRef.addAll(instanceRef.getLinkbaseRef());
				}
			} catch (IOException e) {
				LOGGER.error(e, e);
			}
		}
		return linkbaseRef;
	}

	/**
	 * @see com.valrotra.jCComponents.api.XBRLApi#getLinkbaseRefInInstance()
	 */
	@Override
    public List<LinkbaseRef> getLinkbaseRefInInstance() {
		// Same as getLinkbaseRef but only for instances; an empty result is the shared immutable
		// empty list.
		List<LinkbaseRef> linkbaseRef = new ArrayList<LinkbaseRef>(1);

		if (!instanceRefs.isEmpty()) {
			Set<InstanceStore> instances = new HashSet<InstanceStore>(instanceRefs);
			try {
				for (InstanceStore instanceRef : instances) {
					linkbaseRef.addAll(instanceRef.getLinkbaseRef());
				}
			} catch (IOException e) {
				LOGGER.error(e, e);
			}
		}
		return linkbaseRef.isEmpty() ? Collections.EMPTY_LIST : linkbaseRef;
	}

	/**
	 * @see com.valrotra.jCComponents.api.XBRLApi#checkLinkbaseRefRole(LinkbaseRef)
	 */

	@Override
    public Boolean checkLinkbaseRefRole(LinkbaseRef linkbaseRef) {
		URI hrefURI = resolveHref(linkbaseRef.getHref(), linkbaseRef);
		String role = linkbaseRef.getRole();
		LinkbaseStore[] dLStore = linkbaseRefs.get(Constants.uriLBtype.get(role) != null ? Constants.uriLBtype.get(role)
				: LinkbaseType.defaultLink);

		if (dLStore != null) {
			for (LinkbaseStore lbst : dLStore) {
				if (lbst.getDocumentId().equals(systemManager.getIdentifier(hrefURI.toString()))) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * @see com.valrotra.jCComponents.api.XBRLApi#getLinkbase(LinkbaseRef)
	 */
	@Override
    public Linkbase getLinkbase(LinkbaseRef linkbaseRef) {
		// Searches all types for the store whose id matches the resolved href and returns its
		// linkbase; null when none matches or reading fails.
		URI hrefURI = resolveHref(linkbaseRef.getHref(), linkbaseRef);
		for (LinkbaseStore[] lstores : linkbaseRefs.values()) {
			for (LinkbaseStore ls : lstores) {
				if (ls.getDocumentId().equals(systemManager.getIdentifier(hrefURI.toString()))) {
					try {
						return ls.getLinkbase();
					} catch (IOException e) {
						LOGGER.error(e, e);
					}
				}
			}
		}
		return null;
	}

	/**
	 * Used to get the List of appInfo elements from Taxonomy
	 */
	@Override
    public List<AppInfo> getAppInfo() throws IOException {
		// Schemas without an appinfo are skipped; an I/O failure propagates to the caller.
		List<AppInfo> appInfoList = new ArrayList<AppInfo>();
		AppInfo appinfo = null;
		for (SchemaStore store : schemaRefsWithDocId.values()) {
			appinfo = store.getAppInfo();
			if (appinfo != null) {
				appInfoList.add(appinfo);
			}
		}
		return appInfoList;
	}

	@Override
	public RoleRef getRoleRef(Resource res) throws IOException, MultipleResultException {
		RoleRef roleRefs = null;
		String role = res.getRole();
		String gid = res.getGroupIdentifier();

		for (LinkbaseType lbt : linkbaseRefs.keySet()) {
			LinkbaseStore[] lbs = linkbaseRefs.get(lbt);
			for (LinkbaseStore ls : lbs) {
				if (gid.equals(ls.getDocumentId())) {
					roleRefs = ls.getRoleRefs(role);
					break;
				}
			}
		}
		return roleRefs;
	}

	@Override
	public RoleRef getRoleRef(ExtendedLink extLink) throws IOException, MultipleResultException {
		RoleRef roleRefs = null;
		String role = extLink.getRole();
		String gid = extLink.getGroupIdentifier();

		for (LinkbaseType lbt : linkbaseRefs.keySet()) {
			LinkbaseStore[] lbs = linkbaseRefs.get(lbt);
			for (LinkbaseStore ls : lbs) {
				if (gid.equals(ls.getDocumentId())) {
					roleRefs = ls.getRoleRefs(role);
					break;
				}
			}
		}
		return roleRefs;
	}

	@Override
	public RoleRef getRoleRefForTargetRole(Arcs arc) throws IOException, MultipleResultException {
		RoleRef roleRefs = null;
		String targetRole = arc.getTargetRole();
		String gid = arc.getGroupIdentifier();

		for (LinkbaseType lbt : linkbaseRefs.keySet()) {
			LinkbaseStore[] lbs = linkbaseRefs.get(lbt);
			for (LinkbaseStore ls : lbs) {
				if (gid.equals(ls.getDocumentId())) {
					roleRefs = ls.getRoleRefs(targetRole);
					break;
				}
			}
		}
		return roleRefs;
	}

	@Override
    public ArcroleRef getArcRoleRef(Arcs arc) throws IOException, MultipleResultException {
		ArcroleRef roleRefs = null;
		String role = arc.getArcRole();
		if (role == null) {
			return roleRefs;
		}
		String gid = arc.getGroupIdentifier();

		for (LinkbaseType lbt : linkbaseRefs.keySet()) {
			LinkbaseStore[] lbs = linkbaseRefs.get(lbt);
			for (LinkbaseStore ls : lbs) {
				if (gid.equals(ls.getDocumentId())) {
					roleRefs = ls.getArcRoleRefs(role);
					break;
				}
			}
		}
		return roleRefs;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.api.XBRLApi#isSchemaFile(com.valrotra.jCComponents.xbrldm
	 * .linkbase.SchemaRef ) This method will indicate
	 * 
	 * 0 means its present 2 means The given schemaref is Missing or Invalid 1
	 * means The given schemaref has not been added to this object
	 */

	@Override
    public byte isSchemaFile(SchemaRef schemaRef) {
		// Reports file-not-found when the system manager knows no document for the href or the
		// href is malformed, absent when the document is known but no schema store holds it, and
		// present otherwise.
		try {
			URI hrefURI = resolveHref(schemaRef.getHref(), schemaRef);
			String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(),
					hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
			if (documentId == null)
				return FILE_REF_STATUS_FILE_NOT_FOUND;
			SchemaStore ss = schemaRefsWithDocId.get(documentId);
			if (ss == null) {
				return FILE_REF_STATUS_ABSENT;
			}
			return FILE_REF_STATUS_PRESENT;
		} catch (URISyntaxException e) {
			LOGGER.error(e, e);
		}
		return FILE_REF_STATUS_FILE_NOT_FOUND;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.api.XBRLApi#isLinkbaseFile(com.valrotra.jCComponents.xbrldm
	 * .linkbase.LinkbaseRef) This method will indicate
	 * 
	 * 0 means its present 2 means The given linkbaseRef is Missing or Invalid 1
	 * means The given linkbaseRef has not been added to this object
	 */

	@Override
    public byte isLinkbaseFile(LinkbaseRef linkbaseRef) {
		// Same three outcomes as isSchemaFile, checked against the stores of every linkbase type.
		try {
			URI hrefURI = resolveHref(linkbaseRef.getHref(), linkbaseRef);
			String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(),
					hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
			if (documentId == null)
				return FILE_REF_STATUS_FILE_NOT_FOUND;

			for (LinkbaseType lbt : linkbaseRefs.keySet()) {
				LinkbaseStore[] lbs = linkbaseRefs.get(lbt);
				for (LinkbaseStore ls : lbs) {
					if (documentId.equals(ls.getDocumentId())) {
						return FILE_REF_STATUS_PRESENT;
					}
				}
			}

			return FILE_REF_STATUS_ABSENT;
		} catch (URISyntaxException e) {
			LOGGER.error(e, e);
		}
		return FILE_REF_STATUS_FILE_NOT_FOUND;
	}

	/**
	 * Builds the dimension-default graph once, under a lock on the graph itself. Each arc from
	 * getDimensionDefaultArcs is resolved through getNVetices; arcs with both concepts found
	 * become edges, and every other case becomes a broken arc. An IOException is logged and
	 * rethrown, leaving the flag unset so the next call tries again.
	 */
	private Graph<NVerticeConcept, NArc<NVerticeConcept>> getDimensionDefaultArcGraph(HypercubeModel hypercubeModel) throws IOException, URISyntaxException {
		
		if(!isDefaultGraphGen) {
			synchronized (dimensionDefaultArcGraph) {
				if(!isDefaultGraphGen) {

					LinkbaseStore[] linkStores = linkbaseRefs.get(com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType.definitionLink);
					
					// prohibited dimension-default arcs
					List<NArc<NVerticeConcept>> prohibitedArcs = new ArrayList<NArc<NVerticeConcept>>(1);

					GenericStore.ArcSourceTarget ast = null;
					if(linkStores != null){
						for (LinkbaseStore linkbaseStore : linkStores) {
							
							try {
								for(Arcs arc : linkbaseStore.getDimensionDefaultArcs()) {
									ast = linkbaseStore.getVertices(arc);
									// No endpoints at all: recorded as a broken arc between empty
									// markers.
									if(ast.getSourceList().size()==0 && ast.getTargetList().size()==0){
										dimensionDefaultArcGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, NVerticeConcept.EMPTY_NVERTICE, new NArc<NVerticeConcept>(arc));
										continue;
									}
									if(ast.getSourceList().size() == 0){
										for(Vertice dv : ast.getTargetList()){
											// Endpoints here are treated as locators; the resolved
											// href is stored on the vertex created for a found
											// concept.
											URI hrefURI = resolveHref(((Locator)dv).getHref(), dv);
											String  key = hrefURI.toString();
											Concept conceptTo = getNVetices(dv);
											if(conceptTo == null){
												dimensionDefaultArcGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, NVerticeConcept.EMPTY_NVERTICE, new NArc<NVerticeConcept>(arc));
											} else{
												dimensionDefaultArcGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, new NVerticeConcept(conceptTo, dv, key), new NArc<NVerticeConcept>(arc));
											}
										}
										continue;
									}
									if(ast.getTargetList().size() == 0){
										for(Vertice sv : ast.getSourceList()){
											URI hrefURI = resolveHref(((Locator)sv).getHref(), sv);
											String  key = hrefURI.toString();
											Concept conceptFrom = getNVetices(sv);
											if(conceptFrom == null){
												dimensionDefaultArcGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, NVerticeConcept.EMPTY_NVERTICE, new NArc<NVerticeConcept>(arc));
											} else{
												dimensionDefaultArcGraph.addBrokenArc(new NVerticeConcept(conceptFrom, sv, key), NVerticeConcept.EMPTY_NVERTICE,  new NArc<NVerticeConcept>(arc));
											}
										}
										continue;
									}
									for(Vertice sv : ast.getSourceList()){
										URI localhrefURI = resolveHref(((Locator)sv).getHref(), sv);
										String localkey = localhrefURI.toString(); 
										Concept conceptFrom = getNVetices(sv);
										
										NVerticeConcept verticeFrom = new NVerticeConcept(conceptFrom, sv, localkey);
										
										for(Vertice dv : ast.getTargetList()){
											URI hrefURI = resolveHref(((Locator)dv).getHref(), dv);
											String  key = hrefURI.toString(); 
											Concept conceptTo = getNVetices(dv);
											
											NVerticeConcept verticeTo = new NVerticeConcept(conceptTo, dv, key);
											
											// Both concepts found: vertices and the edge are added
											// and prohibiting arcs are kept for the pass below.
											if(!(conceptFrom == null || conceptTo == null)){
												dimensionDefaultArcGraph.addVertex(verticeFrom);
												dimensionDefaultArcGraph.addVertex(verticeTo);
												NArc<NVerticeConcept> narc = new NArc<>(arc);
												dimensionDefaultArcGraph.addEdge(verticeFrom, verticeTo, narc);
												
												if("prohibited".equals(arc.getUse())){
													 prohibitedArcs.add(narc);
												}
												
												continue;
											}  
											// The remaining cases record which side is missing by
											// placing the empty marker there.
											if(conceptFrom == null && conceptTo == null){
												dimensionDefaultArcGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, NVerticeConcept.EMPTY_NVERTICE, new NArc<NVerticeConcept>(arc));
												continue;
											} 
											if(conceptFrom == null){
												dimensionDefaultArcGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, verticeTo, new NArc<NVerticeConcept>(arc));
												continue;
											}
											if(conceptTo == null){
												dimensionDefaultArcGraph.addBrokenArc(verticeFrom, NVerticeConcept.EMPTY_NVERTICE, new NArc<NVerticeConcept>(arc));
											}
										}
									}
								}
							} catch (IOException e) {
								LOGGER.error(e, e);
								throw e;
							}
						}
					}	
					
					// Prohibition is applied only when this graph actually contains prohibiting
					// arcs.
					if(!prohibitedArcs.isEmpty()){
						resolveProhibitedArcs(dimensionDefaultArcGraph, prohibitedArcs);
					}
					isDefaultGraphGen = true;
				}
			}
			
		}
		
		return dimensionDefaultArcGraph;
	}

	/**
	 * True when any edge between the two vertices carries the dimension-default arcrole; a null
	 * edge set gives false.
	 */
	private boolean isArcExist(Graph<NVerticeConcept, NArc<NVerticeConcept>> graph, NVerticeConcept conceptFrom, NVerticeConcept conceptTo) {
		Set<NArc<NVerticeConcept>> arcs = graph.getAllEdges(conceptFrom, conceptTo);
		if(arcs == null) {
			return false;
		}
		for(NArc<NVerticeConcept> arc : arcs) {
			if("http://xbrl.org/int/dim/arcrole/dimension-default".equals(arc.getArc().getArcRole())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Resolves a locator to the concept its href points at by trying each fragment id;
	 * non-locators and hrefs without a fragment give null. The document must be a loaded schema
	 * for the lookup to work.
	 */
	private Concept getNVetices( Vertice vertices) throws IOException, URISyntaxException {
		Concept 	concept = null;
		
		if(vertices instanceof Locator){
			URI hrefURI = resolveHref(((Locator)vertices).getHref(), vertices);
			
			try {
				String	documentId = systemManager.getIdentifier(
						new URI(hrefURI.getScheme(), null
								, hrefURI.getHost(), hrefURI.getPort()
								, hrefURI.getPath(), null, null).toString());
				if(hrefURI.getFragment()!=null){
					for(String fragment : handleFragment(hrefURI.getFragment())){
						if((concept = schemaRefsWithDocId.get(documentId)
								.getConceptById(fragment)) != null){
							break;
						}
					}
					return concept;
					
				}
			} catch (IOException e) {
				LOGGER.error(e, e);
				throw e;
			} catch (URISyntaxException e) {
				LOGGER.error(e, e);
				throw e;
			}
		} else{
			return null;
		}
		return concept;
	}

	/**
	 * Order matters: the definition graphs must exist before the target-role-resolved map is read,
	 * and the dimension-default graph must exist before addDimensionDefault reads its edges. Then
	 * each hypercube arc of each role yields a hypercube graph, which gets its defaults and is
	 * stored under that role.
	 */
	private void generateExtendedLinkwiseHyperCubeGraph(HypercubeModel hypercubeModel) {
		if (!isDGraphGen) {
			generateDefinationGraph();
		}
		try {
			getDimensionDefaultArcGraph(hypercubeModel);
		} catch (IOException e) {
			LOGGER.error(e,e);
		} catch (URISyntaxException urie) {
			LOGGER.error(urie,urie);
		}
		

		long timeHPMStart = System.currentTimeMillis();
		// Non-null at this point, because generateDefinationGraph creates it before any early
		// return.
		Set<String> keys = definationGraphWithTR.keySet();
		for(String key : keys){
			Graph<NVerticeConcept, NArc<NVerticeConcept>> graph = definationGraphWithTR.get(key);
			Iterator<NArc<NVerticeConcept>> hypercubeArcs = graph.getHypercubeArcs().iterator();
			while (hypercubeArcs.hasNext()) {
				NArc<NVerticeConcept> arc = hypercubeArcs.next();
				HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hyperGraph = graph.getHypercubeGraph(arc);
				addDimensionDefault(hyperGraph);
				this.hypercubeModel.setHypercube(key, hyperGraph);
			}
		}
		if (LOGGER.isDebugEnabled())
			LOGGER.debug("Hypercube wise graph creation done......Time: " + (System.currentTimeMillis() - timeHPMStart)
			+ " ms");
		this.isHypecubeGraphGen = true;
	}

	/**
	 * For each dimension-default arc whose source dimension belongs to this hypercube, the default
	 * is added when the member appears in the member set of any dimension of the cube. The cube is
	 * then also registered under that dimension for default lookups.
	 */
	private void addDimensionDefault(HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hyperGraph){
		
		Set<QName> dimensions = hyperGraph.getDimensions();
		QName dim = null;
		QName mem = null;
		Concept s = null;
		Concept t = null;
		Iterator<NArc<NVerticeConcept>> defaultarcs = dimensionDefaultArcGraph.edgeSet().iterator();
		NArc<NVerticeConcept> arc = null;
		while(defaultarcs.hasNext()) {
			arc = defaultarcs.next();
			s = arc.getSource().getConcept();
			dim = new QNameImpl(s.getTargetNamespace(), s.getName(), null);
			t = arc.getTarget().getConcept();
			mem = new QNameImpl(t.getTargetNamespace(), t.getName(), null);
			if(dimensions.contains(dim)) {
				for(QName q : dimensions) {
					Set<QName> memSet = hyperGraph.getMembers(q);
					if(memSet.contains(mem)) {
						hyperGraph.addDimDefault(dim, mem);
						this.hypercubeModel.addHypercubeWithDefaultDimension(dim, hyperGraph);
						break;
					}
				}
			}
		}

	}

	/**
	 * Builds the plain definition graphs and their target-role-resolved clones. Then, for every
	 * targetRole arc pointing to another role, it merges the network reached in that role. The
	 * non-null check on the resolved map makes this run at most once; arcsRepo makes each copied
	 * arc one shared NArc across all merges.
	 */
	private void generateDefinationGraph() {
		long timeHPMStart = System.currentTimeMillis();
		if(definationGraphWithTR != null) {
			return;
		}
		// Created before the linkbase check, so later readers find an empty map rather than null
		// when there are no definition linkbases. Later calls return at the check above, although
		// the flag stays unset.
		definationGraphWithTR = new HashMap<>(1);
		LinkbaseStore[] linkStores = linkbaseRefs.get(LinkbaseType.definitionLink);
		if (linkStores == null || linkStores.length == 0) {
			return;
		}

		Graph<NVerticeConcept, NArc<NVerticeConcept>> localGraph = null;
		List<ExtendedLink> extendedLinks = null;
		try {
			for (LinkbaseStore linkbaseStore : linkStores) {
				extendedLinks = linkbaseStore.getExtendedLinks(LinkbaseType.definitionLink);

				for (ExtendedLink extendedLink : extendedLinks) {
					if (!definationGraph.containsKey(extendedLink.getRole())) {

						localGraph = generateStructuredExtendedLink(LinkbaseType.definitionLink,
								extendedLink.getRole());
						definationGraph.put(extendedLink.getRole(), localGraph);
						// A clone is stored so that merging target-role networks leaves the plain
						// graph untouched.
						definationGraphWithTR.put(extendedLink.getRole(), localGraph.clone());
					}
				}

			}

			// now need to resolve target Role
			Set<String> defGraphKeySet = definationGraphWithTR.keySet();
			HashMap<Arcs, NArc<NVerticeConcept>> arcsRepo = new HashMap<>();
			for (String extendedLinkRole : defGraphKeySet) {
				localGraph = definationGraphWithTR.get(extendedLinkRole);
				Set<NArc<NVerticeConcept>> targetRoleArcs = localGraph.getTargetRoleArcs();
				for (NArc<NVerticeConcept> targetRoleNArc : targetRoleArcs) {
					if (!extendedLinkRole.equals(targetRoleNArc.getArc().getTargetRole())) {
						// A fresh visited set per starting arc limits the recursion within one
						// resolution chain.
						resolveTargetRole(localGraph, targetRoleNArc, definationGraphWithTR, arcsRepo, new HashSet<>(5));
					}
				}
				definationGraphWithTR.put(extendedLinkRole, localGraph);

			}
		} catch (Exception e) {
			LOGGER.error(e,e);
		}
		
		long timeHPMend = System.currentTimeMillis();
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Time taken in Defination graph creation :" + (timeHPMend - timeHPMStart) + " ms");
		}
		
		isDGraphGen = true;

	}

	/**
	 * Merges into graph the network of the targetRole arc's role that lies below the arc's target.
	 * For example, if role A has X to Y with targetRole B, and B has Y to Z and Z to W, the part
	 * below Y is taken from B and Y's outgoing arcs are re-attached from A's own Y vertex. A then
	 * gains Y, Z and W. Nested targetRole arcs inside that part are resolved first; the visited
	 * set stops cycles.
	 */
	private void resolveTargetRole(Graph<NVerticeConcept, NArc<NVerticeConcept>> graph,
			NArc<NVerticeConcept> targetRoleArc, Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> defGraph,
			HashMap<Arcs, NArc<NVerticeConcept>> arcsRepo ,Set<NArc<NVerticeConcept>> resolvedTargetRoleNArc) {

		if(resolvedTargetRoleNArc.contains(targetRoleArc)){
			return;
		}
		resolvedTargetRoleNArc.add(targetRoleArc);
		Set<NArc<NVerticeConcept>> targetRoleArcSet;
		Graph<NVerticeConcept, NArc<NVerticeConcept>> tempGraph = 
				defGraph.get(targetRoleArc.getArc().getTargetRole());
		if(tempGraph == null)
			return;
		targetRoleArcSet = tempGraph.getTargetRoleArcs();
		// The equivalent vertex is the same concept as seen in the target role's graph, so the
		// target graph can be searched by it.
		NVerticeConcept t = targetRoleArc.getTarget().equivalent(
				targetRoleArc.getArc().getTargetRole());
		if (tempGraph.vertexSet().contains(t)) {
			Set<NArc<NVerticeConcept>> arcs = tempGraph.outgoingEdgesOf(t);
			tempGraph = tempGraph.getSubGraph(t, Graph.Axis.DESCEDENT);
			for(NArc<NVerticeConcept> e : arcs){
				tempGraph.addVertex(targetRoleArc.getTarget());
				// Reuses one NArc per underlying arc across all merges, so a repeated merge adds
				// the same edge object instead of a copy.
				NArc<NVerticeConcept> nArc = arcsRepo.get(e.getArc());
				if (nArc == null) {
					nArc = new NArc<>(e.getArc());
					arcsRepo.put(e.getArc(), nArc);
				}
				tempGraph.addEdge(targetRoleArc.getTarget(), e.getTarget(), nArc);
			}
			Set<NArc<NVerticeConcept>> arcSet = tempGraph.edgeSet();
			for(NArc<NVerticeConcept> arc : targetRoleArcSet){
				// Only targetRole arcs already inside the extracted part are followed further.
				if(containsArc(arcSet, arc)){
					resolveTargetRole(tempGraph, arc, defGraph, arcsRepo, resolvedTargetRoleNArc);
				}
			}
			graph.merge(tempGraph);
			
		}
		
	}

	/**
	 * Compares underlying Arcs objects, so different NArc wrappers around the same arc count as
	 * equal.
	 */
	private boolean containsArc(Set<NArc<NVerticeConcept>> arcSet, NArc<NVerticeConcept> arc){
		for(NArc<NVerticeConcept> e : arcSet){
			if(e.getArc().equals(arc.getArc())){
				return true;
			}
		}
		return false;
	}

	/**
	 * Groups every edge of the graph by NArc key, meaning equivalent arcs, sorts each group by
	 * descending priority with prohibited arcs first among equals, and lets removeUnWantedArcs
	 * keep at most the winner. Example: optional priority 0 and prohibited priority 1 sorts to the
	 * prohibited arc first, so both go; prohibited priority 0 and optional priority 1 keeps only
	 * the optional arc. Every group is handled, not only those with prohibitions.
	 */
	private void resolveProhibitedArcs(Graph<NVerticeConcept, NArc<NVerticeConcept>> graph, List<NArc<NVerticeConcept>> prohibitedArcs){
		
		if(prohibitedArcs.isEmpty()){
			return;
		}
		
		// The graph's existing list is reused unless it is the shared empty constant, so groups
		// from earlier passes accumulate.
		List<List<NArc<NVerticeConcept>>> dodgedArcsSet = (graph.getDogdedArcs() == Collections.EMPTY_LIST)?(new ArrayList<>(2)):(graph.getDogdedArcs());
		
		
		Map<Long, List<NArc<NVerticeConcept>>> mapOfEquivalentArcs = new HashMap<>();
		
		for(NArc<NVerticeConcept> e: graph.edgeSet()){
			Long key = e.getKey();
			List<NArc<NVerticeConcept>> edgeList = null;
			if(mapOfEquivalentArcs.containsKey(key)){
				edgeList = mapOfEquivalentArcs.get(key);
				edgeList.add(e);
			}else{
				edgeList = new ArrayList<NArc<NVerticeConcept>>();
				edgeList.add(e);
				mapOfEquivalentArcs.put(key, edgeList);
			}
		}
		
		for(Long l : mapOfEquivalentArcs.keySet()){
			long key = l;
				List<NArc<NVerticeConcept>> sortedListOfEquivalentArcs = mapOfEquivalentArcs.get(key)
						.stream()
						.sorted((e1, e2) -> {
							Arcs a1 = e1.getArc();
							Arcs a2 = e2.getArc();
							int p1 = a1.getPriority();
							int p2 = a2.getPriority();
							
							if(p1 !=  p2){
								// Subtracting the priorities puts the higher priority first.
								return p2 - p1;
							}
							
							if("prohibited".equals(a1.getUse())){
								return -1;
							}
							
							if("prohibited".equals(a2.getUse())){
								return 1;
							}
							
							return 0;
						})
						.collect(Collectors.toList());
				
				removeUnWantedArcs(graph, dodgedArcsSet, sortedListOfEquivalentArcs);
				
		}
		graph.setDogdedArcs(dodgedArcsSet);
	}

	/**
	 * Prohibition at the top removes the whole group, including the prohibiting arc. Otherwise the
	 * highest-priority arc stays and the rest are removed. The removed arcs are recorded as one
	 * group, which is empty for a group of one.
	 */
	private void removeUnWantedArcs(
			Graph<NVerticeConcept, NArc<NVerticeConcept>> graph,
			List<List<NArc<NVerticeConcept>>> dodgedArcsSet, List<NArc<NVerticeConcept>> sortedListOfEquivalentArcs) {
		NArc<NVerticeConcept> highestPriorityArc = sortedListOfEquivalentArcs.get(0);
		
		if("prohibited".equals(highestPriorityArc.getArc().getUse())){
			/* remove all equivalent arcs */
			graph.removeAllEdges(sortedListOfEquivalentArcs);
			dodgedArcsSet.add(new ArrayList(sortedListOfEquivalentArcs));
		} else{
			sortedListOfEquivalentArcs.remove(highestPriorityArc);
			for(NArc<NVerticeConcept> e : sortedListOfEquivalentArcs){
				graph.removeEdge(e);
			}
			dodgedArcsSet.add(new ArrayList(sortedListOfEquivalentArcs));
		}
	}

	/**
	 * Uses the store of the fact's own document; null when none matches.
	 */
	@Override
	public Context getContext(Fact fact) throws IOException {
		
		for(InstanceStore store : instanceRefs) {
			if(fact.getGroupIdentifier().equals(store.getDocumentId())) {
				return store.getContextById(fact.getContextRef());
			}
		}
		return null;
	}

	/**
	 * The loop returns on its first pass, so only the first instance store is asked; with no
	 * stores the answer is false.
	 */
	@Override
	public boolean isAnyFactPresent(Set<String> contextRefs) throws IOException {
		for(InstanceStore store : instanceRefs) {
			return store.isAnyFactPresent(contextRefs);
		}
		return false;
	}

	/**
	 * Only the first instance store is queried; null when there are none.
	 */
	@Override
	public List<Fact> getFactByContext(Set<String> contextRef) throws IOException {
		for(InstanceStore store : instanceRefs) {
			return store.getFactByContext(contextRef);
		}
		return null;
	}

	/**
	 * Only the first instance store is queried; null when there are none.
	 */
	@Override
	public Set<String> getDurationalContextRefs(String startDate, String endDate, boolean allContext) throws IOException{
		for(InstanceStore store : instanceRefs) {
			return store.getDurationalContextRef(startDate, endDate, allContext);
		}
		return null;
	}

	/**
	 * Only the first instance store is queried; null when there are none.
	 */
	@Override
	public Set<String> getMatchDateContextRefs(String startDate, String identifier, boolean allContext) throws IOException{
		for(InstanceStore store : instanceRefs) {
			return store.getMatchDateContextRefs(startDate, identifier, allContext);
		}
		return null;
	}

	/**
	 * Only the first instance store is queried; null when there are none.
	 */
	@Override
	public Set<String> getContextRefsByDimensionAndMember(QName dimensionQName, QName memberQName) throws IOException {
		
		for(InstanceStore store : instanceRefs) {
			return store.getContextRefsByDimensionAndMember(dimensionQName,memberQName);
		}
		return null;
	}

	/**
	 * Only the first instance store is queried; null when there are none.
	 */
	@Override
	public Set<String> getContextRefsByDimension(QName dimensionQName) throws IOException {
		for(InstanceStore store : instanceRefs) {
			return store.getContextRefsByDimension(dimensionQName);
		}
		return null;
	}

	/**
	 * Like getContext(Fact), with a flag passed on to tell the store whether dimensional details
	 * are needed.
	 */
	@Override
	public Context getContext(Fact fact, boolean isDimensinoalInfoReq) throws IOException {
		
		for(InstanceStore store : instanceRefs) {
			if(fact.getGroupIdentifier().equals(store.getDocumentId())) {
				return store.getContextById(fact.getContextRef(),isDimensinoalInfoReq);
			}
		}
		return null;
	}

	/**
	 * Double-checked lazy build, locked on the model. Generation sets the hypercube flag itself,
	 * then the dimension-default graph and every default member are copied into the model before
	 * the lock is released.
	 */
	@Override
	public HypercubeModel getHypercubeModel() {
		
		if(!isHypecubeGraphGen) {
			synchronized (hypercubeModel) {
				if(!isHypecubeGraphGen) {
					generateExtendedLinkwiseHyperCubeGraph(hypercubeModel);
					hypercubeModel.setDimensionDefaultArcGraph(dimensionDefaultArcGraph);
					populateDimDefaultQname(hypercubeModel, dimensionDefaultArcGraph);
				}
			}
		}
		return hypercubeModel;
	}

  /**
   * Each dimension-default edge goes from a dimension concept to its default member; both become
   * QNames and are registered in the model.
   */
  private void populateDimDefaultQname(HypercubeModel hypercubeModel, Graph<NVerticeConcept, NArc<NVerticeConcept>> dimDefaultGraph) {
    for (NArc<NVerticeConcept> nArc : dimDefaultGraph.edgeSet()) {
      NVerticeConcept verticeFrom = nArc.getSource();
      NVerticeConcept verticeTo = nArc.getTarget();
      QName dim = new QNameImpl(verticeFrom.getConcept().getTargetNamespace(), verticeFrom.getConcept().getName(), null);
      QName mem = new QNameImpl(verticeTo.getConcept().getTargetNamespace(), verticeTo.getConcept().getName(), null);
      hypercubeModel.addDimDefault(dim, mem);
    }
  }

  /**
   * Resolves a locator for the relationship graph builders, adding each visited href or resource
   * key to keys. A loaded schema gives a vertex with the concept found by fragment, or with a null
   * concept. A linkbase locator is followed recursively and a linkbase resource is returned with
   * its key. Unknown documents and unmatched linkbases give null.
   */
  private NVerticeConcept resolveLocatorHref(URI hrefURI, Vertice vertex, Set<String> keys) throws URISyntaxException, IOException {
    keys.add(hrefURI.toString());
    String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
    if (documentId == null)
      return null;
    if (schemaRefsWithDocId.get(documentId) != null) {
      Concept concept = null;
      if (hrefURI.getFragment() != null) {
        for (String fragment : handleFragment(hrefURI.getFragment())) {
          concept = schemaRefsWithDocId.get(documentId).getConceptById(fragment);
          if (concept != null) {
            break;
          }
        }
      }
      // Returned even when no concept matched; callers then register it like a resolved vertex.
      return new NVerticeConcept(concept, vertex, hrefURI.toString());
    }
    else {
      Collection<LinkbaseStore[]> linkbases = linkbaseRefs.values();
      for (LinkbaseStore[] linkbaseArr : linkbases) {
        try {
          for (int i = 0; i < linkbaseArr.length; i++)
            if (documentId.equals(linkbaseArr[i].getDocumentId())) {
              Vertice vertice = null;
              if (hrefURI.getFragment() != null) {
                for (String fragment : handleFragment(hrefURI.getFragment())) {
                  vertice = linkbaseArr[i].getVertice(fragment);
                  if (vertice instanceof Locator) {
                    return resolveLocatorHref(URI.create(((Locator) vertice).getHref()), vertice, keys);
                  }
                  else if (vertice instanceof Resource) {
                    String key = getResourceKey((Resource) vertice);
                    keys.add(key);
                    return new NVerticeConcept(null, vertice, null);
                  }
                  // Any non-null vertex ends the fragment search, even one that is neither locator
                  // nor resource.
                  if (vertice != null)
                    break;
                }
              }
              // Only the first store with the document id is searched; other arrays are still
              // visited.
              break;
            }
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
      }
      return null;
    }
  }

  @Override
  public XMLElement getTypedDomainRefConcept(Concept concept) throws IOException, URISyntaxException {
    // The typedDomainRef is resolved against the concept's document; the fragment then names the
    // element in the schema found for that document. Null when the document is unknown.
    URI hrefURI = resolveHref(concept.getTypedDomainRef(), concept);
    String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(), hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
    if (documentId == null)
      return null;
    return schemaRefsWithDocId.get(documentId).getElementById(hrefURI.getFragment());
  }

  /**
   * Builds the hypercube model if needed and compares the member's QName with the default recorded
   * for the dimension; null arguments give false.
   */
  @Override
  public boolean isDimensionDefaultMember(Concept dimConcept, Concept memConcept) {
    if (dimConcept == null || memConcept == null)
      return false;
    if (dimensionDefaultArcGraph == null)
      return false;
    else {
      QName dim = new QNameImpl(dimConcept.getTargetNamespace(), dimConcept.getName(), null);
      QName mem = new QNameImpl(memConcept.getTargetNamespace(), memConcept.getName(), null);
      return mem.equals(getHypercubeModel().getDefaultMember(dim));
    }
  }

  @Override
  public Iterator<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getValueAssertion() {
    // Reads the generic model as it stands without triggering the generic build, so it is empty
    // until getGenericLinkModel or another generic getter has run.
    Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = genericLinkModel.getValueAssertionModelGraph();
    if (graphSet == null)
      return Collections.EMPTY_SET.iterator();
    return graphSet.iterator();
  }

  @Override
  public Iterator<TableLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getTable() {
    // Same as getValueAssertion, reading table graphs.
    Set<TableLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = genericLinkModel.getTableModelGraph();
    if (graphSet == null)
      return Collections.EMPTY_SET.iterator();
    return graphSet.iterator();
  }

  @Override
  public Iterator<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getFormula() {
    // Same as getValueAssertion, reading formula graphs.
    Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = genericLinkModel.getFormulaModelGraph();
    if (graphSet == null)
      return Collections.EMPTY_SET.iterator();
    return graphSet.iterator();
  }

  @Override
  public Iterator<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getExistenceAssertion() {
    // Same as getValueAssertion, reading existence assertion graphs.
    Set<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = genericLinkModel.getExistenceAssertionModelGraph();
    if (graphSet == null)
      return Collections.EMPTY_SET.iterator();
    return graphSet.iterator();
  }

  @Override
  public Connection getXProcessorConnection() {
    return xconn;
  }

  /**
   * True when some hypercube that has a default for this dimension is reached through an all arc
   * and lists the fact's QName as a primary item.
   */
  @Override
  public boolean isFactHasDefaultDimension(javax.xml.namespace.QName factQname, javax.xml.namespace.QName dimensionQname) throws IOException {
    QName dimension = new QNameImpl(dimensionQname.getNamespaceURI(), dimensionQname.getLocalPart(), null);
    QName fact = new QNameImpl(factQname.getNamespaceURI(), factQname.getLocalPart(), null);
    List<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> hcList = getHypercubeModel().getHypercubeWithDefaultDimension(dimension);
    if (hcList != null) {
      for (HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hcg : hcList) {
        if ("http://xbrl.org/int/dim/arcrole/all".equals(hcg.getHyperCubeArc().getArc().getArcRole())) {
          if (hcg.hasPrimaryElement(fact)) {
            return true;
          }
        }
      }
    }
    return false;
  }

  /**
   * True when some hypercube with a default for this dimension is reached through an all arc;
   * notAll cubes are ignored.
   */
  @Override
  public boolean isDimensionWithDefaultArc(javax.xml.namespace.QName dimensionQname) throws IOException {
    QName dimension = new QNameImpl(dimensionQname.getNamespaceURI(), dimensionQname.getLocalPart(), null);
    List<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> hcList = getHypercubeModel().getHypercubeWithDefaultDimension(dimension);
    if (hcList != null) {
      for (HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hcg : hcList) {
        if ("http://xbrl.org/int/dim/arcrole/all".equals(hcg.getHyperCubeArc().getArc().getArcRole())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Builds the concept's absolute location as the schema's system id plus "#" plus the concept id,
   * for example base/s.xsd#c1; null when no schema of the namespace holds the name.
   */
  private String getConceptAbsoluteURI(String namespaceURI, String conceptLocalName) {
    if (schemaRefsWithTargetnamspace.keySet().contains(namespaceURI)) {
      for (SchemaStore store : schemaRefsWithTargetnamspace.get(namespaceURI)) {
        try {
          Concept concept = store.getConceptByName(conceptLocalName);
          if (concept == null)
            continue;
          return systemManager.getSystemId(store.getDocumentId()) + "#" + concept.getId();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
      }
    }
    return null;
  }

  @Override
  public javax.xml.namespace.QName getMemberForDefaultDimension(javax.xml.namespace.QName dimensionQname) throws IOException {
    // Converts to the internal QName, asks the hypercube model, and converts the answer back; null
    // when no default exists.
    QName dim = new QNameImpl(dimensionQname.getNamespaceURI(), dimensionQname.getLocalPart(), null);
    QName defaultMem = getHypercubeModel().getDefaultMember(dim);
    if (defaultMem != null) {
      return new javax.xml.namespace.QName(defaultMem.getUri(), defaultMem.getLocalpart());
    }
    return null;
  }

  @Override
  public QName getMemberForDefaultDimension(QName dim) {
    return getHypercubeModel().getDefaultMember(dim);
  }

  /**
   * Builds a probe vertex from the member QName plus a blank locator carrying the role, then runs
   * the member network selection in both the target-role-resolved definition graph and the
   * presentation graph of that role. Results are merged into a set, and absent graphs are skipped.
   */
  @Override
  public List<javax.xml.namespace.QName> getMemberNetworkSelectionForDimension(javax.xml.namespace.QName dimensionQname, javax.xml.namespace.QName memberQName, String linkrole, String arcrole, String axis) throws IOException {
    Locator empty_loc = new LocatorImpl("");
    empty_loc.setExtendedLinkRole(linkrole);
    Set<javax.xml.namespace.QName> qNameList = new HashSet<javax.xml.namespace.QName>(1);
    Set<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = new HashSet<Graph<NVerticeConcept, NArc<NVerticeConcept>>>(3);
    graphSet.add(getDefinitionLBGraph(linkrole, true));
    graphSet.add(getPresentationLBGraph(linkrole));
    for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphSet) {

      if (graph != null) {
        NVerticeConcept memberNode = new NVerticeConcept(new QNameImpl(memberQName.getNamespaceURI(), memberQName.getLocalPart(), null), empty_loc);
        Set<NVerticeConcept> vertexSet = graph.getMemberNetworkSelection(memberNode, arcrole, axis);
        if (!vertexSet.isEmpty()) {
          for (NVerticeConcept v : vertexSet) {
            qNameList.add(new javax.xml.namespace.QName(v.getConcept().getTargetNamespace(), v.getConcept().getName()));
          }
        }
      }
    }
    return new ArrayList<javax.xml.namespace.QName>(qNameList);
  }

  /**
   * Same probe approach as getMemberNetworkSelectionForDimension, applied only to the
   * target-role-resolved definition graph.
   */
  @Override
  public List<javax.xml.namespace.QName> getChildrens(javax.xml.namespace.QName root, String elr, String arcrole, String axis) throws IOException {
    Locator empty_loc = new LocatorImpl("");
    empty_loc.setExtendedLinkRole(elr);
    Set<javax.xml.namespace.QName> qNameList = new HashSet<javax.xml.namespace.QName>(1);
    Set<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphSet = new HashSet<Graph<NVerticeConcept, NArc<NVerticeConcept>>>(1);
    graphSet.add(getDefinitionLBGraph(elr, true));
    for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphSet) {

      if (graph != null) {
        NVerticeConcept memberNode = new NVerticeConcept(new QNameImpl(root.getNamespaceURI(), root.getLocalPart(), null), empty_loc);
        Set<NVerticeConcept> vertexSet = graph.getMemberNetworkSelection(memberNode, arcrole, axis);
        if (!vertexSet.isEmpty()) {
          for (NVerticeConcept v : vertexSet) {
            qNameList.add(new javax.xml.namespace.QName(v.getConcept().getTargetNamespace(), v.getConcept().getName()));
          }
        }
      }
    }
    return new ArrayList<javax.xml.namespace.QName>(qNameList);
  }

  /**
   * Double-checked lazy build, locked on the map: every typed dimension of every distinct schema
   * is recorded with its typedDomainRef resolved to an absolute URI. A failing schema is logged
   * and skipped.
   */
  @Override
  public Map<QName, String> getTypedDimensionTypedDomainRef() {
    if (!isTypedDimensionTypeDomainRefGen) {
      synchronized (typedDimensionTypeDomainRefMap) {
        if (!isTypedDimensionTypeDomainRefGen) {
          Set<SchemaStore> schemas = new HashSet<SchemaStore>(schemaRefsWithDocId.values());
          for (SchemaStore schemaStore : schemas) {
            try {
              List<Concept> conceptsList = schemaStore.getTypedDimensionConcepts();
              for (Concept concept : conceptsList) {
                typedDimensionTypeDomainRefMap.put(
                    new QNameImpl(concept.getTargetNamespace(), concept.getName(), null),
                    resolveHref(concept.getTypedDomainRef(), concept).toString());
              }
            }
            catch (IOException e) {
              LOGGER.error(e, e);
            }
          }
          isTypedDimensionTypeDomainRefGen = true;
        }
      }
    }
    return typedDimensionTypeDomainRefMap;
  }

  /**
   * Makes sure the map has been built, then looks up the dimension.
   */
  @Override
  public String getTypedDomainRef(QName typedDimension) {
    if (!isTypedDimensionTypeDomainRefGen) {
      getTypedDimensionTypedDomainRef();
    }
    return typedDimensionTypeDomainRefMap.get(typedDimension);
  }

  /**
   * Double-checked lazy build of the label graphs; null for a role with no label links.
   */
  @Override
  public Graph<NVerticeConcept, NArc<NVerticeConcept>> getLabelLBGraph(String role) {
    if (!isLGraphGen) {
      synchronized (labelLBGraph) {
        if (!isLGraphGen) {
          generateLabelGraph();
        }
      }
    }
    return labelLBGraph.get(role);
  }

  /**
   * Double-checked lazy build of the calculation graphs; null for a role with no calculation
   * links.
   */
  @Override
  public Graph<NVerticeConcept, NArc<NVerticeConcept>> getCalculationLBGraph(String role) {
    if (!isCGraphGen) {
      synchronized (calculationGraph) {
        if (!isCGraphGen) {
          generateCalculationGraph();
        }
      }
    }
    return calculationGraph.get(role);
  }

  /**
   * Same lazy build; returns a live view of the cached calculation graphs.
   */
  @Override
  public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getCalculationGraphs() {
    if (!isCGraphGen) {
      synchronized (calculationGraph) {
        if (!isCGraphGen) {
          generateCalculationGraph();
        }
      }
    }
    return calculationGraph.values();
  }

  /**
   * Double-checked lazy build of the presentation graphs; null for an unknown role.
   */
  @Override
  public Graph<NVerticeConcept, NArc<NVerticeConcept>> getPresentationLBGraph(String role) {
    if (!isPGraphGen) {
      synchronized (presentationGraph) {
        if (!isPGraphGen) {
          generatePresentationGraph();
        }
      }
    }
    return presentationGraph.get(role);
  }

  /**
   * Builds both definition maps once; the flag chooses between the plain graph and the one with
   * targetRole networks merged in.
   */
  @Override
  public Graph<NVerticeConcept, NArc<NVerticeConcept>> getDefinitionLBGraph(String role, boolean resolvedWithTargetRole) {
    if (!isDGraphGen) {
      synchronized (definationGraph) {
        if (!isDGraphGen) {
          generateDefinationGraph();
        }
      }
    }
    if (resolvedWithTargetRole)
      return definationGraphWithTR.get(role);
    else
      return definationGraph.get(role);
  }

  /**
   * Returns the plain definition graphs, without targetRole networks merged in.
   */
  @Override
  public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getDefinationGraphs() {
    if (!isDGraphGen) {
      synchronized (definationGraph) {
        if (!isDGraphGen) {
          generateDefinationGraph();
        }
      }
    }
    return definationGraph.values();
  }

  /**
   * The first store matching the instance supplies its context keys; I/O errors are logged and
   * give null.
   */
  @Override
  public InstanceStore.IdRefsWithLimitedKey getCompleteScenarioLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByCompleteScenarioLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  /**
   * Same selection and error handling, applied to segment keys.
   */
  @Override
  public InstanceStore.IdRefsWithLimitedKey getCompleteSegmentLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByCompleteSegmentLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  /**
   * Same selection and error handling, applied to entity identifier keys.
   */
  @Override
  public InstanceStore.IdRefsWithLimitedKey getEnitityIdentityLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByEnitityIdentityLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  /**
   * Same selection and error handling, applied to non-dimensional scenario keys.
   */
  @Override
  public InstanceStore.IdRefsWithLimitedKey getNonXDTScenarioLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByNonXDTScenarioLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  /**
   * Same selection and error handling, applied to non-dimensional segment keys.
   */
  @Override
  public InstanceStore.IdRefsWithLimitedKey getNonXDTSegmentLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByNonXDTSegmentLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  /**
   * Same selection and error handling, applied to period keys.
   */
  @Override
  public InstanceStore.IdRefsWithLimitedKey getPeriodLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey contextWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          contextWithLK = store.getContextByPeriodLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return contextWithLK;
  }

  /**
   * Same selection and error handling, applied to unit keys.
   */
  @Override
  public InstanceStore.IdRefsWithLimitedKey getUnitLimitedPKeys(Instance instance) throws IOException {
    InstanceStore.IdRefsWithLimitedKey unitWithLK = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          unitWithLK = store.getUnitByLimitedPKeys();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return unitWithLK;
  }

  /**
   * Same selection and error handling; null when no store matches.
   */
  @Override
  public List<Dimension> getDimensions(Instance instance) throws IOException {
    List<Dimension> dims = null;
    for (InstanceStore store : instanceRefs) {
      if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
        try {
          dims = store.getDimensions();
        }
        catch (IOException e) {
          LOGGER.error(e, e);
        }
        break;
      }
    }
    return dims;
  }

   /**
    * Built once and cached. For every instance the generator receives the scenario, segment,
    * period, entity, unit and dimension key sets; the dimension step also gets the non-dimensional
    * context refs of all instances.
    */
   @Override
   public AspectDistroModel generateAspectsDistribution() throws IOException {
      if (aspectDistroModel != null) {
         return aspectDistroModel;
      }
      Iterator<Instance> instances = getInstances();
      AspectDistroGenerator aspectDistroGenerator = new AspectDistorGeneratorImpl(getXProcessorConnection());
      while (instances.hasNext()) {
         Instance instance = instances.next();
         aspectDistroGenerator.generateCompleteScenarioDistro(getCompleteScenarioLimitedPKeys(instance));
         aspectDistroGenerator.generateCompleteSegmentDistro(getCompleteSegmentLimitedPKeys(instance));
         aspectDistroGenerator.generateNonXDTScenarioDistro(getNonXDTScenarioLimitedPKeys(instance));
         aspectDistroGenerator.generateNonXDTSegmentDistro(getNonXDTSegmentLimitedPKeys(instance));
         aspectDistroGenerator.generatePeriodDistro(getPeriodLimitedPKeys(instance));
         aspectDistroGenerator.generateEntityDistro(getEnitityIdentityLimitedPKeys(instance));
         aspectDistroGenerator.generateUnitDistro(getUnitLimitedPKeys(instance));
         aspectDistroGenerator.generateDimensionDistro(getDimensions(instance), getNonDimensionalContextRefs());
      }
      aspectDistroModel = aspectDistroGenerator.getAspectDistroModel();
      return aspectDistroModel;
   }

   /**
    * Returns all loaded schemas.
    *
    * @return {@link List} of {@link Schema}s
    * @throws IOException
    */
   @Override
   public List<Schema> getSchemas() throws IOException {
      // One schema per document-id entry; an I/O failure propagates.
      List<Schema> schemas = new ArrayList<Schema>(schemaRefsWithDocId.keySet().size());
      for (SchemaStore store : schemaRefsWithDocId.values()) {
         schemas.add(store.getSchema());
      }
      return schemas;
   }

   @Override
   public Iterator<Include> getInclude(Schema schema) {
      // Unknown schemas, or a failure reading the store, yield an empty iterator.
      Iterator<Include> includeItr = Collections.EMPTY_LIST.iterator();
      SchemaStore schemaStore = schemaRefsWithDocId.get(schema.getGroupIdentifier());
      if (schemaStore != null) {
         try {
            includeItr = schemaStore.getInclude().iterator();
         } catch (IOException e) {
            LOGGER.error(e, e);
         }
      }
      return includeItr;
   }

   @Override
   public List<Import> getImport() {
      List<Import> imports = new ArrayList<Import>();
      for (SchemaStore store : schemaRefsWithDocId.values()) {
         try {
            imports.addAll(store.getImports());
         } catch (IOException e) {
            LOGGER.error(e, e);
         }
      }
      return imports;
   }

   /**
    * Returns all loaded linkbases.
    *
    * @return {@link List} of {@link Linkbase}s
    * @throws IOException
    */
   @Override
   public List<Linkbase> getLinkbases() throws IOException {
      // A linkbase declaring several types is returned once for each of them.
      Iterator<LinkbaseType> keyIter = linkbaseRefs.keySet().iterator();
      List<Linkbase> linkbases = new ArrayList<Linkbase>();
      while (keyIter.hasNext()) {
         LinkbaseStore[] store = linkbaseRefs.get(keyIter.next());
         for (LinkbaseStore linkbaseStore : store) {
            linkbases.add(linkbaseStore.getLinkbase());
         }
      }
      return linkbases;
   }

   @Override
   public Iterator<Fact> getFacts(String[] localNames) {
      List<Iterator<Fact>> list = new ArrayList<Iterator<Fact>>(1);
      for (InstanceStore instanceRef : instanceRefs) {
         try {
            list.add(instanceRef.getFactValue(localNames).iterator());
         } catch (IOException e) {
            LOGGER.error(e, e);
         }
      }
      return new QueueIterator(list.iterator());
   }

   /**
    * Retrives the context objects from loaded instances
    *
    * @param contextRef
    *           The context id or reference
    * @return {@link List} of {@link Context} objects
    * @throws IOException
    */
   @Override
   public List<Context> getContextById(String contextRef) throws IOException {
      // One element per instance store, in store order.
      List<Context> contexts = new ArrayList<Context>();
      for (InstanceStore instanceRef : instanceRefs) {
         contexts.add(instanceRef.getContextById(contextRef));
      }
      return contexts;
   }

   @Override
   public Context getContextById(Instance instance, String contextRef) throws MultipleResultException {
      return null;
   }

   /**
    * Retrives the unit objects from loaded instances
    *
    * @param unitRef
    *           The unit id or reference
    * @return {@link List} of {@link Unit} objects
    * @throws IOException
    */
   @Override
   public List<Unit> getUnitById(String unitRef) throws IOException {
      // One element per instance store, in store order.
      List<Unit> units = new ArrayList<Unit>();
      for (InstanceStore instanceRef : instanceRefs) {
         units.add(instanceRef.getUnitById(unitRef));
      }
      return units;
   }

   @Override
   public javax.xml.namespace.QName[] getDefaultDimensions() {
      Set<QName> defDims = getHypercubeModel().getDefaultDimensionSet();
      javax.xml.namespace.QName[] qns = new javax.xml.namespace.QName[defDims.size()];
      int i = 0;
      for (QName q : defDims) {
         qns[i] = new javax.xml.namespace.QName(q.getUri(), q.getLocalpart());
         i++;
      }
      return qns;
   }

   @Override
   public Set<String> getDTSLocations() {
      Set<String> dts = new HashSet<String>();
      for (LinkbaseStore[] lbs : linkbaseRefs.values()) {
         for (LinkbaseStore lb : lbs) {
            dts.add(systemManager.getSystemId(lb.getDocumentId()));
         }
      }
      for (SchemaStore ss : schemaRefsWithDocId.values()) {
         dts.add(systemManager.getSystemId(ss.getDocumentId()));
      }
      return dts;
   }

   @Override
   public Set<String> getInstanceLocations() {
      Set<String> insSet = new HashSet<String>();
      for (InstanceStore is : instanceRefs) {
         insSet.add(systemManager.getSystemId(is.getDocumentId()));
      }
      return insSet;
   }

   @Override
   public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>>
         getRelationshipStructure(XBRLApi.RelationShipBean relationship) {
      Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> subGraphs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      QName linkname = relationship.getLinkName();
      Set<NVerticeConcept> vertices = new HashSet<NVerticeConcept>();
      String linkRole = relationship.getLinkRole();
      if (linkname != null) {
         if ("http://www.xbrl.org/2003/linkbase".equals(linkname.getUri())) {
            LinkbaseType lt = LinkbaseType.getValueOf(linkname.getLocalpart());
            graphs.add(getStructuredExtendedLink(lt, linkRole));
         } else {
            graphs.add(getStructuredExtendedLink(LinkbaseType.defaultLink, linkRole));
         }
      } else {
         graphs = getGraphs(linkRole);
      }
      for (QName qn : relationship.getRelationShipSources()) {
         Locator empty_loc = new LocatorImpl("");
         empty_loc.setExtendedLinkRole(linkRole);
         // The probe vertex is built from the QName and a blank locator carrying the role, and
         // matches graph vertices through NVerticeConcept equality.
         NVerticeConcept nc = new NVerticeConcept(new QNameImpl(qn.getUri(), qn.getLocalpart(), null), empty_loc);
         vertices.add(nc);
      }
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphs) {
         if (relationship.getRelationShipSources().isEmpty()) {
            vertices = graph.getRoots();
         }
         for (NVerticeConcept src : vertices) {
            Set temp = new HashSet(1);
            temp.add(src);
            subGraphs.add(graph.getSubGraph(temp, relationship.getArcRole(), relationship.getArcName(),
                  Axis.get(relationship.getFormulaAxis()), relationship.getGeneration()));
         }
      }
      int emptyGraphCount = 0;
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : subGraphs) {
         if (graph.isEmpty()) {
            emptyGraphCount++;
         }
      }
      if (!subGraphs.isEmpty() && subGraphs.size() == emptyGraphCount && (Axis.get(relationship.getFormulaAxis()) == Axis.SELF_DESCEDENT
            || Axis.get(relationship.getFormulaAxis()) == Axis.SELF
            || Axis.get(relationship.getFormulaAxis()) == Axis.SELF_CHILD
            || Axis.get(relationship.getFormulaAxis()) == Axis.SIBLING_SELF
            || Axis.get(relationship.getFormulaAxis()) == Axis.SIBLING_DESCENDENT_SELF)
            && !relationship.getRelationShipSources().isEmpty()) {
         for (NVerticeConcept nc : vertices) {
            ((Graph) ((List) subGraphs).get(0)).addVertex(nc);
         }
      }
      return subGraphs;
   }

   @Override
   public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getDimesionalRelationshipStructure(
         XBRLApi.RelationShipBean relationship, QName dimension) {
      Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> subGraphs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      relationship.getLinkName();
      String linkRole = relationship.getLinkRole();
      Set<NVerticeConcept> vertices = new HashSet<NVerticeConcept>();
      graphs.add(getDefinitionLBGraph(linkRole, true));
      for (QName qn : relationship.getRelationShipSources()) {
         Concept concept = getConceptByURI(qn.getLocalpart(), qn.getUri());
         if (concept == null) {
            continue;
         }
         // The absolute location is the schema system id plus "#" plus the concept id, as stored
         // on graph vertices.
         String absoluteURI = systemManager.getSystemId(concept.getGroupIdentifier()) + "#" + concept.getId();
         Locator empty_loc = new LocatorImpl("");
         empty_loc.setExtendedLinkRole(linkRole);
         NVerticeConcept nc = new NVerticeConcept(concept, empty_loc, absoluteURI);
         vertices.add(nc);
      }
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphs) {
         if (relationship.getRelationShipSources().isEmpty()) {
            Locator empty_loc = new LocatorImpl("");
            empty_loc.setExtendedLinkRole(linkRole);
            NVerticeConcept dimConcept = new NVerticeConcept(
                  new QNameImpl(dimension.getUri(), dimension.getLocalpart(), null), empty_loc);
            vertices = graph.getChildren(dimConcept);
         }
         subGraphs.add(graph.getSubGraph(vertices, relationship.getArcRole(), relationship.getArcName(),
               Axis.get(relationship.getFormulaAxis()), relationship.getGeneration()));
      }

      int emptyGraphCount = 0;
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : subGraphs) {
         if (graph.isEmpty()) {
            emptyGraphCount++;
         }
      }
      if (subGraphs.size() == emptyGraphCount && (Axis.get(relationship.getFormulaAxis()) == Axis.SELF_DESCEDENT
            || Axis.get(relationship.getFormulaAxis()) == Axis.SELF
            || Axis.get(relationship.getFormulaAxis()) == Axis.SELF_CHILD
            || Axis.get(relationship.getFormulaAxis()) == Axis.SIBLING_SELF
            || Axis.get(relationship.getFormulaAxis()) == Axis.SIBLING_DESCENDENT_SELF)
            && !relationship.getRelationShipSources().isEmpty()) {
         for (NVerticeConcept nc : vertices) {
            ((Graph) ((List) subGraphs).get(0)).addVertex(nc);
         }
      }
      return subGraphs;
   }

   /**
    * Visits every linkbase type and keeps only graphs with at least one vertex and one edge;
    * returns the shared empty list when none qualify.
    */
   private Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getGraphs(String linkRole) {
      List<Graph<NVerticeConcept, NArc<NVerticeConcept>>> gs = new ArrayList<Graph<NVerticeConcept, NArc<NVerticeConcept>>>();
      Graph<NVerticeConcept, NArc<NVerticeConcept>> graph = null;
      for (LinkbaseType lt : LinkbaseType.values()) {
         graph = getGraph(lt, linkRole);
         if (graph != null && graph.vertexSet().isEmpty() == false) {
            if (graph.edgeSet().isEmpty() == false) {
               gs.add(graph);
            }
         }
      }
      return gs.isEmpty() ? Collections.EMPTY_LIST : gs;
   }

   /**
    * The reference graph covers every role, so linkRole does not narrow it; default links are
    * built on demand without caching.
    */
   private Graph<NVerticeConcept, NArc<NVerticeConcept>> getGraph(LinkbaseType lType, String linkRole) {
      Graph<NVerticeConcept, NArc<NVerticeConcept>> gr = null;
      if (LinkbaseType.presentationLink == lType) {
         gr = getPresentationLBGraph(linkRole);
      } else if (LinkbaseType.definitionLink == lType) {
         gr = getDefinitionLBGraph(linkRole, true);
      } else if (LinkbaseType.labelLink == lType) {
         gr = getLabelLBGraph(linkRole);
      } else if (LinkbaseType.calculationLink == lType) {
         gr = getCalculationLBGraph(linkRole);
      } else if (LinkbaseType.link == lType) {
         gr = getGenericLBGraph(linkRole);
      } else if (LinkbaseType.referenceLink == lType) {
         gr = getReferenceLBGraph();
      } else if (LinkbaseType.defaultLink == lType) {
         gr = generateStructuredExtendedLink(lType, linkRole);
      }
      return gr;
   }

   @Override
   public List<NArc<NVerticeConcept>> getLabelArcs(QName qName) {
      List<NArc<NVerticeConcept>> labelArcs = new ArrayList<NArc<NVerticeConcept>>(1);
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> lg : getLabelGraphs()) {
         for (NArc<NVerticeConcept> nArc : lg.edgeSet()) {
            NVerticeConcept source = nArc.getSource();
            if (source == null || source.getConcept() == null)
               continue;
            if (qName.getLocalpart().equals(source.getConcept().getName())
                  && qName.getUri().equals(source.getConcept().getTargetNamespace()))
               labelArcs.add(nArc);
         }
      }
      return labelArcs;
   }

   @Override
   public List<NArc<NVerticeConcept>> getStandardLabelArcs(QName qName) {
      List<NArc<NVerticeConcept>> labelArcs = new ArrayList<NArc<NVerticeConcept>>(1);
      for (Graph<NVerticeConcept, NArc<NVerticeConcept>> lg : getLabelGraphs()) {
         for (NArc<NVerticeConcept> nArc : lg.edgeSet()) {
            NVerticeConcept source = nArc.getSource();
            if (source == null || source.getConcept() == null)
               continue;
            if (qName.getLocalpart().equals(source.getConcept().getName())
                  && qName.getUri().equals(source.getConcept().getTargetNamespace()))
               if (nArc.getTarget() != null && nArc.getTarget().getVertice() != null)
                  if ("http://www.xbrl.org/2003/role/label"
                        .equals(((Resource) nArc.getTarget().getVertice()).getRole()))
                     labelArcs.add(nArc);
         }
      }
      return labelArcs;
   }

   @Override
   public boolean isTypedDimension(QName dimension) {
      return getTypedDimensionTypedDomainRef().containsKey(dimension);
   }

   @Override
   public List<Fact> getFirstAndLastFact() throws IOException {
      List<Fact> list = new ArrayList<Fact>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastFact());
         }
      }
      return list;
   }

   @Override
   public List<Context> getFirstAndLastContext() throws IOException {
      List<Context> list = new ArrayList<Context>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastContext());
         }
      }
      return list;
   }

   @Override
   public List<Unit> getFirstAndLastUnit() throws IOException {
      List<Unit> list = new ArrayList<Unit>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastUnit());
         }
      }
      return list;
   }

   @Override
   public List<FootnoteLink> getFirstAndLastFootnote() throws IOException {
      List<FootnoteLink> list = new ArrayList<FootnoteLink>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastFootnote());
         }
      }
      return list;
   }

   @Override
   public List<SchemaRef> getFirstAndLastSchemaRef() throws IOException {
      List<SchemaRef> list = new ArrayList<SchemaRef>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastSchemaRef());
         }
      }
      return list;
   }

   @Override
   public List<LinkbaseRef> getFirstAndLastLinkbaseRef() throws IOException {
      List<LinkbaseRef> list = new ArrayList<LinkbaseRef>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastLinkbaseRef());
         }
      }
      return list;
   }

   @Override
   public List<ArcroleRef> getFirstAndLastArcroleRef() throws IOException {
      List<ArcroleRef> list = new ArrayList<ArcroleRef>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastArcroleRef());
         }
      }
      return list;
   }

   @Override
   public List<RoleRef> getFirstAndLastRoleRef() throws IOException {
      List<RoleRef> list = new ArrayList<RoleRef>(2);
      if (instanceRefs != null) {
         for (InstanceStore is : instanceRefs) {
            list.addAll(is.getFirstAndLastRoleRef());
         }
      }
      return list;
   }

   @Override
   public List<String> getNonDimensionalContextRefs() {
      List<String> contextRefs = new ArrayList<String>();
      try {
         for (InstanceStore instanceStore : instanceRefs) {
            contextRefs.addAll(instanceStore.getNonDimensionalContextRefs());
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return contextRefs;
   }

   @Override
   public List<XMLElement> getElements(String groupIdentifier) throws IOException {
      List<XMLElement> xmlElements = new ArrayList<XMLElement>();
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      try {
         if (schemaStore != null) {
            xmlElements.addAll(schemaStore.getElements());
         }
      } catch (IOException e) {
         LOGGER.error(e, e);
      }
      return xmlElements;
   }

   @Override
   public List<XMLElement> getRedefineElements(String groupIdentifier) throws IOException {
      List<XMLElement> xmlElements = new ArrayList<XMLElement>();
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      try {
         if (schemaStore != null) {
            xmlElements.addAll(schemaStore.getSchemaRedefineElementById(groupIdentifier));
         }
      } catch (IOException e) {
         LOGGER.error(e, e);
      }
      return xmlElements;
   }

   @Override
   public int getTotalRoleTypes(String groupIdentifier) {
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      if (schemaStore != null)
         return schemaStore.getTotalRoleTypes();
      return 0;
   }

   @Override
   public int getTotalArcRoleTypes(String groupIdentifier) {
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      if (schemaStore != null)
         return schemaStore.getTotalArcRoleTypes();
      return 0;
   }

   @Override
   public Iterator<Concept> getConceptByGroupId(String groupIdentifier) throws IOException {
      SchemaStore schemaStore = schemaRefsWithDocId.get(groupIdentifier);
      if (schemaStore != null) {
         Set<SchemaStore> schemaSet = new HashSet<SchemaStore>(3);
         schemaSet.add(schemaStore);
         return new BookImpl(1000, new ArrayList<SchemaStore>(schemaSet), "concept", null);
      }
      return null;
   }

   @Override
   public List<ConsistencyAssertion> getConsistencyAssertions(NVerticeConcept formulaResource) {
      return formulaLinkModel.getConsistenceAssertions(formulaResource);
   }

   @Override
   public Set<String> getFactIdsInFootnoteLocatorHref() {
      try {
         for (Iterator iterator = instanceRefs.iterator(); iterator.hasNext();) {
            final InstanceStore instanceStore = (InstanceStore) iterator.next();
            return instanceStore.getFactIdsInFootnoteLocatorHref();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }
      return Collections.EMPTY_SET;
   }

    @Override
public List<Fact> getAspectMatchedInputFacts(QName concept, Context context, Unit unit) throws IOException {
        List<Fact> aspectMatchedFacts = Collections.EMPTY_LIST;
        if (instanceRefs != null && !instanceRefs.isEmpty()) {
            InstanceStore instanceStore = instanceRefs.get(0);
            // Makes sure aspectDistroModel is built before the dimension, period and entity
            // lookups below use it.
            generateAspectsDistribution();
            List<QName> expDim = null;
            List<QName> expMem = null;
            List<QName> typedDim = null;
            if (context.getEntity().getSegment() != null && context.getEntity().getSegment().getExplicitMembers() != null && !context.getEntity().getSegment().getExplicitMembers().isEmpty()) {
                expDim = new ArrayList<>(context.getEntity().getSegment().getExplicitMembers().size());
                expMem = new ArrayList<>(context.getEntity().getSegment().getExplicitMembers().size());
                for (ExplicitMember em : context.getEntity().getSegment().getExplicitMembers()) {
                    expDim.add(em.getDimensionName());
                    expMem.add(em.getDomainMember());
                }
            } else if (context.getScenario() != null && context.getScenario().getExplicitMembers() != null && !context.getScenario().getExplicitMembers().isEmpty()) {
                expDim = new ArrayList<>(context.getScenario().getExplicitMembers().size());
                expMem = new ArrayList<>(context.getScenario().getExplicitMembers().size());
                for (ExplicitMember em : context.getScenario().getExplicitMembers()) {
                    expDim.add(em.getDimensionName());
                    expMem.add(em.getDomainMember());
                }
            } else if (context.getEntity().getSegment() != null && context.getEntity().getSegment().getTypedMembers() != null && !context.getEntity().getSegment().getTypedMembers().isEmpty()) {
                typedDim = new ArrayList<>(context.getEntity().getSegment().getTypedMembers().size());
                for (TypedMember tm : context.getEntity().getSegment().getTypedMembers()) {
                    typedDim.add(tm.getDimensionName());
                }
            } else if (context.getScenario() != null && context.getScenario().getTypedMembers() != null && !context.getScenario().getTypedMembers().isEmpty()) {
                typedDim = new ArrayList<>(context.getScenario().getTypedMembers().size());
                for (TypedMember tm : context.getScenario().getTypedMembers()) {
                    typedDim.add(tm.getDimensionName());
                }
            }
            Set<String> contextRefSet = new HashSet<>();
// case :1 check whether input instance contains any exp. dimension and member and 
            /* if present check if dim and member exist in amdm and take the context ref out of it.
            Now in instance search for that contexref which have given dim,membar and entity contextref*/
            if (expDim != null) {
                // For each explicit dimension and member, one context that has them is found, and
                // the distribution model supplies every context that shares that dimension aspect.
                // Example: {c1, c2, c3} intersected with {c2, c3, c9} leaves {c2, c3}. No context
                // with the pair means no match at all.
                for (int i = 0; i < expDim.size(); i++) {
                    String contextRef = instanceStore.getContextRefOneByDimensionAndMember(expDim.get(i), expMem.get(i));
                    if (contextRef == null) {
                        return Collections.EMPTY_LIST;
                    }
                    javax.xml.namespace.QName javaQnameDim = new javax.xml.namespace.QName(expDim.get(i).getUri(), expDim.get(i).getLocalpart());
                    Set<String> temp = aspectDistroModel.getContextRefByDimension(javaQnameDim).get(contextRef);
                    if (temp != null && !temp.isEmpty()) {
                        if (contextRefSet.isEmpty()) {
                            contextRefSet.addAll(temp);
                        } else {
                            contextRefSet.retainAll(temp);
                        }
                    }
                }
            }
// case :2 Input having Typed QName 
            if (typedDim != null) {
                // Typed dimensions are matched by dimension name only; the shared empty set
                // signals no match.
                Set<String> temp = instanceStore.getContextRefsByTypedDimension(typedDim);
                if (temp == Collections.EMPTY_SET) {
                    return Collections.EMPTY_LIST;
                }
                if (contextRefSet.isEmpty()) {
                    contextRefSet.addAll(temp);
                } else {
                    contextRefSet.retainAll(temp);
                }
            }
// case :3 check for period and entity identifier
            Period period = context.getPeriod();
            String contextRefTemp = null;
            // One context with the same period is located by period type, and the model then
            // supplies every context with that period; an unknown period type leaves the lookup
            // null and yields an empty result.
            if ("instant".equals(period.getPeriodType())) {
                contextRefTemp = instanceStore.getContextRefOneByInstantDate(period.getInstantDate());
            } else if ("duration".equals(period.getPeriodType())) {
                contextRefTemp = instanceStore.getContextRefOneByDurationDate(period.getStartDate(), period.getEndDate());
            } else if ("forever".equals(period.getPeriodType())) {
                contextRefTemp = instanceStore.getContextRefOneByForever();
            }
            if (contextRefTemp == null) {
                return Collections.EMPTY_LIST;
            }
            Set<String> temp = aspectDistroModel.getFilteredContextRefByPeriod(contextRefTemp);
            if (!temp.isEmpty()) {
                if (contextRefSet.isEmpty()) {
                    contextRefSet.addAll(temp);
                } else {
                    contextRefSet.retainAll(temp);
                }
            } else if (contextRefSet.isEmpty()) {
                // When the model gives nothing and no constraint exists yet, every context with a
                // period key is taken as candidate.
                contextRefSet.addAll(Arrays.asList(instanceStore.getContextByPeriodLimitedPKeys().ids));
            }
            // The entity is matched the same way, by identifier scheme and value.
            contextRefTemp = instanceStore.getContextRefOneByEntityIdentifier(context.getEntity().getIdentifierScheme(), context.getEntity().getIdentifierValue());
            if (contextRefTemp == null) {
                return Collections.EMPTY_LIST;
            }
            Set<String> temp1 = aspectDistroModel.getFilteredContextRefByEntity(contextRefTemp);
            if (!temp1.isEmpty()) {
                if (contextRefSet.isEmpty()) {
                    contextRefSet.addAll(temp1);
                } else {
                    contextRefSet.retainAll(temp1);
                }
            } else if (contextRefSet.isEmpty()) {
                contextRefSet.addAll(Arrays.asList(instanceStore.getContextByEnitityIdentityLimitedPKeys().ids));
            }
// fetch the facts of the concept in the matched contexts
            List<Fact> inputFacts = instanceStore.getFactByConceptAndContexts(concept.getLocalpart(), concept.getUri(), contextRefSet);
            if (inputFacts.isEmpty()) {
                return Collections.EMPTY_LIST;
            }
            // The first referenced unit whose measures match the requested unit wins, and only
            // facts using that unit id are kept; no match means an empty result.
            if (unit != null) {
                Set<String> unitRefs = new HashSet<>();
                for (Fact f : inputFacts) {
                    if (f.getUnitRef() != null) {
                        unitRefs.add(f.getUnitRef());
                    }
                }
                List<Unit> units = instanceStore.getUnitByUnitRefs(unitRefs);
                Unit matchedUnit = null;
                for (Unit u : units) {
                    if (matchUnitAspect(unit, u)) {
                        matchedUnit = u;
                        break;
                    }
                }
                if (matchedUnit == null) {
                    return Collections.EMPTY_LIST;
                }
                aspectMatchedFacts = new ArrayList<>();
                for (Fact f : inputFacts) {
                    if (f.getUnitRef() != null && f.getUnitRef().equals(matchedUnit.getId())) {
                        aspectMatchedFacts.add(f);
                    }
                }
            } else {
                aspectMatchedFacts = inputFacts;
            } 
            // Iterates over a copy because facts are removed from the result list inside the loop;
            // a null nil flag counts as not nil.
            List<Fact> tempFacts = new ArrayList<>(aspectMatchedFacts);
            for (Fact fact : tempFacts) {
                if(fact.isXsiNil() != null && fact.isXsiNil()){
                    aspectMatchedFacts.remove(fact);
                }
            }
        }
        return aspectMatchedFacts;
    }

    /**
     * Compares measures, or numerator and denominator measures, by list size and containment, so
     * order is ignored: [a, b] matches [b, a]. A divide is compared only when every part of both
     * units is present; otherwise false.
     */
    private boolean matchUnitAspect(Unit derivedUnit, Unit inputFactUnit) {
        if (derivedUnit.getMeasure() != null) {
            if (inputFactUnit.getMeasure() == null || derivedUnit.getMeasure().size() != inputFactUnit.getMeasure().size()) {
                return false;
            }
            //  check measure contents
            List<QName> derivedQnames = derivedUnit.getMeasure();
            List<QName> inputQnames = inputFactUnit.getMeasure();
            for (QName q : derivedQnames) {
                if (!inputQnames.contains(q)) {
                    return false;
                }
            }
            return true;
        } else if (derivedUnit.getDivide() != null && inputFactUnit.getDivide() != null && derivedUnit.getDivide().getNumerator() != null && inputFactUnit.getDivide().getNumerator() != null && derivedUnit.getDivide().getDenominator() != null && inputFactUnit.getDivide().getDenominator() != null && derivedUnit.getDivide().getNumerator().getMeasure() != null && inputFactUnit.getDivide().getNumerator().getMeasure() != null && derivedUnit.getDivide().getDenominator().getMeasure() != null && inputFactUnit.getDivide().getDenominator().getMeasure() != null) {
            if (derivedUnit.getDivide().getNumerator().getMeasure().size() != inputFactUnit.getDivide().getNumerator().getMeasure().size() || derivedUnit.getDivide().getDenominator().getMeasure().size() != inputFactUnit.getDivide().getDenominator().getMeasure().size()) {
                return false;
            }
            // check numerator content
            List<QName> derivedQnames = derivedUnit.getDivide().getNumerator().getMeasure();
            List<QName> inputQnames = inputFactUnit.getDivide().getNumerator().getMeasure();
            for (QName q : derivedQnames) {
                if (!inputQnames.contains(q)) {
                    return false;
                }
            }
            // check denominator content
            derivedQnames = derivedUnit.getDivide().getDenominator().getMeasure();
            inputQnames = inputFactUnit.getDivide().getDenominator().getMeasure();
            for (QName q : derivedQnames) {
                if (!inputQnames.contains(q)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

// parameter arcs of the given consistency assertion
    @Override
    public Set<NArc<NVerticeConcept>> getParameterArcsByConsistencyAssertion(ConsistencyAssertion consistencyAssertion) {
        return formulaLinkModel.getParameterArcsByConsistencyAssertion(consistencyAssertion);
    }

// generate the OIM output and return its location
    @Override
    public URI getOIM(OIMFactory.OIM_TYPE oimType, RequestParam rp) throws OIMException {
        OIM oim = OIMFactory.getOIM(oimType, this, rp);
        oim.generate();
        return oim.getOutput();
    }

    // fetch list of label matching the query
    @Override
    public Collection<Label> getLabel(String role, String language, Vertice v) {
        List<NVerticeConcept> children = new ArrayList<>(5);
        if (v instanceof Resource) {
            NVerticeConcept nc = new NVerticeConcept(null, v, null);
            if (genLinkGraphMap == null) {
                getGenericLBGraphMap();
            }
            Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> graphs = genLinkGraphMap.values();
            for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : graphs) {
                if (graph.containsVertex(nc)) {
                    children.addAll(graph.getSortedChildren(nc));
                }
            }
        }
        List<Label> filteredLabelsFromChildren = new ArrayList<>(5);
        for (NVerticeConcept nvc : children) {
            if (nvc.getVertice() instanceof Label) {
                Label lbl = (Label) nvc.getVertice();
                if (language != null && !language.equals(lbl.getXmllang())) {
                    continue;
                }
                if (role != null && !role.equals(lbl.getRole())) {
                    continue;
                }
                filteredLabelsFromChildren.add(lbl);
            }
        }
        return filteredLabelsFromChildren.isEmpty() ? Collections.EMPTY_LIST : filteredLabelsFromChildren;
    }

    @Override
    public Collection<Label> getLabel(String role, Vertice v) {
        return getLabel(role, null, v);
    }

    @Override
    public Collection<Label> getLabel(Vertice v) {
        return getLabel(null, null, v);
    }

    @Override
    public Collection<Label> getLabel(Vertice v, String language) {
        return getLabel(null, language, v);
    }

    // Given base taxonomy it returns the list of extended taxonomy schemas 

    @Override
    public Set<Source> getExtendedTaxonomy(String baseTaxonomy) {
        Set<Source> extendedLinkVertices = Collections.EMPTY_SET;
        if (documentTree != null) {
            Set<Source> allVertexSet = documentTree.vertexSet();
            extendedLinkVertices = new HashSet<>(allVertexSet);
            if (baseTaxonomy != null) {
                Pattern pattern = Pattern.compile(baseTaxonomy);
                for (Source v : allVertexSet) {
                    Matcher m = pattern.matcher(v.getSystemId().getPath());
                    if (m.find()) {
                        Set<Source> childVertices = documentTree.getChildrenOf(v);
                        extendedLinkVertices.removeAll(childVertices);
                    }
                }
            }
        }
        return extendedLinkVertices;
    }

    @Override
    public BaseGraph<Source, StandardEdge<Source>> getDTS() {
        return documentTree;
    }

    @Override
    public PkgApi getTaxonomyPackage() {
        return taxonomyPackage;
    }

    @Override
    public Set<QName> getDimensionsFromDefinitionLB() {
        if (dimensionsFromDefinitionLB == null) {
            dimensionsFromDefinitionLB = new HashSet<>();
            HypercubeModel hyperCubeModel = getHypercubeModel();
            for (String extendedLink : hyperCubeModel.getExtendedLinks()) {
                Set<HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>>> hyperCubeGraphs = hyperCubeModel.getHypercube(extendedLink);
                for (HyperCubeGraph<NVerticeConcept, NArc<NVerticeConcept>> hyperCube : hyperCubeGraphs) {
                    hyperCube.getDimensions().stream().forEach(e -> {
                        dimensionsFromDefinitionLB.add(e);
                    });
                }
            }
        }
        return dimensionsFromDefinitionLB.isEmpty() ? Collections.EMPTY_SET : dimensionsFromDefinitionLB;
    }

}
