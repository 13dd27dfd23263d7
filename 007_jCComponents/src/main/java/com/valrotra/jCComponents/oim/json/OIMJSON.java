/*
 * Streams the api's XBRL instances as OIM JSON text into the file at the request's output path.
 * createOIMJson loops over the instances, rebuilds the per-instance namespace, link type and link
 * group maps, stores them in the shared helper, and passes the shared writer bw to
 * OIMJSONDocumentWriter. The protected overrides write straight into bw. populateFacts opens the
 * document object and leaves a trailing comma, and populateDocumentInfo writes the last member and
 * closes the object, so facts must be written before documentInfo. Fact links fill linkTypesMap
 * and linkGroupsMap, and generateDocInfo reads those maps, which is a second reason facts have to
 * come first.
 */
package com.valrotra.jCComponents.oim.json;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.oim.OIMException;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.oim.jsonRevamp.OIMJSONDocumentWriter;
import com.valrotra.jCComponents.utils.XBRLApiConfig;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xml.Namespace;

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

/**
 * Performs JSON generation relative to the OIM XBRL Specification
 */
public class OIMJSON extends AbstractJSON {
    private static final Logger    logger       = LogManager.getLogger(OIMJSON.class);
    /**
     * Maps arcrole URIs to short link type names. It is filled lazily as fact links are built and
     * written out inverted, as name to URI, under documentInfo.linkTypes.
     */
    private Map<String, String>    linkTypesMap = null;
    /**
     * Maps extended link role URIs to short group names. Like linkTypesMap, it is filled while
     * fact links are built and emitted inverted under documentInfo.linkGroups.
     */
    private Map<String, String>    linkGroupsMap = null;
    /**
     * Records whether any entry has been written inside the current facts object.
     * populateFootnotes reads it to decide whether a comma is needed before each footnote entry,
     * and populateFacts resets it.
     */
    private boolean                factEntryWritten = true;
    
    /**
     * Creates a JSON in the OIM format
     *
     * @param api
     * @param requestParam
     */
    public OIMJSON(XBRLApi api, RequestParam requestParam) {
        super(api, requestParam);
    }
    
    
    /* (non-Javadoc)
     * @see com.valrotra.jCComponents.oim.json.AbstractJSON#generate()
     */
    @Override
    public void generate()
    throws OIMException {
        // Keeps the output file's URI as the result of generation.
        uri = createOIMJson().toURI();
	}
    
    
    /**
     * Starts the JSON generation process
     *
     * @return output file
     * @throws OIMException
     */
    public File createOIMJson() throws OIMException {
        File inputFile = null;
        try {
            inputFile = new File(requestParam.getOutputPath());
            // The writer below opens in append mode, so any existing file is deleted first;
            // otherwise the new JSON would be appended after the old content.
            Files.deleteIfExists(inputFile.toPath());
            bw = new BufferedWriter(new FileWriter(inputFile, true));
            Iterator<Instance> itr = api.getInstances();
            boolean multiple = false;
            
            while (itr.hasNext()) {
                Instance instance = itr.next();
                // Wraps the output in a JSON array only when more than one instance exists. One
                // instance gives a bare object, while three give [a,b,c].
                if (!multiple && itr.hasNext()) {
                    multiple = true;
                    bw.write("[");
                }
                // The maps are rebuilt for each instance, so link names and prefixes found in one
                // instance do not carry into the next.
                populateNamespaceMap(instance);
                initLinkTypeMap();
                initLinkGroupMap();
                OIMJSONDocumentWriter ojdw = new OIMJSONDocumentWriter(instance, api, bw, requestParam, helper);
                ojdw.process();
                bw.flush();
                // Puts a separator between instances inside the array.
                if( itr.hasNext()) {
                	bw.write(",");
                }
            }
            if (multiple) {
                bw.write("]");
                bw.flush();
            }
        } catch (Exception e) {
            // Any failure, whether it is I/O, parsing or from the writer, surfaces as
            // OIMException, and the writer is still closed in finally.
            throw new OIMException(e);
        } finally {
            if(bw!=null) {
                try {
                    bw.close();
                } catch (IOException e) {

                }
            }
        }
        return inputFile;
    }
    
