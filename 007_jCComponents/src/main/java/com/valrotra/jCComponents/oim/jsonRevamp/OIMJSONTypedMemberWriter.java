package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsTypedMemberWriter<br>
 * 
 * OIM JSON writer of typed members; the behaviour is inherited from AbsTypedMemberWriter
 *
 */
public class OIMJSONTypedMemberWriter extends AbsTypedMemberWriter {

	OIMJSONTypedMemberWriter(TypedMember tm, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(tm, api, bw, requestParam, helper);
	}
}
