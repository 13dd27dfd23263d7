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

public class XBRLApiImpl implements XBRLApi{

	private static final Logger LOGGER = LogManager.getLogger(XBRLApiImpl.class);
	private static String REGEX_VALID_SCHEME="element\\((.*?)\\)";
	private static Pattern PATTERN_VALID_SCHEME=Pattern.compile(REGEX_VALID_SCHEME);

	protected Map<String, SchemaStore> schemaRefsWithDocId;
	protected Map<String,List<SchemaStore>> schemaRefsWithTargetnamspace;
	protected Map<LinkbaseType, LinkbaseStore[]> linkbaseRefs;
	protected List<InstanceStore> instanceRefs;

	protected SystemManager systemManager;
	protected StandardRegistry standardRegistry;
	protected GrammarStore grammarStore;
	protected Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> labelLBGraph = new HashMap<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>>(1);

	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> definationGraph = new HashMap<String, Graph<NVerticeConcept,NArc<NVerticeConcept>>>(1);

	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> definationGraphWithTR = null;
	private Graph<NVerticeConcept, NArc<NVerticeConcept>> dimensionDefaultArcGraph = new NGraph<NVerticeConcept, NArc<NVerticeConcept>>(NArc.class);
	private HypercubeModel hypercubeModel = new HypercubeModelImpl();

	private Set<NVerticeConcept> consistencyAssertionResourceSet = new HashSet<NVerticeConcept>();
	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> genLinkGraphMap = null;
	private FormulaLinkModel formulaLinkModel = null;
	private GenericLinkModel genericLinkModel = null;
	private Connection xconn = null;
	private Map<QName, String> typedDimensionTypeDomainRefMap = new HashMap<QName, String>(5);
	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> presentationGraph = new HashMap<String, Graph<NVerticeConcept,NArc<NVerticeConcept>>>(1);
	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> calculationGraph = new HashMap<String, Graph<NVerticeConcept,NArc<NVerticeConcept>>>(1);
	private Graph<NVerticeConcept, NArc<NVerticeConcept>> refLinkGraph = null;
	private List<Namespace> nameSpaces = null;
	private APIPolicy policy = null;
	private BaseGraph<Source, StandardEdge<Source>> documentTree = null;
	private PkgApi taxonomyPackage = null;
	private boolean isLGraphGen = false;
	private boolean isPGraphGen = false;
	private boolean isCGraphGen = false;
	private boolean isDGraphGen = false;
	private boolean isDefaultGraphGen = false;
	private boolean isHypecubeGraphGen = false;
	private boolean isGenericLinkModelGen = false;
	private boolean isTypedDimensionTypeDomainRefGen = false;
	private AspectDistroModel aspectDistroModel = null;
	private Set<QName> dimensionsFromDefinitionLB = null;

        public XBRLApiImpl(List<SchemaStore> schemaRefList, List<LinkbaseStore> linkbaseRefList, List<InstanceStore> instanceRefList,  SystemManager systemManager, StandardRegistry standardRegistry, GrammarStore grammarStore, APIPolicy policy, BaseGraph<Source, StandardEdge<Source>> documentTree, PkgApi taxonomyPackage) {

		this(schemaRefList, linkbaseRefList, instanceRefList, systemManager, standardRegistry, grammarStore, null, policy, documentTree, taxonomyPackage);
	}

