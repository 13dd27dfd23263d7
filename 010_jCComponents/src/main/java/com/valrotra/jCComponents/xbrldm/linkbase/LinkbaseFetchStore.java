/*
 * Read side of the linkbase store. It returns the linkbase root, arcs, vertices, extended links,
 * role and arcrole references and other attributes, mostly filtered by a LinkbaseType or an
 * extended link id, along with counts of the stored items. Every lookup declares IOException.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.exceptions.MultipleResultException;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;

import java.io.IOException;
import java.util.List;
import java.util.Set;

public interface LinkbaseFetchStore {

    public Linkbase getLinkbase()throws IOException;

    public List<Arcs> getArcs(String extendedLinkId, LinkbaseType type)throws IOException;

    public List<Arcs> getAllArcs(LinkbaseType type)throws IOException;

    public Set<String> getHyperCubeExtendedLinkRoles(String hypercubeId, String lnkType) throws IOException;

    public List<Vertice> getVertices(String extendedLinkId, LinkbaseType type) throws IOException;
    public List<Vertice> getAllVertices(LinkbaseType type) throws IOException;

    /**
     * This overload of getVertices takes a single arc instead of a link id, and returns a
     * GenericStore.ArcSourceTarget rather than a list.
     */
    public GenericStore.ArcSourceTarget getVertices(Arcs arc) throws IOException;

    public List<ExtendedLink> getExtendedLinks(LinkbaseType type)throws IOException;

    public List<RoleRef> getRoleRefs()throws IOException;

    public List<ArcroleRef> getArcRoleRefs()throws IOException;

    /**
     * The single-URI lookup also declares MultipleResultException, unlike the overload above that
     * returns a list.
     */
    public RoleRef getRoleRefs(String roleURI)throws IOException, MultipleResultException;

    public ArcroleRef getArcRoleRefs(String arcroleURI)throws IOException, MultipleResultException;

    public List<OtherAttribute> getOtherAttributes(String elementId) throws IOException;

    public List<Arcs> getDimensionDefaultArcs()throws IOException;

    public Vertice getVertice(String dimensionId) throws IOException;

    public boolean isAddedInLinkbase();

    /**
     * The counts and the isAddedInLinkbase flag declare no checked exception, unlike the lookups
     * above.
     */
    public int getTotalResources();

    public int getTotalArcs();

    public int getTotalTables();

    public int getTotalBreakdowns();

    public int getTotalLocators();

    public int getTotalRoleRefs();

    public int getTotalArcRoleRefs();

    public int getTotalExtendedLinks();

    public Set<String> getLabelLang(String label) throws IOException;
}
