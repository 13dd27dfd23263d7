package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsNamespacesWriter<br>
 * 
 * OIM JSON writer of namespaces; the behaviour is inherited from AbsNamespacesWriter
 *
 */

public class OIMJSONNamespacesWriter extends AbsNamespacesWriter {

	OIMJSONNamespacesWriter(Instance instance, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> gHelper) {
		super(instance, bw,requestParam, gHelper);
	}

}
