package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsValueWriter<br>
 * <p>
 * OIM JSON writer of a fact value; the behaviour is inherited from AbsValueWriter
 * </p>
 *
 */
public class OIMJSONValueWriter extends AbsValueWriter {

	public OIMJSONValueWriter(Fact fact, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(fact,api,bw,requestParam,helper);
	}
	
	
	
}
