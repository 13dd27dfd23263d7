/*
 * Writes one fact's JSON object by running sub-writers for the value, contextRef and unitRef,
 * decimals, dimensions and links, in that order, over the shared BufferedWriter. Every sub-writer
 * gets the same fact, request parameters and helper map. After the closing brace, the concept's
 * standard labels are recorded in the helper map under "standardLabelsJO", and
 * DGJSONFeaturesWriter later embeds them in the features block.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonObject;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.BufferedWriter;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class DGJSONFactWriter extends AbsFactWriter {

	private static final Logger logger = LogManager.getLogger(DGJSONFactWriter.class);

	DGJSONFactWriter(XBRLApi api, Fact fact, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper, Context context) {
		super(api, fact, bw, requestParam, helper, context);
	}

	@Override
	public void writeBody() throws Exception {
		OIMJSONEntityWriter ojvw = new OIMJSONValueWriter(fact, api, bw, requestParam, helper);
		ojvw.process();
		OIMJSONEntityWriter ojcrurw = new DGJSONContextRefUnitRefWriter(fact, bw, requestParam, helper);
		ojcrurw.process();
		OIMJSONEntityWriter ojdw = new OIMJSONDecimalsWriter(fact, bw, requestParam, helper);
		ojdw.process();
		// The comma between the decimals output and the dimension output is written
		// unconditionally, whatever the writers before it produced.
		bw.write(",");
		OIMJSONEntityWriter ojdmw = new OIMJSONDimensionWriter(fact, api, bw, requestParam, helper, context);
		ojdmw.process();
		OIMJSONEntityWriter ojlw = new OIMJSONLinksWriter(api, fact, bw, requestParam, helper);
		ojlw.process();
	}

	@Override
	public void endEntity() throws Exception {
		bw.write("}");
		// A failed label lookup is only logged, so the fact already closed by the brace above
		// stays intact and processing goes on to the next fact.
		try {
			JsonObject slJO = null;
			// The shared label object is created by the first fact that reaches this point and
			// reused by every later fact.
			if (!helper.containsKey("standardLabelsJO")) {
				slJO = new JsonObject();
				helper.put("standardLabelsJO", slJO);
			} else {
				slJO = (JsonObject) helper.get("standardLabelsJO");
			}
			// Keys are prefix:localName, so a concept reported by several facts is stored again
			// under the same key and replaces the earlier entry.
			slJO.add(getPrefixFromNamespace(fact.getLocalNamespace()) + ":" + fact.getLocalName(),
					getLabelsJOForEnity(new QNameImpl(fact.getLocalNamespace(), fact.getLocalName(), null), api));
		} catch (Exception e) {
			logger.error("error finding label ", e);
		}
	}

}
