/*
 * Writes the "documentType" property with a fixed URI string and reads no fact or API data. There
 * is no leading comma, so it has to be the first property of the object it sits in.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Map;

public abstract class AbsDocTypeWriter extends AbsOIMJSONEntityWriter{
	
	protected final Instance instance;
	protected final XBRLApi api;
	
	
	AbsDocTypeWriter(Instance instance, XBRLApi api, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
		super(bw,requestParam,helper);
		this.instance=instance;
		this.api=api;
	}
	/*There is no start Tag here*/
	@Override
	public void startEntity() throws Exception {}

	@Override
	public void writeBody() throws Exception {
		bw.write("\"");
		bw.write("documentType");
		bw.write("\"");bw.write(":");
		bw.write("\"");
		bw.write("http://www.xbrl.org/CR/2018-12-12/xbrl-json");
		bw.write("\"");
	}

	@Override
	public void endEntity() throws Exception {}
	
}
