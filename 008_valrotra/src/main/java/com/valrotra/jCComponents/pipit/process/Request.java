/*
 * Carries the servicing URIs, grammar URIs and a version string for one request; each setter takes
 * a single URI, while each getter returns a list.
 */
package com.valrotra.jCComponents.pipit.process;

import java.net.URI;
import java.util.List;

public interface Request {

	public void setServicingURI(URI uri);
	public List<URI> getServicingURI();

	public void setGrammarURI(URI uri);
	public List<URI> getGrammarURI();

	public void setVersion(String version);

	public String getVersion();
}
