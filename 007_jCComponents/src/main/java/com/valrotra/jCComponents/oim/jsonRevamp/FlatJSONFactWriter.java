/*
 * Writes one fact as a flat JSON object: an opening brace, then the id, concept, entity, period,
 * unit, value, decimals and dimension columns, then a closing brace. Each column comes from its
 * own sub-writer, whose process runs its start, body and end steps against the same
 * BufferedWriter. The column order in the output is therefore exactly the call order here. The
 * context comes from FlatJSONFactsWriter.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Unit;

import java.io.BufferedWriter;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FlatJSONFactWriter extends AbsFactWriter {

	private static final Logger LOGGER = LogManager.getLogger(FlatJSONFactWriter.class);

	FlatJSONFactWriter(XBRLApi api, Fact fact, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper, Context context) {
		super(api, fact, bw, requestParam, helper, context);
	}

	@Override
	public void startEntity() throws Exception {
		bw.write("{");
	}

	@Override
	public void writeBody() throws Exception {
		OIMJSONEntityWriter ojfiw = new FlatJSONFactIdWriter(fact, bw, requestParam, helper);
		ojfiw.process();
		OIMJSONEntityWriter ojcw = new FlatJSONConceptWriter(fact, bw, requestParam, helper);
		ojcw.process();
		OIMJSONEntityWriter ojew = new FlatJSONEntitySchemeWriter(context, bw, requestParam, helper);
		ojew.process();
		OIMJSONEntityWriter ojpw = new FlatJSONPeriodWriter(context, bw, requestParam, helper);
		ojpw.process();
		// The unit writer runs when a Unit was found or the fact at least names a unitRef. A
		// unitRef without a matching Unit still gets a unit column built from a null Unit, and
		// facts with neither get no unit column.
		Unit unit = api.getUnitForFact(fact);

		if (unit != null || fact.getUnitRef() != null) {
			OIMJSONEntityWriter ojuw = new FlatJSONUnitWriter(unit, bw, requestParam, helper);
			ojuw.process();
		}

		OIMJSONEntityWriter ojvw = new FlatJSONValueWriter(fact, api, bw, requestParam, helper);
		ojvw.process();
		OIMJSONEntityWriter ojdw = new FlatJSONDecimalsWriter(fact, bw, requestParam, helper);
		ojdw.process();

		OIMJSONEntityWriter ojddw = new FlatJSONDimensionDomainWriter(context, api, bw, requestParam, helper);
		ojddw.process();

		// Flushing after each fact pushes it to the underlying stream before the next fact starts.
		bw.flush();
	}

	@Override
	public void endEntity() throws Exception {
		bw.write("}");
	}

	/**
	 * All three error hooks are empty, so an error at this level writes nothing extra.
	 */
	@Override
	public void skipErroneousProperty(Throwable t, int step) {
		// do nothing.

	}

	@Override
	public void terminateForErroneousProperty(Throwable t, int step) throws TerminationException {
	}

	@Override
	public void continueWithErroneousProperty(Throwable t, int step) {
	}

}
