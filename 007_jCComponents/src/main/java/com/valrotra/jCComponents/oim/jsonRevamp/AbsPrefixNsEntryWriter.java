/*
 * Writes one namespace map entry as "prefix":"uri" with no braces or leading comma, leaving
 * separators to the caller.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

import java.io.BufferedWriter;
import java.util.Map;

public class AbsPrefixNsEntryWriter extends AbsOIMJSONEntityWriter{
	
	protected final Map.Entry<String, String> entry;

	AbsPrefixNsEntryWriter(Map.Entry<String, String> entry, BufferedWriter bw, RequestParam requestParam, Map<String,Object>helper) {
		super(bw, requestParam, helper);
		this.entry = entry;
	}
	@Override
	public void startEntity() throws Exception {
		//do nothing
	}

	@Override
	public void writeBody() throws Exception {
		// A null prefix is written as the quoted key "null", while a null URI becomes a JSON null
		// value; neither string is escaped.
		String prefix = entry.getKey();
		String uri = entry.getValue();
		
		bw.write(QUOTE);
		// write namespace prefix
		if(prefix == null) {
			prefix = "null";
		}
		
		bw.write(prefix);
		bw.write(QUOTE);
		bw.write(COLON);
		
		if(uri != null) {
			bw.write(QUOTE);
			bw.write(uri);
			bw.write(QUOTE);
		}
		else {
			bw.write(NULL);
		}
	}

	@Override
	public void endEntity() throws Exception {
		//do nothing
	}

}
