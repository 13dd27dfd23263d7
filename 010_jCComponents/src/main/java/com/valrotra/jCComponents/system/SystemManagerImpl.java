/*
 * Keeps two maps so that a system id and its identifier can each be found from the other;
 * registerSystemId writes both. resolveURI finds the system id registered under baseId and
 * resolves the reference against it. getExtendedTaxonomy returns the DTS graph's vertices, minus
 * every vertex whose public id matches any given regex and minus that vertex's children. It caches
 * the result for each pattern array in baseTaxonomyMap, keyed by DTSRoots.
 */
package com.valrotra.jCComponents.system;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.StandardEdge;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SystemManagerImpl implements SystemManager {

    private static final Logger logger = LogManager.getLogger(SystemManagerImpl.class);
    private Map<String, String> systemIdMap = null;
    private Map<String, String> identifierMap = null;
    private final BaseGraph<Source, StandardEdge<Source>> dts;
    private Map<DTSRoots, Set<Source>> baseTaxonomyMap = new HashMap<DTSRoots, Set<Source>>();

    public SystemManagerImpl() {
        this(BaseGraph.EMPTY_GRAPH);
    }

    public SystemManagerImpl(BaseGraph<Source, StandardEdge<Source>> dts) {
        this.dts = dts;
        identifierMap = new HashMap<String, String>();
        systemIdMap = new HashMap<String, String>();
    }

    @Override
    public void registerSystemId(String systemId, String identifier) {
        // Registering an existing system id under a new identifier overwrites the forward entry,
        // but the old identifier's reverse entry remains.
        systemIdMap.put(systemId, identifier);
        identifierMap.put(identifier, systemId);
    }

    @Override
    public String getSystemId(String identifier) {
        return identifierMap.get(identifier);
    }

    @Override
    public String getIdentifier(String systemId) {
        return systemIdMap.get(systemId);
    }

    @Override
    public URI resolveURI(String systemId, String baseId) {
        // baseId is an identifier, not a system id. For example, if "file:/t/a.xsd" is registered
        // as "a", then resolveURI("b.xsd", "a") gives file:/t/b.xsd.
        return URI.create(this.getSystemId(baseId)).resolve(systemId);

    }

    private Set<Source> prepareExtendedTaxonomy(String[] baseTaxonomies) {
        // With no graph, the result is the shared empty set.
        Set<Source> extendedLinkVertices = Collections.EMPTY_SET;
        if (dts != null) {
            // Get all DTS Vertices.
            Set<Source> allVertexSet = this.dts.vertexSet();
            // Removals are made on this copy, so the graph's own vertex set is not changed.
            extendedLinkVertices = new HashSet<Source>(allVertexSet);

            // Remove all vertices which matches patterns.
            if (baseTaxonomies != null) {
                for (String baseTaxonomy : baseTaxonomies) {
                    // Each entry is a regex, and find() matches anywhere in the public id: "core"
                    // matches "base/core.xsd".
                    Pattern pattern = Pattern.compile(baseTaxonomy);
                    // The loop walks the original set, so removing from the copy inside it does
                    // not disturb the iteration.
                    for (Source v : allVertexSet) {
                        Matcher m = pattern.matcher(v.getPublicId().toString());
                        if (m.find()) {
                            // Remove the matching vertex together with its children
                            Set<Source> childVertices = this.dts.getChildrenOf(v);
                            extendedLinkVertices.remove(v);
                            extendedLinkVertices.removeAll(childVertices);
                        }
                    }
                }
            }

        }

        return extendedLinkVertices;

    }

    @Override
    public Set<Source> getExtendedTaxonomy(String[] baseTaxonomy) {
        // DTSRoots compares arrays by content, so separate arrays holding equal patterns share one
        // cache entry.
        DTSRoots et = new DTSRoots(baseTaxonomy);
        Set<Source> bts = baseTaxonomyMap.get(et);
        if (null == bts) {
            // Only the computing and storing run under the class-wide lock; the lookup above runs
            // outside it.
            synchronized (SystemManagerImpl.class) {
                bts = prepareExtendedTaxonomy(baseTaxonomy);
                baseTaxonomyMap.put(et, bts);
            }
        }
        return bts;
    }

    /**
     * Cache key whose equality depends on the enclosing manager and on the pattern array's
     * elements, in order.
     */
    private final class DTSRoots {
        private final String[] base;

        public DTSRoots(String[] base) {
            this.base = base;
        }

        @SuppressWarnings("synthetic-access")
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + getEnclosingInstance().hashCode();
            result = prime * result + Arrays.hashCode(this.base);
            return result;
        }

        @SuppressWarnings("synthetic-access")
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null) {
                return false;
            }
            if (getClass() != obj.getClass()) {
                return false;
            }
            DTSRoots other = (DTSRoots) obj;
            if (!getEnclosingInstance().equals(other.getEnclosingInstance())) {
                return false;
            }
            if (!Arrays.equals(this.base, other.base)) {
                return false;
            }
            return true;
        }

        @SuppressWarnings("synthetic-access")
        private SystemManagerImpl getEnclosingInstance() {
            return SystemManagerImpl.this;
        }

    }
}
