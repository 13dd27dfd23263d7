/*
 * Resolves entity system ids to local files through a Repository. For XNI, resolveURI resolves the
 * id against the base document, strips it to scheme, host, port and path, and checks it out from
 * the repository. The result must exist as a file. Otherwise, if a URI map is set, the id is
 * retried against a remembered mapped location or the URI map, and a successful retry is recorded
 * in fileMapper.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import com.valrotra.jCComponents.pipit.sax.repository.Repository;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.apache.xerces.xni.XMLResourceIdentifier;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class EntityResolverImpl implements EntityResolver {

    private static final Logger LOGGER =
        Logger.getLogger(EntityResolverImpl.class);
    
    private Repository repository = null;

   
    private URI uriMap=null;

    private URI baseDocument = null;

    /**
     * Remembers where a retry succeeded, keyed by the base document; resolveURI looks entries up
     * by the base document.
     */
    private Map<URI, URI> fileMapper;

    public EntityResolverImpl(Repository repository) {
        this(repository, null);
    }

    public EntityResolverImpl(Repository repository, URI uriMap) {
        this.repository = repository;
        this.uriMap = uriMap;
        this.fileMapper = new HashMap<URI, URI>(2);
    }

    /**
     * @param publicId
     * @param  systemId - UID for the entity to resolve
     */
    @Override
    public InputSource resolveEntity(String publicId, String systemId)
                                                        throws SAXException, IOException {        
        try{
            URI uri = new URI(systemId);
            // Without a repository null is returned, leaving the parser to open the system id
            // itself.
            if (repository == null)
              return null;
            uri = repository.checkout(uri);            
            if (uri == null)
              throw new SAXException("Cannot resolve entity: " + systemId);
            return new InputSource(uri.toString());
        }catch(URISyntaxException e){
            throw new SAXException(e);
        }
    }

    /**
     * @param resource - UID for the entity to resolve
     */
     @Override
    public XMLInputSource resolveEntity(XMLResourceIdentifier resource) throws IOException, XNIException {
        
        IOException ioe = null;

        try {
             
            // The expanded system id is preferred; the base system id is used only when there is
            // no expanded one.
            URI uri = new URI ( (resource.getExpandedSystemId() == null) ?
                                   resource.getBaseSystemId() : resource.getExpandedSystemId() );
            return resolveURI(uri);
        } catch (URISyntaxException e) {
            LOGGER.error(e.getMessage(), e);
            // An unparsable id is not an error here; the parser gets back the ids it passed in.
            return new XMLInputSource(resource.getPublicId (), resource.getExpandedSystemId (),
                                    resource.getBaseSystemId ());
        } catch(IOException e) {
            ioe = e;
        }

        // Fall back to the literal system id
        if (resource.getLiteralSystemId() != null) {
            // A second failure here propagates; with no literal id, the first IOException is
            // rethrown.
            return resolveURI(URI.create(resource.getLiteralSystemId()));
        }
        throw ioe;
     }

    public XMLInputSource resolveURI(URI uri) throws MalformedURLException, IOException{
 
        // Resolve against the base document, then look up in the repository
        URI temp = getResolvedURI( baseDocument,uri);        
        // Throws IOException for a relative or opaque result, e.g. a relative id when no base
        // document is set.
        URI normalizedtemp = normalizeURI (temp);
        if (repository != null) {
            temp = repository.checkout(normalizedtemp);
           
        }
        
        // Not found: retry against the mapped location or the URI map
        if (temp == null || ! Paths.get(temp).toFile().exists()) {
            // Without a URI map there is no second attempt, and the message names the normalized
            // URI.
            if(uriMap == null){
                  throw new IOException((normalizedtemp==null)?uri.toString():normalizedtemp.toString());
            }
            // A location stored earlier for this base document takes precedence over the URI map.
            URI res = fileMapper.get(baseDocument) == null? uriMap:fileMapper.get(baseDocument);
            URI nextTemp = getResolvedURI(res,uri);
           
            URI normalizedtempNext = normalizeURI(nextTemp);
            if (repository != null)
                  nextTemp = repository.checkout(normalizedtempNext); //finding in Repository
            
            if (nextTemp == null || !Paths.get(nextTemp).toFile().exists()) { 
                  throw new IOException((normalizedtemp == null)?uri.toString():normalizedtemp.toString());
            }
            this.fileMapper.put(baseDocument,nextTemp);
            temp = nextTemp;
        }
        // The normalized URI becomes the public id, and the file found serves as both system id
        // and base system id.
        return new XMLInputSource(normalizedtemp.toString(), temp.toString(), temp.toString());
    }

    private URI getResolvedURI(URI source,URI uri){

        if(source == null)
            return uri;
        // A relative uri is resolved against source, e.g. file:/a/b.xml with c.xsd gives
        // file:/a/c.xsd; an absolute uri comes back unchanged.
        return source.resolve(uri);
    }


    /**
    @param baseDocument- Base document of the current xmlfile parsing
    */
    @Override
    public void setBaseDocument(URI baseDocument){
    	 this.baseDocument = baseDocument;
    }

    /**
    @param uriMap- URImap of the current xmlfile parsing
    */
   @Override
    public void setURIMap(URI uriMap){
       this.uriMap = uriMap;
   }

   @Override
   public URI getBaseDocument(){
	   return this.baseDocument;
   }

   @Override
   public URI geURIMap(){
	   return this.uriMap;
   }

    /**
     * This method is used to normalizing the URI	
     * @param uri - Path to be normalized
     * The input URI is normalized such that the new URI
     * keeps only scheme, host, port and path.
     * @return normalized URI
     */
    private URI normalizeURI(URI uri) throws IOException{
        
        if( !uri.isAbsolute() || uri.isOpaque()) {
              throw new IOException("Malformed URI." +uri);
        }
        try {
            return new URI(uri.getScheme(), null, uri.getHost(), uri.getPort(),
                           uri.getPath(), null, null);
        } catch (URISyntaxException e) {
            LOGGER.error(e, e);
            throw new IOException("Malformed URI." + uri);
        }
    }

   
}
