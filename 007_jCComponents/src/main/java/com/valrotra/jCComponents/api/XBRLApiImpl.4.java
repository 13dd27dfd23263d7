package com.valrotra.jCComponents.api;
import com.valrotra.jCComponents.network.GenericLinkGraph;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NGraph;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.util.BatchExtractor;
import com.valrotra.jCComponents.util.book.Book;
import com.valrotra.jCComponents.util.book.BookImpl;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.linkbase.resource.SeverityExpression;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;
import com.valrotra.jCComponents.xbrldm.variable.Parameter;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XBRLApiImpl implements XBRLApi {

	private static final Logger LOGGER = LogManager.getLogger(XBRLApiImpl.class);

	protected List<InstanceStore> instanceRefs;

	protected Map<String, List<SchemaStore>> schemaRefsWithTargetnamspace;

	protected Map<LinkbaseType, LinkbaseStore[]> linkbaseRefs;

	protected SystemManager systemManager;

	private Map<String, Graph<NVerticeConcept, NArc<NVerticeConcept>>> genLinkGraphMap = null;

	private FormulaLinkModel formulaLinkModel = null;

	private GenericLinkModel genericLinkModel = null;

	private boolean isGenericLinkModelGen = false;

	private Set<NVerticeConcept> consistencyAssertionResourceSet = new HashSet<NVerticeConcept>();

	private URI resolveHref(String href, XBRLEntity xbrlEntity) {
		return this.systemManager.resolveURI(href, xbrlEntity.getGroupIdentifier());
	}

	@Override
	public boolean hasLinkbase(LinkbaseType linkbaseType) {
		return (linkbaseRefs.get(linkbaseType) != null);
	}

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

			populateGenericLinkModel(resourceSet, genericMergedGraph);

			populateConsistencyAssertionInModel(consistencyAssertionResourceSet, genericMergedGraph);

			// clear all links
			nVerticeConceptMap.clear();
			genericMergedGraph = null;
		}
		long timeGMend = System.currentTimeMillis();
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("Time taken in Generic graph creation :" + (timeGMend - timeGMStart) + " ms");
		}
		isGenericLinkModelGen = true;
		genLinkGraphMap = formulaGraph;
	}

	private void populateGenericLinkModel(Set<NVerticeConcept> resourceSet, Graph<NVerticeConcept, NArc<NVerticeConcept>> genericMergedGraph) {
		for (NVerticeConcept vaiableSetResource : resourceSet) {
			GenericLinkGraph<NVerticeConcept, NArc<NVerticeConcept>> subGraph = genericMergedGraph.getGenericLinkGraph(vaiableSetResource);
			genericLinkModel.populateModel(subGraph);
		}
	}

	private void populateConsistencyAssertionInModel(Set<NVerticeConcept> consistencyAssertionResourceSet,
			Graph<NVerticeConcept, NArc<NVerticeConcept>> genericMergedGraph) {
		for (NVerticeConcept ca : consistencyAssertionResourceSet) {
			Graph<NVerticeConcept, NArc<NVerticeConcept>> subG = null;
			Set<NArc<NVerticeConcept>> consistencyPArc = new HashSet<NArc<NVerticeConcept>>();
			Set<NArc<NVerticeConcept>> caOut = genericMergedGraph.outgoingEdgesOf(ca);
			for (NArc<NVerticeConcept> narc : caOut) {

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

	@Override
	public Graph<NVerticeConcept, NArc<NVerticeConcept>> getGenericLBGraph(String role) {
		if (genLinkGraphMap == null) {
			getGenericLBGraphMap();
		}

		return genLinkGraphMap.get(role);

	}

	private NVerticeConcept getGenericVertex(Map<NVerticeConcept, NVerticeConcept> nVerticeConceptMap, NVerticeConcept v) {
		NVerticeConcept val = nVerticeConceptMap.get(v);
		if (val == null) {
			val = v;
			nVerticeConceptMap.put(v, v);
		}

		return val;
	}

	private Graph<NVerticeConcept, NArc<NVerticeConcept>> generateGenericLBGraph(String role, Graph<NVerticeConcept, NArc<NVerticeConcept>> genericMergedGraph,
			Set<NVerticeConcept> resourceSet, Set<NVerticeConcept> consistencyAssertionResourceSet, Map<NVerticeConcept, NVerticeConcept> nVerticeConceptMap) {
		List<NVerticeConcept> parameterList = new ArrayList<NVerticeConcept>();
		List<NArc<NVerticeConcept>> functionImplementations = new ArrayList<NArc<NVerticeConcept>>(1);
		List<NArc<NVerticeConcept>> equalityDefinitionList = new ArrayList<NArc<NVerticeConcept>>(1);
		Graph<NVerticeConcept, NArc<NVerticeConcept>> genericLBGraph = new NGraph<NVerticeConcept, NArc<NVerticeConcept>>(NArc.class);
		genericLBGraph.setExtendedLinkRole(role);

		LinkbaseStore[] linkStores = linkbaseRefs.get(LinkbaseType.link);
		List<NArc<NVerticeConcept>> prohibitedArcs = new ArrayList<NArc<NVerticeConcept>>(1);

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
						URI hrefURI = "".equals(hrefLoc) ? URI.create(hrefLoc) : resolveHref(((Locator) vertex).getHref(), vertex);
						key = vertex.getGroupIdentifier() + ((Locator) vertex).getId();

						nVertex = mapOfLocator.get(key);
						if (nVertex == null) {
							Set<String> keysLocator = new HashSet<String>();
							keysLocator.add(key);
							Set<String> labelKeysForResource = new HashSet<String>();
							labelKeysForResource.add(vertex.getGroupIdentifier() + ((Locator) vertex).getExtendedId() + vertex.getLabel());
							nVertex = resolveLocatorToResource(hrefURI, vertex, keysLocator, labelKeysForResource);
							if (nVertex == null) {
								// keep the unresolved locator so arcs pointing at it can be recorded as broken
								String temp_key = vertex.getGroupIdentifier() + ((Locator) vertex).getExtendedId() + vertex.getLabel();
								unresolvedLocators.put(temp_key, new NVerticeConcept(null, vertex, hrefURI.toString()));
							} else {
								nVertexTemp = getGenericVertex(nVerticeConceptMap, nVertex);
								nVertex = new NVerticeConcept(nVertexTemp.getConcept(), nVertexTemp.getVertice(), nVertex.getResolvedLocatorHref());

								genericMergedGraph.addVertex(nVertex);
								genericLBGraph.addVertex(nVertex);

								for (String k : keysLocator) {
									NVerticeConcept temp = mapOfLocator.get(k);
									if (temp == null) {
										mapOfLocator.put(k, nVertex);
									} else {
										temp.setHasDuplicate(true);
									}
								}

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
						if (nVertexList == null) {
							nVertexList = new ArrayList<NVerticeConcept>();
							nVertexList.add(nVertex);
							mapOfResourceList.put(key, nVertexList);
						} else {
							if (!nVertexList.contains(nVertex)) {
								nVertexList.add(nVertex);
							}
						}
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

					keyPart = arc.getGroupIdentifier() + arc.getExtendedId();
					fromKey = keyPart + arc.getFrom();
					toKey = keyPart + arc.getTo();

					fromVertexList = mapOfResourceList.get(fromKey);
					toVertexList = mapOfResourceList.get(toKey);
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

						for (NVerticeConcept fromVertex : fromVertexList) {
							for (NVerticeConcept toVertex : toVertexList) {
								nArc = new NArc<NVerticeConcept>(arc);
								if ("prohibited".equals(arc.getUse())) {
									prohibitedArcs.add(nArc);
								}

								genericMergedGraph.addEdge(fromVertex, toVertex, nArc);
								genericLBGraph.addEdge(fromVertex, toVertex, nArc);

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

		resolveProhibitedArcs(genericLBGraph, prohibitedArcs);
		resolveProhibitedArcs(genericMergedGraph, prohibitedArcs);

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

	@Override
	public <X extends Comparable<X>> Iterator<X> getLimitedPKeyUnits(Instance instance) {
		Iterator<X> itr = null;
		INSTANCE_STORE_LOOP: for (InstanceStore store : instanceRefs) {
			if (store.getDocumentId().equals(instance.getGroupIdentifier())) {
				try {
					itr = store.getUnitLimitedPKeys().iterator();
				} catch (IOException e) {
					LOGGER.error(e, e);
				}
				break INSTANCE_STORE_LOOP;
			}
		}
		return itr;
	}

	@Override
	public <X extends Comparable<X>> Iterator<X> getLimitedTupleKeyTuple(Instance instance) {
		Iterator<X> itr = null;
		INSTANCE_STORE_LOOP: for (InstanceStore store : instanceRefs) {
			if (!store.getDocumentId().equals(instance.getGroupIdentifier())) {
				continue;
			}
			try {
				itr = store.getTupleLimitedTupleKeys().iterator();
			} catch (IOException e) {
				LOGGER.error(e, e);
			}
			break INSTANCE_STORE_LOOP;
		}
		return itr;
	}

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

	@Override
	public List<Fact> getFactsByUniqueCode(Collection<String> uniqueCodes) throws IOException {
		return instanceRefs.get(0).getFactsByUniqueCode(uniqueCodes.toArray(new String[uniqueCodes.size()]));
	}

}
