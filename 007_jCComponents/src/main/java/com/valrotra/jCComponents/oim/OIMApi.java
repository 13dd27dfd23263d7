/*
 * Produces an OIM output of a chosen type and returns its URI.
 */
package com.valrotra.jCComponents.oim;

import com.valrotra.jCComponents.oim.generationRequest.RequestParam;

import java.net.URI;

public interface OIMApi {
	URI getOIM(OIMFactory.OIM_TYPE oimType, RequestParam requestParam) throws OIMException;
}