    /* (non-Javadoc)
     * This function will render the documentInfo section
     * for the instance.
     */
    @Override
    protected void populateDocumentInfo(Instance instance, XBRLApi api) throws IOException {
        // The documentInfo member follows the "}, " left by populateFacts, and the closing brace
        // written here ends the object that populateFacts opened.
        bw.write("\"documentInfo\" :");
        bw.write(generateDocInfo(instance, api).toString());
        bw.write("}");
        bw.flush();
    }
    
    /* (non-Javadoc)
     * This function will render the facts which are shared across 
     * the contexts and units from the instance.
     */
    @Override
    protected void populateFacts(Instance instance, XBRLApi api) throws IOException {
        Iterator<Fact> facts = api.getFacts(instance);
        // Opens both the document object and its facts object. Footnotes are later written into
        // the same facts object as extra entries.
        bw.write("{ \"facts\": {");
        factEntryWritten = false;
        while (facts.hasNext()) {
            Fact fact = facts.next();
            factEntryWritten = true;
            bw.write("\"" + resolveId(fact ) + "\"");
            bw.write(" : ");
            bw.write(getJsonForFact(api, fact, api.getContext(fact), api.getUnitForFact(fact)).toString());
            // Puts a comma only between facts. The comma before the first footnote is decided by
            // factEntryWritten in populateFootnotes.
            if (facts.hasNext()) {
                bw.write(",");
            }
            bw.flush();
        }
        populateFootnotes(instance, api);
        // Closes the facts object and leaves a comma, so documentInfo must be the next member
        // written.
        bw.write("}, ");
        bw.flush();
    }
    
