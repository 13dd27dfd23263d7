/*
 * Answers iXBRL queries by fanning each request out over a list of IXBRLStore instances:
 * single-item lookups return the first store's non-null hit, list queries merge every store's
 * results, and element streams chain one BatchIteratorImpl per store through a QueueIterator.
 * Continuation chains are built lazily: the first getContinuationChainGraph call reads every
 * store's continued-at elements and continuations and builds one graph per continued nonNumeric or
 * footnote, with edges for continuedAt links and for nested contents. These graphs are cached in a
 * map for all later calls. Where a store call throws IOException, the trace is printed and that
 * store is skipped, so callers get partial results rather than an exception.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.GeneralGraph;
import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.ixbrldm.Context;
import com.valrotra.jCComponents.ixbrldm.Continuation;
import com.valrotra.jCComponents.ixbrldm.Denominator;
import com.valrotra.jCComponents.ixbrldm.Exclude;
import com.valrotra.jCComponents.ixbrldm.Footnote;
import com.valrotra.jCComponents.ixbrldm.Fraction;
import com.valrotra.jCComponents.ixbrldm.Header;
import com.valrotra.jCComponents.ixbrldm.IXBRLEntity;
import com.valrotra.jCComponents.ixbrldm.IXBRLStore;
import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.ixbrldm.NonNumeric;
import com.valrotra.jCComponents.ixbrldm.Numerator;
import com.valrotra.jCComponents.ixbrldm.References;
import com.valrotra.jCComponents.ixbrldm.Relationship;
import com.valrotra.jCComponents.ixbrldm.Resources;
import com.valrotra.jCComponents.ixbrldm.Tuple;
import com.valrotra.jCComponents.ixbrldm.Unit;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.util.BatchIteratorImpl;
import com.valrotra.jCComponents.util.QueueIterator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IXBRLApiImpl implements IXBRLApi {

	private static Logger logger = LogManager
			.getLogger(IXBRLApiImpl.class);
	
	/**
	 * Store order matters: lookups return the first store's non-null answer, and merged lists and
	 * iterators follow this order.
	 */
	protected final List<IXBRLStore> ixbrlStoreRefs;

	protected final SystemManager systemManager;

	protected final GrammarStore grammarStore;

	/**
	 * Cache of chain graphs keyed by the resolved id of the continued nonNumeric or footnote;
	 * filled once by generateContinuationChainGraph and read without a lock afterwards, relying on
	 * the volatile flag being set only after filling.
	 */
	private Map<String, BaseGraph<String, String>> continuationChain = new HashMap<String, BaseGraph<String, String>>(
			5);

	// Stores info whether graph is generated or not. If it was generated once,
	// all requests afterward will get it from cache
	private volatile boolean isCCGraphGen = false;
	
	/**
	 * Keeps the given list reference as it is, so later changes to that list are seen by every
	 * query.
	 */
	public IXBRLApiImpl(final List<IXBRLStore> ixbrlStoreRefList,
			final SystemManager systemManager, final GrammarStore grammarStore) {
		if(logger.isInfoEnabled()){
			logger.info("IXBRLApiImpl constructor running");
		}
		this.ixbrlStoreRefs = ixbrlStoreRefList;
		this.systemManager = systemManager;
		this.grammarStore = grammarStore;
	}
	
	@Override
	public BaseGraph<String, String> getContinuationChainGraph(String id) {
		// Double-checked locking: the volatile flag is read first without a lock, then re-checked
		// under the map's monitor so only one thread builds the graphs; the flag is set after
		// building, so an exception during building leaves it false and the next call retries.
		if (!isCCGraphGen) {
			synchronized (continuationChain) {
				if (!isCCGraphGen) {
					generateContinuationChainGraph();
					isCCGraphGen = true;
				}
			}
		}
		// Returns null for an id that starts no chain, including any id when no store could be
		// read.
		return continuationChain.get(id);
	}
	
	// Builds one graph per continued element (nonNumeric or footnote), keyed by its resolved id
	private void generateContinuationChainGraph() {
		// Both lists start as the list objects returned by the first readable store, and the other
		// stores' lists are appended into them.
		List<IXBRLEntity> contAtElements = null;
		List<Continuation> contnuationList = null;
		for (IXBRLStore store : ixbrlStoreRefs) {
			try {
				if (contAtElements == null) {
					contAtElements = store.getContinuedAtIXBRLElementList();
				} else {
					contAtElements.addAll(store.getContinuedAtIXBRLElementList());
				}
				
				if (contnuationList == null) {
					contnuationList = store.getContinuationList();
				} else {
					contnuationList.addAll(store.getContinuationList());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		// No store was read (empty store list or every read threw), so the cache stays empty; the
		// caller still marks it generated.
		if (contAtElements == null) {
			return;
		}
		for (IXBRLEntity ie : contAtElements) {
			if (ie instanceof NonNumeric) {
				NonNumeric nn = (NonNumeric) ie;
				if (nn.getContinuedAt() != null) {
					String resoledNNId = nn.getIdAttrbute() == null ? nn
							.getLocalName() + "_" + nn.getLineNumber() + "_" + nn.getColNumber() : nn.getIdAttrbute();
					// The graph starts from the element itself, then gets its nested contents as
					// structural edges, then the continuation chain together with each
					// continuation's contents.
					BaseGraph<String, String> graphNN = new GeneralGraph<String, String>(String.class);
					graphNN.addVertex(resoledNNId);
					addSuccessorsToGraph(graphNN, nn);
					getContinuationChain(graphNN, contnuationList, nn.getContinuedAt(), resoledNNId);
					// A later element with the same resolved key replaces the earlier graph in the
					// map.
					continuationChain.put(resoledNNId, graphNN);
				}
			} else if (ie instanceof Footnote) {
				Footnote foot = (Footnote) ie;
				// Footnotes are keyed only by their id attribute, so a footnote without one gets
				// no graph.
				if (foot.getContinuedAt() != null && foot.getIdAttrbute() != null) {
					BaseGraph<String, String> graphFoot = new GeneralGraph<String, String>(String.class);
					graphFoot.addVertex(foot.getIdAttrbute());
					addSuccessorsToGraph(graphFoot, foot);
					getContinuationChain(graphFoot, contnuationList, foot.getContinuedAt(), foot.getIdAttrbute());
					continuationChain.put(foot.getIdAttrbute(), graphFoot);
				}
			}
		}
	}
	
	// Follows the continuedAt links; stops when a continuation already in the graph is reached
	private BaseGraph<String, String> getContinuationChain(BaseGraph<String, String> graph, List<Continuation> contnuationList, String contAt, String ID) {
		// Linear scan for the continuation whose id equals contAt. Example: n1 continuedAt c1, c1
		// continuedAt c2, c2 with no continuedAt gives vertices n1, c1, c2 and edges n1c1 and
		// c1c2; if nothing matches contAt, the graph is returned unchanged.
		for (Continuation cont : contnuationList) {
			if (contAt.equals(cont.getIdAttrbute())) {
				// The target is already a vertex, so the chain has looped back; the edge is still
				// added, but following stops here so the recursion cannot run forever.
				if (graph.containsVertex(cont.getIdAttrbute())) {
					graph.addEdge(ID, cont.getIdAttrbute(), ID+""+cont.getIdAttrbute());
					return graph;
				} else {
					graph.addVertex(cont.getIdAttrbute());
					graph.addEdge(ID, cont.getIdAttrbute(), ID+""+cont.getIdAttrbute());
					addSuccessorsToGraph(graph, cont);
					// Recurse with this continuation as the new source; without a further link,
					// the scan just carries on through the remaining continuations.
					if (cont.getContinuedAt() != null) {
						return getContinuationChain(graph, contnuationList, cont.getContinuedAt(), cont.getIdAttrbute());
					}
				}
			}
		}
		return graph;
	}

	/**
	 * Depth-first walk of nested contents: for each child that getContentsList returns for the
	 * node's unique code, adds a child vertex and an edge named source + child + structuralArc,
	 * then descends into that child. Both ends use getId(), or the localName_line_col fallback
	 * when it is null.
	 */
	private void addSuccessorsToGraph(BaseGraph<String, String> graph,
			IXBRLEntity node) {
		List<IXBRLEntity> contentsOfnode = getContentsList(node.getUniqueCode());
		for (IXBRLEntity ie : contentsOfnode) {
			String resoledIeId = ie.getId() == null ? ie
					.getLocalName() + "_" + ie.getLineNumber() + "_" + ie.getColNumber() : ie.getId();

			String resolvedNodeId = node.getId() == null ? node.getLocalName()
					+ "_" + node.getLineNumber() + "_" + node.getColNumber() : node.getId();
					graph.addVertex(resoledIeId);
					graph.addEdge(resolvedNodeId, resoledIeId, resolvedNodeId
							+ "" + resoledIeId + "structuralArc");
					addSuccessorsToGraph(graph, ie);
		}
	}

	@Override
	public Iterator<Relationship> getRelationships() {
		return getRelationships(0);
	}

	/**
	 * Each store gets its own batch iterator over relationship records, and every one of them
	 * receives the same startIndex; QueueIterator is handed them in store order.
	 */
	@Override
	public Iterator<Relationship> getRelationships(int startIndex) {
		List<Iterator<Relationship>> list = new ArrayList<Iterator<Relationship>>(
				5);
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<Relationship>) new BatchIteratorImpl(
					"relationship", storeRef, startIndex));
		}
		return new QueueIterator<Relationship>(list.iterator());
	}

	@Override
	public Iterator<NonNumeric> getNonNumeric() {
		return getNonNumeric(0);
	}

	/**
	 * Same per-store iterator pattern as getRelationships(int), using the nonNumeric key.
	 */
	@Override
	public Iterator<NonNumeric> getNonNumeric(int startIndex) {
		List<Iterator<NonNumeric>> list = new ArrayList<Iterator<NonNumeric>>(
				10);
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<NonNumeric>) new BatchIteratorImpl(
					"nonNumeric", storeRef, startIndex));
		}
		return new QueueIterator<NonNumeric>(list.iterator());
	}

	/**
	 * Stores are asked in order and the first non-null continuation wins; a store that throws is
	 * printed and skipped, so null means no readable store had the id.
	 */
	@Override
	public Continuation getContinuationById(String continuationId) {

		for (IXBRLStore store : ixbrlStoreRefs) {
			try {
				Continuation continuation = store.getContinuationById(continuationId);
				if (continuation != null) {
					return continuation;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * First-hit search across stores, as in getContinuationById.
	 */
	@Override
	public Tuple getTupleByTupleId(String tupleId) {

		for (IXBRLStore store : ixbrlStoreRefs) {
			try {
				Tuple tuple = store.getTupleByTupleId(tupleId);
				if (tuple != null)
					return tuple;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * Footnotes always start at index 0; this class offers no startIndex variant for them.
	 */
	@Override
	public Iterator<Footnote> getFootnote() {
		return getAllFootnote(0);
	}
	
	private Iterator<Footnote> getAllFootnote(int startIndex) {
		List<Iterator<Footnote>> list = new ArrayList<Iterator<Footnote>>(5);
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<Footnote>) new BatchIteratorImpl(
					"footnote", storeRef, startIndex));
		}
		return new QueueIterator<Footnote>(list.iterator());
	}

	@Override
	public Iterator<IXBRLEntity> getIXBRLElementByContinuedAt() {
		List<Iterator<IXBRLEntity>> list = new ArrayList<Iterator<IXBRLEntity>>(
				10);
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<IXBRLEntity>) new BatchIteratorImpl(
					"continuedAt", storeRef,
					0));
		}
		return new QueueIterator<IXBRLEntity>(list.iterator());
	
	}
	
	@Override
	public Iterator<Continuation> getContinuation() {
		List<Iterator<Continuation>> list = new ArrayList<Iterator<Continuation>>(10);
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<Continuation>) new BatchIteratorImpl(
					"continuation", storeRef, 0));
		}
		return new QueueIterator<Continuation>(list.iterator());
	}

	/**
	 * First-hit search across stores, as in getContinuationById.
	 */
	@Override
	public IXBRLEntity getIXBRLEntityByContinuedAt(String continuedAt) {
		for (IXBRLStore store : ixbrlStoreRefs) {
			try {
				IXBRLEntity ixbrlEntity = store.getIXBRLEntityByContinuedAt(continuedAt);
				if (ixbrlEntity != null) {
					return ixbrlEntity;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return null;
	}
	
	@Override
	public Iterator<IXBRLEntity> getIXBRLElementByTupleRef() {
		List<Iterator<IXBRLEntity>> list = new ArrayList<Iterator<IXBRLEntity>>(10);
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<IXBRLEntity>) new BatchIteratorImpl(
					"tupleRef", storeRef, 0));
		}
		return new QueueIterator<IXBRLEntity>(list.iterator());
	}

	@Override
	public IXBRLEntity getIXBRLEntityById(String id) {

		for (IXBRLStore store : ixbrlStoreRefs) {
			try {
				IXBRLEntity ixbrlEntity = store.getIXBRLEntityById(id);
				if (ixbrlEntity != null) {
					return ixbrlEntity;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return null;
	}
	
	/**
	 * Merges each store's reference list. The identity test skips only the shared list that
	 * Collections.emptyList() returns; any other list, even an empty one, is taken. The first list
	 * taken becomes the result, and later stores' lists are added into it, so with one store that
	 * store's own list object is returned.
	 */
	@Override
	public List<References> getReferences() {
		List<References> referenceList = Collections.emptyList();
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			try {
				List<References> refList =  storeRef.getReferenceList();
				if (refList != Collections.EMPTY_LIST) {
					if (referenceList == Collections.EMPTY_LIST) {
						referenceList = refList;
					} else {
						referenceList.addAll(refList);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return referenceList;
	}
	
	/**
	 * Same merge, but empty results are skipped with isEmpty() instead of an identity test, so an
	 * empty store list is never adopted as the result.
	 */
	@Override
	public List<IXBRLEntity> getIXBRLEntityForRelationshipToref(List<String> toRefs) {
		List<IXBRLEntity> IXBRLEntityList = Collections.emptyList();
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			try {
				List<IXBRLEntity> ixbrlList = storeRef.getIXBRLEntityForRelationshipToref(toRefs);
				if (!ixbrlList.isEmpty()) {
					if (IXBRLEntityList == Collections.EMPTY_LIST) {
						IXBRLEntityList = ixbrlList; 
					} else {
						IXBRLEntityList.addAll(ixbrlList);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return IXBRLEntityList;
	}
	
	@Override
	public Iterator<Denominator> getDenominator() {
		List<Iterator<Denominator>> list = new ArrayList<Iterator<Denominator>>(
				5);
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<Denominator>) new BatchIteratorImpl(
					"denominator", storeRef, 0));
		}
		return new QueueIterator<Denominator>(list.iterator());
	}
	
	@Override
	public Iterator<Numerator> getNumerator() {
		List<Iterator<Numerator>> list = new ArrayList<Iterator<Numerator>>(
				5);
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<Numerator>) new BatchIteratorImpl(
					"numerator", storeRef, 0));
		}
		return new QueueIterator<Numerator>(list.iterator());
	}
	
	/**
	 * Merges as getIXBRLEntityForRelationshipToref does, with empty lists skipped by isEmpty().
	 */
	@Override
	public List<IXBRLEntity> getReferenceResourceEntityList() {
		List<IXBRLEntity> IXBRLEntityList = Collections.emptyList();
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			try {
				List<IXBRLEntity> ixbrlList = storeRef.getReferenceResourceEntityList();
				if (!ixbrlList.isEmpty()) {
					if (IXBRLEntityList == Collections.EMPTY_LIST) {
						IXBRLEntityList = ixbrlList; 
					} else {
						IXBRLEntityList.addAll(ixbrlList);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return IXBRLEntityList;
	}
	
	@Override
	public Iterator<Fraction> getFraction() {
		List<Iterator<Fraction>> list = new ArrayList<Iterator<Fraction>>();
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<Fraction>) new BatchIteratorImpl(
					"fraction", storeRef, 0));	
		}
		return new QueueIterator<Fraction>(list.iterator());
	}
	
	@Override
	public Iterator<NonFraction> getNonFraction() {
		List<Iterator<NonFraction>> list = new ArrayList<Iterator<NonFraction>>();
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<NonFraction>) new BatchIteratorImpl(
					"nonFraction", storeRef, 0));	
		}
		return new QueueIterator<NonFraction>(list.iterator());
	}
	
	@Override
	public Iterator<Tuple> getTuple() {
		List<Iterator<Tuple>> list = new ArrayList<Iterator<Tuple>>();
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			list.add((Iterator<Tuple>) new BatchIteratorImpl(
					"tuple", storeRef, 0));	
		}
		return new QueueIterator<Tuple>(list.iterator());
	}

	@Override
	public Context getContextById(String id) {
		for (IXBRLStore store : ixbrlStoreRefs) {
			try {
				Context context = store.getContextById(id);
				if (context != null) {
					return context;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return null;
	}

	@Override
	public Unit getUnitById(String id) {
		for (IXBRLStore store : ixbrlStoreRefs) {
			try {
				Unit unit = store.getUnitById(id);
				if (unit != null) {
					return unit;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		return null;
	}

	/**
	 * Merges as getReferences does, with the same identity test against the shared empty list.
	 */
	@Override
	public List<Resources> getResources() {
		List<Resources> resourceList = Collections.emptyList();
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			try {
				List<Resources> resList =   storeRef.getResourceList();
				if (resList != Collections.EMPTY_LIST) {
					if (resourceList == Collections.EMPTY_LIST) {
						resourceList = resList;
					} else {
						resourceList.addAll(resList);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return resourceList;
	}

	/**
	 * Returns true as soon as any store reports a match; an IOException from one store does not
	 * stop the later stores from being asked.
	 */
	@Override
	public boolean isIXBRLElementFoundForTupleRef(String tupleRef) {
		for(IXBRLStore storeRef : ixbrlStoreRefs ) {
			try {
				boolean res = storeRef.isIXBRLElementFoundForTupleRef(tupleRef);
				if (res) {
					return true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public List<IXBRLEntity> getIXBRLElementListForTupleRef(String tupleRef) {
		List<IXBRLEntity> listIXBRLELement = Collections.emptyList();
		for(IXBRLStore storeRef : ixbrlStoreRefs ) {
			try {
				List<IXBRLEntity> resList = storeRef.getIXBRLElementListForTupleRef(tupleRef);
				if (resList != Collections.EMPTY_LIST) {
					if (listIXBRLELement == Collections.EMPTY_LIST) {
						listIXBRLELement = resList;
					} else {
						listIXBRLELement.addAll(resList);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return listIXBRLELement;
	}

	/**
	 * Merges as getReferences does; the same pattern serves getExclude below.
	 */
	@Override
	public List<Header> getHeader() {
		List<Header> headerList = Collections.emptyList();
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			try {
				List<Header> list =   storeRef.getHeaderList();
				if (list != Collections.EMPTY_LIST) {
					if (headerList == Collections.EMPTY_LIST) {
						headerList = list;
					} else {
						headerList.addAll(list);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return headerList;
	}
	
	@Override
	public List<Exclude> getExclude() {
		List<Exclude> excludeList = Collections.emptyList();
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			try {
				List<Exclude> list =   storeRef.getExcludeList();
				if (list != Collections.EMPTY_LIST) {
					if (excludeList == Collections.EMPTY_LIST) {
						excludeList = list;
					} else {
						excludeList.addAll(list);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return excludeList;
	}

	/**
	 * Used by addSuccessorsToGraph with a node's unique code to find its nested children across
	 * every store; merges as getReferences does.
	 */
	@Override
	public List<IXBRLEntity> getContentsList(String parentElementId) {
		List<IXBRLEntity> listIXBRLELement = Collections.emptyList();
		for(IXBRLStore storeRef : ixbrlStoreRefs ) {
			try {
				List<IXBRLEntity> resList = storeRef.getContentsList(parentElementId);
				if (resList != Collections.EMPTY_LIST) {
					if (listIXBRLELement == Collections.EMPTY_LIST) {
						listIXBRLELement = resList;
					} else {
						listIXBRLELement.addAll(resList);
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return listIXBRLELement;	
	}

	/**
	 * An empty id list returns at once without asking the stores. Otherwise every store's matches
	 * go into a fresh list sized to the id count, with no de-duplication across stores.
	 */
	@Override
	public List<Footnote> getFootnoteList(List<String> footnoteIDs) {
		if (footnoteIDs.isEmpty()) {
			return Collections.emptyList();
		}
		List<Footnote> list = new ArrayList<Footnote>(footnoteIDs.size());
		for (IXBRLStore storeRef : ixbrlStoreRefs) {
			try {
				List<Footnote> fList = storeRef.getFootnoteList(footnoteIDs);
				if (!fList.isEmpty()) {
					list.addAll(fList);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return list;
	}

	/**
	 * Only NonNumeric values change; any other entity is left as it is. The text is extended with
	 * each continuation's text along the continuedAt chain, e.g. text A with c1 = B linking to c2
	 * = C becomes ABC.
	 */
	@Override
	public void resolveTextValueOfContinuedIXBRLEntity(IXBRLEntity ie) {
		if (ie instanceof NonNumeric) {
			NonNumeric nn = (NonNumeric) ie;
			String resolvedValue = nn.getTextValue();
			// A null or empty continuedAt means there is no chain; the value is still written back
			// unchanged.
			if (nn.getContinuedAt() != null && !"".equals(nn.getContinuedAt())) {
				String continueAt = nn.getContinuedAt();
				Set<String> visitedIds = new HashSet<String>();
				// visitedIds stops a chain that loops back on itself: with c1 -> c2 -> c1, the
				// second add() of c1 fails and ends the loop after B and C have been appended.
				while (continueAt != null && visitedIds.add(continueAt)) {
					Continuation cont = getContinuationById(continueAt);
					// A link to a continuation that no store holds ends the chain, keeping the
					// text gathered so far.
					if (cont == null) {
						break;
					}
					resolvedValue = resolvedValue.concat(cont.getTextValue());
					continueAt = cont.getContinuedAt();
				}
			}
			nn.setTextValue(resolvedValue);
		}
		
	}

	@Override
	public GrammarStore getGrammarStore() {
		return this.grammarStore;
	}


}
