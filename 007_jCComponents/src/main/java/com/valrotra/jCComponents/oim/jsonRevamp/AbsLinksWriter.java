/*
 * Builds and writes the "links" member of one fact. populateLinksForFact uses initializeArcRoleMap
 * to collect every footnote-graph arc whose source fact has this fact's id, grouped by arcrole. It
 * then nests the arc target ids as {arcrolePrefix: {linkGroupPrefix: [ids]}}. Along the way it
 * adds standard arcroles and the standard link role to the shared helper maps "linkTypesMap" and
 * "linkGroupsMap", which the link type and link group writers emit later. writeBody writes the
 * member only when at least one link was found.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;

import java.io.BufferedWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p> AbsLinksWriter class represents the Links Entity. </p>
 */
public abstract class AbsLinksWriter extends AbsOIMJSONEntityWriter {

    /**
     * api - XBRLApi.
     */
    protected final XBRLApi api;
    /**
     * fact - Fact.
     */
    protected final Fact fact;

    /**
     * AbsLinksWriter
     *
     * @param api          - XBRLApi
     * @param fact         - Fact
     * @param bw           - BufferedWriter
     * @param requestParam - RequestParam
     * @param helper       - Map<String, Object>
     */
    AbsLinksWriter(XBRLApi api,
                   Fact fact,
                   BufferedWriter bw,
                   RequestParam requestParam,
                   Map<String, Object> helper) {
        super(bw, requestParam, helper);
        this.api = api;
        this.fact = fact;
    }

    /**
     * populateLinksForFact
     *
     * @param api  - XBRLApi
     * @param fact - Fact
     * @return JsonObject
     */
    @SuppressWarnings("unchecked")
    protected JsonObject populateLinksForFact(XBRLApi api,
                                              Fact fact) {
        // Both maps are shared through the helper and are changed in place here. They must exist
        // before any fact is written.
        Map<String, String> lTMap = (Map<String, String>) helper.get("linkTypesMap");
        Map<String, String> lGMap = (Map<String, String>) helper.get("linkGroupsMap");

        JsonObject links = new JsonObject();

        Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();
        Map<String, List<NArc<NVerticeFact>>> arcRoleMap;

        // A fact without an id cannot match any arc source, so it yields an empty object and no
        // links member.
        if (fact.getId() != null) {
            //prepare a map containing ArcRole and restructured footnotes for given fact
            arcRoleMap = initializeArcRoleMap(footnoteLinks, fact);

            // populate link types with the default arcroles
            if (!lTMap.containsKey("http://www.xbrl.org/2003/arcrole/fact-footnote") && arcRoleMap.keySet().contains("http://www.xbrl.org/2003/arcrole/fact-footnote")) {
                // A short name is added only when this fact actually uses the arcrole and no
                // mapping exists yet, so an existing entry is never overwritten.
                lTMap.put("http://www.xbrl.org/2003/arcrole/fact-footnote", "footnote");
            }
            if (!lTMap.containsKey("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact") && arcRoleMap.keySet().contains("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact")) {
                lTMap.put("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact", "explanatoryFact");
            }

            for (String arcRole : arcRoleMap.keySet()) {
                // The prefix lookup runs after the defaults above have been registered, so those
                // arcroles can be resolved.
                String linkTypePrefix = getPrefixFromURL(lTMap, arcRole);
                JsonObject linkTypeValue = new JsonObject();

                List<NArc<NVerticeFact>> listOfArcs = arcRoleMap.get(arcRole);

                if (listOfArcs.size() != 0 && !listOfArcs.isEmpty()) {
                    for (NArc<NVerticeFact> narc : listOfArcs) {
                        String linkRole = narc.getArc().getExtendedLinkRole();

                        // The standard link role is registered before its group prefix is looked
                        // up just below.
                        if (!lGMap.containsKey("http://www.xbrl.org/2003/role/link") && "http://www.xbrl.org/2003/role/link".equals(linkRole)) {
                            lGMap.put("http://www.xbrl.org/2003/role/link", "defaultGroup");
                        }

                        // Arcs are accumulated per link group. Take two arcs with the same arcrole
                        // and link role and targets with ids a and b, and let P and G be the
                        // looked-up prefixes: the result is {P:{G:["a","b"]}}.
                        JsonArray temp = (JsonArray) linkTypeValue.get(getPrefixFromURL(lGMap, linkRole));

                        if (temp != null && !temp.isJsonNull()) {
                            // A target that is a fact is identified by the fact itself, and any
                            // other target, such as a footnote resource, by its vertex. This
                            // matches the ids under which facts and footnotes are written
                            // elsewhere.
                            String footnoteResolvedId = resolveId((narc.getTarget().getFact() == null) ?
                                    narc.getTarget().getVertice() :
                                    narc.getTarget().getFact());
                            temp.add(new JsonPrimitive(footnoteResolvedId));
                            // temp is the array already stored under this key, so re-adding it
                            // just replaces it with itself.
                            linkTypeValue.add(getPrefixFromURL(lGMap, linkRole), temp);
                        } else {
                            JsonArray ja = new JsonArray();
                            ja.add(new JsonPrimitive(resolveId((narc.getTarget().getFact() == null) ?
                                    narc.getTarget().getVertice() :
                                    narc.getTarget().getFact())));
                            linkTypeValue.add(getPrefixFromURL(lGMap, linkRole), ja);
                        }
                    }
                    // The arcrole entry is added only when its list holds arcs, so no empty groups
                    // appear.
                    links.add(linkTypePrefix, linkTypeValue);
                }
            }
        }
        return links;
    }

