/*
 * Holds the context and XBRL API for dimension-domain writers and adds no writing logic beyond
 * passing the writer, request parameters and helper map to its parent.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;

import java.io.BufferedWriter;
import java.util.Map;

public abstract class AbsDimensionDomainWriter extends AbsOIMJSONEntityWriter{
	 
	protected final Context context;
	protected final XBRLApi api;

    AbsDimensionDomainWriter(Context context, XBRLApi api, BufferedWriter bw, RequestParam requestParam, Map<String, Object> helper){
    	super(bw,requestParam,helper);
    	this.context=context;
	    this.api=api;
    }
}
