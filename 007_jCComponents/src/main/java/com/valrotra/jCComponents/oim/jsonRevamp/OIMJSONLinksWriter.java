package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsLinksWriter<br>
 * 
 * OIM JSON writer of links; the behaviour is inherited from AbsLinksWriter
 *
 */
public class OIMJSONLinksWriter extends AbsLinksWriter {

	OIMJSONLinksWriter(XBRLApi api, Fact fact, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> gHelper) {
		super(api, fact, bw, requestParam, gHelper);
	}

}
