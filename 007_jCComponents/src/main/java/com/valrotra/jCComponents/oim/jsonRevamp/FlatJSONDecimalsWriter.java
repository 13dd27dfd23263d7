/*
 * Writes the DECIMALS column only for facts that have a unitRef and are not nil. The value is a
 * JSON number when the accuracy text parses as an int, and a quoted string otherwise. The error
 * path writes the raw decimals, or precision when decimals is absent, always quoted.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Map;

public class FlatJSONDecimalsWriter extends AbsDecimalsWriter {
	private static final String DECIMALS_KEY = "DECIMALS";

	FlatJSONDecimalsWriter(Fact fact, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper) {
		super(fact, bw, requestParam, helper);
	}

	@Override
	public void writeBody() throws Exception {

		if (fact.getUnitRef() != null && (fact.isXsiNil() == null || !fact.isXsiNil())) {
			String decimals = resolveAccuracy(fact);
			// An INF accuracy is left out entirely, so no DECIMALS key is written for it.
			if (!("INF".equals(decimals))) {

				try {
					// Parsing only chooses the form: "2" or "-3" is written bare, while "2.5" or a
					// value beyond int range is quoted.
					Integer.valueOf(decimals);
					bw.write(",");
					bw.write("\"");
					bw.write(DECIMALS_KEY);
					bw.write("\"");
					bw.write(":");
					bw.write(decimals);
				} catch (NumberFormatException e) {
					bw.write(",");
					bw.write("\"");
					bw.write(DECIMALS_KEY);
					bw.write("\"");
					bw.write(":");
					bw.write("\"" + decimals + "\"");
				}
			}
		}
	}

	@Override
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException {
		// Only step 1 writes anything; unlike writeBody, this path does not check xsi:nil.
		if (step == 1) {
			String decimals = fact.getDecimals() == null ? fact.getPrecision() : fact.getDecimals();
			if (fact.getUnitRef() != null) {
				bw.write(",");
				bw.write("\"");
				bw.write(DECIMALS_KEY);
				bw.write("\"");
				bw.write(":");

				if (decimals == null) {
					bw.write("null");
				} else {
					bw.write("\"");
					bw.write(decimals);
					bw.write("\"");
				}

			}
		}
	}
}