    /**
     * initializeArcRoleMap
     *
     * @param footnoteLinks - an iterator of {@link FootnoteLink}
     * @param fact          - Fact
     * @return arcRoleMap
     */
    protected Map<String, List<NArc<NVerticeFact>>> initializeArcRoleMap(Iterator<FootnoteLink> footnoteLinks,
                                                                         Fact fact) {
        // Called once per fact, so each link role's graph is requested again for every fact that
        // has an id. Roles are deduplicated only within a single call.
        Map<String, List<NArc<NVerticeFact>>> arcRoleMap = new HashMap<>(5);

        Graph<NVerticeFact, NArc<NVerticeFact>> footnoteGraph;

        Set<String> processedlinkRoles = new HashSet<>(5);
        while (footnoteLinks.hasNext()) {

            FootnoteLink link = footnoteLinks.next();
            // skip link roles that were already processed
            if (processedlinkRoles.add(link.getRole())) {
                // call API to process footnotes
                footnoteGraph = api.getStructuredFootnoteLink(link.getRole());

                for (NArc<NVerticeFact> arc : footnoteGraph.edgeSet()) {
                    Fact sourceFact = arc.getSource().getFact();
                    List<NArc<NVerticeFact>> temp = Collections.emptyList();
                    // Arcs whose source is not a fact, or is a fact without an id, are skipped.
                    // The caller guarantees that fact.getId() is non-null.
                    if (sourceFact != null && sourceFact.getId() != null) {
                        if (fact.getId().equals(sourceFact.getId())) {
                            // Groups matching arcs by arcrole, starting a new list the first time
                            // an arcrole is seen. The put stores that list, or stores the existing
                            // one again.
                            temp = arcRoleMap.get(arc.getArc().getArcRole());
                            if (temp != null) {
                                temp.add(arc);
                            } else {
                                temp = new ArrayList<>();
                                temp.add(arc);
                            }
                            arcRoleMap.put(arc.getArc().getArcRole(), temp);
                        }
                    }
                }
            }
        }
        return arcRoleMap;
    }

    /**
     * startEntity
     */
    @Override
    public void startEntity()
            throws Exception {
    }

    /**
     * writeBody
     */
    @Override
    public void writeBody() throws Exception {
        JsonObject linksJO = populateLinksForFact(api, fact);
        // An empty object writes nothing. Otherwise the leading comma separates links from the
        // member written before it inside the fact object.
        if (linksJO.entrySet().size() > 0) {
            bw.write(",");
            bw.write("\"");
            bw.write("links");
            bw.write("\"");
            bw.write(":");
            bw.write(linksJO.toString());
        }
    }

    /**
     * endEntity
     */
    @Override
    public void endEntity()
            throws Exception {
    }

}
