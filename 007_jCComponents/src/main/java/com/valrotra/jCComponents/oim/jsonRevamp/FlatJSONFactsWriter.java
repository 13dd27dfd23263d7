/*
 * Writes every fact of the instance as a comma-separated sequence of FlatJSONFactWriter objects.
 * startEntity and endEntity write nothing, so the array brackets come from FlatJSONDocumentWriter.
 * Unlike the DG variant, no footnotes follow the facts.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Iterator;
import java.util.Map;

public class FlatJSONFactsWriter extends AbsFactsWriter {

	FlatJSONFactsWriter(Instance instance, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(instance, api, bw, requestParam, helper);
	}

	@Override
	public void startEntity() throws Exception {
		return;
	}

	@Override
	public void writeBody() throws Exception {
		Iterator<Fact> facts = api.getFacts(instance);
		String prevContexRef = null;
		Context context = null;
		while (facts.hasNext()) {
			Fact fact = facts.next();
			// The context is fetched only when the contextRef changes from the previous fact's:
			// refs c1, c1, c2 cause two lookups. A null ref clears the cache, so the next ref is
			// looked up again.
			if (fact.getContextRef() != null && !fact.getContextRef().equals(prevContexRef)) {
				context = api.getContext(fact, true);
				prevContexRef = fact.getContextRef();
			} else if (fact.getContextRef() == null) {
				context = null;
				prevContexRef = null;
			}

			// Plus signs are removed in place on the fact, so "+2" becomes "2" before
			// FlatJSONDecimalsWriter reads it.
			if (fact.getDecimals() != null && fact.getDecimals().contains("+")) {
				fact.setDecimals(fact.getDecimals().replace("+", ""));
			}
			if (fact.getPrecision() != null && fact.getPrecision().contains("+")) {
				fact.setPrecision(fact.getPrecision().replace("+", ""));
			}

			OIMJSONEntityWriter ojfw = new FlatJSONFactWriter(api, fact, bw, requestParam, helper, context);
			ojfw.process();
			// The comma goes between facts and never after the last one.
			if (facts.hasNext()) {
				bw.write(",");
			}
		}
	}

	@Override
	public void endEntity() throws Exception {
		return;
	}

}
