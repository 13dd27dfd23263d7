/*
 * Resolves a URI against the current base document's system id and normalizes it to scheme, host,
 * port and path. It then tries each catalog rule whose match prefix the URI starts with; a
 * rewritten URI that resolves against the catalog source to an existing local file is returned at
 * once. Otherwise the final URI goes to the repository for checkout when one is set. The returned
 * Src carries the original URI resolved against the base's public id, or its system id, plus the
 * resolved location twice. The base document is instance state, so the two-argument resolve
 * changes it for later calls.
 */
package com.valrotra.jCComponents.entity.resolver;

import com.valrotra.jCComponents.catalog.Catalog;
import com.valrotra.jCComponents.catalog.ReWriteUri;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.Src;
import com.valrotra.jCComponents.repository.Repository;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class EntityResolverImpl implements EntityResolver {

	private static final Logger LOGGER = LogManager.getLogger(EntityResolverImpl.class);
	private Repository repository = null;
	private Source baseDocument = new Src(null, null, null);
	private Catalog catalog = Catalog.EMPTY_CATALOG;

	public EntityResolverImpl(Repository repository) {
		this.repository = repository;
	}

	public EntityResolverImpl(Repository repository, Catalog catalog) {
		this(repository);
		this.catalog = catalog;
	}

	@Override
	public Source resolveURI(URI u) throws MalformedURLException, IOException {
		// A null base system id leaves the URI unchanged; if the result is still relative,
		// normalizeURI throws IOException.
		URI temp = getResolvedURI(baseDocument.getSystemId(), u);
		URI normalizedtemp = normalizeURI(temp);
		if(catalog != null) {
			for(ReWriteUri reWriteUri : catalog.getReWriteUris()) {
				// Rules are tried in list order and each match rewrites the current URI, so later
				// rules see earlier rewrites; for example, a URI made of the start string followed
				// by x.xsd, with prefix lib/, becomes lib/x.xsd, which is then resolved against
				// the catalog source.
				if(normalizedtemp.toString().startsWith(reWriteUri.getUriStartString())) {
					normalizedtemp = URI.create(reWriteUri.getRewritePrefix() + normalizedtemp.toString().substring(reWriteUri.getUriStartString().length()));
					// Once any rule matches, the catalog source must be non-null, and a relative
					// rewrite prefix is resolved against its resolved system id.
					URI nextTemp = getResolvedURI(catalog.getSource().getResolvedSystemId(), normalizedtemp);
					normalizedtemp = normalizeURI(nextTemp);
					temp = nextTemp;
					// Only an existing file: URI ends the search early; a missing file or another
					// scheme falls through to later rules and then to the repository.
					if(nextTemp != null && "file".equalsIgnoreCase(nextTemp.getScheme()) && Paths.get(nextTemp).toFile().exists()) {
						// The first component resolves the original URI, not the rewritten one,
						// against the base's public id when present, otherwise against its system
						// id.
						return new Src(normalizeURI(getResolvedURI(baseDocument.getPublicId() == null ? baseDocument.getSystemId() : baseDocument.getPublicId(), u)), temp, temp);
					}
				}
			}
		}
		// Without a repository, temp keeps the last resolved URI, rewritten or not, without query
		// or fragment stripping; with one, the normalized URI is checked out.
		if (repository != null)
			temp = repository.checkout(normalizedtemp);
		return new Src(normalizeURI(getResolvedURI(baseDocument.getPublicId() == null ? baseDocument.getSystemId() : baseDocument.getPublicId(), u)), temp, temp);
	}

	@Override
	public Source resolveURI(URI u, Source base) throws MalformedURLException, IOException {
		// Replaces the stored base, so it stays in effect for later one-argument calls.
		setBaseDocument(base);
		return resolveURI(u);
	}

	private URI getResolvedURI(URI source, URI uri) {
		// With a null base, the reference is returned unchanged, whether relative or not.
		if (source == null)
			return uri;
		return source.resolve(uri);
	}

	private URI normalizeURI(URI uri) throws IOException {
		// Relative URIs and opaque ones, which have no slash after the scheme colon, are rejected.
		if (!uri.isAbsolute() || uri.isOpaque()) {
			throw new IOException("Malformed URI." + uri);
		} else
			try {
				// Rebuilding from parts drops user info, query and fragment, so a.xsd?v=1#f
				// normalizes to a.xsd with the same scheme, host, port and path.
				uri = new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(), uri.getPath(), null, null);

				return uri;
			} catch (URISyntaxException e) {

				LOGGER.error(e, e);
				throw new IOException("Malformed URI." + uri);
			}
	}

	public Source getBaseDocument() {
		return this.baseDocument;
	}

	public void setBaseDocument(Source baseDocument) {
		this.baseDocument = baseDocument;
	}

	public Catalog getCatalog() {
		return catalog;
	}

	public void setCatalog(Catalog catalog) {
		this.catalog = catalog;
	}
}
