/*
 * Writes the "linkGroups" member: a leading comma, the key and an opening brace, then one entry
 * per pair of the helper's "linkGroupsMap" through OIMJSONPrefixNsEntryWriter, then the closing
 * brace. AbsLinksWriter adds the default link role to that same map while facts are written, so
 * this writer includes that entry only if it runs after the facts.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

import java.io.BufferedWriter;
import java.util.Iterator;
import java.util.Map;

/**
 * <p> AbsLinkGroupWriter class represents the Link Groups Entity. </p>
 */
public class AbsLinkGroupWriter extends AbsOIMJSONEntityWriter {

    /**
     * AbsLinkGroupWriter
     *
     * @param bw           - BufferedWriter
     * @param requestParam - RequestParam
     * @param helper       - Map<String, Object>
     */
    AbsLinkGroupWriter(BufferedWriter bw,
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
        bw.write("linkGroups");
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
        Map<String, String> lgMap = (Map<String, String>) helper.get("linkGroupsMap");

        Iterator<Map.Entry<String, String>> it = lgMap.entrySet().iterator();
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
