package com.valrotra.jCComponents.api;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.HyperCubeGraph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NGraph;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XBRLApiImpl implements XBRLApi {
	
	private static final Logger LOGGER = LogManager.getLogger(XBRLApiImpl.class);
	
	protected Map<String, SchemaStore> schemaRefsWithDocId;
	protected Map<LinkbaseType, LinkbaseStore[]> linkbaseRefs;
	protected List<InstanceStore> instanceRefs;
	protected SystemManager systemManager;
	
	private Map<String,Graph<NVerticeConcept, NArc<NVerticeConcept>>> definationGraph = new HashMap<>(1);
	private Map<String,Graph<NVerticeConcept, NArc<NVerticeConcept>>> definationGraphWithTR = null;
	
	private Graph<NVerticeConcept, NArc<NVerticeConcept>> dimensionDefaultArcGraph = new NGraph<>(NArc.class);
	private HypercubeModel hypercubeModel = new HypercubeModelImpl();
	
	private boolean isDGraphGen = false;
	private boolean isDefaultGraphGen = false;
	private boolean isHypecubeGraphGen = false;
	
	
	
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
									if(ast.getSourceList().size()==0 && ast.getTargetList().size()==0){
										dimensionDefaultArcGraph.addBrokenArc(NVerticeConcept.EMPTY_NVERTICE, NVerticeConcept.EMPTY_NVERTICE, new NArc<NVerticeConcept>(arc));
										continue;
									}
									if(ast.getSourceList().size() == 0){
										for(Vertice dv : ast.getTargetList()){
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
					
					if(!prohibitedArcs.isEmpty()){
						resolveProhibitedArcs(dimensionDefaultArcGraph, prohibitedArcs);
					}
					isDefaultGraphGen = true;
				}
			}
			
		}
		
		return dimensionDefaultArcGraph;
	}
	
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
	
	private void generateDefinationGraph() {
		long timeHPMStart = System.currentTimeMillis();
		if(definationGraphWithTR != null) {
			return;
		}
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
		NVerticeConcept t = targetRoleArc.getTarget().equivalent(
				targetRoleArc.getArc().getTargetRole());
		if (tempGraph.vertexSet().contains(t)) {
			Set<NArc<NVerticeConcept>> arcs = tempGraph.outgoingEdgesOf(t);
			tempGraph = tempGraph.getSubGraph(t, Graph.Axis.DESCEDENT);
			for(NArc<NVerticeConcept> e : arcs){
				tempGraph.addVertex(targetRoleArc.getTarget());
				NArc<NVerticeConcept> nArc = arcsRepo.get(e.getArc());
				if (nArc == null) {
					nArc = new NArc<>(e.getArc());
					arcsRepo.put(e.getArc(), nArc);
				}
				tempGraph.addEdge(targetRoleArc.getTarget(), e.getTarget(), nArc);
			}
			Set<NArc<NVerticeConcept>> arcSet = tempGraph.edgeSet();
			for(NArc<NVerticeConcept> arc : targetRoleArcSet){
				if(containsArc(arcSet, arc)){
					resolveTargetRole(tempGraph, arc, defGraph, arcsRepo, resolvedTargetRoleNArc);
				}
			}
			graph.merge(tempGraph);
			
		}
		
	}
	
	private boolean containsArc(Set<NArc<NVerticeConcept>> arcSet, NArc<NVerticeConcept> arc){
		for(NArc<NVerticeConcept> e : arcSet){
			if(e.getArc().equals(arc.getArc())){
				return true;
			}
		}
		return false;
	}
	
	private void resolveProhibitedArcs(Graph<NVerticeConcept, NArc<NVerticeConcept>> graph, List<NArc<NVerticeConcept>> prohibitedArcs){
		
		if(prohibitedArcs.isEmpty()){
			return;
		}
		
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
	
	@Override
	public Context getContext(Fact fact) throws IOException {
		
		for(InstanceStore store : instanceRefs) {
			if(fact.getGroupIdentifier().equals(store.getDocumentId())) {
				return store.getContextById(fact.getContextRef());
			}
		}
		return null;
	}
	
	@Override
	public boolean isAnyFactPresent(Set<String> contextRefs) throws IOException {
		for(InstanceStore store : instanceRefs) {
			return store.isAnyFactPresent(contextRefs);
		}
		return false;
	}
	
	@Override
	public List<Fact> getFactByContext(Set<String> contextRef) throws IOException {
		for(InstanceStore store : instanceRefs) {
			return store.getFactByContext(contextRef);
		}
		return null;
	}
	
	@Override
	public Set<String> getDurationalContextRefs(String startDate, String endDate, boolean allContext) throws IOException{
		for(InstanceStore store : instanceRefs) {
			return store.getDurationalContextRef(startDate, endDate, allContext);
		}
		return null;
	}
	
	
	@Override
	public Set<String> getMatchDateContextRefs(String startDate, String identifier, boolean allContext) throws IOException{
		for(InstanceStore store : instanceRefs) {
			return store.getMatchDateContextRefs(startDate, identifier, allContext);
		}
		return null;
	}
	
	@Override
	public Set<String> getContextRefsByDimensionAndMember(QName dimensionQName, QName memberQName) throws IOException {
		
		for(InstanceStore store : instanceRefs) {
			return store.getContextRefsByDimensionAndMember(dimensionQName,memberQName);
		}
		return null;
	}
	
	@Override
	public Set<String> getContextRefsByDimension(QName dimensionQName) throws IOException {
		for(InstanceStore store : instanceRefs) {
			return store.getContextRefsByDimension(dimensionQName);
		}
		return null;
	}
	
	@Override
	public Context getContext(Fact fact, boolean isDimensinoalInfoReq) throws IOException {
		
		for(InstanceStore store : instanceRefs) {
			if(fact.getGroupIdentifier().equals(store.getDocumentId())) {
				return store.getContextById(fact.getContextRef(),isDimensinoalInfoReq);
			}
		}
		return null;
	}
	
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
}
