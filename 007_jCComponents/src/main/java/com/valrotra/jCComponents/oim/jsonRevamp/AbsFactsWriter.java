/*
 * Writes the "facts" JSON object: startEntity opens the brace, writeBody streams every fact
 * returned by the API through OIMJSONFactWriter with commas between them, then hands over to
 * OIMJSONFootnoteWriter so footnotes land in the same object, and endEntity closes it. The context
 * for each fact is looked up only when its contextRef differs from the previous fact's. Decimals
 * and precision are rewritten on the Fact objects themselves before each fact is written.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Iterator;
import java.util.Map;

/**
 * <p> AbsFactsWriter class represents the Facts Entity. </p>
 */
public abstract class AbsFactsWriter extends AbsOIMJSONEntityWriter {

    /**
     * instance - The XBRL instance document
     */
    protected final Instance instance;

    /**
     * api - XBRLApi.
     */
    protected final XBRLApi api;

    /**
     * AbsFactsWriter
     *
     * @param instance     - Instance.
     * @param api          - XBRLApi
     * @param bw           - BufferedWriter
     * @param requestParam - RequestParam
     * @param helper       - Map<String, Object>
     */
    AbsFactsWriter(Instance instance,
                   XBRLApi api,
                   BufferedWriter bw,
                   RequestParam requestParam,
                   Map<String, Object> helper) {
        super(bw, requestParam, helper);
        this.instance = instance;
        this.api = api;
    }

    /**
     * startEntity
     */
    @Override
    public void startEntity()
            throws Exception {
        bw.write("\"facts\": {");
    }

    /**
     * writeBody
     */
    @Override
    public void writeBody()
            throws Exception {
        Iterator<Fact> facts = api.getFacts(instance);

        // Holds the last looked-up context so that runs of facts with the same ref need one
        // lookup. For refs c1, c1, c2 the API is called twice. A null ref clears both values, so
        // the next non-null ref always triggers a fresh lookup.
        String prevContexRef = null;
        Context context = null;

        while (facts.hasNext()) {
            Fact f = facts.next();
            if (f.getContextRef() != null && !f.getContextRef().equals(prevContexRef)) {
                context = api.getContext(f, true);
                prevContexRef = f.getContextRef();
            } else if (f.getContextRef() == null) {
                context = null;
                prevContexRef = null;
            }

            // fix decimals
            if (f.getDecimals() != null && f.getDecimals().contains("+")) {
                // Only the "+" character is dropped, e.g. "+2" becomes "2". The change is made on
                // the Fact itself, so later readers of this fact see the stripped value.
                f.setDecimals(f.getDecimals().replace("+", ""));
            }

            // fix precision
            if (f.getPrecision() != null && f.getPrecision().contains("+")) {
                f.setPrecision(f.getPrecision().replace("+", ""));
            }

            OIMJSONEntityWriter ojfw = new OIMJSONFactWriter(api, f, bw, requestParam, helper, context);
            ojfw.process();

            // Puts a comma only between facts, so none follows the last one.
            if (facts.hasNext()) {
                bw.write(",");
            }
        }

        // write footnotes related to the facts
        OIMJSONEntityWriter ojfnw = new OIMJSONFootnoteWriter(instance, api, bw, requestParam, helper);
        // Each footnote is written with its own leading comma, which places it after the last fact
        // inside the still-open facts object.
        ojfnw.process();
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
