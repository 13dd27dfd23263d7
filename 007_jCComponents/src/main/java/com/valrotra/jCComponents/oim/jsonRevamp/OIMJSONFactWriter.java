package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsFactWriter<br>
 * 
 * OIM JSON writer of a fact; the behaviour is inherited from AbsFactWriter
 * 
 */
public class OIMJSONFactWriter extends AbsFactWriter {

	OIMJSONFactWriter(XBRLApi api, Fact fact, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper,
			Context context) {
		super(api, fact, bw, requestParam, helper, context);
	}

}
