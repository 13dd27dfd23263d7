/*
 * Declares the query contract over loaded XBRL data: facts, contexts, units, tuples and concepts,
 * graphs of NVerticeConcept or NVerticeFact vertices for presentation, calculation, definition,
 * label, reference, generic, footnote, formula and table links, and lookups of schemas, linkbases,
 * role and arcrole types and dimension members. Several getters come in pairs where one overload
 * takes an extra int start or index argument. Many lookups declare IOException or
 * MultipleResultException, so callers must handle a failed read or a lookup that matches more than
 * one result. Relationship queries take a RelationShipBean, and the nested RelationShipBeanImpl
 * holds such criteria in final fields. clone takes instance stores, a system manager, a processor
 * connection, a standard registry, a policy, a DTS graph and a taxonomy package and returns
 * another XBRLApi.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.StandardEdge;
import com.valrotra.jCComponents.exceptions.MultipleResultException;
import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.network.FormulaLinkGraph;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.network.TableLinkGraph;
import com.valrotra.jCComponents.oim.OIMApi;
import com.valrotra.jCComponents.policy.APIPolicy;
import com.valrotra.jCComponents.standardTaxonomy.StandardRegistry;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.instance.Tuple;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleType;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import com.valrotra.jCComponents.xbrldm.linkbase.Linkbase;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseRef;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleType;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.schema.AppInfo;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.Import;
import com.valrotra.jCComponents.xbrldm.schema.Include;
import com.valrotra.jCComponents.xbrldm.schema.Schema;
import com.valrotra.jCComponents.xbrldm.variable.filter.AxisEnum;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldm.xml.XMLElement;
import com.valrotra.jCComponents.xml.Namespace;
import com.valrotra.jCComponents.xprocessor.Connection;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementations must also meet the API and OIMApi contracts, so the methods declared there
 * belong to every XBRLApi as well.
 */
public interface XBRLApi extends API, OIMApi{	
	/**
	 * The three status codes are the distinct byte values 0, 1 and 2, and isSchemaFile and
	 * isLinkbaseFile below return a byte. Code 0 has no bit set, so a status can only be matched
	 * by equality, not by masking.
	 */
	public static final byte	FILE_REF_STATUS_PRESENT					 = 0b000;
	public static final byte	FILE_REF_STATUS_ABSENT					 = 0b001;
	public static final byte	FILE_REF_STATUS_FILE_NOT_FOUND			 = 0b010;
	
	/**
	 * Holds the criteria of a relationship query, such as arc and link names and roles, formula
	 * axis, generation and source concepts. A caller builds one and passes it to
	 * getRelationshipStructure or getDimesionalRelationshipStructure. Every field is final and set
	 * only by the constructor, so the criteria cannot be reassigned after construction.
	 */
	public static final class RelationShipBeanImpl implements RelationShipBean {
		
		private final String arcRole;
		private final QName arcName;
		private final QName linkName;
		private final String linkRole;
		private final  AxisEnum formulaAxis;
		/**
		 * Stored exactly as given and handed back by getGeneration; the class applies no range
		 * check, so zero or negative values pass through unchanged.
		 */
		private final int gen;
		/**
		 * Only the reference is final: the list passed to the constructor is kept as is, so later
		 * changes the caller makes to it show through getRelationShipSources.
		 */
		private final List<QName> sources;
		
		/**
		 * No argument is checked, so any null is stored and later returned as it is. Two argument
		 * pairs share a type, arcName with linkName as QName and arcRole with linkRole as String,
		 * so swapping either pair still compiles; for example, passing a link role first would
		 * make getArcRole return that link role.
		 */
		public RelationShipBeanImpl(String arcRole, QName arcName, QName linkName, String linkRole, AxisEnum formulaAxis, int gen, List<QName> sources){
			this.arcRole = arcRole;
			this.arcName = arcName;
			this.linkName = linkName;
			this.linkRole = linkRole;
			this.formulaAxis = formulaAxis;
			this.gen = gen;
			// The list reference is assigned directly, with no copy.
			this.sources = sources;
		}
		
		public QName getArcName() {
			return this.arcName;
		}
		
		public String getArcRole(){
			return arcRole;
		}
		
		public QName getLinkName(){
			return this.linkName;
		}
		
		public String getLinkRole(){
			return linkRole;
		}
		
		public AxisEnum getFormulaAxis(){
			return this.formulaAxis;
		}
		
		public int getGeneration(){
			return this.gen;
		}
		
