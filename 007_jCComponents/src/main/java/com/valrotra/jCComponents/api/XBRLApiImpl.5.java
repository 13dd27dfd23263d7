package com.valrotra.jCComponents.api;
import com.valrotra.jCComponents.exceptions.MultipleResultException;
import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NGraph;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.util.BatchIteratorImpl;
import com.valrotra.jCComponents.util.QueueIterator;
import com.valrotra.jCComponents.xbrldm.Constants;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.Linkbase;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseRef;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.schema.AppInfo;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XBRLApiImpl implements XBRLApi {

	/** Logger */
	private static final Logger LOGGER = LogManager.getLogger(XBRLApiImpl.class);
	protected Map<String, SchemaStore> schemaRefsWithDocId;
	protected Map<LinkbaseType, LinkbaseStore[]> linkbaseRefs;
	protected List<InstanceStore> instanceRefs;
	protected SystemManager systemManager;
	protected GrammarStore grammarStore;
	private Graph<NVerticeConcept, NArc<NVerticeConcept>> refLinkGraph = null;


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
					// only the first store of each linkbase type is looked at
					break;
				}
			} catch (IOException e) {
				LOGGER.error(e, e);
			}
		}
		return null;
	}

	private NVerticeConcept resolveLocatorToResource(URI hrefURI, Vertice vertex, Set<String> keysLocators,
			Set<String> labelKeysForResource) throws URISyntaxException, IOException {

		String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(),
				hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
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
								return resolveLocatorToResource(URI.create(((Locator) local_vertice).getHref()),
										local_vertice, keysLocators, labelKeysForResource);

							} else if (local_vertice instanceof Resource) {
								String keyRes = ((Resource) local_vertice).getGroupIdentifier()
										+ ((Resource) local_vertice).getExtendedId() + ((Resource) local_vertice).getLabel();
								labelKeysForResource.add(keyRes);
								return new NVerticeConcept(null, local_vertice, hrefURI.toString());

							} else {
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
		try {
			URI hrefURI = resolveHref(schemaRef.getHref(), schemaRef);
			String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(),
					hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
			if (documentId == null)
				return 2;
			SchemaStore ss = schemaRefsWithDocId.get(documentId);
			if (ss == null) {
				return 1;
			}
			return 0;
		} catch (URISyntaxException e) {
			LOGGER.error(e, e);
		}
		return 2;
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
		try {
			URI hrefURI = resolveHref(linkbaseRef.getHref(), linkbaseRef);
			String documentId = systemManager.getIdentifier(new URI(hrefURI.getScheme(), null, hrefURI.getHost(),
					hrefURI.getPort(), hrefURI.getPath(), null, null).toString());
			if (documentId == null)
				return 2;

			for (LinkbaseType lbt : linkbaseRefs.keySet()) {
				LinkbaseStore[] lbs = linkbaseRefs.get(lbt);
				for (LinkbaseStore ls : lbs) {
					if (documentId.equals(ls.getDocumentId())) {
						return 0;
					}
				}
			}

			return 1;
		} catch (URISyntaxException e) {
			LOGGER.error(e, e);
		}
		return 2;
	}

}
