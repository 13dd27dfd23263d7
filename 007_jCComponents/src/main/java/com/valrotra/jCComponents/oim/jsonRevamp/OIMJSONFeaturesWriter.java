/*
 * Features writer for OIM JSON. It passes the instance, output writer, request parameters and
 * helper map to AbsFeaturesWriter and adds no behaviour.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Map;

public class OIMJSONFeaturesWriter extends AbsFeaturesWriter {

	public OIMJSONFeaturesWriter(Instance instance, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(instance, bw, requestParam, helper);
	}
}