		/**
		 * Returns the same list object the constructor received, so callers that modify it change
		 * this bean's criteria.
		 */
		public List<QName> getRelationShipSources(){
			return this.sources;
		}
		
	}	
	
	/**
	 * Exposes the Connection; the same type is one of the arguments clone takes.
	 */
	public Connection getXProcessorConnection();
	
	public Iterator<Fact>	 	getFacts();
	public Iterator<Fact> getFacts(Instance instance);
	/**
	 * One of several overloads that add an int start argument to a plain getter; the other pairs
	 * cover concepts, contexts, units, tuples, non-standard concepts, role types and arcrole
	 * types.
	 */
	public  Iterator<Fact> getFacts(int startIndex);
	public boolean hasElementWithNamespace(Namespace namespace) throws IOException;
	public Concept getConcept(Fact fact);
	
	public Iterator<Concept> getConcepts();
	public Iterator<Concept> getConcepts(int start);
	public Iterator<Concept> getConceptTuples();
	
	public Set<NArc<NVerticeConcept>>  getParameterArcsByConsistencyAssertion(ConsistencyAssertion consistencyAssertion);
	
	public Iterator<Context> getContexts();
	public  Iterator<Context> getContexts(int startIndex);
	public List<String> getNonDimensionalContextRefs();
	public Iterator<Unit>	 	getUnits();
	public  Iterator<Unit> getUnits(int startIndex);
	
	public Iterator<Concept>	 	getNonStandardConcepts();	
	public Iterator<Concept> getNonStandardConcepts(int startIndex);
	public Set<String> getStandardConcepts(List<URI> linkbaseNamespace);
	
	public Iterator<ExtendedLink> getExtendedLinks();
	public Iterator<ExtendedLink> getNonStandardExtendedLinks(LinkbaseType type);
	public List<ExtendedLink> getExtendedLinks(Linkbase linkbase);
	
	/**
	 * Selects a single graph by linkbase type and role, whereas getPresentationGraphs,
	 * getCalculationGraphs and getDefinationGraphs return whole collections of graphs.
	 */
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getStructuredExtendedLink(LinkbaseType linkbaseType, String targetRole);
	public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getPresentationGraphs();
	public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getCalculationGraphs();
	public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getDefinationGraphs();
	
	/**
	 * Four getLabel overloads narrow the match in steps: vertex only, vertex with language, vertex
	 * with role, and vertex with both language and role.
	 */
	public Collection<Label>	 	getLabel(String lang, String role, Vertice concept);
	public Collection<Label> getLabel(String role, Vertice concept);
	public Collection<Label>	getLabel(Vertice concept);
	public Collection<Label>  getLabel(Vertice concept, String lang);	
	public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getLabelGraphs();
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getReferenceLBGraph();
	public List<ConsistencyAssertion> getConsistencyAssertions(NVerticeConcept nVertice);
	
	public Iterator<RoleType> getNonStandardRoleTypes();
	public Iterator<RoleType> getNonStandardRoleTypes(int startIndex);
	public Iterator<ArcroleType> getNonStandardArcRoleTypes();
	public Iterator<ArcroleType> getNonStandardArcRoleTypes(int startIndex);
	
	public Iterator<ArcroleType> getAllArcRoleTypes();
	public Iterator<ArcroleType> getAllArcRoleTypes(int index);
	
	public Iterator<RoleRef> getNonStandardRoleRefs(LinkbaseType linkbaseType);
	public Iterator<ArcroleRef> getNonStandardArcRoleRefs(LinkbaseType linkbaseType);
	
	public RoleType getRoleType(RoleRef roleRef);
	public ArcroleType getArcroleType(ArcroleRef arcRef);
	
	/**
	 * X is bounded by the raw Comparable type, unlike getLimitedPKeyFacts, whose X extends
	 * Comparable<X>, so keys from that iterator can be passed here. Because bucketSize is a short,
	 * its largest value is 32767.
	 */
	public <X extends Comparable> Context[] getContextByLimitedPKeys( X partitionKey, short bucketSize, Instance instance);
	public  <X extends Comparable> Fact[] getFactByLimitedPKeys(X key, short bucketSize, Instance instance);
	public  <X extends Comparable> Unit[] getUnitByLimitedPKeys(X key, short bucketSize, Instance instance);
	public  <X extends Comparable> Tuple[] getTupleByLimitedPKeys(X key, short bucketSize, Instance instance);
	
	public Iterator<String>	getFactLimitedPKeys();
	
	/**
	 * Takes a String key, matching the String iterator returned by getFactLimitedPKeys just above.
	 */
	public Iterator<Fact>	 getFactByLimitedPKeys(String key);
	
