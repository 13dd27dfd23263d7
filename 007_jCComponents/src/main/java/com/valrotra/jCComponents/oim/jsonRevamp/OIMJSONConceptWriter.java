/*
 * Concept writer for OIM JSON output that adds nothing of its own. It only passes the fact, output
 * writer, request parameters and shared helper map to AbsConceptWriter.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsConceptWriter<br>
 * 
 * Provides generation of OIM JSON specific CONCEPT
 *
 */
public class OIMJSONConceptWriter extends AbsConceptWriter {

	OIMJSONConceptWriter(Fact fact, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper) {
		super(fact, bw, requestParam, helper);
	}
}