    /* (non-Javadoc)
     * This function will produce the json for the fact along with the
     * context and units
     */
    @Override
    protected JsonObject getJsonForFact(XBRLApi api, Fact fact, Context context, Unit unit
    ) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", resolveFactValue(fact, api.getConcept(fact)));
        // Only facts with a unitRef get decimals. "INF" is omitted, and any other value is parsed
        // as an int, for example "-3" becomes -3. Text that is not an integer throws
        // NumberFormatException.
        if (fact.getUnitRef() != null) {
            String decimals = resolveAccuracy(fact);
            if(!"INF".equals(decimals)) {
                jsonObject.addProperty("decimals", Integer.parseInt(decimals));
            }
        }
        jsonObject.add("dimensions", populateAspects(fact ,context , unit));
        JsonObject linksValue = populateLinksForFact(api, fact);
        // Leaves out the links member entirely when the fact has no footnote or explanatory arcs.
        if(!linksValue.entrySet().isEmpty()) {
            jsonObject.add("links", linksValue);
        }
        return jsonObject;
    }

    /* (non-Javadoc)
     * This will help to process the footnotes  for the fact
     * in current instance
     */
    @Override
    protected void populateFootnotes(Instance instance, XBRLApi api) throws IOException {
        /*Step 1 : Fetch the Footnotes*/
        Set<String> extendedLinkSet = new HashSet<>(5);
        Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();
        while(footnoteLinks.hasNext()) {
            FootnoteLink link = footnoteLinks.next();
            // Handles each footnote link role once, because the structured graph fetched for a
            // role spans every link with that role.
            if(extendedLinkSet.add(link.getRole())) {
                /* This will contains the fact to footnote link*/
                /*Structured Footnote link for current footnoteLink Role*/
                Graph<NVerticeFact, NArc<NVerticeFact>> footnoteGraph = api.getStructuredFootnoteLink(link.getRole());
                /*Lets start iterating through each arc and create json*/
                int arcsCount = footnoteGraph.edgeSet().size();
                Set<NVerticeFact> processedTargets = null;
                // The set is created only when arcs exist, because the loop body runs only in that
                // case.
                if(arcsCount > 0) {
                    processedTargets = new HashSet<>();
                }
                for (NArc<NVerticeFact> arc : footnoteGraph.edgeSet()) {
                    NVerticeFact target = arc.getTarget();
                    // Writes only arcs that end in a resource, and writes each target once, so a
                    // footnote shared by several facts appears a single time.
                    if (target.getVertice() instanceof Resource && processedTargets.add(target)) {
                        // Puts a comma before the footnote when a fact or an earlier footnote has
                        // already been written into the facts object.
                        if (factEntryWritten) {
                            bw.write(",");
                        }
                        factEntryWritten = true;
                        /*Handled footnote as element hence, creation is self explanatory*/
                        bw.write(createJsonForFootnote(arc, api).toString());
                    }
                    bw.flush();
                }
            }
        }
        bw.flush();
    }

    /* (non-Javadoc)
     * This will help to create the json for footnote
    */
    @Override
    protected JsonObject createJsonForFootnote(NArc<NVerticeFact> arc, XBRLApi api) throws IOException {
        JsonObject jsonObject = new JsonObject();
        Footnote footnote = (Footnote) arc.getTarget().getVertice();
        // Writes the entry key straight to bw as a side effect. The caller then writes the
        // returned value, so this method must be called only right before that value is written.
        bw.write("\""+ resolveId(footnote) + "\": ");
        jsonObject.addProperty("value", footnote.getTextContent());
        jsonObject.add("dimensions", getFootnoteAspects(arc, api, footnote));
        return jsonObject;
    }

    @Override
    protected void populateNamespaceMap(Instance instance) {
        // Instance prefixes go in first. The fixed entries below then replace any instance prefix
        // declared for the same URIs.
        namespacePrefixMap = new HashMap<>();
        for (Namespace namespace : instance.getNamespace()) {
            namespacePrefixMap.put(namespace.getUri(), namespace.getPrefix());
        }
        // The configured extra namespace is registered only when the advanced option is on.
        if(requestParam.isAdvancedOptionOn()) {
          namespacePrefixMap.put(XBRLApiConfig.getIrisNS(), XBRLApiConfig.getIrisPrefix());
        }
        namespacePrefixMap.put("http://www.xbrl.org/CR/2018-12-12","xbrl");
        namespacePrefixMap.put("http://www.xbrl.org/2003/instance","xbrli");
        namespacePrefixMap.put("http://www.w3.org/2001/XMLSchema","xsd");
        namespacePrefixMap.put("http://www.xbrl.org/CR/2018-12-12/xbrl-json/error","xbrlje");
        helper.put("namespacePrefixMap",namespacePrefixMap);
    }
    
    /*
     * This function initializes the LinkType Map for 
     * Arcroles 
     */
    private void initLinkTypeMap() {
        linkTypesMap = new HashMap<>();
        helper.put("linkTypesMap",linkTypesMap);
    }
    
    /*
     * This function initializes the link group map
     * for Extended map Role
     */
    private void initLinkGroupMap() {
        linkGroupsMap = new HashMap<>();
        helper.put("linkGroupsMap",linkGroupsMap);
    }
    
    
    /* (non-Javadoc)
     * This will populate links for each facts
     */
    @Override
    protected JsonObject populateLinksForFact(XBRLApi api, Fact fact) {
        JsonObject links = new JsonObject();
        /*Step 1 : Fetch the Footnotes*/
        Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();
        Map<String, List<NArc<NVerticeFact>>> arcRoleMap = null;
        // Facts without an id get an empty links object, so getJsonForFact adds no links member
        // for them.
        if (fact.getId() != null) {
            arcRoleMap = initializeArcRoleMap(footnoteLinks, fact);
            // Registers the short names for the fact-footnote and fact-explanatoryFact arcroles
            // the first time an arc with that role appears. After that, documentInfo lists them.
            if( !linkTypesMap.containsKey("http://www.xbrl.org/2003/arcrole/fact-footnote") && 
                    arcRoleMap.keySet().contains("http://www.xbrl.org/2003/arcrole/fact-footnote") ) {
                linkTypesMap.put("http://www.xbrl.org/2003/arcrole/fact-footnote","footnote");
            }
            if( !linkTypesMap.containsKey("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact") && 
                    arcRoleMap.keySet().contains("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact") ) {
                linkTypesMap.put("http://www.xbrl.org/2009/arcrole/fact-explanatoryFact","explanatoryFact");
            }
            // Each arcrole becomes one object keyed by link group name, and each group holds an
            // array of target ids.
            for(String arcRole :arcRoleMap.keySet()) {
                String linkTypePrefix = getPrefixFromURL(linkTypesMap,arcRole);
                JsonObject linkTypeValue = new JsonObject();
                List<NArc<NVerticeFact>> listOfArcs = arcRoleMap.get(arcRole);
                // Skips empty arc lists so that no empty link type object is added.
                if(listOfArcs.size() != 0 && !listOfArcs.isEmpty()) {
                    /*Now we have all the arcs for particular arc role, so we can create a json for these arcs*/
                    for (NArc<NVerticeFact> narc : listOfArcs) {
                        String linkRole = narc.getArc().getExtendedLinkRole();
                        // The standard link role is registered as "defaultGroup" the first time it
                        // is used.
                        if( !linkGroupsMap.containsKey("http://www.xbrl.org/2003/role/link") && 
                                "http://www.xbrl.org/2003/role/link".equals(linkRole) ) {
                            linkGroupsMap.put("http://www.xbrl.org/2003/role/link","defaultGroup");
                        }
                        // Appends to the group's existing id array, or starts a new one. With two
                        // arcs in the same group pointing to footnotes f1 and f2, the group key
                        // holds ["f1","f2"].
                        JsonArray temp = (JsonArray) linkTypeValue.get(getPrefixFromURL(linkGroupsMap,linkRole));
                        if(temp!=null && !temp.isJsonNull()) {
                            // Uses the target fact's id when the vertex wraps a fact, and
                            // otherwise uses the vertex itself, such as a footnote resource.
                            String footnoteResolvedId = resolveId( narc.getTarget().getFact() == null ? narc.getTarget().getVertice() : narc.getTarget().getFact() );
                            temp.add(new JsonPrimitive(footnoteResolvedId));
                            linkTypeValue.add(getPrefixFromURL(linkGroupsMap,linkRole), temp);
                        } else {
                            JsonArray ja = new JsonArray();
                            ja.add(new JsonPrimitive(resolveId( narc.getTarget().getFact() == null ? narc.getTarget().getVertice() : narc.getTarget().getFact()) ));
                            linkTypeValue.add(getPrefixFromURL(linkGroupsMap,linkRole), ja);
                        }
                    }
                    links.add(linkTypePrefix, linkTypeValue);
                } 
            } 
        }
        return links;
    }
    
    /*
     * This function generates the documentInfo for the
     * OIM Json.
     */
    @Override
    protected JsonObject generateDocInfo(Instance instance, XBRLApi api) throws IOException {
        JsonObject documentInfo = new JsonObject();
        documentInfo.addProperty("documentType", "http://www.xbrl.org/CR/2018-12-12/xbrl-json");
        // Features are built from the instance only when the advanced option is on.
        documentInfo.add("features", requestParam.isAdvancedOptionOn() ? addFeatures(instance) : addFeatures());
        documentInfo.add("namespaces", populateNamespace(instance));
        // linkTypes and linkGroups appear only when populateLinksForFact registered entries
        // earlier for this instance, so this must run after the facts are written.
        if(linkTypesMap.size()>0) {
            documentInfo.add("linkTypes", populateLinkTypes());
        }
        if(linkGroupsMap.size()>0) {
            documentInfo.add("linkGroups", populateLinkGroups());
        }
        documentInfo.add("taxonomy", populateDtsReference(api));
        return documentInfo;
    }

    /**
     * Inverts linkGroupsMap, so each short group name maps to its role URI.
     */
    private JsonElement populateLinkGroups() {
        JsonObject jsonObjectPrefix = new JsonObject();
        for (Map.Entry<String, String> entry : linkGroupsMap.entrySet()) {
            jsonObjectPrefix.addProperty(entry.getValue(), entry.getKey());
        }
        return jsonObjectPrefix;
    }


    /**
     * Inverts linkTypesMap, so "footnote" maps to the fact-footnote arcrole URI, for example.
     */
    private JsonElement populateLinkTypes() {
        JsonObject jsonObjectPrefix = new JsonObject();
        for (Map.Entry<String, String> entry : linkTypesMap.entrySet()) {
            jsonObjectPrefix.addProperty(entry.getValue(), entry.getKey());
        }
        return jsonObjectPrefix;
    }
}
