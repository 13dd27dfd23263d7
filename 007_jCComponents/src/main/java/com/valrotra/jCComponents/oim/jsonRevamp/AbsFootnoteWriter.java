/*
 * Appends footnote resources as extra members of the enclosing facts object. writeBody calls
 * populateFootnotes, which visits each distinct footnote link role once and asks the API for its
 * structured graph. For every arc, the target and then the source are written if they are Resource
 * vertices, each as a comma followed by "id": {value, dimensions}. startEntity and endEntity write
 * nothing, leaving the braces to the facts writer.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonObject;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * <p> AbsFootnoteWriter class writes the footnotes into the Facts Entity. </p>
 */
public abstract class AbsFootnoteWriter extends AbsOIMJSONEntityWriter {

    /**
     * instance - The XBRL instance document
     */
    protected final Instance instance;

    /**
     * api - XBRLApi.
     */
    protected final XBRLApi api;

    /**
     * AbsFootnoteWriter
     *
     * @param instance     - Instance.
     * @param api          - XBRLApi
     * @param bw           - BufferedWriter
     * @param requestParam - RequestParam
     * @param helper       - Map<String, Object>
     */
    public AbsFootnoteWriter(Instance instance,
                             XBRLApi api,
                             BufferedWriter bw,
                             RequestParam requestParam,
                             Map<String, Object> helper) {
        super(bw, requestParam, helper);
        this.instance = instance;
        this.api = api;
    }

    /**
     * populateFootnotes
     *
     * @param instance - The XBRL instance document
     * @param api      - XBRLApi
     * @throws IOException
     */
    protected void populateFootnotes(Instance instance, XBRLApi api)
            throws
            IOException {
        // Several footnote links can share a role, and Set.add returns false for a repeat, so each
        // role's graph is requested and written only once.
        Set<String> extendedLinkSet = new HashSet<>(5);

        Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();

        while (footnoteLinks.hasNext()) {

            FootnoteLink link = footnoteLinks.next();
            if (extendedLinkSet.add(link.getRole())) {

                // call API to process footnotes
                Graph<NVerticeFact, NArc<NVerticeFact>> footnoteGraph = api.getStructuredFootnoteLink(link.getRole());

                int arcsCount = footnoteGraph.edgeSet().size();

                // The set is created only when the graph has arcs. The loop below runs only in
                // that case, so the set is never null when it is used.
                Set<NVerticeFact> processedTargets = null;

                if (arcsCount > 0) {
                    processedTargets = new HashSet<>();
                }

                for (NArc<NVerticeFact> arc : footnoteGraph.edgeSet()) {
                    NVerticeFact target = arc.getTarget();

                    // processedTargets covers both sources and targets. A footnote vertex reached
                    // by several arcs in the same role is therefore written once. The cast assumes
                    // every Resource vertex here is a Footnote.
                    if (target.getVertice() instanceof Resource && processedTargets.add(target)) {
                        bw.write(",");
                        bw.write(createJsonForFootnote((Footnote) target.getVertice()).toString());
                    }
                    NVerticeFact source = arc.getSource();
                    if (source.getVertice() instanceof Resource && processedTargets.add(source)) {
                        bw.write(",");
                        bw.write(createJsonForFootnote((Footnote) source.getVertice()).toString());
                    }
                }
            }
        }
    }

    /**
     * createJsonForFootnote
     *
     * @param footnote - Footnote
     * @return JsonObject
     * @throws IOException
     */
    protected JsonObject createJsonForFootnote(Footnote footnote)
            throws
            IOException {
        JsonObject jsonObject = new JsonObject();
        // Writes the key straight to the stream and returns only the value. Because the caller's
        // write argument is evaluated first, the output reads ,"id": {...} in the right order.
        bw.write("\"" + resolveId(footnote) + "\": ");
        jsonObject.addProperty("value", footnote.getTextContent());
        jsonObject.add("dimensions", getFootnoteAspects(footnote));

        return jsonObject;
    }

    /**
     * getFootnoteAspects
     *
     * @param footnote - Footnote
     * @return JsonObject
     */
    protected JsonObject getFootnoteAspects(Footnote footnote) {
        JsonObject footnoteAspect = new JsonObject();
        // The dimensions mark the entry as a note, repeat the same resolved id used as its key,
        // and carry the footnote's xml:lang.
        footnoteAspect.addProperty("concept", "xbrl:note");
        footnoteAspect.addProperty("noteId", resolveId(footnote));
        footnoteAspect.addProperty("language", footnote.getXmllang());

        return footnoteAspect;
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
    public void writeBody()
            throws Exception {
        // The instance and api fields are passed along. populateFootnotes reads footnote links
        // from the api.
        populateFootnotes(instance, api);
    }

    /**
     * endEntity
     */
    @Override
    public void endEntity()
            throws Exception {
    }

}
