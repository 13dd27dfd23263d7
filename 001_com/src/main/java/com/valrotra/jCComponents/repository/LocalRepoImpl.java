/*
 * Caches local files and remote http or https resources under a root directory, mirroring each
 * source URI as a scheme/host/path tree beneath it. checkout first maps a cached URI back to its
 * source. It then returns a local file as is, copies it into the cache, or downloads a remote
 * resource through checkin when no cached copy exists. fetchFromRepository gives the cache
 * location for a URI and transformToOriginal reverses that mapping, so the two must change
 * together.
 */
package com.valrotra.jCComponents.repository;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class LocalRepoImpl implements Repository {

	private static final Logger logger = LogManager.getLogger(LocalRepoImpl.class);

	/**
	 * Canonical, file-scheme root URI with any trailing slash removed; transformToOriginal matches
	 * paths against it.
	 */
	private URI					cacheRoot;
	private File repoDirectory= null;
	
	/**
	 * When false, checkout hands local file URIs back unchanged and never copies them into the
	 * cache.
	 */
	private boolean localCaching  = false;
	
	public LocalRepoImpl(URI cacheRoot, boolean localCaching) throws URISyntaxException {
		super();
		this.localCaching = localCaching;
		try {
			// Canonicalizing resolves relative parts and links so later prefix checks against this
			// root line up; on failure the given URI is kept and the error only logged.
			this.cacheRoot	= Paths.get(cacheRoot).toFile().getCanonicalFile().toURI();
		} catch (IOException e) {
			this.cacheRoot	= cacheRoot;
			logger.error(e,e);
		}
		// File.toURI ends directory URIs with a slash; dropping it lets transformToOriginal add
		// its own '/' separator, e.g. file:/repo/ becomes file:/repo.
		String cacheRootString = this.cacheRoot.toString();
		if(cacheRootString.endsWith("/") || cacheRootString.endsWith("\\")){
			this.cacheRoot = new URI(cacheRootString.substring(0,(cacheRootString.length() - 1)));
		}
		String scheme = this.cacheRoot.getScheme();
		// Only file URIs, or ones without a scheme, are accepted; the exception messages quote the
		// URI as passed in, not the canonical one.
		if(scheme != null && !"file".equals(this.cacheRoot.getScheme())){
			throw new URISyntaxException(cacheRoot.toString(),"It's not a local path...");
		}
		
		// The root must already exist and be a directory; it is not created here.
		this.repoDirectory = Paths.get(this.cacheRoot).toFile(); 
		if(!this.repoDirectory.exists()){
			throw new URISyntaxException(cacheRoot.toString()," Path doesnot exist");
		}
		if(!this.repoDirectory.isDirectory()){
			throw new URISyntaxException(cacheRoot.toString()," It should be directory");
		}
		
	}
	
	public LocalRepoImpl(String cacheRoot, boolean localCaching) throws URISyntaxException {
		this(new File(cacheRoot).toURI(), localCaching);
	}
	
	public LocalRepoImpl(String cacheRoot) throws URISyntaxException {
		this(cacheRoot,false);
	}

	@Override
	public URI getCacheRoot() {
		return this.cacheRoot;
	}
	
	/**
	 * Does nothing; cached entries are not recorded.
	 */
	@Override
	public void logCached(URI uri, URI localUri){
		//Not Handled
		return;
	}
	
	/**
	 * Copies the source into locationToCache; attempt counts retries made so far and starts at 0
	 * from the public overload. It always returns null.
	 */
	private URI checkin(URI anyURI, File locationToCache, Integer attempt) throws MalformedURLException, IOException{
		
		InputStream		is =	null;
		OutputStream	os =	null;
		long contentLength = -1;
		try {
			if ("file".equals(anyURI.getScheme())) {
				is	=	new FileInputStream(Paths.get(anyURI).toFile());
			} else if ("http".equals(anyURI.getScheme()) || "https".equals(anyURI.getScheme())) {
				// A HEAD probe, falling back to GET on 405, must report 200 or a redirect before
				// any bytes are fetched.
				if(!(checkIntConnection(anyURI.toURL(), "HEAD"))){
					throw new IOException("No internet connection or file is not downloadable: " + anyURI.toString());
				}
				HttpURLConnection huc = getHttpStream(anyURI.toURL());
				// getContentLengthLong gives -1 when the server sends no length, which turns off
				// the size check below.
				contentLength = huc.getContentLengthLong();
				is = huc.getInputStream();
			} else {
				is = anyURI.toURL().openConnection().getInputStream();
			}
			
			ReadableByteChannel rbc = Channels.newChannel(is); 
			               
			FileOutputStream  fos = new FileOutputStream(locationToCache); 
			os = fos;
			// transferFrom writes from position 0 and stops at end of stream, so fileSize is the
			// byte count actually received.
			long fileSize = fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
			fos.flush();
			fos.close();
			// Incomplete download: retry up to two more times
			if(contentLength != -1 && contentLength != fileSize && attempt < 2){
				// attempt is raised before the recursive call: 0 leads to calls with 1 and 2, so a
				// source is fetched at most three times, each call reopening the stream and
				// overwriting the file.
				logger.info("Attempt:"+ ++attempt + " Retrying download----------"+ anyURI);
				checkin(anyURI, locationToCache, attempt);
			}
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			if(os != null){
				try {
					os.close();
				} catch (IOException closeException) {
					logger.error(closeException.getMessage(), closeException);
				}
				os = null;
			}
			// A failed copy leaves no partial file behind before the original exception is
			// rethrown.
			locationToCache.delete();
			throw e;
		} finally{
			if(is != null){
				try {
					is.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
			if(os != null){
				try {
					os.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		return null;
	}

	@Override
	public URI checkin(URI anyURI, File locationToCache) throws MalformedURLException, IOException {
		return checkin(anyURI, locationToCache,0);
	}
	
	/**
	 * Reports whether the URL answers 200, 301, 302 or 303; a 405 for a non-GET method repeats the
	 * check once with GET, and any other status gives false.
	 */
	private boolean checkIntConnection(URL url, String requestMethod) throws IOException{
		HttpURLConnection huc = null;
		try{
			huc = (HttpURLConnection) url.openConnection();
			// Requests carry a fixed browser-style User-Agent header.
			huc.addRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
			huc.setRequestMethod(requestMethod);
			int status = huc.getResponseCode();
			if(status == HttpURLConnection.HTTP_BAD_METHOD && !"GET".equals(requestMethod)){
				return checkIntConnection(url, "GET");
			}
			if(status ==  HttpURLConnection.HTTP_OK 
			        || status == HttpURLConnection.HTTP_MOVED_TEMP 
			        || status == HttpURLConnection.HTTP_MOVED_PERM
					|| status == HttpURLConnection.HTTP_SEE_OTHER) {
				huc.disconnect();
				return true;
			}
			return false;
		} finally{
			if(huc != null){
				huc.disconnect();
			}
		}
	}
	
	/**
	 * Opens a GET connection and follows Location headers for 301, 302 and 303 by recursing,
	 * returning the first connection that answers 200 with its body still unread; other statuses
	 * throw IOException.
	 */
	private HttpURLConnection getHttpStream(URL url) throws IOException {
		HttpURLConnection huc = (HttpURLConnection)url.openConnection();
		huc.addRequestProperty("User-Agent","Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
		int status = huc.getResponseCode();
		if( status ==  HttpURLConnection.HTTP_OK ){
			return huc;
		}
		else if( status ==  HttpURLConnection.HTTP_MOVED_TEMP
			|| status == HttpURLConnection.HTTP_MOVED_PERM
				|| status == HttpURLConnection.HTTP_SEE_OTHER) {
			String newUrl = huc.getHeaderField("Location");
			huc.disconnect();
			return getHttpStream(new URL(newUrl));
		} else {
			throw new IOException(url + " File cannot be downloaded :" + huc.getResponseCode());
		}
	}

	@Override
	public URI checkout(URI uri) throws MalformedURLException, IOException {
		// A URI pointing inside the cache is first turned back into its source form, so cached and
		// source URIs are handled alike.
		uri = transformToOriginal(uri);
		String schema = uri.getScheme();
		if ("file".equals(schema) && !localCaching) {
			return uri;
		}
		File fileFromRepo = fetchFromRepository(uri);
        // Local sources with caching on: an existing file is copied into the cache once and its
        // own URI returned; a missing file falls back to the cached copy, or null when there is
        // none.
        if ("file".equals(schema)){
            File originalURIFile = Paths.get(uri).toFile();
			if(originalURIFile.exists()){
				// Local path & exists
				if(!fileFromRepo.exists()){
					File storeLocation = new File(fileFromRepo.getParent());
					if (!(storeLocation.exists() || storeLocation.mkdirs())) {
						throw new RuntimeException("Directories not created");
					}
					checkin(originalURIFile.toURI(), fileFromRepo); 
				}
				return originalURIFile.toURI();
			} else {
				// Local path & doesnot exists
				if(fileFromRepo.exists()) {
					// In cache
					return fileFromRepo.toURI();
				} else {
					// Not in cache
					return null;
				}	
			}         
        }
 
        // Remote sources: a cached copy is returned as is; otherwise the parent directories are
        // made and the resource downloaded before the cache URI is returned, and a failed download
        // throws from checkin.
        if(fileFromRepo.exists()) {
			// In cache.[Remote path]
			return fileFromRepo.toURI();
		} else {
			File storeLocation = new File(fileFromRepo.getParent());
			storeLocation.mkdirs(); 
			checkin(uri, fileFromRepo);
			return fileFromRepo.toURI();
		}
	}
	
    public File fetchFromRepository(URI uri) {
        String schema = uri.getScheme();
        StringBuilder sb = new StringBuilder(File.separator);
        sb.append(schema).append(File.separator).append(uri.getHost() == null ? "" : uri.getHost())
        		.append(File.separator).append(uri.getPath().replace(":", "_colon"));
        File cacheFile = new File(repoDirectory , sb.toString());
        Path base = repoDirectory.toPath().toAbsolutePath().normalize();
        Path target = cacheFile.toPath().toAbsolutePath().normalize();
        // Normalized paths that leave the root, for example through '..' segments, are rejected
        // with IllegalArgumentException.
        if (!target.startsWith(base)) {
        	throw new IllegalArgumentException("Path is outside the repository: " + uri);
        }
        return cacheFile;
    }
	
	private URI transformToOriginal(URI uri) {
        if ("file".equals(uri.getScheme()) && Paths.get(uri).toFile().getParent().equals(this.repoDirectory.getAbsolutePath())) {
                return uri;
        }
        String cache = cacheRoot.toString();
        if (uri.getPath() != null && uri.getPath().startsWith(cacheRoot.getPath() + "/")) {
                String path = uri.toString().substring(uri.toString().indexOf(cache) + cache.length() + 1);
                String schema = path.substring(0, path.indexOf("/"));
                if ("file".equalsIgnoreCase(schema)) {
                        return URI.create(schema + ":" + path.substring(path.indexOf("/")).replace("_colon", ":"));
                } else if ("http".equalsIgnoreCase(schema) || "https".equalsIgnoreCase(schema)) {
                        return URI.create(schema + ":/" + path.substring(path.indexOf("/")));
                }
        }
        return uri;
}
	
	/**
	 * Tests whether the given URI itself exists as a local file; it does not apply the cache
	 * mapping.
	 */
	public boolean isAlreadyCached(URI uri){
		return Paths.get(uri).toFile().exists();
	}

	@Override
	public boolean isLocalCachingEnable() {
		return this.localCaching;
	}
}
