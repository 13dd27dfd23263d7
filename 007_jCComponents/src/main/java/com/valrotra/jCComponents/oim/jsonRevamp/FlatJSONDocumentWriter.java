/*
 * Writes the whole flat output as one JSON array: an opening bracket, every fact through
 * FlatJSONFactsWriter, then a closing bracket and a flush. Sub-writers add no brackets of their
 * own.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;

public class FlatJSONDocumentWriter extends AbsDocumentWriter {

	public FlatJSONDocumentWriter(Instance instance, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(instance, api, bw, requestParam, helper);
	}

	@Override
	public void startEntity() throws Exception {
		bw.write("[");
	}

	@Override
	public void writeBody() throws Exception {
		OIMJSONEntityWriter ojfsw = new FlatJSONFactsWriter(instance, api, bw, requestParam, helper);
		ojfsw.process();

		api.getNonStandardExtendedLinks(LinkbaseType.definitionLink);

	}

	@Override
	public void endEntity() throws Exception {
		bw.write("]");
		bw.flush();
	}

	@Override
	public void skipErroneousProperty(Throwable t, int step) throws IOException {
		// When an error is skipped, the closing bracket is still written and flushed, so the
		// output ends as a closed array.
		bw.write("]");
		bw.flush();
	}

	/**
	 * The terminate and continue hooks leave the output unchanged.
	 */
	@Override
	public void terminateForErroneousProperty(Throwable t, int step) throws TerminationException {
	}

	@Override
	public void continueWithErroneousProperty(Throwable t, int step) {
	}

}
