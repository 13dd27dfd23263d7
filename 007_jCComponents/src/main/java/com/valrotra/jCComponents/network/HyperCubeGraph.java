package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Set;

/** 
 * Interface for directed Xbrl dimensional calculation grouping   
 * @see Graph
 */
public interface HyperCubeGraph<V,E> extends Graph <V,E>{
	
	public  E getHyperCubeArc();
	
	/**
	 * check if the passed element is a primary element of current hypercube graph
	 * @param dimensionElementQName
	 * @return
	 */
	boolean  hasPrimaryElement(QName dimensionElementQName);
	
	/**
	 * true if the member belongs to the dimension in this hypercube
	 * @param dimension
	 * @param member
	 * @return
	 */
	public boolean isDimensionMemberPair(QName dimension, QName member);
	/**
	 * set of dims for hypercube
	 * @return
	 */
	public Set<QName> getDimensions();
	/**
	 * true if default member specified in xbrl schema  for dimension 
	 * @param dimension
	 * @return
	 */
	public boolean hasDefaultMember(QName dimension);
	
	public void addDimDefault(QName dimensionElement, QName defaultMemberElement);
	
	public Set<QName> getMembers(QName dimension);
	
	Set<V> getDimensionVertices();
	
	Set<QName> getPrimaryElements();
}
