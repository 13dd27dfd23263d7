/*
 * Writes the "taxonomy" property as a JSON array holding the href of every schema reference the
 * API returns. startEntity writes the comma and key, and writeBody writes the array value.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;

import java.io.BufferedWriter;
import java.util.Iterator;
import java.util.Map;

public class AbsDTSReferencesWriter extends AbsOIMJSONEntityWriter{

	protected final XBRLApi api;

	AbsDTSReferencesWriter(XBRLApi api, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
		super(bw,requestParam,helper);
		this.api=api;
	}

	public void startEntity() throws Exception{
		bw.write(",");bw.write("\"");
		bw.write("taxonomy");
		bw.write("\"");bw.write(":");
	}
	//This json structure is a flat array so we are constructing it via JsonElement
	public void writeBody() throws Exception{
		// Building the array with Gson lets toString handle the quoting and escaping of each href.
		// With no schema references the value is [].
		JsonArray referenceArray = new JsonArray();
		for (Iterator<SchemaRef> schemaRefs = api.getSchemaRefs(); schemaRefs.hasNext();){
		    SchemaRef schemaRef = schemaRefs.next();
		    referenceArray.add(new JsonPrimitive(schemaRef.getHref()));

		}
		bw.write(referenceArray.toString());
	}

	public void endEntity() throws Exception{}
}
