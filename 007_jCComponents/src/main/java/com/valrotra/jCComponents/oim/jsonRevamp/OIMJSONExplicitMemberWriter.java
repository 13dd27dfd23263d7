package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsExplicitMemberWriter<br>
 * 
 * OIM JSON writer of explicit members; the behaviour is inherited from AbsExplicitMemberWriter
 * 
 */
public class OIMJSONExplicitMemberWriter extends AbsExplicitMemberWriter {

	OIMJSONExplicitMemberWriter(ExplicitMember em, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(em, api, bw, requestParam, helper);
	}

}
