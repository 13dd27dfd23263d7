/*
 * Base for OIM generators, holding the API and request parameters that each subclass reads while
 * generating its output.
 */
package com.valrotra.jCComponents.oim;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

public abstract class AbstractOIM implements OIM{

	protected final XBRLApi api;
	protected final RequestParam requestParam;
	
	public AbstractOIM(final XBRLApi api, final RequestParam requestParam) {
		this.api 			= api;
		this.requestParam	= requestParam;
	}
}
