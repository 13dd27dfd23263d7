/*
 * DTS references writer for OIM JSON. It passes the API, output writer, request parameters and
 * helper map to AbsDTSReferencesWriter and inherits all of its behaviour.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

import java.io.BufferedWriter;
import java.util.Map;

public class OIMJSONDTSReferencesWriter extends AbsDTSReferencesWriter {

	public OIMJSONDTSReferencesWriter(XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(api, bw, requestParam, helper);
	}
}
