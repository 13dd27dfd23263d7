/*
 * Holds an XBRL API handle, request parameters and an OIM type, set once at construction into
 * final fields for use by execute.
 */
package com.valrotra.jCComponents.oim.generationRequest;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.OIMFactory;

public class OIMGenerationRequestImpl {

	private final RequestParam requestParam;

	private final XBRLApi api;

	private final OIMFactory.OIM_TYPE oimType;

	public OIMGenerationRequestImpl(XBRLApi api, RequestParam requestParam, OIMFactory.OIM_TYPE oimType) {
		this.requestParam = requestParam;
		this.api = api;
		this.oimType = oimType;
	}

	public void execute() {

	}

}
