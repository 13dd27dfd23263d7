/*
 * Dimension writer for OIM JSON that overrides nothing. It hands the fact, API, output writer,
 * request parameters, helper map and context to AbsDimensionWriter, which does all the writing.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsDimensionWriter<br>
 * 
 * OIM JSON writer of dimensions; the behaviour is inherited from AbsDimensionWriter
 *
 */
public class OIMJSONDimensionWriter extends AbsDimensionWriter {

	OIMJSONDimensionWriter(Fact fact, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper, Context context) {
		super(fact, api, bw, requestParam, helper, context);
	}
}
