/*
 * Holds one network as a directed pseudograph whose edges wrap arcs, and records broken,
 * hypercube, target-role and duplicate arcs beside it. Navigation uses outgoing and incoming
 * edges: children, sorted children, parents, roots, member selection, and sub graphs cut by an
 * axis, a level and an arc role and name filter. Each edge added through addEdge, including those
 * copied by merge and clone, first passes duplicate detection, which shares two key sets that
 * setDogdedArcs resets. Reachability and root results are computed on first call and cached, so
 * vertices or edges added after that call are not reflected in them.
 */
package com.valrotra.jCComponents.network;

import com.valrotra.jCComponents.xbrldm.variable.AbstractVariableSet;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jgrapht.GraphPath;
import org.jgrapht.alg.FloydWarshallShortestPaths;
import org.jgrapht.alg.KShortestPaths;
import org.jgrapht.alg.cycle.SzwarcfiterLauerSimpleCycles;
import org.jgrapht.event.ConnectedComponentTraversalEvent;
import org.jgrapht.event.EdgeTraversalEvent;
import org.jgrapht.event.TraversalListener;
import org.jgrapht.event.VertexTraversalEvent;
import org.jgrapht.graph.DirectedWeightedPseudograph;
import org.jgrapht.traverse.BreadthFirstIterator;

/**
 *
 * This Class Acts As A NetWork. All The Networks are constructed from this
 * Object. The Hierarchy Structure is built Based On The Properties Of The
 * Underlying Graph. This Class Is a Variant Of AbstractBaseGraph.
 *
 */
