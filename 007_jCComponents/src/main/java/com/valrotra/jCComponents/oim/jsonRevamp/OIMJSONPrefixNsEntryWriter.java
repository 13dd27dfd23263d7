package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

import java.io.BufferedWriter;
import java.util.Map;

/*
 * Extends AbsPrefixNsEntryWriter<br>
 * 
 * OIM JSON writer of a prefix/namespace entry; the behaviour is inherited from AbsPrefixNsEntryWriter
 *
 */
public class OIMJSONPrefixNsEntryWriter extends AbsPrefixNsEntryWriter {

	OIMJSONPrefixNsEntryWriter(java.util.Map.Entry<String, String> entry, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(entry, bw, requestParam, helper);
	}

}
