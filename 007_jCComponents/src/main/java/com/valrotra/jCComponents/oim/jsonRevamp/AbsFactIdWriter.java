package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.util.Map;

/**
 * <p> AbsFactIdWriter class writes FactId. </p>
 */
public abstract class AbsFactIdWriter extends AbsOIMJSONEntityWriter {

    /**
     * FACT_ID_KEY
     */
    private static final String FACT_ID_KEY = "FACT_ID";

    /**
     * fact - Fact.
     */
    protected final Fact fact;

    /**
     * AbsFactIdWriter
     *
     * @param fact         - Fact.
     * @param bw           - BufferedWriter object
     * @param requestParam - RequestParam object
     * @param helper       - Map<String, Object>
     */
    AbsFactIdWriter(Fact fact,
                    BufferedWriter bw,
                    RequestParam requestParam,
                    Map<String, Object> helper) {
        super(bw, requestParam, helper);
        this.fact = fact;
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
        bw.write("\"");
        bw.write(FACT_ID_KEY);
        bw.write("\"");
        bw.write(":");
        bw.write("\"");
        bw.write(resolveId(fact));
        bw.write("\"");
    }

    /**
     * endEntity
     */
    @Override
    public void endEntity()
            throws Exception {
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
