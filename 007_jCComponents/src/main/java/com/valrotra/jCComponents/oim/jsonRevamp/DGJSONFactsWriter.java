/*
 * Streams every fact of the instance as a comma-separated sequence of DGJSONFactWriter outputs,
 * then appends footnotes through OIMJSONFootnoteWriter. Before each fact is written, its decimals
 * and precision are normalised in place. Its context is looked up again only when its contextRef
 * differs from the previous fact's.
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

public class DGJSONFactsWriter extends AbsFactsWriter {

	public DGJSONFactsWriter(Instance instance, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(instance, api, bw, requestParam, helper);
	}

	@Override
	public void writeBody() throws Exception {
		Iterator<Fact> facts = api.getFacts(instance);
		String prevContexRef = null;
		Context context = null;
		while (facts.hasNext()) {
			Fact fact = facts.next();
			// strip a '+' sign from decimals and precision
			if (fact.getDecimals() != null && fact.getDecimals().contains("+")) {
				// For example "+2" becomes "2"; the fact object itself is changed, so later
				// readers of it see the stripped value.
				fact.setDecimals(fact.getDecimals().replace("+", ""));
			}
			if (fact.getPrecision() != null && fact.getPrecision().contains("+")) {
				fact.setPrecision(fact.getPrecision().replace("+", ""));
			}

			if (fact.getContextRef() == null) {
				context = null;
				prevContexRef = null;
			} else if (!fact.getContextRef().equals(prevContexRef)) {
				context = api.getContext(fact, true);
				prevContexRef = fact.getContextRef();
			}
			OIMJSONEntityWriter ojfw = new DGJSONFactWriter(api, fact, bw, requestParam, helper, context);
			ojfw.process();
			// The comma goes between facts and never after the last one.
			if (facts.hasNext()) {
				bw.write(",");
			}
		}
		OIMJSONEntityWriter ojfnw = new OIMJSONFootnoteWriter(instance, api, bw, requestParam, helper);
		ojfnw.process();
	}

}
