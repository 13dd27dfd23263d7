package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.variable.filter.AxisEnum;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;
import java.util.Set;

import org.jgrapht.DirectedGraph;

/** 
 * Interface for all type of network grouping directed graph of XBRL traversal calculations  
 */
public interface Graph<V,E>  extends DirectedGraph<V, E> {
	
	public List<E> getDuplicateArcs();
	public List<BrokenArc<V,E>> getBrokenArcs();

	public void setBrokenArcs(List<BrokenArc<V,E>> badArcList);

	public void addBrokenArc(V source, V target, E arc);

	public boolean hasCycles();

	public List<List<V>> getCycles();

	public Graph<V, E> getSubGraph(V vSource);
	
	/**
	 * get sub graph based on primary item axis relationship like child, descedent, sibling etc   
	 * @param vSource
	 * @param axis
	 * @return
	 */
	public Graph<V, E> getSubGraph(V vSource, Axis axis);
	
	/**
	 * get hypercube graph built from the given hypercube arc
	 * @param hypercubePrimaryItem
	 * @return
	 */
	public HyperCubeGraph<V, E> getHypercubeGraph(E hypercubePrimaryItem);
	
	/**
	 * Get generic link structure sub graph, or complete generic link graph based on variable set vertice passed  
	 * @param v
	 * @return
	 */
	public GenericLinkGraph<V, E> getGenericLinkGraph(V v);
	
	/**
	 * check if path exists between  from source to target
	 * @param source
	 * @param target
	 * @return
	 */
	public boolean pathExists(V source, V target);
	
	public List<List<E>> getPath(V source, V target);
	
	public void setIsolatedBrokenLocator(Set<V> locators);

	public Set<V> getIsolatedBrokenLocator();

	public void addHypercubeArc(E arc);

	public Set<E> getHypercubeArcs();
	
	public void addTargetRoleArc(E arc);
	
	public Set<E> getTargetRoleArcs() ;
	
	/**
	 * Merge the given graph into this graph.
	 * @param fromGraph
	 */
	public void merge(Graph<V, E> fromGraph);
	
	public Graph<V, E> clone();
	
	/**
	 * The member network selection node and contexts selects all the network of relationships contained by a relationship network identified by AD, ELR, PE combination. 
	 * @param source
	 * @param exlinkrole_wildcard
	 * @param concept
	 * @return
	 */
	public Set<V> getMemberNetworkSelection(V source,  String  exlinkrole_wildcard, String  concept);

	/**
	 * get filtered graph from source graph, using xpath filter nodes like (axis,nodes,relative, etc) 
	 * @param networkSelectionSource
	 * @param lang 
	 * @param node
	 * @param axis
	 * @param quantifier 
	 * @return
	 */
	Graph<V, E> getSubGraph(Set<V> networkSelectionSource, String lang, QName node, Axis axis, int quantifier);
	
	/**
	 * children of source filtered by arc attribute
	 * @param source
	 * @param attrName
	 * @param attrValue
	 * @return
	 */
	public Set<V> getChildren( V source,String  attrName, QName attrValue);
	
	/**
	 * constrains relative to origin set directly
	 * @param source
	 * @return
	 */
	public Set<V> getParent(V source);
	
	Set<V> getRoots();
	
	/**
	 * Enum used to map the relationship between primary item to secondary the xpath axis attribute 
	 */
	public	enum Axis {
		SELF(null,false), SELF_DESCEDENT(AxisEnum.descendant_or_self,false), CHILD(AxisEnum.child,false), DESCEDENT(AxisEnum.descendant,false),
		SELF_CHILD(AxisEnum.child_or_self,false), SIBLING(AxisEnum.sibling,true), SIBLING_SELF(AxisEnum.sibling_or_self,true),
		SIBLING_DESCEDENT(AxisEnum.sibling_or_descendant,true),
		SIBLING_DESCENDENT_SELF(AxisEnum.sibling_or_descendant_or_self,true);
		
		private Axis(){
			this(null,false);
		}
		private AxisEnum ae;
		private Axis(AxisEnum ex,boolean hasSibling){
			this.ae = ex;
			this.hasSibling = hasSibling;
		}
		public static Axis get(AxisEnum en){
			if(en == null){
				return SELF;
			}
			for(Axis ax:Axis.values()){
				if(ax.ae == en){
					return ax;
				}
			}
			return null;
		}
		@Override
		public String toString(){
			if(ae == null){
				return "self";
			}
			return ae.toString();
		}
		
		public boolean hasSibling() {
			return this.hasSibling; 
		}
		
		private boolean hasSibling = false;
	}

	/**
	 * Get undirected view of this graph
	 * @return
	 */
	public UndirectedGraph <V,E> getUndirectedGraph();	

	boolean isEmpty();
	
	public List<List<E>> getDogdedArcs();
	
	public void setDogdedArcs(List<List<E>> list);
	public String getExtendedLinkRole();
	public void setExtendedLinkRole(String elr); 
	/**
	 * children with respect to origin set
	 * @param source
	 * @return
	 */
	public Set<V> getChildren(V source);

	Set<V> getSortedChildren(V parent);

   class BrokenArc <V, E> { 
   private V from;
	private V to;
	private E arc;
	public int hashCode() {
	final int prime = 31;
	int result = 1;
	result = prime * result + ((arc == null) ? 0 : arc.hashCode());
	result = prime * result + ((from == null) ? 0 : from.hashCode());
	result = prime * result + ((to == null) ? 0 : to.hashCode());
	return result;
	}
	@SuppressWarnings("unchecked")
	public boolean equals(Object obj) {
	if (this == obj)
	return true;
	if (obj == null)
	return false;
	if (getClass() != obj.getClass())
	return false;
	BrokenArc<V,E> other = (BrokenArc<V,E>) obj;
	if (arc == null) {
	if (other.arc != null)
	return false;
	} else if (!arc.equals(other.arc))
	return false;
	if (from == null) {
	if (other.from != null)
	return false;
	} else if (!from.equals(other.from))
	return false;
	if (to == null) {
	if (other.to != null)
	return false;
	} else if (!to.equals(other.to))
	return false;
	return true;
	}
	public BrokenArc(V from, V to, E arc) {
	super();
	this.from = from;
	this.to = to;
	this.arc = arc;
	}
	public V getSource() {
	return from;
	}
	public V getTarget() {
	return to;
	}
	public E getArc() {
	return arc;
	}

}

}
