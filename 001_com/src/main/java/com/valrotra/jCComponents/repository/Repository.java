/*
 * Contract for a URI cache: checkout resolves a URI to a usable location, checkin copies a source
 * into a given file, and getCacheRoot names the root.
 */
package com.valrotra.jCComponents.repository;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;

public interface Repository {
	URI getCacheRoot();

	URI checkout(URI uri) throws MalformedURLException, IOException;

	void logCached(URI src, URI dest);

	URI checkin(URI src, File dest) throws MalformedURLException, FileNotFoundException, IOException;

	boolean isLocalCachingEnable();
}