	public XBRLApiImpl(List<SchemaStore> schemaRefList, List<LinkbaseStore> linkbaseRefList, List<InstanceStore> instanceRefList,  SystemManager systemManager, StandardRegistry standardRegistry, GrammarStore grammarStore, Connection connection, APIPolicy policy, BaseGraph<Source, StandardEdge<Source>> documentTree, PkgApi taxonomyPackage) {

		this.schemaRefsWithDocId = new HashMap<String, SchemaStore>(10);
		this.schemaRefsWithTargetnamspace = new HashMap<String, List<SchemaStore>>(10);

		this.linkbaseRefs = new EnumMap<LinkbaseType, LinkbaseStore[]>(LinkbaseType.class);

		if(schemaRefList!=null)
			initializeSchema(schemaRefList);

		if(linkbaseRefList!=null)
			initializeLinkbase(linkbaseRefList);

		this.instanceRefs = instanceRefList;

		this.systemManager = systemManager;
		this.standardRegistry = standardRegistry;

		this.grammarStore = grammarStore;

		this.formulaLinkModel = new FormulaLinkModelImpl();
		this.genericLinkModel = new GenericLinkModelImpl();

		this.xconn = connection;

		this.policy = policy;
		this.documentTree = documentTree;
		this.taxonomyPackage = taxonomyPackage;
	}

	@Override
	public XBRLApi getDTSModel() {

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
			this.getHypercubeModel();
		}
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
		api.refLinkGraph = this.getReferenceLBGraph();
		api.isLGraphGen = this.isLGraphGen;
		api.isCGraphGen = this.isCGraphGen;
		api.isDGraphGen = this.isDGraphGen;
		api.isPGraphGen = this.isPGraphGen;
		api.isDefaultGraphGen = this.isDefaultGraphGen;
		api.isHypecubeGraphGen = this.isHypecubeGraphGen;
		api.isGenericLinkModelGen = this.isGenericLinkModelGen;
		api.isTypedDimensionTypeDomainRefGen = this.isTypedDimensionTypeDomainRefGen;
		api.grammarStore = this.grammarStore;
		api.systemManager = this.systemManager;
		api.standardRegistry = this.standardRegistry;
        api.policy = this.policy;

		return api;
	}


	@Override
	public XBRLApi clone(List<InstanceStore> instanceRefList, SystemManager systemManager, Connection connection, StandardRegistry standardRegistry, APIPolicy policy, BaseGraph<Source, StandardEdge<Source>> documentTree, PkgApi taxonomyPackage){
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
		return api;
	}


	@Override
	public Iterator<Fact> getFacts() {

		return getFacts(0);
	}

	@Override
	public Iterator<Fact> getFacts(int startIndex) {

		BookImpl<Fact> book = null;
		try {
			book = new BookImpl<Fact>(policy.getFactBatchSize(), this.instanceRefs, "fact", null);
		} catch (NoSuchPropertyException e) {
			LOGGER.error(e, e);
		}
		return book;
	}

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

	@Override
	public Map<String, Long> getFactCountByUnits(Set<String> unitRefs) {
		try {
			return instanceRefs.get(0).getFactCountByUnits(unitRefs);
		} catch (IOException e) {
			LOGGER.error(e, e);
		}

		return Collections.emptyMap();
	}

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

	@Override
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getStructuredExtendedLink(LinkbaseType linkbaseType, String role) {

		return generateStructuredExtendedLink(linkbaseType, role);
	}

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

	private void generateLabelGraph(){
		long timeHPMStart = System.currentTimeMillis();
		LinkbaseStore[] linkStores =this.linkbaseRefs.get(LinkbaseType.labelLink);
		Graph<NVerticeConcept, NArc<NVerticeConcept>> localGraph = null;

		if(linkStores==null || linkStores.length == 0)
			return;

		try{
			for(LinkbaseStore linkbaseStore : linkStores){
				for(ExtendedLink extendedLink : linkbaseStore.getExtendedLinks(LinkbaseType.labelLink)){
					if(!this.labelLBGraph.containsKey(extendedLink.getRole())){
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



	private void generatePresentationGraph(){
		long timeHPMStart = System.currentTimeMillis();
		LinkbaseStore[] linkStores =this.linkbaseRefs.get(LinkbaseType.presentationLink);
		Graph<NVerticeConcept, NArc<NVerticeConcept>> localGraph = null;

		if(linkStores==null || linkStores.length == 0)
			return;

		try{
			for(LinkbaseStore linkbaseStore : linkStores){
				for(ExtendedLink extendedLink : linkbaseStore.getExtendedLinks(LinkbaseType.presentationLink)){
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


}