	/**
	 * Looks up a fact by its id together with a tuple id.
	 */
	public Fact getFactById(String id, String tupleId);		
	
	public Iterator<FootnoteLink> getFootnoteLinks();
	
	public Graph<NVerticeFact, NArc<NVerticeFact>> getStructuredFootnoteLink(String role);	
	
	public Iterator<Fact> getFactsByNameUri(final String facts, final String namespaces);	
	/**
	 * Declared without public, but interface methods are implicitly public, so this overload is as
	 * visible as the others; it adds a start year and an end year to the name and namespace
	 * lookup.
	 */
	Iterator<Fact> getFactsByNameUri(final String facts, final String namespaces, int startYear, int endYear);
	
	public List<Fact> getFactsFromTuple(String tupleId) throws IOException;
	
	public Iterator<Fact> getFacts(String [] facts, String [] namespaces, String [] contextRefs, String [] unitRefs);
	
	public Iterator<Fact> getFacts(String [] facts, String [] namespaces, String [] contextRefs, String [] unitRefs, String lang);
	
	public Iterator<Fact> getFacts(String [] facts, String [] namespaces, String [] contextRefs);
	
	public Iterator<Fact> getFactsByContexts(Instance instance, Set<String> contextIds);
	
	public Iterator<Fact> getFactsByContexts(Context context) throws IOException;

	public Iterator<Fact> getFactsByUnits(Instance instance, Set<String> unitIds);	
	
	public List<Fact> getFactsByUniqueCode(Collection<String> uniqueCodes) throws IOException;

	public Iterator<String> getHyperCubeExtendedLinkRolesOn(String gLBRole, String concept);
	
	/**
	 * Both hasFact overloads that take a local name and namespace are deprecated;
	 * isReportedInInstance takes a Concept instead.
	 */
	@Deprecated
	public boolean hasFact(String conceptLocalName, String namespace);

	public boolean isReportedInInstance(Concept concept);

	@Deprecated
	public boolean hasFact(String conceptLocalName, String namespace, Locator locator);

	public Schema getSchema(String location);
	
	public Iterator<SchemaRef> getSchemaRefs();
	
	public List<Namespace> getInstanceNamespaces(final String location);	
	
	public List<Namespace> getSchemaNamespaces(final String location);
	
	/**
	 * Each of these four methods returns keys typed by the caller's X, which must be comparable
	 * with itself.
	 */
	public<X extends Comparable<X>> Iterator<X> getLimitedPKeyFacts(Instance instance);	
	
	public<X extends Comparable<X>> Iterator<X> getLimitedPKeyUnits(Instance instance);
	
	public<X extends Comparable<X>> Iterator<X> getLimitedPKeyContexts(Instance instance);
	
	public<X extends Comparable<X>> Iterator<X> getLimitedTupleKeyTuple(Instance instance);
	
	public Unit getUnitForFact(Fact fact);
	
	public Concept getConceptByURI(String namespaceURI, String localName);	

	public Iterator<Instance> getInstances();
	
	public boolean hasLinkbase(LinkbaseType type);	
	
	public GrammarStore getGrammarStore();

	Iterator<Fact> getTuples();

	Iterator<Fact> getTuples(int start);

	List<LinkbaseRef> getLinkbaseRef();
	
	List<LinkbaseRef> getLinkbaseRefInInstance();	

	public Boolean checkLinkbaseRefRole(LinkbaseRef lbRef);
	
	public RoleRef getRoleRef(Resource resource) throws IOException, MultipleResultException;
	public RoleRef getRoleRef(ExtendedLink link) throws IOException, MultipleResultException;

	public RoleRef getRoleRefForTargetRole(Arcs arcsVertice) throws IOException, MultipleResultException;
	
	public ArcroleRef getArcRoleRef(Arcs arcs) throws IOException, MultipleResultException;
	
	/**
	 * Returns a byte; the FILE_REF_STATUS constants above are byte values of the same type.
	 */
	public byte isSchemaFile(SchemaRef schemaRef);
	
	public byte isLinkbaseFile(LinkbaseRef linkbaseRef);
	
	public Linkbase getLinkbase(LinkbaseRef linkbaseRef);
	
