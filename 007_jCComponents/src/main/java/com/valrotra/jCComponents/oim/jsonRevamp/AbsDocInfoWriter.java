/*
 * Writes the "documentInfo" object by running child writers in order: document type, features,
 * namespaces, link types, link groups and taxonomy references. All of them share the output writer
 * and helper map. The helper must already hold "linkTypesMap" and "linkGroupsMap", and the link
 * type and link group writers are skipped when their map is empty. startEntity writes a leading
 * comma, so this object follows another property of the document.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Map;

public abstract class AbsDocInfoWriter extends AbsOIMJSONEntityWriter{

	protected final Instance instance;
	protected final XBRLApi api;

	AbsDocInfoWriter(Instance instance,XBRLApi api,BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
		super(bw,requestParam,helper);
		this.instance=instance;
		this.api=api;
	}

	/**
	 * Inverts the link group map: each entry's value becomes a property name and its key becomes
	 * the property value. If two keys share a value, the later entry replaces the earlier one.
	 */
	private JsonElement populateLinkGroups(){
		@SuppressWarnings("unchecked")
		Map<String,String> lGMap = (Map<String, String>) helper.get("linkGroupsMap");
		JsonObject jsonObjectPrefix = new JsonObject();
		for(Map.Entry<String, String> entry : lGMap.entrySet()){			
			jsonObjectPrefix.addProperty(entry.getValue(),entry.getKey());	
		}
		return jsonObjectPrefix;
	}
	/**
	 * Applies the same inversion as for link groups to the map stored under "linkTypesMap".
	 */
	private JsonElement populateLinkTypes(){
		@SuppressWarnings("unchecked")
		Map<String,String> lTMap = (Map<String, String>) helper.get("linkTypesMap");
		JsonObject jsonObjectPrefix = new JsonObject();
		for(Map.Entry<String, String> entry : lTMap.entrySet()){			
			jsonObjectPrefix.addProperty(entry.getValue(),entry.getKey());	
		}
		return jsonObjectPrefix;
	}

	@Override
	public void startEntity() throws Exception{
		bw.write(",");bw.write("\"");
		bw.write("documentInfo");
		bw.write("\"");bw.write(":");
		bw.write("{");
	}
	@Override
	public void writeBody() throws Exception{
		//required first here
			OIMJSONEntityWriter ojdtw=new OIMJSONDocTypeWriter(instance,api,bw,requestParam,helper);
			ojdtw.process();
			OIMJSONEntityWriter ojfw = new OIMJSONFeaturesWriter(instance,bw,requestParam,helper);
			ojfw.process();
			
		OIMJSONEntityWriter ojnsw= new OIMJSONNamespacesWriter(instance,bw,requestParam,helper);
		ojnsw.process();
		//link types and link groups are only written when present
		
		@SuppressWarnings("unchecked")
		Map<String, String> lTMap = (Map<String, String>) helper.get("linkTypesMap");
		@SuppressWarnings("unchecked")
		Map<String, String> lGMap = (Map<String, String>) helper.get("linkGroupsMap");
		if(lTMap.size()>0) {
			OIMJSONEntityWriter ojlTw=new OIMJSONLinkTypeWriter(bw,requestParam,helper);
			ojlTw.process();
		}
		if(lGMap.size()>0) {
			OIMJSONEntityWriter ojlGw=new OIMJSONLinkGroupWriter(bw,requestParam,helper);
			ojlGw.process();
		}
		//###########################################################################################################
		//JSON FRAGMENT: Since the contents of this key is a JSON-array hence we are writing it separately
		//###########################################################################################################
		OIMJSONEntityWriter ojdrw=new OIMJSONDTSReferencesWriter(api,bw,requestParam,helper);
		ojdrw.process();
	}
	@Override
	public void endEntity() throws Exception{
		bw.write("}");
	}
}