public class NGraph<V extends NVertice, E extends NArc<V>> extends DirectedWeightedPseudograph<V, E>
        implements Graph<V, E> {

    private static final long serialVersionUID = 238059324974448970L;
    /**
     * Filled one entry per addBrokenArc call, or replaced as a whole by setBrokenArcs.
     */
    private List<BrokenArc<V, E>> brokenArcs = new ArrayList<BrokenArc<V, E>>(1);
    private Set<E> hypercubeArcs = new HashSet<E>(1);
    private Set<E> targetRoleArcs = new HashSet<E>(1);
    /**
     * Built on the first pathExists call and reused by every later call.
     */
    private FloydWarshallShortestPaths<V, E> path = null;
    private static final Logger LOGGER = LogManager.getLogger(NGraph.class);
    /**
     * Starts as the shared immutable empty set; clone tests for that exact instance by identity to
     * decide whether to copy.
     */
    private Set<V> isolatedBrokenLocatorSet = Collections.emptySet();
    private List<List<E>> dodgedArcs = Collections.emptyList();
    private String elr = null;
    private Class edgeClass = null;
    /**
     * Null until getRoots first runs; after that it holds the cached result.
     */
    private Set<V> roots = null;
    /**
     * Keys made of from, to, extended id and group identifier already seen; a repeated key marks
     * the arc as a duplicate.
     */
    private Set<String> duplicateArcKeySet = new HashSet<String>();
    /**
     * Keys made of group identifier, line and column; an arc from the same position is examined
     * only once, so adding the same arc again is not reported as a duplicate.
     */
    private Set<String> arcUniqueness = new HashSet<String>();
    private List<E> duplicateArcs = new ArrayList<E>();

    /**
     * The edge class is kept so that clones and sub graphs are built with the same edge type.
     */
    public NGraph(Class edgeClass) {
        super(edgeClass);
        this.edgeClass = edgeClass;
    }

    public void setIsolatedBrokenLocator(Set<V> locator) {
        this.isolatedBrokenLocatorSet = locator;
    }

    public Set<V> getIsolatedBrokenLocator() {
        return this.isolatedBrokenLocatorSet;
    }

    /**
     * Both duplicate-tracking sets are cleared, so arcs added afterwards are compared only with
     * each other; duplicateArcs itself keeps its entries.
     */
    public void setDogdedArcs(List<List<E>> dodgedArcs) {
        this.dodgedArcs = dodgedArcs;
        this.duplicateArcKeySet = new HashSet<String>();
        this.arcUniqueness = new HashSet<String>();
    }

    public List<List<E>> getDogdedArcs() {
        return this.dodgedArcs;
    }

    @Override
    public String getExtendedLinkRole() {
        return this.elr;
    }

    @Override
    public void setExtendedLinkRole(String elr) {
        this.elr = elr;
    }

    @Override
    public boolean addEdge(V sourceVertex, V targetVertex, E e) {
        // Runs before the superclass call, so the arc is checked even when the superclass does not
        // add the edge.
        addDuplicateArc(e);
        return super.addEdge(sourceVertex, targetVertex, e);
    }

    private void addDuplicateArc(E e) {
        Arcs arc = e.getArc();
        if (!arcUniqueness.add(arc.getGroupIdentifier() + "" + arc.getLineNumber() + "" + arc.getColNumber())) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.setLength(0);
        sb.append(arc.getFrom());
        sb.append(arc.getTo());
        sb.append(arc.getExtendedId());
        sb.append(arc.getGroupIdentifier());

        if (!duplicateArcKeySet.add(sb.toString())) {
            duplicateArcs.add(e);
        }
    }

    public List<E> getDuplicateArcs() {
        return this.duplicateArcs;
    }

    @Override
    public List<BrokenArc<V, E>> getBrokenArcs() {
        return this.brokenArcs;
    }

    @Override
    public void setBrokenArcs(List<BrokenArc<V, E>> brokenArcs) {
        this.brokenArcs = brokenArcs;
    }

    @Override
    public void addBrokenArc(V from, V to, E arc) {
        this.brokenArcs.add(new BrokenArc<V, E>(from, to, arc));

    }

    @Override
    public Graph<V, E> getSubGraph(V start) {
        // With no filter, level 0 and this axis, the whole reachable part below start is taken,
        // start included.
        return getSubGraph(start, Axis.SELF_DESCEDENT);
    }

    @Override
    public boolean isEmpty() {
        return this.vertexSet().isEmpty();
    }

    @Override
    public Graph<V, E> getSubGraph(final V start, Axis axis) {
        // A one-element set with no role or name filter; level 0 leaves the depth unlimited.
        return this.getSubGraph(new HashSet<V>() {
            {
                this.add(start);
            }
        }, null, null, axis, 0);
    }

    private void subGraphIterator(final Graph<V, E> subGraph, V start, final String arcRole, final QName arcName,
            int level) {
        // The walk starts from start in this graph, while the listener copies only edges whose
        // source is already in subGraph.
        BreadthFirstIterator<V, E> bfs = new BreadthFirstIterator<V, E>(this, start);
        bfs.addTraversalListener(new SubGraphCreater<V, E>(subGraph, arcRole, arcName, level));
        try {
            while (bfs.hasNext()) {
                bfs.next();
            }
        } catch (RuntimeException ex) {
            // the listener throws once the requested level is reached, which ends the traversal
        }
    }

    /**
     * Counts depth while a breadth-first walk runs: prevSources holds the sources at the current
     * depth and nextTarget gathers the targets of that depth. The stored level is the requested
     * level plus one, so a request of 0 gives 1 and turns the depth limit off.
     */
    private static class SubGraphCreater<V extends NVertice, E extends NArc<V>> implements TraversalListener<V, E> {

        final Graph<V, E> subGraph;
        private Set<V> prevSources = null;
        private Set<V> nextTarget = null;
        private int level = 0;
        private String arcRole = null;
        private QName arcName = null;
        private int intLevel = 1;

        public SubGraphCreater(Graph<V, E> subGraph, String arcRole, QName arcName, int level) {
            super();
            this.subGraph = subGraph;
            this.level = level + 1;
            this.arcName = arcName;
            this.arcRole = arcRole;
            prevSources = new HashSet<V>();
            nextTarget = new HashSet<V>();
        }

        @Override
        public void connectedComponentFinished(ConnectedComponentTraversalEvent connectedComponentEvent) {

        }

        @Override
        public void connectedComponentStarted(ConnectedComponentTraversalEvent connectedComponentEvent) {
        }

        @Override
        public void vertexFinished(VertexTraversalEvent<V> vertexEvent) {
        }

        @Override
        public void vertexTraversed(VertexTraversalEvent<V> vertexEvent) {

        }

        @Override
        public void edgeTraversed(EdgeTraversalEvent<V, E> edgeEvent) {

            // An edge leaving a vertex that was filtered out is skipped and does not advance the
            // depth count, so the part below that vertex stays outside the sub graph.
            if (!subGraph.containsVertex(edgeEvent.getEdge().getSource())) {
                return;
            }

            // if the arc chain is longer than the given level
            // then throw a RuntimeException to break the iterator else do the following.
            if (level != 1) {
                // The first edge that is accepted puts its source, the start vertex, in place as
                // depth one.
                if (prevSources.isEmpty()) {
                    prevSources.add(edgeEvent.getEdge().getSource());
                }
                // A source outside prevSources means the walk has moved one level down. Example
                // for a request of 1, stored level 2: edges from start collect its children, and
                // the first edge from a child raises intLevel to 2 and stops the walk, so only
                // direct children are kept.
                if (!prevSources.contains(edgeEvent.getEdge().getSource())) {
                    prevSources = nextTarget;
                    nextTarget = new HashSet<V>();
                    ++this.intLevel;
                    if (level != 1 && intLevel == level) {
                        throw new RuntimeException("level");
                    }

                }
                nextTarget.add(edgeEvent.getEdge().getTarget());
            }

            // only arcs matching the arc role and arc name add their target vertice and edge.
            if ((arcRole == null || (arcRole.equals(edgeEvent.getEdge().getArc().getArcRole()) && edgeEvent.getEdge()
                    .getArc().isUsable())) && (arcName == null || (arcName.getUri().equals(edgeEvent.getEdge().getArc()
                    .getLocalNamespace()) && arcName.getLocalpart().equals(edgeEvent.getEdge().getArc()
                    .getLocalName())))) {
                // The target is added before the edge because the graph accepts an edge only when
                // both ends are present; the source is already present by the check above.
                subGraph.addVertex(edgeEvent.getEdge().getTarget());
                subGraph.addEdge(edgeEvent.getEdge().getSource(), edgeEvent.getEdge().getTarget(), edgeEvent.getEdge());
            }
        }
    }

    /**
     * Vertices go in first so every edge finds its ends; edges go through this.addEdge, so
     * duplicate detection applies to them.
     */
    public void merge(Graph<V, E> graph) {
        Set<V> vertices = graph.vertexSet();
        Set<E> edges = graph.edgeSet();

        for (V v : vertices) {
            this.addVertex(v);
        }
        for (E e : edges) {
            this.addEdge(e.getSource(), e.getTarget(), e);
        }
    }

    public Graph<V, E> clone() {
        // The arc collections are copied into new containers that hold the same elements; the
        // vertex and edge copy through merge rebuilds the clone's duplicate tracking, and its path
        // and root caches start empty.
        NGraph<V, E> clone = new NGraph<V, E>(this.edgeClass);
        clone.brokenArcs = new ArrayList<BrokenArc<V, E>>(brokenArcs);
        clone.hypercubeArcs = new HashSet<E>(hypercubeArcs);
        clone.targetRoleArcs = new HashSet<E>(targetRoleArcs);
        clone.isolatedBrokenLocatorSet = (this.isolatedBrokenLocatorSet == Collections.<V>emptySet() ? Collections
                .emptySet() : new HashSet<V>(isolatedBrokenLocatorSet));
        clone.dodgedArcs = (this.dodgedArcs == Collections.EMPTY_LIST ? Collections.emptyList()
                : new ArrayList<List<E>>(this.dodgedArcs));
        clone.merge(this);
        return clone;
    }

    @Override
    public HyperCubeGraph<V, E> getHypercubeGraph(E hcArc) {
        return new HyperCubeNGraph<V, E>(edgeClass, this, hcArc);
    }

    @Override
    public GenericLinkGraph<V, E> getGenericLinkGraph(V Vertice) {
        // The choice depends on the type of the wrapped vertice: a variable set gives a
        // formula-link graph and a table gives a table-link graph. Any other type returns null,
        // which callers must handle.
        if (Vertice.getVertice() instanceof AbstractVariableSet) {
            return new FormulaLinkNGraph<V, E>(edgeClass, Vertice, this);
        } else if (Vertice.getVertice() instanceof TableImpl) {
            return new TableLinkNGraph<V, E>(edgeClass, Vertice, this);
        }
        return null;
    }

    @Override
    public boolean pathExists(V from, V to) {
        // The all-pairs result is computed once and reused, so edges added after the first call do
        // not change later answers.
        if (path == null) {
            path = new FloydWarshallShortestPaths<V, E>(this);
        }
        // Returns false without a lookup when either vertex is not in the graph.
        if (this.vertexSet().contains(from) && this.vertexSet().contains(to)) {
            return path.getShortestPath(from, to) != null;
        }
        return false;
    }

    @Override
    public List<List<E>> getPath(V from, V to) {
        // Asks for at most 10 shortest paths from from to to and returns each as its edge list;
        // when there are none the immutable empty list is returned, and the loop below does not
        // write to it.
        KShortestPaths<V, E> sp = new KShortestPaths<V, E>(this, from, 10);
        List<List<E>> path = Collections.emptyList();
        List<GraphPath<V, E>> listOfGP = sp.getPaths(to);
        if (listOfGP != null) {
            if (!listOfGP.isEmpty()) {
                path = new ArrayList<List<E>>(listOfGP.size());
            }

            for (GraphPath<V, E> gp : listOfGP) {
                path.add(gp.getEdgeList());
            }

        }
        return path;
    }

    @Override
    public void addHypercubeArc(E e) {
        this.hypercubeArcs.add(e);
    }

    @Override
    public Set<E> getHypercubeArcs() {
        return this.hypercubeArcs;
    }

    @Override
    public void addTargetRoleArc(E e) {
        this.targetRoleArcs.add(e);
    }

    @Override
    public Set<E> getTargetRoleArcs() {
        return this.targetRoleArcs;
    }

    @Override
    public boolean hasCycles() {
        return false;
    }

    @Override
    public List<List<V>> getCycles() {
        SzwarcfiterLauerSimpleCycles<V, E> cycles = new SzwarcfiterLauerSimpleCycles<V, E>(this);
        // Each simple cycle comes back as the list of its vertices.
        return cycles.findSimpleCycles();
    }

    /**
     * Builds a sub graph of this network from the given sources along the given axis,
     * restricted to arcs matching the arc role and arc name.
     */
    public Graph<V, E> getSubGraph(Set<V> sources, String arcRole, QName arcName, Axis axis, int level) {
        // For each source the axis decides what is added. SELF and SIBLING_SELF add the source
        // alone, CHILD adds its filtered children, and the descendant axes walk down from the
        // children or from the source. Sibling axes then also add the source's siblings.
        Graph<V, E> subGraph = new NGraph<V, E>(this.edgeClass);
        for (V vertice : sources) {
            if (Axis.SELF != axis && Axis.SIBLING_SELF != axis) {
                if (Axis.DESCEDENT == axis || Axis.SIBLING_DESCEDENT == axis) {
                    for (V v : getChildren(vertice, arcRole, arcName)) {
                        subGraph.addVertex(v);
                        // The child already counts as one level, so the walk below it gets level
                        // minus one. Example: level 3 keeps the children and walks two more levels
                        // under each. Level 1 keeps the children only, and a level below 1 walks
                        // without limit.
                        if (level > 1) {
                            subGraphIterator(subGraph, v, arcRole, arcName, level - 1);
                        } else if (level < 1) {
                            subGraphIterator(subGraph, v, arcRole, arcName, 0);
                        }
                    }
                } else if (Axis.CHILD == axis) {

                    for (V v : getChildren(vertice, arcRole, arcName)) {
                        subGraph.addVertex(v);
                    }
                } else if (Axis.SELF_CHILD == axis) {
                    // A vertex with no outgoing arcs is always kept; one with outgoing arcs is
                    // kept only if at least one child passes the role and name filter.
                    if (outDegreeOf(vertice) != 0 ? !getChildren(vertice, arcRole, arcName).isEmpty() : true) {
                        subGraph.addVertex(vertice);
                        subGraphIterator(subGraph, vertice, arcRole, arcName, 1);
                    }
                } else if (Axis.SELF_DESCEDENT == axis || Axis.SIBLING_DESCENDENT_SELF == axis) {
                    if (outDegreeOf(vertice) != 0 ? !getChildren(vertice, arcRole, arcName).isEmpty() : true) {
                        subGraph.addVertex(vertice);
                        subGraphIterator(subGraph, vertice, arcRole, arcName, level);
                    }
                }
            } else if (outDegreeOf(vertice) != 0 ? !getChildren(vertice, arcRole, arcName).isEmpty() : true) {
                subGraph.addVertex(vertice);
            }
            if (axis.hasSibling()) {

                Set<V> parentV = getParent(vertice);
                // A vertex with no parent has the roots as its siblings, itself included.
                if (parentV.isEmpty()) {
                    for (V v : getRoots()) {
                        if (outDegreeOf(vertice) != 0 ? !getChildren(vertice, arcRole, arcName).isEmpty() : true) {
                            subGraph.addVertex(v);
                        }
                    }
                } else {
                    for (V parent : parentV) {
                        // Siblings are the filtered children of each parent with the vertex itself
                        // removed; a non-empty result is a set built for this call, so removing
                        // from it leaves the graph unchanged.
                        Set<V> children = getChildren(parent, arcRole, arcName);
                        children.remove(vertice);
                        for (V child : children) {
                            subGraph.addVertex(child);
                        }
                    }
                }

            }

        }
        return subGraph;
    }

    public Set<V> getMemberNetworkSelection(V startVertice, String arcRole, String axis) {
        Set<V> memberSet = new HashSet<V>(5);
        E e;
        V self = null;
        try {

            // The axis is a plain string: child and descendant collect arc targets, and the
            // _or_self forms also add the start vertex. Any other value returns an empty set.
            if ("child".equals(axis) || "child_or_self".equals(axis)) {
                if (this.containsVertex(startVertice)) {
                    for (Iterator<E> iter = this.outgoingEdgesOf(startVertice).iterator(); iter.hasNext();) {
                        e = iter.next();
                        if ((arcRole == null || arcRole.equals(e.getArc().getArcRole())) && e.getArc().isUsable()) {
                            memberSet.add(e.getTarget());
                        }
                    }
                }
            } else if ("descendant".equals(axis) || "descendant_or_self".equals(axis)) {
                // An absent start vertex makes outgoingEdgesOf throw; the catch below logs this
                // and returns what was collected.
                iterateForMembers(arcRole, memberSet, outgoingEdgesOf(startVertice), new HashSet<E>(5));
            }
            // The start vertex is read back from one of its edges, so a vertex with no edges is
            // not added as self.
            if ("child_or_self".equals(axis) || "descendant_or_self".equals(axis)) {
                if (outDegreeOf(startVertice) != 0) {
                    e = outgoingEdgesOf(startVertice).iterator().next();
                    self = e.getSource();
                } else if (inDegreeOf(startVertice) != 0) {
                    e = incomingEdgesOf(startVertice).iterator().next();
                    self = e.getTarget();
                }
                if (self != null) {
                    memberSet.add(self);
                }
            }
        } catch (Exception exe) {
            LOGGER.error("getMemberNetworkSelection()  " + exe.getMessage());
        }
        return memberSet;
    }

    /**
     * Walks depth first. visitedArcs makes each edge expand only once, so cycles end. The walk
     * also continues past arcs that fail the role or usable check, so matching arcs below them
     * still add their targets.
     */
    private void iterateForMembers(String arcRole, Set<V> memberSet, Set<E> outgoingEdges, Set<E> visitedArcs) {
        NArc<V> e;

        for (Iterator<E> iter = outgoingEdges.iterator(); iter.hasNext();) {
            e = iter.next();
            if (visitedArcs.add((E) e)) {
                if ((arcRole == null || arcRole.equals(e.getArc().getArcRole())) && e.getArc().isUsable()) {
                    memberSet.add(e.getTarget());
                }
                if (outDegreeOf(e.getTarget()) != 0) {
                    iterateForMembers(arcRole, memberSet, outgoingEdgesOf(e.getTarget()), visitedArcs);
                }
            }
        }
    }

    @Override
    public UndirectedGraph<V, E> getUndirectedGraph() {
        return new NUndirectedGraph(this);
    }

    @Override
    public Set<V> getChildren(V source) {
        // The empty results are the shared immutable empty set, so callers must not add to them.
        Set<E> edge = this.outgoingEdgesOf(source);
        if (edge == null) {
            return Collections.emptySet();
        } else if (edge.isEmpty()) {
            return Collections.emptySet();
        }
        Set<V> vertice = new HashSet<V>(edge.size());
        for (E e : edge) {
            vertice.add(e.getTarget());
        }
        return vertice;
    }

    @Override
    public Set<V> getSortedChildren(V source) {
        Set<V> vertice = Collections.emptySet();
        if (this.vertexSet().contains(source)) {
            Set<E> edgeSet = outgoingEdgesOf(source);
            if (edgeSet == null) {
                return Collections.emptySet();
            } else if (edgeSet.isEmpty()) {
                return Collections.emptySet();
            }

            vertice = new LinkedHashSet<V>(edgeSet.size());
            if (edgeSet.size() == 1) {
                vertice.add(edgeSet.iterator().next().getTarget());

            } else {
                List<E> edgeList = new ArrayList<E>(edgeSet);

                Collections.sort(edgeList);
                for (E e : edgeList) {
                    vertice.add(e.getTarget());
                }
            }
        }
        return vertice;
    }

    @Override
    public Set<V> getChildren(V source, String arcRole, QName arcName) {
        Set<E> edge = this.outgoingEdgesOf(source);
        if (edge == null) {
            return Collections.emptySet();
        } else if (edge.isEmpty()) {
            return Collections.emptySet();
        }
        Set<V> vertice = new HashSet<V>(edge.size());
        for (E e : edge) {
            // A null role or name turns that part of the filter off. A role match also requires
            // the arc to be usable, and the name is compared with a qualified name built from the
            // arc's namespace and local name.
            if ((arcRole == null || (arcRole.equals(e.getArc().getArcRole()) && e.getArc().isUsable())) && (arcName == null || (arcName
                    .equals(new QNameImpl(e.getArc().getLocalNamespace(), e.getArc().getLocalName(), null))))) {
                vertice.add(e.getTarget());
            }
        }
        return vertice;
    }

    @Override
    public Set<V> getParent(V source) {
        // Sources of the incoming edges; a vertex with no incoming arcs gives an empty set.
        Set<E> edge = this.incomingEdgesOf(source);
        if (edge == null) {
            return Collections.emptySet();
        } else if (edge.isEmpty()) {
            return Collections.emptySet();
        }
        Set<V> vertice = new HashSet<V>(edge.size());
        for (E e : edge) {
            vertice.add(e.getSource());
        }
        return vertice;
    }

    @Override
    public Set<V> getRoots() {
        // Vertices with no incoming arcs are collected once, and later calls return that same set.
        if (roots == null) {
            roots = new HashSet<V>();
            for (V v : this.vertexSet()) {
                if (this.inDegreeOf(v) == 0) {
                    roots.add(v);
                }
            }
        }
        return roots;
    }
}
