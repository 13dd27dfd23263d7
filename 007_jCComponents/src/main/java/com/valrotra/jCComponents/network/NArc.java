/*
 * Wraps an XBRL Arcs object as a jgrapht edge. It gives network code typed endpoints, a 64-bit
 * content key and an equivalence test on arc attributes. Arcs are ordered by their order value,
 * and all/notAll hypercube arcs can be recognised.
 */
package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.utils.DocumentFragmentComparator;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

import java.util.stream.Collectors;

import org.melmetro.util.hash.FNV;
import org.jgrapht.graph.DefaultEdge;

/**
 * Arc implementation of edge  in XBRL network   
 *
 * @param <V>
 */
public class NArc<V extends NVertice> extends DefaultEdge implements Comparable<NArc<V>> {
	
	private static final long serialVersionUID = 1L;

    private Arcs arc = null;

	public Arcs getArc() {
		return arc;
	}
	public void setArc(Arcs arc) {
		this.arc = arc;
	}

	public NArc( Arcs arc) {
		super();
		this.arc = arc;
	}
	
	/**
	 * Concatenates the order, weight, arc role, usable flag, the other attributes (each as local
	 * part, namespace, type and normalized value, joined by "_") and both endpoint keys, then
	 * hashes the result with 64-bit FNV-1a; the endpoints come from the graph, so call this only
	 * after the edge is added.
	 */
	public long getKey() {
		StringBuilder sb = new StringBuilder();
		sb.append(arc.getOrderEquivalent());
		sb.append(arc.getWeight());
		sb.append(arc.getArcRole());
		sb.append(arc.isUsable());
		sb.append(arc.getOtherAttributeList().stream().map(e -> (e.getLocalPart()+e.getNamespaceURI()+e.getType()
								+ DocumentFragmentComparator.attributeValueNormalizer(e.getValue()))).collect(Collectors.joining("_")));
		sb.append(getSource().getKey());
		sb.append(getTarget().getKey());
		return FNV.getFNV1a64(sb.toString());	
	}
	@SuppressWarnings("unchecked")
	@Override
	public V getSource() {
		// jgrapht stores endpoints as Object; the cast requires the vertices to be of type V.
		return (V) super.getSource()   ;
	}

	 @Override
	public V getTarget() {
		return (V) super.getTarget()  ;
	}
	 

     /**
      * Composed from the arc line number and its local name
	 */
	@Override
	public String toString() {
		if(arc instanceof Arcs) {
			return this.getArc().getLineNumber()+"_"+ this.getArc().getLocalName();
		}
		
		return null;
	}
	
	/**
	 * True for the XBRL Dimensions all and notAll arc roles, which link primary items to
	 * hypercubes.
	 */
	public boolean isHyperCubeArc() {
		return ("http://xbrl.org/int/dim/arcrole/all".equals(arc.getArcRole())
				|| "http://xbrl.org/int/dim/arcrole/notAll".equals(arc.getArcRole()));
	}
	
	/**
	 * Compares the same arc attributes as getKey, but not the endpoints; weight and role match
	 * when both are null or when they are equal.
	 */
	public boolean isArcEquivalent(NArc<V> nArc) {
		return arc.getOrderEquivalent() == nArc.getArc().getOrderEquivalent()
		&& (arc.getWeight() == nArc.getArc().getWeight() || (arc.getWeight() != null && arc.getWeight().equals(nArc.getArc().getWeight())))
		&& (arc.getArcRole() == nArc.getArc().getArcRole() || (arc.getArcRole() != null && arc.getArcRole().equals(nArc.getArc().getArcRole())))
		&& arc.isUsable() == nArc.getArc().isUsable()
		&& DocumentFragmentComparator.attributeComparator(arc.getOtherAttributeList(), nArc.getArc().getOtherAttributeList());
	}
	 
	@Override
	public int compareTo(NArc<V> o) {
		// Orders ascending by order value; equal orders compare as 0 whatever the other attributes
		// are.
		return (this.getArc().getOrderEquivalent() > o.getArc().getOrderEquivalent()) ? 1
				: (this.getArc().getOrderEquivalent() < o.getArc().getOrderEquivalent()) ? -1 : 0;
	}
}
