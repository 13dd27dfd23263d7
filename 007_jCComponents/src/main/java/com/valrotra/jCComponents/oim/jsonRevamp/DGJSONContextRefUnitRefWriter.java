/*
 * Concrete writer for a fact's context and unit references that adds nothing to
 * AbsContextRefUnitRefWriter beyond a public constructor.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.util.Map;

public class DGJSONContextRefUnitRefWriter extends AbsContextRefUnitRefWriter{
	
	public DGJSONContextRefUnitRefWriter(Fact fact, BufferedWriter bw, RequestParam requestParam, Map<String,Object> helper){
		super(fact, bw, requestParam, helper);
	}
	
}
