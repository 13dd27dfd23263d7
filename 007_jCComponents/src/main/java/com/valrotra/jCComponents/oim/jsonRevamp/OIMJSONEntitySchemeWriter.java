package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsEntitySchemeWriter<br>
 * 
 * OIM JSON writer of the entity scheme; the behaviour is inherited from AbsEntitySchemeWriter
 *
 */
public class OIMJSONEntitySchemeWriter extends AbsEntitySchemeWriter {

	OIMJSONEntitySchemeWriter(Context context, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> gHelper) {
		super(context,bw,requestParam,gHelper);
	}

}
