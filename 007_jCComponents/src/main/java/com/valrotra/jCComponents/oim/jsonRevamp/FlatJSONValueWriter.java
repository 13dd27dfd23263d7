/*
 * Writes the VALUE property of a flat JSON fact. resolveFactValue turns the fact's report value
 * into a string, and writeBody writes it as ,"VALUE":"..." with JSON escaping. A nil fact is
 * written as null.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.BufferedWriter;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;

public class FlatJSONValueWriter extends AbsValueWriter {
	

	private static final String VALUE_KEY = "VALUE";

	FlatJSONValueWriter(Fact fact, XBRLApi api, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(fact, api, bw, requestParam, helper);
	}

	@Override
	protected String resolveFactValue(Fact fact, Concept factConcept) {

		// For QName-based types the report value is parsed into a QName and formatted with the
		// inherited flatJsonQnameString. Every other type keeps its raw report value.
		if ("QNameItemType".equals(factConcept.getBaseType()) || "QName".equals(factConcept.getBaseType())
				|| "enumerationItemType".equals(factConcept.getBaseType())) {

			QName qName = new QNameImpl(fact.getReportValue());
			return flatJsonQnameString(qName.getUri(), qName.getLocalpart());

		} else {
			return fact.getReportValue();
		}
	}

	@Override
	public void writeBody() throws Exception {

		String resolvedValString = resolveFactValue(fact, api.getConcept(fact));

		bw.write(",");
		bw.write("\"" + VALUE_KEY + "\"");
		bw.write(":");

		// The value is resolved before this check, so it is computed even for a nil fact. A null
		// isXsiNil counts as not nil.
		if (fact.isXsiNil() != null && fact.isXsiNil()) {
			bw.write("null");
		} else {
			bw.write("\"");
			bw.write(StringEscapeUtils.escapeJson(resolvedValString));
			bw.write("\"");
		}
	}
}
