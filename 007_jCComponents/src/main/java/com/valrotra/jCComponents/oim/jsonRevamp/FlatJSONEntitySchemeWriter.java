/*
 * Writes the ENTITY column of a flat row. The value is the context entity's identifier scheme and
 * value joined through flatJsonQnameString, or JSON null when the context, the scheme or the value
 * is missing.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;

import java.io.BufferedWriter;
import java.util.HashMap;
import java.util.Map;

public class FlatJSONEntitySchemeWriter extends AbsEntitySchemeWriter {

	private static final String ENTITY_KEY = "ENTITY";

	FlatJSONEntitySchemeWriter(Context context, BufferedWriter bw, RequestParam requestParam,
			Map<String, Object> helper) {
		super(context, bw, requestParam, helper);
	}

	@Override
	protected String evaluateEntityValue() {
		// The helper's entitySchemeNamespaceMap is created empty on the first call and shared with
		// later writers through the helper; this method only makes sure it exists.
		Map<String, String> entitySchemeNsMap = null;
		if (!helper.containsKey("entitySchemeNamespaceMap")) {
			entitySchemeNsMap = new HashMap<String, String>();
			helper.put("entitySchemeNamespaceMap", entitySchemeNsMap);
		} else {
			entitySchemeNsMap = (Map<String, String>) helper.get("entitySchemeNamespaceMap");
		}

		String entityValue = null;

		// Both scheme and identifier must be present; with either one null the result stays null
		// and writeBody writes "ENTITY":null.
		if (context != null && context.getEntity().getIdentifierScheme() != null
				&& context.getEntity().getIdentifierValue() != null) {
			entityValue = flatJsonQnameString(context.getEntity().getIdentifierScheme(),
					context.getEntity().getIdentifierValue());
		}

		return entityValue;
	}

	@Override
	public void writeBody() throws Exception {
		String entityValue = evaluateEntityValue();
		// Unlike the period writer, this writer always emits the key, even for a fact without a
		// context.
		bw.write(",");
		bw.write("\"");
		bw.write(ENTITY_KEY);
		bw.write("\"");
		bw.write(":");
		if (entityValue != null) {
			bw.write("\"");
			bw.write(entityValue);
			bw.write("\"");
		} else {
			bw.write("null");
		}
	}

}
