/*
 * Writes the contextRef and unitRef of a fact, each key prefixed with the configured iris prefix.
 * The start, end and error hooks write nothing.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.utils.XBRLApiConfig;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;

/**
 * This class writes the contextRef and unitRef properties of a fact in the format (sample):
 * ,"iris:contextRef":"c22","iris:unitRef":"u2"
 */
public class AbsContextRefUnitRefWriter extends AbsOIMJSONEntityWriter{

	protected final Fact fact;

	AbsContextRefUnitRefWriter(Fact fact,BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
		super(bw,requestParam,helper);
		this.fact=fact;
	}

	@Override
	public void startEntity() throws Exception {

	}

	@Override
	public void writeBody() throws Exception{
		String cRef=fact.getContextRef();
		String uRef=fact.getUnitRef();

		// The leading comma means another property must already have been written in the same
		// object.
		bw.write(","); bw.write("\"");
		bw.write(XBRLApiConfig.getIrisPrefix()+":"+"contextRef");
		bw.write("\"");bw.write(":");
		if(cRef!=null) {
			bw.write("\"");bw.write(cRef);bw.write("\"");
		}
		else
			bw.write("null");
		bw.write(","); bw.write("\"");
		bw.write(XBRLApiConfig.getIrisPrefix()+":"+"unitRef");
		bw.write("\"");bw.write(":");
		// An absent reference is written as a bare JSON null; a fact with no unitRef gives
		// "<prefix>:unitRef":null.
		if(uRef!=null) {
			bw.write("\"");bw.write(uRef);bw.write("\"");
		}
		else bw.write("null");
	}

	@Override
	public void endEntity() throws Exception {

	}

	@Override
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException {

	}

}
