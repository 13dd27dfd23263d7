package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.util.Map;

/**
 * <p> AbsFactWriter class includes Fact Entity. </p>
 */
public abstract class AbsFactWriter extends AbsOIMJSONEntityWriter {

    /**
     * api - XBRLApi.
     */
    protected final XBRLApi api;
    /**
     * fact - Fact.
     */
    protected final Fact fact;
    /**
     * context - Context.
     */
    protected final Context context;

    /**
     * AbsFactWriter
     *
     * @param api          - XBRLApi
     * @param fact         - Fact
     * @param bw           - BufferedWriter
     * @param requestParam - RequestParam
     * @param helper       - Map<String, Object>
     * @param context - Context
     */
    AbsFactWriter(XBRLApi api,
                  Fact fact,
                  BufferedWriter bw,
                  RequestParam requestParam,
                  Map<String, Object> helper,
                  Context context) {
        super(bw, requestParam, helper);
        this.api = api;
        this.fact = fact;
        this.context = context;
    }

    /**
     * startEntity
     */
    @Override
    public void startEntity()
            throws Exception {
        bw.write("\"" + resolveId(fact) + "\"" + ":" + "{");
    }

    /**
     * writeBody
     */
    @Override
    public void writeBody()
            throws Exception {
        OIMJSONEntityWriter ojvw = new OIMJSONValueWriter(fact, api, bw, requestParam, helper);
        ojvw.process();
        OIMJSONEntityWriter ojdw = new OIMJSONDecimalsWriter(fact, bw, requestParam, helper);
        ojdw.process();
        bw.write(",");
        OIMJSONEntityWriter ojdmw = new OIMJSONDimensionWriter(fact, api, bw, requestParam, helper, context);
        ojdmw.process();
        OIMJSONEntityWriter ojlw = new OIMJSONLinksWriter(api, fact, bw, requestParam, helper);
        ojlw.process();
    }

    /**
     * endEntity
     */
    @Override
    public void endEntity()
            throws Exception {
        bw.write("}");
    }

    /**
     * skipErroneousProperty
     *
     * @param e    - Throwable
     * @param step - int
     */
    @Override
    public void skipErroneousProperty(Throwable e, int step) {
    }

    /**
     * terminateForErroneousProperty
     *
     * @param e    - Throwable
     * @param step - int
     */
    @Override
    public void terminateForErroneousProperty(Throwable e, int step)
            throws TerminationException {
    }

    /**
     * continueWithErroneousProperty
     *
     * @param e    - Throwable
     * @param step - int
     */
    @Override
    public void continueWithErroneousProperty(Throwable e, int step) {
    }

}
