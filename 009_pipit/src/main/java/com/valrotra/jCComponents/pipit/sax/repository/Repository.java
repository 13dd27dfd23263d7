package com.valrotra.jCComponents.pipit.sax.repository;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;

public interface Repository {
	/**
	 * @return the cache root
	 */
	public URI getCacheRoot();

	/**
	 * Log for downloads not for checkins
	 * 
	 * @param uri
	 * @param localUri
	 */
	public void logCached(URI uri, URI localUri);

	/**
	 * Resolves the URI against the repository.
	 * 
	 * @param anyURI
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public URI checkout(URI anyURI) throws MalformedURLException, IOException;

	/**
	 * It copies everything from internet to local repo.
	 * 
	 * @param anyURI
	 * @param locationToCache
	 * @throws MalformedURLException
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	URI checkin(URI anyURI, File locationToCache) throws MalformedURLException, FileNotFoundException, IOException;

	public boolean isLocalCachingEnable();

}
