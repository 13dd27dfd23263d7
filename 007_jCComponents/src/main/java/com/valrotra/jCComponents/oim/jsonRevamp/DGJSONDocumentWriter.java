/*
 * Writes the document body by running the facts writer and then the document info writer on the
 * same stream. Both get the same helper map, so anything the facts writer stores there is visible
 * to the document info writer that runs after it.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Map;

/**
 * 
 * document
 *     
 *      facts
 *      documentInfo
 *      
 */
public class DGJSONDocumentWriter extends AbsDocumentWriter{

	public DGJSONDocumentWriter(Instance instance, XBRLApi api, BufferedWriter bw, RequestParam requestParam, Map<String,Object> helper){
		super(instance, api, bw, requestParam, helper);
	}

	@Override
	public void writeBody() throws Exception {
		
		//write the facts
	    OIMJSONEntityWriter ojfsw = new DGJSONFactsWriter(instance, api, bw, requestParam, helper);
		ojfsw.process();
		
		//write the document info
		OIMJSONEntityWriter ojdiw = new DGJSONDocInfoWriter(instance, api, bw, requestParam, helper);
		ojdiw.process();
	
	}

}
