package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsLinkTypeWriter<br>
 * 
 * OIM JSON writer of link types; the behaviour is inherited from AbsLinkTypeWriter
 *
 */
public class OIMJSONLinkTypeWriter extends AbsLinkTypeWriter {

	OIMJSONLinkTypeWriter(BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper) {
		super(bw, requestParam, helper);
	}

	

}
