/*
 * Writes the "namespaces" member, mapping prefix to URI. Entries are merged from three sources in
 * order. First come the instance's own declarations, skipping the linkbase, xlink and XML Schema
 * instance URIs and any without a prefix. Then come the helper's "entitySchemeNamespaceMap" and
 * "namespacePrefixMap", both held as URI to prefix and inverted here. Because the merged map is
 * keyed by prefix, a later source overrides an earlier one that uses the same prefix. Each entry
 * is written through OIMJSONPrefixNsEntryWriter.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xml.Namespace;

import java.io.BufferedWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p> AbsNamespacesWriter class represents the Namespaces Entity. </p>
 */
public class AbsNamespacesWriter extends AbsOIMJSONEntityWriter {

    /**
     * instance - The XBRL instance document
     */
    protected final Instance instance;

    /**
     * AbsNamespacesWriter
     *
     * @param instance     - Instance.
     * @param bw           - BufferedWriter
     * @param requestParam - RequestParam
     * @param helper       - Map<String, Object>
     */
    AbsNamespacesWriter(Instance instance,
                        BufferedWriter bw,
                        RequestParam requestParam,
                        Map<String, Object> helper) {
        super(bw, requestParam, helper);
        this.instance = instance;
    }

    /**
     * startEntity
     */
    @Override
    public void startEntity()
            throws Exception {
        bw.write(",");
        bw.write("\"");
        bw.write("namespaces");
        bw.write("\"");
        bw.write(":");
        bw.write("{");
    }

    /**
     * validNamespace
     *
     * @param namespace - String
     * @return boolean
     */
    protected boolean validNamespace(String namespace) {
        // Returns false only for the three infrastructure URIs named here, which are left out of
        // the output.
        return !("http://www.xbrl.org/2003/linkbase".equals(namespace) || "http://www.w3.org/1999/xlink".equals(namespace) || "http://www.w3.org/2001/XMLSchema-instance".equals(
                namespace));
    }

    /**
     * writeBody
     */
    @Override
    public void writeBody()
            throws Exception {
        @SuppressWarnings("unchecked")
        Map<String, String> eSMap = (Map<String, String>) helper.get("entitySchemeNamespaceMap");

        @SuppressWarnings("unchecked")
        Map<String, String> nSPMap = (Map<String, String>) helper.get("namespacePrefixMap");

        // Keyed by prefix: if the instance declares p for U1 and namespacePrefixMap maps U2 to p,
        // the output has p mapped to U2.
        Map<String, String> namespacesMap = new HashMap<>();
        // fetch namespaces from instance
        for (Namespace namespace : instance.getNamespace()) {
            if (validNamespace(namespace.getUri())) {
                if (namespace.getPrefix() != null) {
                    namespacesMap.put(namespace.getPrefix(), namespace.getUri());
                }
            }
        }
        // fetch namespaces from context/unit entity scheme
        if (eSMap != null) {
            // The entity-scheme map is optional and skipped when absent. Its keys are URIs and its
            // values prefixes.
            for (String ns : eSMap.keySet()) {
                namespacesMap.put(eSMap.get(ns), ns);
            }
        }
        // merge Prefix Namespaces map
        for (Map.Entry<String, String> entry : nSPMap.entrySet()) {
            // Unlike eSMap, this map must be present, or entrySet throws. Its entries win over
            // both earlier sources.
            namespacesMap.put(entry.getValue(), entry.getKey());
        }

        // HashMap iteration order is unspecified, so the order of the written entries is not
        // fixed. Commas go only between entries.
        Iterator<Map.Entry<String, String>> it = namespacesMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            OIMJSONEntityWriter ojpuw = new OIMJSONPrefixNsEntryWriter(entry, bw, requestParam, helper);
            ojpuw.process();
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
