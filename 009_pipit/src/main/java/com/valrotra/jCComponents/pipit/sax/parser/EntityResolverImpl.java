/*
 * Resolves entity and schema references for SAX and Xerces XNI parsing by turning system ids into
 * URIs, resolving them and checking the result out of a repository. resolveURI does most of the
 * work. It resolves the reference against the base document's system id and strips it to scheme,
 * host, port and path. It then tries the catalog's rewrite prefixes, then a repository checkout,
 * and finally the uriMap base when no file exists on disk. The base document, catalog and uriMap
 * are mutable state that callers set before resolving, so one instance carries this context across
 * calls.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import com.valrotra.jCComponents.catalog.Catalog;
import com.valrotra.jCComponents.catalog.ReWriteUri;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.Src;
import com.valrotra.jCComponents.pipit.sax.repository.Repository;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.xni.XMLResourceIdentifier;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EntityResolverImpl implements EntityResolver {
	
	  private static final Logger LOGGER = LogManager.getLogger(EntityResolverImpl.class);
	
	/**
	 * When null, the SAX resolveEntity returns null and resolveURI skips checkout, testing the
	 * resolved URI directly on disk.
	 */
	private Repository repository = null;
	/**
	 * Fallback base used only when the resolved file is not on disk; when null, a missing file
	 * raises IOException instead.
	 */
	private URI uriMap ;
	/**
	 * Placeholder until setBaseDocument is called; its system id is the base that relative
	 * references are resolved against in resolveURI.
	 */
	private Source baseDocument = new Src(null,null,null);
	
	/**
	 * Records, for a location that was missing, the location later found through the fallback
	 * base.
	 */
	@ Deprecated
	private Map<URI, URI> fileMapper ;
	/**
	 * Optional; when set, its rewrite entries are applied before any repository checkout.
	 */
	private Catalog catalog = null ;
	

	/**
	 * 
	 * @param repository
	 */
	public EntityResolverImpl(Repository repository) {
		// Every other constructor delegates here, so fileMapper exists before resolveURI can use
		// it.
		uriMap = null;
		this.repository = repository;
		fileMapper = new HashMap<URI, URI>(2);
	}
	
	/**
	 * 
	 * @param repository
	 * @param catalog
	 */
	public EntityResolverImpl( Repository repository , Catalog catalog ){
		this(repository);
		this.catalog = catalog;
	}
	
	/**
	 * use {@link #EntityResolverImpl(Repository)} instead .
	 * @param repository
	 * @param uriMap
	 */
	@ Deprecated
 	public EntityResolverImpl(Repository repository, URI uriMap) {
		this(repository);
		this.uriMap = uriMap;
	}
	

	/******
	 * implementation from @EntityResolver interface.
	 * 
	 */
	
	@Override
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
		URI uri;
		try {
			// A malformed system id becomes a SAXException below, and this check runs before the
			// repository test, so it fails even without a repository.
			uri = new URI(systemId);
			if ( repository == null )
				return null ;
			uri = repository.checkout(uri);
			if ( uri == null )
				throw new SAXException("Cannot resolve entity: " + systemId);
			// Hands the parser the checked-out location as a system id for it to open itself.
			return new InputSource(uri.toString());
		} catch (URISyntaxException e) {
			throw new SAXException(e);
		}
	}
	
	/**
	 * 
	 * XNI specific interface for resource resolving.
	 * 
	 */

	public XMLInputSource resolveEntity(XMLResourceIdentifier resource)
			throws XNIException, IOException {
		URI uri = null;
		java.io.IOException  ioe = null;
		try {
			// Prefers the expanded system id and falls back to the base system id only when the
			// expanded one is null.
			uri = new URI(resource.getExpandedSystemId() == null 
					? resource.getBaseSystemId() 
						: resource.getExpandedSystemId() );
			return resolveURI(uri);
		} catch (URISyntaxException e) {
			// Instead of failing, returns a source carrying the raw ids so Xerces can attempt the
			// location itself.
			LOGGER.error(e.getMessage() , e);
			return new XMLInputSource(resource
					.getPublicId(), resource.getExpandedSystemId(),
					resource
							.getBaseSystemId());
		} 
		catch (IOException e ){
			// Retries once with the system id exactly as written in the document; a second failure
			// propagates, and without a literal id the first failure is rethrown.
			ioe = e;
			if (resource.getLiteralSystemId() != null) {
				return resolveURI(URI.create(resource
						.getLiteralSystemId()));
			} 
			else {
				throw ioe;
			}
		}
	}
	
	
	@ Override
	public XMLInputSource  resolveURI( URI uri) throws MalformedURLException, IOException{

		// Example: base file:/a/b/main.xsd with uri types.xsd gives file:/a/b/types.xsd; with no
		// base system id the uri is used unchanged.
		URI temp = getResolvedURI( baseDocument.getSystemId(), uri);
		// Fails with IOException when the URI is still relative or opaque, so a relative reference
		// with no base cannot get past this point.
		URI normalizedtemp = normalizeURI( temp); 
		
		if ( catalog != null ){
			// Each matching entry swaps its start string for its rewrite prefix. The result is
			// resolved against the catalog's own resolved system id, so relative prefixes become
			// relative to the catalog file.
			for ( ReWriteUri reWriteUri : catalog.getReWriteUris()){
				if ( normalizedtemp.toString().startsWith(reWriteUri.getUriStartString())){
					normalizedtemp =  URI.create( reWriteUri.getRewritePrefix() +
							normalizedtemp.toString().substring(reWriteUri.getUriStartString().length()));
					URI nextTemp = getResolvedURI(catalog.getSource().getResolvedSystemId(), normalizedtemp);
					normalizedtemp = normalizeURI(nextTemp);
					temp = nextTemp;
					// Returns as soon as a rewritten location exists on disk, skipping checkout.
					// Otherwise the rewritten URI is carried into the next entry and on to
					// checkout.
					if ( nextTemp != null && "file".equalsIgnoreCase(nextTemp.getScheme()) && Paths.get(nextTemp).toFile().exists()) {
						  // The public id is the requested uri resolved against the base
						  // document's public id, while the system and base ids are the location
						  // actually found.
						  return new XMLInputSource (	normalizeURI( getResolvedURI(baseDocument.getPublicId() == null ? baseDocument.getSystemId() : baseDocument.getPublicId(), uri)).toString()
									,temp.toString(), temp.toString());
					}
				}
			}
		}
		
		
		// Without a repository, temp keeps the resolved URI before normalisation, query and
		// fragment included, unless a catalog rewrite replaced it.
		if ( repository != null )
			temp = repository.checkout(normalizedtemp);
		
		if ( temp == null || !Paths.get(temp).toFile().exists())  {
			if (uriMap == null) 
				throw new IOException(normalizedtemp == null ? uri.toString() : normalizedtemp.toString());
			// Picks the base for the second attempt, a remembered mapping or else uriMap, and
			// resolves the original uri against it. For example, file:/repo/schemas/ with x.xsd
			// gives file:/repo/schemas/x.xsd.
			URI res =  fileMapper.get(baseDocument.getSystemId()) == null ? uriMap : fileMapper.get(baseDocument.getSystemId()) ; 
			URI nextTemp = getResolvedURI( res ,uri);
			URI normalizedtempNext = normalizeURI(nextTemp);
			if ( repository != null )
				nextTemp = repository.checkout(normalizedtempNext);
			// On success, maps the missing location to the one found; if the second attempt also
			// misses, the IOException names the first normalised location.
			if ( nextTemp != null && Paths.get(nextTemp).toFile().exists()) 
				fileMapper.put(temp, nextTemp);
			
			else 
				throw new IOException(normalizedtemp == null ? uri.toString() : normalizedtemp.toString());
			
			temp = nextTemp;
		}
		return new XMLInputSource (	normalizeURI( getResolvedURI(baseDocument.getPublicId() == null ? baseDocument.getSystemId() : baseDocument.getPublicId(), uri)).toString() ,temp.toString(), temp.toString());
		
	}
	
	/**
	 * A null base means the uri is returned unchanged; URI.resolve also returns an already
	 * absolute uri unchanged.
	 */
	private URI getResolvedURI( URI source, URI uri){
		if ( source == null )
			return uri;
		return source.resolve(uri);
	}
	
	
	/**
	 * Replaces the base for all later resolutions, so it must be set before resolving references
	 * made from a given document.
	 */
	@Override
	public void setBaseDocument(Source src) {
		this.baseDocument = src;
	}

	@ Override
	public void setURIMap(URI uri) {
		uriMap = uri;
	}

	@ Override
	public Source getBaseDocument() {
		return baseDocument;
	}

	@Override
	public URI geURIMap() {
		return uriMap;
	}
	
	/**
	 *<p> A URI that has scheme , host and path will be treated as we have a valid URI.
	 * 
	 * @param uri
	 * @return normalized URI as described above (scheme, host and path as URI)
	 * @throws IOException 
	 */
	private URI normalizeURI( URI uri ) throws IOException{
		if ( uri.isAbsolute() && !uri.isOpaque()) {
			try {
				uri = new URI(uri.getScheme(),null,uri.getHost(),uri.getPort(),uri.getPath(),null ,null);
			} catch (URISyntaxException e) {
				LOGGER.error(e , e);
				throw new IOException ( "Malformed URI." +uri );
			}
		}
		else
			throw new IOException ( "Malformed URI." +uri );
		return uri;
	}

	/**
	 * Can attach or replace the catalog after construction; null turns rewriting off.
	 */
	@Override
	public void setCatalog(Catalog  catalog) {
		this.catalog = catalog ;
	}

	@Override
	public Catalog getCatalog() {
		return catalog;
	}
}
