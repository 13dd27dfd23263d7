/*
 * Writes the "entity" property of a context as a short scheme prefix plus the identifier value.
 * Scheme prefixes are kept in a map stored in the shared helper, so a scheme seen by an earlier
 * writer keeps the same prefix.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsEntitySchemeWriter extends AbsOIMJSONEntityWriter{
	
	protected final Context context;
	
	AbsEntitySchemeWriter(Context context,BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
		super(bw,requestParam,helper);
		this.context=context;
	}
	
	/**
     * Nothing is written before the entity property.
     */
    public void startEntity() throws Exception{}
    
    /**
     * Creates the shared map on first use. A new scheme gets "scheme" plus the map size plus one,
     * so the first scheme seen becomes scheme1 and identifier 123 is written as scheme1:123; a
     * second distinct scheme becomes scheme2. Returns null when the context, scheme or identifier
     * value is missing.
     */
    protected String evaluateEntityValue() {
		
		Map<String, String> entitySchemeNsMap = null;
		if (!helper.containsKey("entitySchemeNamespaceMap")) {
			entitySchemeNsMap = new HashMap<>();
			helper.put("entitySchemeNamespaceMap", entitySchemeNsMap);
		} else {
			@SuppressWarnings("unchecked")
			Map<String, String> existingMap = (Map<String, String>) helper.get("entitySchemeNamespaceMap");
			entitySchemeNsMap = existingMap;
		}
		String entityValue=null;
		if (context != null && context.getEntity().getIdentifierScheme() != null
				&& context.getEntity().getIdentifierValue() != null) {
			if (entitySchemeNsMap.keySet().contains(context.getEntity().getIdentifierScheme()))
				entityValue = entitySchemeNsMap.get(context.getEntity().getIdentifierScheme()) + ":"
						+ context.getEntity().getIdentifierValue();
			else {
				String prefix = "scheme" + (entitySchemeNsMap.keySet().size() + 1);
				entitySchemeNsMap.put(context.getEntity().getIdentifierScheme(), prefix);
				entityValue=prefix + ":" + context.getEntity().getIdentifierValue();
			}
		}
		return entityValue;
	}
	
	@Override
	public void writeBody() throws Exception {
		String entityValue=evaluateEntityValue();
		
		// The leading comma is needed because this property follows the concept property within
		// the dimensions object.
		bw.write(","); bw.write("\""); bw.write("entity"); bw.write("\"");
		bw.write(":");
		if(entityValue!=null) {
			bw.write("\"");bw.write(entityValue);bw.write("\"");
		}
		else bw.write("null");
	}
	
	public void endEntity() throws Exception{
		/**
         * Nothing is written after the entity property.
         */
    }
	
	/**
	 * The property is still written, with a null value, so the object keeps its entity key.
	 */
	public void continueWithErroneousProperty(Throwable t, int step) throws IOException{
		String entityValue=null;
		bw.write(","); bw.write("\""); bw.write("entity"); bw.write("\"");
		bw.write(":");
		if(entityValue==null)
			bw.write("null");
		else {bw.write("\"");bw.write(entityValue); bw.write("\"");}
	}

}