	public Iterator<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> 	getValueAssertion();
	public Iterator<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getFormula();
	public Iterator<FormulaLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getExistenceAssertion();
	public Iterator<TableLinkGraph<NVerticeConcept, NArc<NVerticeConcept>>> getTable();
	public HypercubeModel getHypercubeModel();
	/**
	 * The second overload adds a flag choosing a dimensional context; both declare IOException.
	 */
	public Context getContext(Fact fact) throws IOException;
	public Context getContext(Fact fact, boolean dimensionalContext) throws IOException;
	public XMLElement getTypedDomainRefConcept(Concept dimension) throws IOException, URISyntaxException;
	public boolean isDimensionDefaultMember(Concept dimension, Concept member);
	public Set<String> getContextRefsByDimensionAndMember(QName dimension, QName member) throws IOException;
	public Set<String> getContextRefsByDimension(QName dimension) throws IOException;
	public Set<String> getDurationalContextRefs(String startDate, String endDate, boolean lower) throws IOException;
	public Set<String> getMatchDateContextRefs(String startDate, String endDate, boolean lower) throws IOException;

	public Set<NVerticeConcept>  getConsistancyAssertionSet();
	public GenericLinkModel getGenericLinkModel();
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getGenericLBGraph(String gLBRole);
	public List<Namespace> getLinkbaseNamespaces(final String location);
	/**
	 * These dimension queries use javax.xml.namespace.QName, while others in this interface use
	 * the project's own QName, so callers must convert between the two.
	 */
	public boolean isFactHasDefaultDimension(javax.xml.namespace.QName dimension, javax.xml.namespace.QName defaultMember) throws IOException;
	public boolean isDimensionWithDefaultArc(javax.xml.namespace.QName dimension) throws IOException;
	/**
	 * Overloaded only by QName type: the javax variant declares IOException and the project
	 * variant does not, so which one is called decides whether the caller must handle it.
	 */
	public javax.xml.namespace.QName getMemberForDefaultDimension(javax.xml.namespace.QName dimension) throws IOException;
	public QName getMemberForDefaultDimension(QName dimension);
	/**
	 * Takes the member and dimension plus an arc role, link role and arc taxonomy string to select
	 * the network; getChildrens takes the same selectors without a member.
	 */
	public List<javax.xml.namespace.QName> getMemberNetworkSelectionForDimension(javax.xml.namespace.QName member, javax.xml.namespace.QName dimension,
			String arcRole, String linkRole, String arcTaxonomy) throws IOException;
	public List<javax.xml.namespace.QName> getChildrens(javax.xml.namespace.QName dimension, String arcRole,
			String linkRole, String arcTaxonomy) throws IOException;
	public Map<QName, String> getTypedDimensionTypedDomainRef();
	public String getTypedDomainRef(QName dimension);
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getLabelLBGraph(String role);
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getPresentationLBGraph(String role);
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getCalculationLBGraph(String role);
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getDefinitionLBGraph(String role, boolean hasDimension);
	/**
	 * Each of the seven IdRefsWithLimitedKey getters covers one aspect of an instance (period,
	 * entity identity, complete segment, complete scenario, non-XDT segment, non-XDT scenario and
	 * unit), and each declares IOException.
	 */
	public InstanceStore.IdRefsWithLimitedKey getPeriodLimitedPKeys(Instance instance) throws IOException;
	public InstanceStore.IdRefsWithLimitedKey getEnitityIdentityLimitedPKeys(Instance instance) throws IOException;
	public InstanceStore.IdRefsWithLimitedKey getCompleteSegmentLimitedPKeys(Instance instance) throws IOException;
	public InstanceStore.IdRefsWithLimitedKey getCompleteScenarioLimitedPKeys(Instance instance) throws IOException;
	public InstanceStore.IdRefsWithLimitedKey getNonXDTSegmentLimitedPKeys(Instance instance) throws IOException;
	public InstanceStore.IdRefsWithLimitedKey getNonXDTScenarioLimitedPKeys(Instance instance) throws IOException;
	public InstanceStore.IdRefsWithLimitedKey getUnitLimitedPKeys(Instance instance) throws IOException;
	public  AspectDistroModel generateAspectsDistribution() throws IOException;
	public  List<Dimension> getDimensions(Instance instance) throws IOException;
	
	public Set<QName> getDimensionsFromDefinitionLB();
	
	public  PkgApi getTaxonomyPackage();
	
	public Set<String> getLabelLang(Linkbase linkbase);
	public List<Schema> getSchemas() throws IOException;
	Iterator<Include> getInclude(Schema schema);
	List<Import> getImport();
	List<Linkbase> getLinkbases() throws IOException;
	Iterator<Fact> getFacts(String[] names);
	/**
	 * The overloads differ in result and failure: this one returns a List and declares
	 * IOException, while the one taking an Instance returns a single Context and declares
	 * MultipleResultException for a duplicate id.
	 */
	List<Context> getContextById(String value) throws IOException;
	List<Unit> getUnitById(String value) throws IOException;
	Context getContextById(Instance instance, String value) throws  MultipleResultException ;

