/*
 * Writes the documentInfo contents by running sub-writers in a fixed order: document type,
 * features, namespaces, link types, link groups and DTS references. Each sub-writer shares this
 * writer's stream and helper map, so their output appears in call order.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Instance;

import java.io.BufferedWriter;
import java.util.Map;

/**
 * documentInfo
 *     
 *      documentType
 *      features
 *      namespaces
 *      linkTypes
 *      linkGroups
 *      dtsReferences
 *      
 */
public class DGJSONDocInfoWriter extends AbsDocInfoWriter{
	
	DGJSONDocInfoWriter(Instance instance, XBRLApi api, BufferedWriter bw, RequestParam requestParam, Map<String,Object> helper){
		super(instance, api, bw, requestParam, helper);
	}
	
	@Override
	public void writeBody() throws Exception {
		
		// document type
		OIMJSONEntityWriter ojdtw = new OIMJSONDocTypeWriter(instance, api, bw, requestParam, helper);
		ojdtw.process();
		
		// features
		OIMJSONEntityWriter ojfw = new DGJSONFeaturesWriter(instance, bw, requestParam, helper);
		ojfw.process();
		
		// name spaces and prefixes
		OIMJSONEntityWriter ojnsw = new OIMJSONNamespacesWriter(instance, bw, requestParam, helper);
		ojnsw.process();
		
		// Both maps must already be in the helper, or size() fails. The link type and link group
		// writers run only when their map is non-empty, so an empty map skips that writer.
		final Map<String,String> lTMap = (Map<String,String>)helper.get(linkTypesMap);
		final Map<String,String> lGMap = (Map<String,String>)helper.get(linkGroupsMap);
		
		//link Types
		if(lTMap.size()>0) {
			OIMJSONEntityWriter ojlTw = new OIMJSONLinkTypeWriter(bw, requestParam, helper);
			ojlTw.process();
		}
		
		//link groups
		if(lGMap.size()>0) {
			OIMJSONEntityWriter ojlGw = new OIMJSONLinkGroupWriter(bw, requestParam, helper);
			ojlGw.process();
		}
		
		// dts references
		OIMJSONEntityWriter ojdrw = new OIMJSONDTSReferencesWriter(api, bw, requestParam, helper);
		ojdrw.process();
		
	}

}
