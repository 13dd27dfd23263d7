/*
 * Builds the features object from values that earlier writers gathered in the helper map, so it
 * has to run after the facts have been written. canonicalValues is always true. The label and
 * typed-dimension entries are keyed with the prefix from XBRLApiConfig.getIrisPrefix().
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

public class DGJSONFeaturesWriter extends AbsFeaturesWriter {

	public DGJSONFeaturesWriter(Instance instance, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(instance, bw, requestParam, helper);
	}

	@Override
	protected JsonElement addFeatures(Instance instance) throws IOException {
		JsonObject featuresJsonObj = new JsonObject();
		featuresJsonObj.addProperty("xbrl:canonicalValues", true);

		// If no fact stored labels, the helper entry is null and Gson stores JSON null, whereas
		// typedDims below falls back to an empty object.
		featuresJsonObj.add(XBRLApiConfig.getIrisPrefix() + ":" + "standardLabels",
				(JsonObject) helper.get("standardLabelsJO"));

		JsonObject typedDimsJO = (JsonObject) helper.get("typedDimDomainMemberJO");

		featuresJsonObj.add(XBRLApiConfig.getIrisPrefix() + ":" + "typedDims",
				typedDimsJO == null ? new JsonObject() : typedDimsJO);

		return featuresJsonObj;
	}

	@Override
	public void writeBody() throws Exception {
		String featureStr = addFeatures(instance).toString();
		bw.write(featureStr);
	}

}
