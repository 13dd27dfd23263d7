/*
 * Writes the CONCEPT column of a flat row as ,"CONCEPT":"qname" from the fact's namespace and
 * local name. startEntity and endEntity write nothing, so the pair lands directly inside the
 * enclosing fact object. On the error path the name is built by hand from the helper's
 * namespacePrefixMap.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;
import java.util.Objects;

public class FlatJSONConceptWriter extends AbsConceptWriter {
	private static final String CONCEPT_KEY = "CONCEPT";

	FlatJSONConceptWriter(Fact fact, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper) {
		super(fact, bw, requestParam, helper);
	}

	@Override
	public void startEntity() throws Exception {
		return;
	}

	@Override
	public void writeBody() throws Exception {
		String conceptQname = flatJsonQnameString(this.fact.getLocalNamespace(), this.fact.getLocalName());
		// A null name stops this writer with an exception rather than writing an empty value.
		if (conceptQname==null) {
			throw new RuntimeException("concept value cannot be null");
		}
		// The leading comma assumes an earlier property of the same object has already been
		// written.
		bw.write(",");
		bw.write("\"");
		bw.write(CONCEPT_KEY);
		bw.write("\"");
		bw.write(":");

		bw.write("\"");
		bw.write(conceptQname);
		bw.write("\"");
	}

	@Override
	public void endEntity() throws Exception {
		return;
	}

	@Override
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException {
		String conceptQname = null;
		if (fact != null) {
			String prefix = ((Map<String, String>) helper.get("namespacePrefixMap")).get(fact.getLocalNamespace());
			String localName = fact.getLocalName();
			// Missing parts become the text null: a namespace absent from namespacePrefixMap with
			// local name Assets gives "null:Assets".
			conceptQname = (Objects.isNull(prefix) ? "null" : prefix) + ":" + (Objects.isNull(localName) ? "null" : localName);
		}
		
		bw.write(",");
		bw.write("\"");
		bw.write(CONCEPT_KEY);
		bw.write("\"");
		bw.write(":");

		// Only a null fact leaves conceptQname null, and then the value is written as JSON null.
		if (conceptQname == null) {
			bw.write("null");
		} else {
			bw.write("\"");
			bw.write(conceptQname);
			bw.write("\"");
		}
	}

}
