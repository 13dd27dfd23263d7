/*
 * Writes the PERIOD column of a flat row from the context's period. An instant becomes one
 * resolved date, and a duration becomes the resolved start and end joined by a slash. A missing
 * context or period gives JSON null, and any other period type writes no key at all. The error
 * path skips date resolution and writes the raw date strings instead.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Period;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;

public class FlatJSONPeriodWriter extends AbsPeriodWriter {
	private static final String PERIOD_KEY = "PERIOD";

	FlatJSONPeriodWriter(Context context, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper) {
		super(context, bw, requestParam, helper);
	}

	@Override
	public void writeBody() throws Exception {
		String periodValue = null;
		if (context != null && context.getPeriod() != null) {
			Period period = context.getPeriod();
			if ("instant".equals(period.getPeriodType())) {
				// The second resolveDate argument is true only for a duration's start date.
				periodValue = resolveDate(period.getInstantDate(), false);
			} else if ("duration".equals(period.getPeriodType())) {
				periodValue = resolveDate(period.getStartDate(), true) + "/" + resolveDate(period.getEndDate(), false);
			} else {
				return; // any other period type (e.g. 'forever') is not written
			}
		}

		// periodValue is null here when the context or period is missing, or when resolveDate
		// returns null for an instant; both cases write JSON null.
		bw.write(",");
		bw.write("\"");
		bw.write(PERIOD_KEY);
		bw.write("\"");
		bw.write(":");
		if (periodValue != null) {
			bw.write("\"");
			bw.write(periodValue);
			bw.write("\"");
		} else {
			bw.write("null");
		}

	}

	@Override
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException {
		String periodValue = null;
		if (context != null && context.getPeriod() != null && context.getPeriod().getPeriodType() != null) {
			Period period = context.getPeriod();
			if ("instant".equals(period.getPeriodType())) {
				periodValue = period.getInstantDate();
			} else if ("duration".equals(period.getPeriodType())) {
				// Missing dates become the text null: a duration with no start date and end date E
				// is written as "null/E".
				String startDate = period.getStartDate() == null ? "null" : period.getStartDate();
				String endDate = period.getEndDate() == null ? "null" : period.getEndDate();
				periodValue = startDate + "/" + endDate;
			}
		}
		// Here a period of an unrecognised or null type is written as PERIOD null instead of being
		// omitted as in writeBody.
		bw.write(",");
		bw.write("\"");
		bw.write(PERIOD_KEY);
		bw.write("\"");
		bw.write(":");
		if (periodValue == null) {
			bw.write("null");
		} else {
			bw.write("\"");
			bw.write(periodValue);
			bw.write("\"");
		}
	}
}
