/*
 * Unit writer for OIM JSON that keeps all of AbsUnitWriter's behaviour. FlatJSONUnitWriter, by
 * contrast, overrides how measures and the body are written.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Unit;

import java.io.BufferedWriter;
import java.util.Map;

public class OIMJSONUnitWriter extends AbsUnitWriter {

	OIMJSONUnitWriter(Unit unit, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper) {
		super(unit, bw, requestParam, helper);
	}
	
}
