package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsLinkGroupWriter <br>
 * 
 * OIM JSON writer of link groups; the behaviour is inherited from AbsLinkGroupWriter
 *
 */
public class OIMJSONLinkGroupWriter extends AbsLinkGroupWriter {

	OIMJSONLinkGroupWriter(BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper) {
		super(bw, requestParam, helper);
	}

}
