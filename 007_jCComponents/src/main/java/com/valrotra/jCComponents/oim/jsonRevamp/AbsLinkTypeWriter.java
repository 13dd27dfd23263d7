/*
 * Writes the "linkTypes" member: a leading comma, the key and an opening brace, then one entry per
 * pair of the helper's "linkTypesMap" through OIMJSONPrefixNsEntryWriter, then the closing brace.
 * AbsLinksWriter registers the standard footnote and explanatory-fact arcroles in that same map
 * while facts are written, so those entries appear only if this writer runs after the facts.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

import java.io.BufferedWriter;
import java.util.Iterator;
import java.util.Map;

/**
 * <p> AbsLinkTypeWriter class represents the Link Types Entity. </p>
 */
public abstract class AbsLinkTypeWriter extends AbsOIMJSONEntityWriter {

    /**
     * AbsLinkTypeWriter
     *
     * @param bw           - BufferedWriter
     * @param requestParam - RequestParam
     * @param helper       - Map<String, Object>
     */
    AbsLinkTypeWriter(BufferedWriter bw,
                      RequestParam requestParam,
                      Map<String, Object> helper) {
        super(bw, requestParam, helper);
    }

    /**
     * startEntity
     */
    @Override
    public void startEntity()
            throws Exception {
        bw.write(",");
        bw.write("\"");
        bw.write("linkTypes");
        bw.write("\"");
        bw.write(":");
        bw.write("{");
    }

    /**
     * writeBody
     */
    @Override
    public void writeBody()
            throws Exception {
        // The map must already be in the helper. If it is null, the entrySet call below throws.
        @SuppressWarnings("unchecked")
        Map<String, String> lTMap = (Map<String, String>) helper.get("linkTypesMap");

        Iterator<Map.Entry<String, String>> it = lTMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            OIMJSONEntityWriter ojpuw = new OIMJSONPrefixNsEntryWriter(entry, bw, requestParam, helper);
            ojpuw.process();
            // Commas go only between entries, so an empty map yields {}.
            if (it.hasNext()) {
                bw.write(",");
            }
        }
    }

    /**
     * endEntity
     */
    @Override
    public void endEntity()
            throws Exception {
        bw.write("}");
    }
}
