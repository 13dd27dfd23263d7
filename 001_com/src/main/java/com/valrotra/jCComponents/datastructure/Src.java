/*
 * Resource identity whose system URI is resolved against an optional base once, at construction,
 * and fixed afterwards; equality, hashing and toString use only that resolved URI, so differing
 * public ids do not make two instances unequal.
 */
package com.valrotra.jCComponents.datastructure;

import java.net.URI;

public class Src implements Source { 

	private final URI publicId;
	private final URI systemId;
	private final URI baseSystemId;
	private URI resolvedSystemId;

	public Src(final URI publicId, final URI systemId, final URI baseSystemId) {
		this.publicId = publicId;
		this.systemId = systemId;
		this.baseSystemId = baseSystemId;
		resolveSystemId();
	}

	private void resolveSystemId() {		
		// With a base, URI.resolve applies, e.g. base file:/a/b/x.xml and system y.xml give
		// file:/a/b/y.xml; without a base the system URI is kept as is.
		resolvedSystemId = (baseSystemId != null) ? baseSystemId.resolve(systemId) : systemId;
	}

	@Override
	public int hashCode() {
		return resolvedSystemId.hashCode();
	}

	@Override
	public String toString() {
		// Returns only the path part, dropping scheme and query.
		return resolvedSystemId.getPath();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		Src other = (Src) obj;
		if (resolvedSystemId == null) {
			if (other.resolvedSystemId != null)
				return false;
		} else if (resolvedSystemId.equals(other.resolvedSystemId))
			return true;
		
		return false;
	}

	@Override
	public URI getPublicId() {
		return publicId;
	}

	@Override
	public URI getSystemId() {
		return systemId;
	}

	@Override
	public URI getBaseSystemId() {
		return baseSystemId;
	}

	@Override
	public URI getResolvedSystemId() {
		return resolvedSystemId;
	}

}
