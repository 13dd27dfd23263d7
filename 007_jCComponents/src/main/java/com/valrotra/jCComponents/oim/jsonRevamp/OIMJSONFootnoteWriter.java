/*
 * Footnote writer for OIM JSON. It passes the instance, API, output writer, request parameters and
 * helper map to AbsFootnoteWriter and inherits all of its behaviour.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Map;

public class OIMJSONFootnoteWriter extends AbsFootnoteWriter {

	public OIMJSONFootnoteWriter(Instance instance, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> gHelper) {
		super(instance, api, bw, requestParam, gHelper);
	}
}
