package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;

public abstract class AbsDocumentWriter extends AbsOIMJSONEntityWriter{

	protected final Instance instance;
	protected final XBRLApi api;

	AbsDocumentWriter(Instance instance,XBRLApi api,BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
		super(bw,requestParam,helper);
		this.instance=instance;
		this.api=api;
	}
	@Override
	public void startEntity() throws Exception{
		bw.write("{");
	}
	@Override
	public void writeBody() throws Exception{
		//Writing the facts fragment.
		OIMJSONEntityWriter ojfsw= new OIMJSONFactsWriter(instance,api,bw,requestParam,helper);
		ojfsw.process();
		//Writing the documentInfo fragment.
		OIMJSONEntityWriter ojdiw=new OIMJSONDocInfowriter(instance,api,bw,requestParam,helper);
		ojdiw.process();
	}
	@Override
	public void endEntity() throws Exception {
		bw.write("}");
		bw.flush();
	}
	
	@Override
	public void skipErroneousProperty(Throwable t, int step) throws IOException{
		//This step represents the final step for the document writing, hence terminate in same manner
		bw.write("}");
		bw.flush();
	}
	
	public void terminateForErroneousProperty(Throwable t, int step) throws TerminationException{
	}
	
	public void continueWithErroneousProperty(Throwable t, int step){
		//Nothing here since this step represents the final step of Json generation.
	}
}
