/*
 * Builds a standalone graph for one hypercube arc by copying parts of a larger network. Starting
 * from the arc's primary item, it follows same-role arcs to collect primary elements. From the
 * hypercube, it follows hypercube-dimension arcs and the domain-member chains under each
 * dimension. All steps share a visited-arc set and a vertex dedupe map, and the map is cleared
 * between steps. The dimension-to-member map is then reduced by the members reached over
 * usable=false arcs, and cycles are found and cached, so the query methods read fixed results once
 * the constructor returns.
 */
package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.datastructure.ReadOnlySet;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jgrapht.alg.cycle.SzwarcfiterLauerSimpleCycles;

/**
 * Network representation XBRL Hypercube dimensional grouping
 */

public class HyperCubeNGraph<V extends NVertice, E extends NArc<V>> extends NGraph<V, E> implements HyperCubeGraph<V, E> {

	/**
	 * Map of dim QName to the member QNames reached through usable=false
	 * arcs; these members are purged from the dimension members
	 **/
	private Map<QName, Set<QName>> usable = Collections.EMPTY_MAP;

	/** Hypercube Arc */
	private E hcArc = null;

	/**
	 * QNames built from namespace and local name, with a null prefix, for the primary item and
	 * every item reached from it in addPEVerticesEdges.
	 */
	private Set<QName> primaryElements = new HashSet<QName>(5);
	/**
	 * Map of dimension qName to its members
	 */
	private Map<QName, Set<QName>> dimMem = new HashMap<QName, Set<QName>>();
	/**
	 * Map of dimension qname and its default member
	 * */
	private Map<QName, QName> defaultMembers = new HashMap<QName, QName>();

	/**
	 * Starts as the shared immutable empty set; populateDimensionVertice swaps in a HashSet on
	 * first use, detected by identity.
	 */
	private Set<V> dimensionVerticeSet = Collections.EMPTY_SET;

	/**
	 * Sentinel meaning not yet computed; getCycles replaces it with a real list on its first call.
	 */
	private List<List<V>> cycles = Collections.EMPTY_LIST;

