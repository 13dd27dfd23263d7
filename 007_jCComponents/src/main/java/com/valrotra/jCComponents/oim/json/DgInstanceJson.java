/*
 * Writes each XBRL instance from the API into one JSON file at the request's output path,
 * producing a document with "facts" and "documentInfo". For each instance it rebuilds the
 * namespace-prefix, link-type and link-group maps, publishes them in the shared helper map, and
 * hands the instance, the writer and the helper to a DGJSONDocumentWriter. The fact, footnote and
 * link hooks fill linkTypesMap, linkGroupsMap and standardLabelsJO as they run. generateDocInfo
 * reads those maps and labels, so document info only reflects them if it is built after the facts
 * of that instance.
 */
package com.valrotra.jCComponents.oim.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.oim.OIMException;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.oim.jsonRevamp.DGJSONDocumentWriter;
import com.valrotra.jCComponents.oim.jsonRevamp.OIMJSONEntityWriter;
import com.valrotra.jCComponents.utils.XBRLApiConfig;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.Namespace;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DgInstanceJson extends AbstractJSON {

    private static final Logger logger = LogManager.getLogger(OIMJSON.class);

    /**
     * Maps an arcrole URI to the short link-type name used under "links" and "linkTypes". It is
     * replaced for each instance and filled only by populateLinksForFact.
     */
    private Map<String, String> linkTypesMap = null;

    /**
     * Maps an extended-link role URI to the group name used inside each link type and listed under
     * "linkGroups". It is replaced for each instance like linkTypesMap.
     */
    private Map<String, String> linkGroupsMap = null;

    /**
     * Standard labels keyed by prefix:localName, for facts, dimensions and explicit members.
     * Nothing in this class resets it, so labels build up across all instances written by one
     * object.
     */
    private JsonObject standardLabelsJO = new JsonObject();

    public DgInstanceJson(XBRLApi api, RequestParam requestParam) {
        super(api, requestParam);
    }

    @Override
    public void generate() throws OIMException {
        this.uri = createOIMJson().toURI();
    }

    public File createOIMJson() throws OIMException {
        File inputFile = null;
        try {

            inputFile = new File(this.requestParam.getOutputPath());
            // Deleting first, then opening in append mode, means the file starts empty while every
            // instance in the loop writes in sequence into the same writer.
            Files.deleteIfExists(inputFile.toPath());

            bw = new BufferedWriter(new FileWriter(inputFile, true));


            Iterator<Instance> itr = this.api.getInstances();
            while (itr.hasNext()) {

                Instance instance = itr.next();
                // These three calls run before the document writer for each instance, so that
                // instance's writing sees fresh maps in the helper.
                populateNamespaceMap(instance);
                initLinkTypeMap();
                initLinkGroupMap();


                OIMJSONEntityWriter dgjdw = new DGJSONDocumentWriter(instance, api, bw, requestParam, helper);
                dgjdw.process();

            }


        } catch (Exception e) {
            // Any failure, whether I/O, casting or parsing, surfaces as an OIMException; the
            // partly written file is left in place.
            throw new OIMException(e);
        } finally {
            if (bw != null) {
                try {
                    // An error while closing is swallowed, so it cannot replace an exception
                    // already thrown from the try block.
                    bw.close();
                } catch (IOException ioException) {
                }
            }
        }
        return inputFile;
    }

    @Override
    protected void populateDocumentInfo(Instance instance, XBRLApi api) throws IOException {
        // The trailing brace closes the outer object that populateFacts opened with "{ ", so this
        // must be written after the facts section.
        bw.write("\"documentInfo\" :");
        bw.write(generateDocInfo(instance, api).toString());
        bw.write("}"); // end of docInfo
        bw.flush();
    }

    @Override
    protected void populateFacts(Instance instance, XBRLApi api) throws IOException {
        Iterator<Fact> facts = api.getFacts(instance);
        // Opens the outer document object and the facts object; both the facts object and the
        // outer object are closed later, by this method and populateDocumentInfo.
        bw.write("{ \"facts\": {");
        while (facts.hasNext()) {
            Fact fact = facts.next();
            String id = resolveId(fact);
            bw.write("\"" + id + "\"");
            bw.write(" : ");

            bw.write(getJsonForFact(api, fact, api.getContext(fact), api.getUnitForFact(fact)).toString());
            // A comma goes only between facts; footnotes written afterwards add their own leading
            // comma.
            if (facts.hasNext()) {
                bw.write(",");
            }
            bw.flush();

            /*generate standard labels for this entity*/
            this.standardLabelsJO.add(namespacePrefixMap.get(fact.getLocalNamespace()) + ":" + fact.getLocalName(), getLabelsJOForEnity(new QNameImpl(fact.getLocalNamespace(), fact.getLocalName(), null)));
        }

        // populate footnotes
        populateFootnotes(instance, api);
        // Closes the facts object and leaves a trailing comma so "documentInfo" can follow.
        bw.write("}, ");
        bw.flush();

    }

    /**
     * Returns one property per standard-label resource, with xml:lang as the key and the text as
     * the value. It returns null when there are no label arcs, which Gson stores as JSON null when
     * added. Two labels in the same language leave only the last one read.
     */
    private JsonObject getLabelsJOForEnity(QName qn) {
        /*get labels for entity*/
        List<NArc<NVerticeConcept>> standardLabelArcsForXBRLEntity = api.getStandardLabelArcs(qn);
        JsonObject labelsJO = null;
        if (standardLabelArcsForXBRLEntity.size() > 0) {
            labelsJO = new JsonObject();
            for (NArc<NVerticeConcept> labelArc : standardLabelArcsForXBRLEntity) {
                Vertice targetVertex = labelArc.getTarget().getVertice();
                labelsJO.addProperty(((Resource) targetVertex).getXmllang(), ((Resource) targetVertex).getTextContent());
            }
        }
        return labelsJO;
    }



    @Override
    protected JsonObject getJsonForFact(XBRLApi api, Fact fact, Context context, Unit unit) {

        JsonObject jsonObject = new JsonObject();

        /*value*/
        jsonObject.addProperty("value", resolveFactValue(fact, api.getConcept(fact)));

        // Context and unit references are kept as plain properties under the configured prefix;
        // unitRef is null for facts without a unit.
        jsonObject.addProperty(XBRLApiConfig.getIrisPrefix() + ":" + "contextRef", fact.getContextRef());
        jsonObject.addProperty(XBRLApiConfig.getIrisPrefix() + ":" + "unitRef", fact.getUnitRef());

        /*decimals*/
        if (fact.getUnitRef() != null) {
            // Decimals is written only for facts with a unit and omitted when it is "INF". Any
            // other value must parse as an int; for example "-3" becomes the number -3, and a
            // non-integer string throws NumberFormatException.
            String decimals = resolveAccuracy(fact);
            if (!("INF".equals(decimals))) {
                jsonObject.addProperty("decimals", Integer.parseInt(decimals));
            }
        }

        jsonObject.add("dimensions", populateAspects(fact, context, unit));


        // Also fills linkTypesMap and linkGroupsMap as a side effect; "links" is omitted when the
        // fact has no footnote arcs.
        JsonObject linksValue = populateLinksForFact(api, fact);
        if (!linksValue.entrySet().isEmpty()) {
            jsonObject.add("links", linksValue);
        }


        return jsonObject;
    }

    @Override
    protected void populateFootnotes(Instance instance, XBRLApi api) throws IOException {
        //populate footnote
        Set<String> extendedLinkSet = new HashSet<String>(5);
        Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();
        while (footnoteLinks.hasNext()) {
            FootnoteLink link = footnoteLinks.next();
            if (extendedLinkSet.add(link.getRole())) {
                Graph<NVerticeFact, NArc<NVerticeFact>> footnoteGraph = api.getStructuredFootnoteLink(link.getRole());
                // The per-role set of targets is created only when the graph has arcs; with zero
                // arcs the loop below never runs.
                int arcsCount = footnoteGraph.edgeSet().size();
                Set<NVerticeFact> processedTargets = null;
                if (arcsCount > 0) {
                    processedTargets = new HashSet<>();

                }
                for (NArc<NVerticeFact> arc : footnoteGraph.edgeSet()) {
                    NVerticeFact target = arc.getTarget();
                    // Only resource targets are written, so fact-to-fact arcs add no entry here. A
                    // footnote reached by arcs from several facts is written once per role.
                    if ((target.getVertice() instanceof Resource) && processedTargets.add(target)) {
                        // The leading comma separates this entry from the previous fact or
                        // footnote in the facts object.
                        bw.write(",");
                        bw.write(createJsonForFootnote(arc, api).toString());
                    }
                    bw.flush();
                }
            }
        }
        bw.flush();

    }


    @Override
    protected JsonObject createJsonForFootnote(NArc<NVerticeFact> arc, XBRLApi api) throws IOException {
        JsonObject jsonObject = new JsonObject();

        Footnote footnote = (Footnote) arc.getTarget().getVertice();
        // The key is written straight to the stream here, and the caller writes the returned
        // object right after it, so the two writes must stay in that order.
        bw.write("\"" + resolveId(footnote) + "\": ");
        jsonObject.addProperty("value", footnote.getTextContent());
        jsonObject.add("dimensions", getFootnoteAspects(arc, api, footnote));
        return jsonObject;
    }

    @Override
    protected void populateNamespaceMap(Instance instance) {
        // A new map is built for each instance: instance namespaces first, then the fixed entries,
        // which replace any instance prefix bound to the same URI.
        this.namespacePrefixMap = new HashMap<>();

        for (Namespace namespace : instance.getNamespace()) {
            this.namespacePrefixMap.put(namespace.getUri(), namespace.getPrefix());
        }
        this.namespacePrefixMap.put(XBRLApiConfig.getIrisNS(), XBRLApiConfig.getIrisPrefix());
        this.namespacePrefixMap.put("http://www.xbrl.org/CR/2018-12-12", "xbrl");
        this.namespacePrefixMap.put("http://www.xbrl.org/2003/instance", "xbrli");
        this.namespacePrefixMap.put("http://www.w3.org/2001/XMLSchema", "xsd");
        this.namespacePrefixMap.put("http://www.xbrl.org/CR/2018-12-12/xbrl-json/error", "xbrlje");

        // Published in the helper so the document writer can use the same map.
        helper.put("namespacePrefixMap", this.namespacePrefixMap);
    }

    private void initLinkTypeMap() {
        this.linkTypesMap = new HashMap<>();

        // Shares the new map through the helper; entries added later by populateLinksForFact are
        // visible to whoever holds it.
        helper.put("linkTypesMap", this.linkTypesMap);
    }

    private void initLinkGroupMap() {
        this.linkGroupsMap = new HashMap<>();

        helper.put("linkGroupsMap", this.linkGroupsMap);
    }


    @Override
    protected JsonObject populateLinksForFact(XBRLApi api, Fact fact) {
        String linkTypePrefix;
        JsonObject linkTypeValue;
        JsonObject links = new JsonObject();
        JsonArray temp;

        Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();
        Map<String, List<NArc<NVerticeFact>>> arcRoleMap = null;

        // Facts without an id get no links and return an empty object.
        if (fact.getId() != null) {
            arcRoleMap = initializeArcRoleMap(footnoteLinks, fact);
            // The two standard arcroles get the short names "footnote" and "explanatoryFact" the
            // first time they appear for this instance; other arcroles get no entry here.
            if (!this.linkTypesMap.containsKey("http://www.xbrl.org/2003/arcrole/fact-footnote") && (arcRoleMap.keySet().contains("http://www.xbrl.org/2003/arcrole/fact-footnote"))) {
                this.linkTypesMap.put("http://www.xbrl.org/2003/arcrole/fact-footnote", "footnote");
            }
            if (!this.linkTypesMap.containsKey("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact") && (arcRoleMap.keySet().contains("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact"))) {
                this.linkTypesMap.put("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact", "explanatoryFact");
            }
            for (String arcRole : arcRoleMap.keySet()) {
                linkTypePrefix = getPrefixFromURL(this.linkTypesMap, arcRole);
                linkTypeValue = new JsonObject();
                List<NArc<NVerticeFact>> listOfArcs = arcRoleMap.get(arcRole);
                // Arcroles with no arcs are skipped and produce no link-type entry.
                if (listOfArcs.size() != 0) {
                    if (listOfArcs.isEmpty()) {
                        continue;
                    }
                } else {
                    continue;
                }

                for (NArc<NVerticeFact> narc : listOfArcs) {
                    String linkRole = narc.getArc().getExtendedLinkRole();

                    // The standard link role is registered as "defaultGroup" when first seen.
                    if (!this.linkGroupsMap.containsKey("http://www.xbrl.org/2003/role/link") && ("http://www.xbrl.org/2003/role/link".equals(linkRole))) {
                        this.linkGroupsMap.put("http://www.xbrl.org/2003/role/link", "defaultGroup");
                    }
                    // Groups target ids by link role inside the link type. For example, two
                    // fact-footnote arcs in the standard link role produce {"defaultGroup": [id1,
                    // id2]} under the footnote link type.
                    temp = (JsonArray) linkTypeValue.get(getPrefixFromURL(this.linkGroupsMap, linkRole));
                    if ((temp != null) && (!temp.isJsonNull())) {
                        // When the target has a fact, the fact's id is used; otherwise the id
                        // comes from the footnote resource.
                        String footnoteResolvedId = resolveId((narc.getTarget().getFact() == null) ? narc.getTarget().getVertice() : narc.getTarget().getFact());
                        temp.add(new JsonPrimitive(footnoteResolvedId));
                        linkTypeValue.add(getPrefixFromURL(this.linkGroupsMap, linkRole), temp);
                    } else {
                        JsonArray ja = new JsonArray();
                        ja.add(new JsonPrimitive(resolveId((narc.getTarget().getFact() == null) ? narc.getTarget().getVertice() : narc.getTarget().getFact())));
                        linkTypeValue.add(getPrefixFromURL(this.linkGroupsMap, linkRole), ja);
                    }

                }
                // Adding a second arcrole that maps to the same prefix would replace the earlier
                // entry.
                links.add(linkTypePrefix, linkTypeValue);

            }

        }
        return links;
    }


    @Override
    protected JsonObject generateDocInfo(Instance instance, XBRLApi api) throws IOException {
        JsonObject documentInfo = new JsonObject();
        documentInfo.addProperty("documentType", "http://www.xbrl.org/CR/2018-12-12/xbrl-json");
        documentInfo.add("features", addFeatures(instance));


        documentInfo.add("namespaces", populateNamespace(instance));

        // Link types and groups appear only when populateLinksForFact registered some for this
        // instance.
        if (this.linkTypesMap.size() > 0) {
            documentInfo.add("linkTypes", populateLinkTypes());
        }
        if (this.linkGroupsMap.size() > 0) {
            documentInfo.add("linkGroups", populateLinkGroups());
        }


        documentInfo.add("taxonomy", populateDtsReference(api));

        return documentInfo;
    }

    private JsonElement populateLinkGroups() {
        JsonObject jsonObjectPrefix = new JsonObject();
        // Inverts the map so each short name points to its role URI, as required by the
        // "linkGroups" section.
        for (Map.Entry<String, String> entry : this.linkGroupsMap.entrySet()) {
            jsonObjectPrefix.addProperty(entry.getValue(), entry.getKey());
        }
        return jsonObjectPrefix;
    }

    private JsonElement populateLinkTypes() {
        JsonObject jsonObjectPrefix = new JsonObject();
        // Same inversion for arcroles, giving short name to arcrole URI.
        for (Map.Entry<String, String> entry : this.linkTypesMap.entrySet()) {
            jsonObjectPrefix.addProperty(entry.getValue(), entry.getKey());
        }
        return jsonObjectPrefix;
    }

    @Override
    protected void populateDimensionMember(JsonObject jsonObject, Context context) {

        /*scenario dimensions*/
        if (context.getScenario() != null) {
            // Scenario dimensions are written first and segment dimensions second, so the same
            // dimension in both keeps the segment value. Explicit members are written as
            // prefix:localName pairs.
            for (ExplicitMember em : context.getScenario().getExplicitMembers()) {
                jsonObject.addProperty(getPrefixFromNamespace(em.getDimensionName().getUri()) + ":" + em.getDimensionName().getLocalpart(), getPrefixFromNamespace(em.getDomainMember().getUri()) + ":" + em.getDomainMember().getLocalpart());
                addDimDomLblToStandardLabelsJO(em);
            }
            for (TypedMember tm : context.getScenario().getTypedMembers()) {
                // Typed members use the text content of the typed domain element as their value.
                jsonObject.addProperty(getPrefixFromNamespace(tm.getDimensionName().getUri()) + ":" + tm.getDimensionName().getLocalpart(), getTextContentFromXml(tm.getDomain()));
                addDimDomLblToStandardLabelsJO(tm);
                updateTypedDimsMap(tm);
            }
        }
        /*segment dimensions*/
        if (context.getEntity().getSegment() != null) {
            // Segment dimensions follow the same rules as scenario ones, including label
            // collection.
            for (ExplicitMember em : context.getEntity().getSegment().getExplicitMembers()) {
                jsonObject.addProperty(getPrefixFromNamespace(em.getDimensionName().getUri()) + ":" + em.getDimensionName().getLocalpart(), getPrefixFromNamespace(em.getDomainMember().getUri()) + ":" + em.getDomainMember().getLocalpart());
                addDimDomLblToStandardLabelsJO(em);
            }
            for (TypedMember tm : context.getEntity().getSegment().getTypedMembers()) {
                jsonObject.addProperty(getPrefixFromNamespace(tm.getDimensionName().getUri()) + ":" + tm.getDimensionName().getLocalpart(), getTextContentFromXml(tm.getDomain()));
                addDimDomLblToStandardLabelsJO(tm);
                updateTypedDimsMap(tm);
            }
        }
    }

    private void addDimDomLblToStandardLabelsJO(Dimension dim) {

        // Labels are always recorded for the dimension, and for explicit members also for the
        // domain member. Typed members add no member label.
        this.standardLabelsJO.add(namespacePrefixMap.get(dim.getDimensionName().getUri()) + ":" + dim.getDimensionName().getLocalpart(), getLabelsJOForEnity(dim.getDimensionName()));
        if (dim instanceof ExplicitMember) {
            this.standardLabelsJO.add(namespacePrefixMap.get(((ExplicitMember) dim).getDomainMember().getUri()) + ":" + ((ExplicitMember) dim).getDomainMember().getLocalpart(), getLabelsJOForEnity(((ExplicitMember) dim).getDomainMember()));
        }
    }

    @Override
    protected JsonElement addFeatures(Instance instance) throws IOException {
        JsonObject featuresJsonObj = new JsonObject();
        // This version also adds the typed-dimension object kept in the superclass, beside the
        // canonical-values flag and the collected labels.
        featuresJsonObj.addProperty("xbrl:canonicalValues", true);
        featuresJsonObj.add(XBRLApiConfig.getIrisPrefix() + ":" + "standardLabels", this.standardLabelsJO);
        // The label and typed-dimension objects are added by reference, so their content is
        // whatever they hold when the document info is serialized.
        featuresJsonObj.add(XBRLApiConfig.getIrisPrefix() + ":" + "typedDims", this.typedDimDomainMemberJO);
        return featuresJsonObj;
    }

    @Override
    protected JsonElement addFeatures() {
        // Same as the version above, but without typed dimensions.
        JsonObject featuresJsonObj = new JsonObject();
        featuresJsonObj.addProperty("xbrl:canonicalValues", true);
        featuresJsonObj.add(XBRLApiConfig.getIrisPrefix() + ":" + "standardLabels", this.standardLabelsJO);
        return featuresJsonObj;
    }


}
