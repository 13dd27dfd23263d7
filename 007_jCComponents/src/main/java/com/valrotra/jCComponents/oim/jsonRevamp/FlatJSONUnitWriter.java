/*
 * Writes the UNIT property of a flat JSON fact as one string built from the unit's measures.
 * writeBody fills a StringBuilder by calling writePartialFraction for the plain measures, then for
 * the numerator and denominator of any divide, and writes the result as ,"UNIT":"...".
 * continueWithErroneousProperty writes ,"UNIT":null only when the unit is null.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class FlatJSONUnitWriter extends AbsUnitWriter {
	

	private static final String UNIT_KEY = "UNIT";

	FlatJSONUnitWriter(Unit unit, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper) {
		super(unit, bw, requestParam, helper);

	}

	@Override
	protected void writePartialFraction(List<QName> measuresList, StringBuilder unitValue) {
		// several measures are joined with "*" and grouped in parentheses
		if (measuresList.size() > 1) {
			unitValue.append("(");
		}

		// c counts the measures written so far, so "*" goes between entries and never after the
		// last one: three measures a, b, c give (a*b*c).
		int c = 0;

		for (QName qName : measuresList) {
			c++;

			unitValue.append(flatJsonQnameString(qName.getUri(), qName.getLocalpart()));

			if (c != measuresList.size())
				unitValue.append("*");
		}

		if (measuresList.size() > 1) {
			unitValue.append(")");
		}
	}

	@Override
	public void writeBody() throws Exception {
		StringBuilder unitValue = new StringBuilder();

		if (unit.getMeasure() != null && !unit.getMeasure().isEmpty()) {
			List<QName> measuresList = unit.getMeasure();
			writePartialFraction(measuresList, unitValue);
		}

		// A divide adds numerator, "/", denominator. For numerator [m] and denominator [s, h] this
		// gives m/(s*h). The "/" is written even when one side is empty.
		if (unit.getDivide() != null) {
			if (!unit.getDivide().getNumerator().getMeasure().isEmpty()) {
				List<QName> measuresList = unit.getDivide().getNumerator().getMeasure();
				writePartialFraction(measuresList, unitValue);
			}

			unitValue.append("/");

			if (!unit.getDivide().getDenominator().getMeasure().isEmpty()) {
				List<QName> measuresList = unit.getDivide().getDenominator().getMeasure();
				writePartialFraction(measuresList, unitValue);
			}
		}

		// The leading comma means the UNIT pair always follows a property that was already
		// written.
		bw.write(",");
		bw.write("\"");
		bw.write(UNIT_KEY);
		bw.write("\"");
		bw.write(":");
		bw.write("\"");
		bw.write(unitValue.toString());
		bw.write("\"");
	}

	@Override
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException {
		// writes a null UNIT only when the unit is missing
		if (unit == null) {
			bw.write(",");
			bw.write("\"");
			bw.write(UNIT_KEY);
			bw.write("\"");
			bw.write(":");
			bw.write("null");
		}
	}
}