	@SuppressWarnings({ "rawtypes" })
	public HyperCubeNGraph(Class edgeClass, Graph<V, E> fromGraph, E hcArc) {
		super(edgeClass);
		this.hcArc = hcArc;
		init(fromGraph, hcArc);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void init(Graph<V, E> fromGraph, E hcArc) {

		V pe = hcArc.getSource();
		V hc = hcArc.getTarget();
		// Only the primary item's outgoing arcs in the source graph seed the primary-element walk.
		Set<E> outGoingArcs = fromGraph.outgoingEdgesOf(pe);

		this.addVertex(pe);
		this.setPrimaryElement(pe);

		String elr = hcArc.getArc().getExtendedLinkRole();
		// This walk follows the primary item's own ELR, while the dimension walk below uses the
		// hypercube arc's target role or, if none, its ELR.
		this.addPEVerticesEdges(fromGraph, pe.getVertice().getExtendedLinkRole(), outGoingArcs);
		// Cleared so that dimension and member vertices are deduplicated apart from
		// primary-element vertices; _tempArcs is kept, so an arc already taken in the primary walk
		// is not taken again below.
		_tempEle.clear();

		this.addVertex(hc);
		outGoingArcs = fromGraph.outgoingEdgesOf(hc);
		this.populateDimensions(fromGraph, hcArc.getArc().getTargetRole() == null ? elr : hcArc.getArc().getTargetRole(),
				outGoingArcs, hc);
		// The edge is a new NArc wrapping the same Arcs rather than the fromGraph edge object,
		// since a DefaultEdge carries the endpoints of the graph it was added to.
		this.addEdge(pe, hc, (E) new NArc(hcArc.getArc()));

		this._tempArcs.clear();
		this._tempEle.clear();
		this._tempHCElements.clear();
		// Purging must come after every usable and usable=false member has been collected; the
		// cycle search then fills the cache while the graph is complete.
		purgeNonUsableMembers();
		this.getCycles();

	}

	/**
	 * Set primary element
	 * 
	 * @param pes
	 */
	private void setPrimaryElement(V pes) {
		// The cast requires every vertex passed here to be an NVerticeConcept.
		NVerticeConcept nc = (NVerticeConcept) pes;

		Concept c = nc.getConcept();

		primaryElements.add(new QNameImpl(c.getTargetNamespace(), c.getName(), null));

	}

	@Override
	public boolean hasPrimaryElement(QName pe) {

		return primaryElements.contains(pe);

	}

	@Override
	public HyperCubeGraph<V, E> getHypercubeGraph(E hypercubePrimaryItem) {

		throw new UnsupportedOperationException();

	}

	/**
	 * Records mv as an unusable member of dimension dv; null vertices or concepts are ignored, and
	 * the map is created only when the first such member appears.
	 */
	private void populateUsableFalse(NVerticeConcept dv, NVerticeConcept mv) {
		if (dv == null || mv == null) {
			return;
		}
		Concept dc = dv.getConcept();
		QName dq = dc != null ? new QNameImpl(dc.getTargetNamespace(), dc.getName(), null) : null;
		Concept mc = mv.getConcept();
		QName mq = mc != null ? new QNameImpl(mc.getTargetNamespace(), mc.getName(), null) : null;

		if (mq == null || dq == null) {
			return;
		}
		// Identity comparison with the sentinel: the shared empty map is replaced only once.
		if (usable == Collections.EMPTY_MAP) {
			usable = new HashMap<QName, Set<QName>>(1);
		}

		Set<QName> usableFalseSet = usable.get(dq);
		if (usableFalseSet == null) {
			usableFalseSet = new HashSet<QName>(1);
			usable.put(dq, usableFalseSet);
		}

		usableFalseSet.add(mq);
	}

	private void populateDimensionMember(NVerticeConcept dv, NVerticeConcept mv) {
		Concept dc = dv.getConcept();
		QName dq = new QNameImpl(dc.getTargetNamespace(), dc.getName(), null);
		Concept mc = mv.getConcept();
		QName mq = new QNameImpl(mc.getTargetNamespace(), mc.getName(), null);
		Set<QName> s = dimMem.get(dq);
		// Identity check against the placeholder from populateDimensionVertice: the first member
		// replaces the shared empty set with a HashSet, e.g. dimension D goes from the placeholder
		// to {M1}.
		if (s == Collections.EMPTY_SET) {
			s = new HashSet<QName>(1);
			dimMem.put(dq, s);
		}
		s.add(mq);

	}

	/**
	 * Underlying Arcs already copied; shared by all walks, so each source arc yields at most one
	 * edge here and the recursive walks never take an arc twice.
	 */
	private Set<Arcs> _tempArcs = new HashSet<Arcs>();

	private Map<QName, Map<QName, NVerticeConcept>> _tempHCElements = new HashMap<QName, Map<QName, NVerticeConcept>>();

	/**
	 * Populate dimension vertice end to end
	 */
	private void populateDimensions(Graph<V, E> fromGraph, String elr, Set<E> outGoingArcs, V hypercube) {
		for (E e : outGoingArcs) {
			if (_tempArcs.contains(e.getArc())) {
				continue;
			}

			V origT = e.getTarget();
			V target = null;
			// Cleared for each dimension arc, so QName dedupe does not carry over from one
			// dimension to the next.
			_tempEle.clear();

			// Only hypercube-dimension arcs in the effective role start a dimension; every other
			// arc from the hypercube is skipped.
			if ("http://xbrl.org/int/dim/arcrole/hypercube-dimension".equals(e.getArc().getArcRole())
					&& new String(elr).equals(e.getArc().getExtendedLinkRole())) {
				target = getTarget((NVerticeConcept) origT, _tempEle);
				this.addVertex(target);
				this.addEdge(hypercube, target, (E) new NArc(e.getArc()));
				this._tempArcs.add(e.getArc());
				this.populateDimensionVertice(target);

			} else {
				continue;

			}

			// Members are walked from the dimension's original vertex in fromGraph, following the
			// dimension arc's target role or else the current role.
			populateMembers(fromGraph, e.getArc().getTargetRole() == null ? elr : e.getArc().getTargetRole(),
					fromGraph.outgoingEdgesOf(origT), target);

		}

	}

	/**
	 * Traverse to domain member relationship and get the target recurcive end
	 * to end all with same target role of Domain-Member arc
	 */
	private void populateMembers(Graph<V, E> fromGraph, String elr, Set<E> outGoingArcs, V dimensionVertex) {

		for (E e : outGoingArcs) {
			if (_tempArcs.contains(e.getArc())) {
				continue;
			}
			// skip hypercube arcs
			if (e.isHyperCubeArc()) {
				continue;
			}

			if (!new String(elr).equals(e.getArc().getExtendedLinkRole())) {
				continue;
			}

			V origT = e.getTarget();
			V target = null;

			// Both ends go through getTarget, so two locators of one concept collapse onto the
			// first vertex seen for that QName.
			target = getTarget((NVerticeConcept) origT, _tempEle);
			V source = getTarget((NVerticeConcept) e.getSource(), _tempEle);
			this.addVertex(target);
			this.addEdge(source, target, (E) new NArc(e.getArc()));
			this._tempArcs.add(e.getArc());
			// Deeper levels follow this arc's target role when set, otherwise they stay in the
			// current role.
			String elrTR = e.getArc().getTargetRole() != null ? e.getArc().getTargetRole() : elr;
			// dimensionVertex is passed unchanged through the recursion, so every descendant is
			// filed under the dimension that started the walk; usable=false members go to the
			// usable map for purging instead.
			if (!e.getArc().isUsable()) {
				populateUsableFalse((NVerticeConcept) dimensionVertex, (NVerticeConcept) target);
			} else {
				if (dimensionVertex != null) {
					populateDimensionMember((NVerticeConcept) dimensionVertex, (NVerticeConcept) target);
				}
			}

			// Recursion follows fromGraph's edges from the original target; it ends even on cyclic
			// input because each arc is recorded in _tempArcs before descending.
			Set<E> out = fromGraph.outgoingEdgesOf(origT);
			populateMembers(fromGraph, elrTR, out, dimensionVertex);

		}

	}

	private Map<QName, NVerticeConcept> _tempEle = new HashMap<QName, NVerticeConcept>();

	/**
	 * Populate pe vertices and edges all across the graph for the same elr with
	 * target role optionally
	 */
	private void addPEVerticesEdges(Graph<V, E> fromGraph, String elr, Set<E> outGoingArcs) {
		for (E e : outGoingArcs) {
			if (_tempArcs.contains(e.getArc())) {
				continue;
			}
			if (e.isHyperCubeArc()) {
				continue;
			}
			if (!new String(elr).equals(e.getArc().getExtendedLinkRole())) {
				continue;
			}
			V origT = e.getTarget();
			V target = null;
			target = getTarget((NVerticeConcept) origT, _tempEle);
			V source = getTarget((NVerticeConcept) e.getSource(), _tempEle);
			this.addVertex(target);
			this.addEdge(source, target, (E) new NArc(e.getArc()));
			this._tempArcs.add(e.getArc());
			String elrTR = e.getArc().getTargetRole() != null ? e.getArc().getTargetRole() : elr;
			// Every item reached on this walk counts as a primary element, not just the starting
			// item.
			this.setPrimaryElement(target);
			Set<E> out = fromGraph.outgoingEdgesOf(origT);
			addPEVerticesEdges(fromGraph, elrTR, out);

		}

	}

	/***
	 * Returns the vertex already registered in the map for the concept's
	 * QName, registering the given vertex if none is present.
	 *
	 * @param v
	 * @return
	 */
	private V getTarget(NVerticeConcept v, Map<QName, NVerticeConcept> m) {
		// With a null map the given vertex comes back unchanged; e.g. locators L1 then L2 for
		// concept A both return L1.
		NVerticeConcept nvc = v;
		if (m != null) {
			Concept c = v.getConcept();
			QName q = new QNameImpl(c.getTargetNamespace(), c.getName(), null);
			nvc = m.get(q);
			if (nvc == null) {
				m.put(q, v);
				nvc = v;
			}

		}
		return (V) nvc;

	}

	@SuppressWarnings("unused")
	private void addCycles1(Deque<V> cycle) {

	}

	private void populateDimensionVertice(V dv) {
		if (dimensionVerticeSet == Collections.EMPTY_SET) {
			dimensionVerticeSet = new HashSet<V>(1);
		}
		this.dimensionVerticeSet.add(dv);
		NVerticeConcept nvc = (NVerticeConcept) dv;
		Concept c = nvc.getConcept();
		QName dq = new QNameImpl(c.getTargetNamespace(), c.getName(), null);

		// A dimension with no usable members still appears in getDimensions, mapped to the shared
		// empty set.
		if (!dimMem.containsKey(dq)) {
			dimMem.put(dq, Collections.EMPTY_SET);
		}

	}

	/**
	 * Purge Set -difference of dimMem qname members set against usable marked
	 * qname set
	 */
	private void purgeNonUsableMembers() {
		
		// Set difference per dimension: {D: {M1, M2}} minus usable {D: {M2}} leaves {D: {M1}}, and
		// a member reached by both a usable and an unusable arc is removed; the isEmpty check
		// keeps removeAll off the shared immutable empty set.
		for(QName dq : usable.keySet()) {
			Set s = dimMem.get(dq);
			if(!s.isEmpty())
			dimMem.get(dq).removeAll(usable.get(dq));
		}
		

	}

	public void addDimDefault(QName dimQname, QName memQname) {
		defaultMembers.put(dimQname, memQname);
	}

	/**
	 * Returns null for a dimension not in this hypercube, and the shared empty set for a dimension
	 * with no members.
	 */
	public Set<QName> getMembers(QName dimension) {
		return dimMem.get(dimension);
	}

	public boolean hasDefaultMember(QName dim) {
		return defaultMembers.containsKey(dim);
	}

	public boolean isDimensionMemberPair(QName dQName, QName mQName) {
		Set<QName> s = dimMem.get(dQName);
		if (s != null) {
			return s.contains(mQName);
		}
		return false;
	}

	@Override
	public Set<QName> getDimensions() {
		// Returns the map's live key set, which includes dimensions with no members.
		return dimMem.keySet();
	}

	@Override
	public boolean hasCycles() {
		// we are deligating the call
		return !getCycles().isEmpty();
	}

	@Override
	public E getHyperCubeArc() {
		return hcArc;
	}

	@Override
	public String getExtendedLinkRole() {
		return this.hcArc.getArc().getExtendedLinkRole();
	}

	@Override
	public void setExtendedLinkRole(String elr) {
		throw new UnsupportedOperationException("ELR of hypercube graph is defined from Hypercube arc.");
	}

	@Override
	public Set<V> getDimensionVertices() {

		return dimensionVerticeSet;
	}

	@Override
	public List<List<V>> getCycles() {
		// Computed once; graph changes after construction do not refresh the cached list.
		if (cycles == Collections.EMPTY_LIST) {
			cycles = new ArrayList<List<V>>(1);
			SzwarcfiterLauerSimpleCycles<V, E> slsCycles = new SzwarcfiterLauerSimpleCycles<V, E>(this);
			cycles.addAll(slsCycles.findSimpleCycles());

		}

		return cycles;

	}

	@Override
	public Set<QName> getPrimaryElements() {
		// Callers receive a ReadOnlySet instead of the internal HashSet.
		return new ReadOnlySet<QName>(primaryElements);
	}

}
