package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsFactsWriter<br>
 * 
 * OIM JSON writer of the facts; the behaviour is inherited from AbsFactsWriter
 * 
 */
public class OIMJSONFactsWriter extends AbsFactsWriter {

	public OIMJSONFactsWriter(Instance instance, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(instance, api, bw, requestParam, helper);
	}
}
