/*
 * Picks a generator from OIMFactory for the requested type, runs generate, then returns the
 * generator's output URI, using the one API held.
 */
package com.valrotra.jCComponents.oim;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

import java.net.URI;

public class OIMApiImpl implements OIMApi{

	private final XBRLApi api;
	
	public OIMApiImpl(XBRLApi api) {
		this.api = api;
	}
	@Override
	public URI getOIM(OIMFactory.OIM_TYPE oimType, RequestParam rp) throws OIMException{
		OIM oim = OIMFactory.getOIM(oimType, api, rp);
		oim.generate();
		return oim.getOutput();
	}


}
