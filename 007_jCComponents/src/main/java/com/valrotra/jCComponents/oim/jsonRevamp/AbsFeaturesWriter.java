/*
 * Writes the "features" member as a Gson object. startEntity emits a leading comma and the key.
 * writeBody serializes either the basic or the advanced object, depending on
 * requestParam.isAdvancedOptionOn(). endEntity writes nothing because the object's toString
 * already includes its braces.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.utils.XBRLApiConfig;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;

/**
 * <p> AbsFeaturesWriter class is represents the Features Entity. </p>
 */
public class AbsFeaturesWriter extends AbsOIMJSONEntityWriter {

    /**
     * instance - The XBRL instance document
     */
    protected final Instance instance;

    /**
     * AbsFeaturesWriter
     *
     * @param instance     - Instance.
     * @param bw           - BufferedWriter
     * @param requestParam - RequestParam
     * @param helper       - Map<String, Object>
     */
    AbsFeaturesWriter(Instance instance,
                      BufferedWriter bw,
                      RequestParam requestParam,
                      Map<String, Object> helper) {
        super(bw, requestParam, helper);
        this.instance = instance;
    }

    /**
     * addFeatures
     *
     * @return JsonElement
     */
    protected JsonElement addFeatures() {
        // The basic form is always {"xbrl:canonicalValues":true}.
        JsonObject featuresJsonObj = new JsonObject();
        featuresJsonObj.addProperty("xbrl:canonicalValues", true);
        return featuresJsonObj;
    }

    /**
     * addFeatures
     *
     * @param instance - Instance.
     * @return JsonElement
     */
    protected JsonElement addFeatures(Instance instance) throws IOException {

        JsonObject featuresJsonObj = new JsonObject();
        featuresJsonObj.addProperty("xbrl:canonicalValues", true);
        // The typed-dimension object is read from the shared helper map, where other writers are
        // expected to have stored it. If it is missing, an empty object is written instead. The
        // key is built from XBRLApiConfig.getIrisPrefix(), so a prefix "p" gives "p:typedDims".
        JsonObject typedDimsJO = (JsonObject) helper.get("typedDimDomainMemberJO");
        featuresJsonObj.add(XBRLApiConfig.getIrisPrefix() + ":" + "typedDims",
                (typedDimsJO == null) ? new JsonObject() : typedDimsJO);

        return featuresJsonObj;
    }

    /**
     * startEntity
     */
    @Override
    public void startEntity() throws Exception {
        // The comma assumes another member has already been written into the enclosing object.
        bw.write(",");
        bw.write("\"");
        bw.write("features");
        bw.write("\"");
        bw.write(":");
    }

    /**
     * writeBody
     */
    @Override
    public void writeBody()
            throws Exception {
        String featureStr;

        // The advanced option adds typed dimensions to the basic canonical-values flag.
        if (requestParam.isAdvancedOptionOn()) {
            featureStr = addFeatures(instance).toString();
        } else {
            featureStr = addFeatures().toString();
        }
        bw.write(featureStr);
    }

    /**
     * endEntity
     */
    @Override
    public void endEntity()
            throws Exception {
    }
}