	public XBRLApi getDTSModel();
	
	/**
	 * The parameter list differs from Object.clone, so this overloads rather than overrides it,
	 * and a no-argument clone call on an XBRLApi reference does not reach this method.
	 */
	public XBRLApi clone(final List<InstanceStore> instances,
			final SystemManager owner, 
			final Connection connection,
			final StandardRegistry standardRegistry,
			final APIPolicy apiPolicy,
			final BaseGraph<Source, StandardEdge<Source>> dts,
			final PkgApi taxonomyPackage);
	
	/**
	 * Returns an array of javax.xml.namespace.QName, the same type used by the default-dimension
	 * queries above.
	 */
	public javax.xml.namespace.QName[] getDefaultDimensions();

	boolean isAnyFactPresent(Set<String> factIds) throws IOException;

	public Set<String> getDTSLocations();
	public Set<String> getInstanceLocations();
	
	public List<Namespace> getAllNamespaces();

	<X extends Comparable> Fact[] getSimilarFacts(Fact fact);
	
	/**
	 * hasFact is overloaded three more ways; the Context and Unit variants here are not
	 * deprecated.
	 */
	public boolean hasFact(Context context);

	public List<Fact> getFactByContext(Set<String> contextRefs) throws IOException;

	public boolean hasFact(Unit unit);

	/**
	 * The map is keyed by unit reference, with a Long value for each.
	 */
	public Map<String, Long> getFactCountByUnits(Set<String> unitRefs);

	public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getRelationshipStructure(RelationShipBean relationShipBean);


	/**
	 * Same bean-driven query as getRelationshipStructure, with a dimension QName added.
	 */
	public Collection<Graph<NVerticeConcept, NArc<NVerticeConcept>>> getDimesionalRelationshipStructure(
			RelationShipBean relationShipBean, QName dimenstion);

	/**
	 * getStandardLabelArcs below has the same signature and returns label arcs for the same
	 * concept key.
	 */
	public List<NArc<NVerticeConcept>> getLabelArcs(QName concept);

	public List<NArc<NVerticeConcept>> getStandardLabelArcs(QName concept);
	
	public boolean isTypedDimension(QName dimension);

	/**
	 * Each getFirstAndLast method returns a List and declares IOException.
	 */
	List<Fact> getFirstAndLastFact() throws IOException;

	List<Context> getFirstAndLastContext() throws IOException;

	List<Unit> getFirstAndLastUnit() throws IOException;

	List<FootnoteLink> getFirstAndLastFootnote() throws IOException;

	List<SchemaRef> getFirstAndLastSchemaRef() throws IOException;

	List<LinkbaseRef> getFirstAndLastLinkbaseRef() throws IOException;

	List<ArcroleRef> getFirstAndLastArcroleRef() throws IOException;

	List<RoleRef> getFirstAndLastRoleRef() throws IOException;

	List<AppInfo> getAppInfo() throws IOException;

	List<XMLElement> getElements(String type) throws IOException;

	List<XMLElement> getRedefineElements(String type) throws IOException;

	Iterator<Concept> getConceptByGroupId(String groupId) throws IOException ;

	/**
	 * Both counters take a location string and return an int count.
	 */
	public int getTotalRoleTypes(String loca);
	
	public int getTotalArcRoleTypes(String loca);

	public Set<String> getFactIdsInFootnoteLocatorHref();

	public Set<Source> getExtendedTaxonomy(String string);

	/**
	 * Returns the same BaseGraph type that clone takes as its dts argument.
	 */
	public BaseGraph<Source, StandardEdge<Source>> getDTS();
	
	
	/**
	 * Takes a concept plus the matched context and unit, and returns the input facts that match
	 * them.
	 */
	public List<Fact> getAspectMatchedInputFacts(QName concept, Context matchedContext, Unit matchedUnit) throws IOException;

	
	/**
	 * Declared inside the interface, so it is implicitly public and static whether or not static
	 * is written. The getters expose the criteria that relationship queries read;
	 * RelationShipBeanImpl above is an implementation of it.
	 */
	public static interface RelationShipBean {
		
		public QName getArcName();
		
		public String getArcRole();
		
		public QName getLinkName();
		
		public String getLinkRole();
		
		public AxisEnum getFormulaAxis();
		
		public int getGeneration();
		
		public List<QName> getRelationShipSources();
		
	}	
}
