/*
 * Names a resource by public, system, base and resolved URIs.
 */
package com.valrotra.jCComponents.datastructure;

import java.net.URI;

public interface Source {

	URI getPublicId();

	URI getSystemId();

	URI getBaseSystemId();
	
	URI getResolvedSystemId();

}
