/*
 * Keeps a local directory cache of documents addressed by URI. The constructor resolves the root
 * to a canonical local directory and rejects anything else. `checkout` first maps URIs that point
 * into the cache back to their source with `transformToOriginal`. It then returns local files
 * directly, copies them into the cache when caching is on, or serves remote files from the cache,
 * downloading them through `checkin` when absent. `fetchFromRepository` lays files out as
 * scheme/host/path with ':' written as "_colon", the layout that `transformToOriginal` reverses.
 */
package com.valrotra.jCComponents.pipit.sax.repository;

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

import org.apache.log4j.Logger;

 public class LocalRepoImpl implements Repository {
 private static final Logger logger = Logger.getLogger(LocalRepoImpl.class);
 private URI cacheRoot;
 private File repoDirectory = null;
 /**
  * When false, `checkout` hands back local file URIs without copying them.
  */
 private boolean localCaching = false;

 /**
  * Instantiates a new local repository.
  *
  * @param cacheRoot the root path
  * @param localCaching the local caching
  * @throws URISyntaxException when root path is not local
  */

 public LocalRepoImpl(URI cacheRoot,boolean localCaching) throws URISyntaxException {
  this.localCaching = localCaching;
  try {
   // `File(URI)` throws `IllegalArgumentException` for URIs that are not absolute and hierarchical
   // with a file scheme, and this becomes a `URISyntaxException`. An I/O failure while
   // canonicalizing falls back to the given URI.
   this.cacheRoot = new File(cacheRoot).getCanonicalFile().toURI();
  }catch (IOException e) {
   this.cacheRoot = cacheRoot;
   logger.error(e,e);
  }catch (IllegalArgumentException e) {
   throw new URISyntaxException(cacheRoot.toString(), "It's not a local path...");
  }
  String cacheRootString = this.cacheRoot.toString();
  // Trailing separators are stripped, so "file:/repo/" becomes "file:/repo"; `transformToOriginal`
  // relies on this when it skips exactly one character after the root.
  if (cacheRootString.endsWith("/") || cacheRootString.endsWith("\\"))
   this.cacheRoot = new URI(cacheRootString.substring(0, cacheRootString.length()-1));
  String scheme = this.cacheRoot.getScheme();
  if(scheme!=null&& !("file".equals(this.cacheRoot.getScheme())))
   throw new URISyntaxException(cacheRoot.toString(), "It's not a local path...");
  // The root must already exist as a directory; it is never created here.
  repoDirectory = new File(this.cacheRoot);
  if (!repoDirectory.exists())
   throw new URISyntaxException(cacheRoot.toString(), " Path doesnot exist");
  else if (!repoDirectory.isDirectory())
   throw new URISyntaxException(cacheRoot.toString(), " It should be directory");
 }

 /**
  * Instantiates a new local repository.
  *
  * @param cacheRoot the root path
  * @param localCaching the local caching
  * @throws URISyntaxException when root path is not local
  */
 public LocalRepoImpl(String cacheRoot,boolean localCaching) throws URISyntaxException {
  // A relative path is resolved against the working directory by `File.toURI`.
  this(new File(cacheRoot).toURI(),localCaching);
 }

 /**
  * Instantiates a new local repository with local caching disabled.
  *
  * @param cacheRoot the root path
  * @throws URISyntaxException when root path is not local
  */
 public LocalRepoImpl(String cacheRoot) throws URISyntaxException {
  this(cacheRoot,false);
 }

 @Override
 public URI getCacheRoot() {
  return cacheRoot;
 }

 @Override
 public void logCached(URI uri, URI localUri) {
 }

 /**
  * Copies the content at `anyURI` into `locationToCache`. File URIs are read directly. HTTP(S)
  * URIs get a reachability check and then a GET that follows redirects. Other schemes use a
  * generic URL connection.
  */
 private URI checkin(URI anyURI, File locationToCache,Integer attempt) throws MalformedURLException, IOException {
  InputStream is = null;
  OutputStream streams = null;
  long contentLength = -1;
  try {
   if ("file".equals(anyURI.getScheme()))
    is = new FileInputStream(new File(anyURI));
   else if("http".equals(anyURI.getScheme()) || "https".equals(anyURI.getScheme())){
    if(!checkIntConnection(anyURI.toURL())){
     throw new IOException("No internet connection or file is not downloadable: " + anyURI.toString());
    }
    HttpURLConnection huc =  getHttpStream(anyURI.toURL());
    contentLength = huc.getContentLengthLong();
    is = huc.getInputStream();
   }
   else
    is = anyURI.toURL().openConnection().getInputStream();
   ReadableByteChannel rbc = Channels.newChannel(is);
   FileOutputStream fos = new FileOutputStream(locationToCache);
   streams = fos;
   // Copies the whole stream into the file, starting at position 0.
   long fileSize = fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
   fos.flush();
   fos.close();
   // Retry when the downloaded size does not match the announced length
   if(contentLength != -1 && contentLength != fileSize && (attempt<2)){
    attempt= attempt+1;
    logger.info("Attempt:"+attempt+" Retrying download----------"+anyURI);
    checkin(anyURI,locationToCache,attempt);
   }
  }catch (IOException e) {
   logger.error(e.getMessage(),e);
   // A partial file is not left in the cache, so checkout does not take it as cached.
   if(streams!=null)try {
    streams.close();
   } catch (IOException closeException) {
    logger.error(closeException.getMessage(),closeException);
   }
   streams = null;
   locationToCache.delete();
  }
  finally{
   if(is!=null)try {
    is.close();
   } catch (IOException e) {
    logger.error(e.getMessage(),e);
   }
   if(streams!=null)try {
    streams.close();
   } catch (IOException e) {
    logger.error(e.getMessage(),e);
   }
   
  }
  return null;
 }

  @Override
 public URI checkin(URI anyURI, File locationToCache)
   throws MalformedURLException, IOException {
  // The public entry point starts the retry count at 0.
  return checkin(anyURI, locationToCache, 0);
 }

 /**
  * Sends a HEAD request; status 200, 301, 302 or 303 counts as reachable, and the connection is
  * closed in every case.
  */
 private boolean checkIntConnection(URL url) throws IOException {
  HttpURLConnection huc = null;
  try{
   huc = (HttpURLConnection)  url.openConnection(); 
   huc.setRequestMethod("HEAD"); 
   int status = huc.getResponseCode();
   if(status == 200 || status == 302 || status == 301 || status == 303){
    huc.disconnect();
    return true;
   }
   else{
    return false;
   }
  }
  finally{
   if(huc!=null)
    huc.disconnect();
  }
 }

 /**
  * Follows 301/302/303 redirects recursively through the `Location` header until a 200 arrives;
  * any other status throws with the code.
  */
 private HttpURLConnection getHttpStream(URL url) throws IOException{
  HttpURLConnection huc =  (HttpURLConnection) url.openConnection();
  huc.addRequestProperty("User-Agent", "Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
  int status = huc.getResponseCode();
  if(status == 200){
   return huc;
  }
  else if(status == 302 || status == 301 || status == 303){ 
   String newUrl = huc.getHeaderField("Location");
   huc.disconnect();
   return getHttpStream(new URL(newUrl));
  }else{
   throw new IOException(url +" File cannot be downloaded :"+huc.getResponseCode());
  }
 }

 @Override
 public URI checkout( URI uri) throws MalformedURLException, IOException {
  // Map a URI pointing into the cache back to its original location.
  uri = transformToOriginal(uri);
  String schema = uri.getScheme();
  // With caching off, local files are used in place.
  if("file".equals(schema) && !localCaching)
   return uri;
  File fileFromRepo = fetchFromRepository(uri);
  if("file".equals(schema)){
   File originalURIFile = new File(uri);
   // If the original file exists, it is copied into the cache once, but the original URI is still
   // returned. If it is gone, the cached copy is used, and null is returned when neither exists.
   if(originalURIFile.exists()){
    if(!fileFromRepo.exists()){
     File storeLocation = new File(fileFromRepo.getParent());
     if(!storeLocation.exists()){
      if (!storeLocation.mkdirs())
       throw new RuntimeException("Directories not created");
     }
     checkin(originalURIFile.toURI(), fileFromRepo);
    }
    return originalURIFile.toURI();
   }
   else if(fileFromRepo.exists())
    return fileFromRepo.toURI();
   return null;
  }
  // Remote documents are served from the cache when present; otherwise they are downloaded into
  // their cache location and that location is returned.
  if(fileFromRepo.exists()){
   return fileFromRepo.toURI();
  }
  else{
   File storeLocation = new File(fileFromRepo.getParent());
   storeLocation.mkdirs();
   checkin(uri, fileFromRepo);
  }
  return fileFromRepo.toURI();
 }

 /**
  * Maps a URI to its location inside the repository directory.
  *
  * @param uri the uri
  * @return the file in the repository
  */
 public File fetchFromRepository(URI uri) {
  String schema = uri.getScheme();
  StringBuilder sb = new StringBuilder(File.separator);
  sb.append(schema).append(File.separator)
  .append(uri.getHost()==null?"":uri.getHost())
  .append(File.separator)
  .append(uri.getPath().replace(":", "_colon"));
  File location = new File(repoDirectory, sb.toString());
  Path base = repoDirectory.toPath().toAbsolutePath().normalize();
  // After normalization the location must stay under the repository directory; a path whose ".."
  // segments climb out is rejected.
  if (!location.toPath().toAbsolutePath().normalize().startsWith(base))
   throw new IllegalArgumentException("Location is outside the repository: " + uri);
  return location;
 }

 private URI transformToOriginal(URI uri){
  // A file URI whose parent is the repository directory itself is returned unchanged.
  if("file".equals(uri.getScheme()) && new File(uri).getParent().equals(repoDirectory.getAbsolutePath()))
   return uri;
  else{
   String cache = cacheRoot.toString();
   if(uri.getPath().startsWith(cacheRoot.getPath())){
    String path = uri.toString().substring(uri.toString().indexOf(cache)+cache.length() +1);
    String schema  = path.substring(0,path.indexOf("/"));
    // Only file paths get "_colon" turned back into ':'.
    if("file".equals(schema))
     return URI.create(schema+":"+path.substring(path.indexOf("/")).replace("_colon", ":"));
    else
     return URI.create(schema+":/"+path.substring(path.indexOf("/")));
   }
   else{
    return uri;
   }
  }
 }

 public boolean isAlreadyCached(URI uri){
  // The URI must be a file URI, since `File(URI)` rejects others with `IllegalArgumentException`.
  return new File(uri).exists();
 }

 @Override
 public boolean isLocalCachingEnable() {
  return localCaching;
 }
}
