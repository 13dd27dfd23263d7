package com.valrotra.jCComponents.pipit.sax.repository;

import com.valrotra.jCComponents.pipit.utils.PipitUtils;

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
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.Paths;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A clumsy cache mechanism for all remote references saved in local repository.
 * Most of the remote and external files are not accessible with external World
 * wide web and for the sake of continuous processing this interface comes with
 * partial solution.
 * 
 * Repository example:
 * http://DOMAIN:80/PATH OF URI/FILE NAME
 * 
 * CACHE ROOT/http/DOMAIN/PATH OF URI/FILE NAME
 * 
 * It ignores ports for simplicity
 * 
 * References are presented in Four Different Levels
 * Repository Dir/{SCHEMA}/DOMAIN/PATH OF URI/FILE NAME
 */
public class LocalRepoImpl implements Repository {
	private static final Logger logger = LogManager.getLogger(LocalRepoImpl.class);

	private URI cacheRoot;
	private File repoDirectory = null;
	private boolean localCaching = false;

	/**
	 * @param cacheRoot
	 *            existing local directory used as cache root
	 * @param localCaching
	 *            whether local files are copied into the cache as well
	 * @throws URISyntaxException
	 *             if the root is not a local existing directory
	 */
	public LocalRepoImpl(URI cacheRoot, boolean localCaching) throws URISyntaxException {
		this.localCaching = localCaching;
		try {
			this.cacheRoot = Paths.get(cacheRoot).toFile().getCanonicalFile().toURI();
		} catch (IOException e) {
			this.cacheRoot = cacheRoot;
			logger.error(e, e);
		} catch (IllegalArgumentException | FileSystemNotFoundException e) {
			throw new URISyntaxException(cacheRoot.toString(), "It's not a local path...");
		}
		//!W Some local resources are reference with ending "/" and that creates improper extraction of folder structure
		String cacheRootString = this.cacheRoot.toString();
		if (cacheRootString.endsWith("/") || cacheRootString.endsWith("\\")) {
			this.cacheRoot = new URI(cacheRootString.substring(0, cacheRootString.length() - 1));
		}

		String scheme = this.cacheRoot.getScheme();

		if (scheme != null && !"file".equals(this.cacheRoot.getScheme())) {
			throw new URISyntaxException(cacheRoot.toString(), "It's not a local path...");
		}

		repoDirectory = Paths.get(this.cacheRoot).toFile();
		// if the path doesn't exists rise error
		if (!repoDirectory.exists()) {
			throw new URISyntaxException(cacheRoot.toString(), " Path doesnot exist");
		}
		// if path is not directory
		if (!repoDirectory.isDirectory()) {
			throw new URISyntaxException(cacheRoot.toString(), " It should be directory");
		}
	}

	/**
	 * @param cacheRoot
	 *            path of the cache root directory
	 * @param localCaching
	 *            whether local files are copied into the cache as well
	 * @throws URISyntaxException
	 */
	public LocalRepoImpl(String cacheRoot, boolean localCaching) throws URISyntaxException {
		this(new File(cacheRoot).toURI(), localCaching);
	}

	/**
	 * Creates a repository without local caching.
	 * 
	 * @param cacheRoot
	 *            path of the cache root directory
	 * @throws URISyntaxException
	 */
	public LocalRepoImpl(String cacheRoot) throws URISyntaxException {
		this(cacheRoot, false);
	}

	/**
	 * @return the cache root
	 */
	@Override
	public URI getCacheRoot() {
		return cacheRoot;
	}

	@Override
	public void logCached(URI uri, URI localUri) {
	}

	private URI checkin(URI anyURI, File locationToCache, Integer attempt) throws MalformedURLException, IOException {
		InputStream is = null;
		OutputStream os = null;
		URI outputURI = null;
		long contentLength = -1;
		try {
			//If the URI is having local schema don't check for internet conenction
			if ("file".equals(anyURI.getScheme())) {
				// TODO: Replace This with NIO
				is = new FileInputStream(Paths.get(anyURI).toFile());

			} else if ("http".equals(anyURI.getScheme()) || "https".equals(anyURI.getScheme())) {
				if (PipitUtils.isInternetAccess() && checkIntConnection(anyURI.toURL(), "HEAD")) {
					HttpURLConnection huc = getHttpStream(anyURI.toURL());
					contentLength = huc.getContentLengthLong();
					is = huc.getInputStream();
				} else {
					throw new IOException("No internet connection or file is not downloadable: " + anyURI.toString());
				}

			} else {
				is = anyURI.toURL().openConnection().getInputStream();
			}

			ReadableByteChannel rbc = Channels.newChannel(is);
			FileOutputStream fos = new FileOutputStream(locationToCache);
			os = fos;
			long fileSize = fos.getChannel().transferFrom(rbc, 0, Long.MAX_VALUE);
			fos.flush();
			fos.close();

			// retry incomplete downloads
			if (contentLength != -1 && contentLength != fileSize && attempt < 2) {
				logger.info("Attempt:" + ++attempt + " Retrying download----------" + anyURI);
				checkin(anyURI, locationToCache, attempt);
			}

		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			if (os != null) {
				try {
					os.close();
				} catch (IOException closeException) {
					logger.error(closeException.getMessage(), closeException);
				}
				os = null;
			}
			locationToCache.delete();

		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					logger.error(e.getMessage(), e);
				}
			}
		}
		return outputURI;
	}

	/**
	 * It copies everything from internet to local repository.
	 * 
	 * @param anyURI
	 * @param locationToCache
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	@Override
	public URI checkin(URI anyURI, File locationToCache) throws MalformedURLException, IOException {
		return checkin(anyURI, locationToCache, 0);

	}

	private boolean checkIntConnection(URL url, String requestMethod) throws IOException {
		boolean flag = false;
		HttpURLConnection huc = null;
		try {
			huc = (HttpURLConnection) url.openConnection();
			huc.addRequestProperty("User-Agent",
					"Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
			huc.setRequestMethod(requestMethod);
			int status = huc.getResponseCode();
			if (status == HttpURLConnection.HTTP_BAD_METHOD && !"GET".equals(requestMethod)) {
				return checkIntConnection(url, "GET");
			}
			if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_MOVED_TEMP
					|| status == HttpURLConnection.HTTP_MOVED_PERM || status == HttpURLConnection.HTTP_SEE_OTHER) {
				flag = true;
				huc.disconnect();

			} else {
				flag = false;
			}

		} finally {
			if (huc != null) {
				huc.disconnect();
			}
		}
		return flag;
	}

	/**
	 * Manages redirection of the https and http request (Helps to take care
	 * old/expired caches)
	 * 
	 * @param url
	 * @return
	 * @throws IOException
	 */
	private HttpURLConnection getHttpStream(URL url) throws IOException {
		HttpURLConnection huc = null;
		huc = (HttpURLConnection) url.openConnection();
		huc.addRequestProperty("User-Agent",
				"Mozilla/5.0 (Windows NT 6.1; WOW64; rv:25.0) Gecko/20100101 Firefox/25.0");
		int status = huc.getResponseCode();
		if (status == HttpURLConnection.HTTP_OK) {
			return huc;

		} else if (status == HttpURLConnection.HTTP_MOVED_TEMP || status == HttpURLConnection.HTTP_MOVED_PERM
				|| status == HttpURLConnection.HTTP_SEE_OTHER) {
			String newUrl = huc.getHeaderField("Location");
			huc.disconnect();
			huc = getHttpStream(new URL(newUrl));

		} else {
			throw new IOException(url + " File cannot be downloaded :" + huc.getResponseCode());
		}

		return huc;
	}

	/**
	 * It needs to return URI itself in case its a local resource.
	 * 
	 * @param uri
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	@Override
	public URI checkout(URI uri) throws MalformedURLException, IOException {
		//TODO@final verify if this method take care of all cyclic transform
		//transform back to orginial format
		uri = transformToOriginal(uri);

		File fileFromRepo;
		File originalURIFile;
		String schema = uri.getScheme();
		// local files are returned as they are unless local caching is enabled
		if ("file".equals(schema) && !localCaching) {
			return uri;
		}
		fileFromRepo = fetchFromRepository(uri);

		if ("file".equals(schema)) {
			originalURIFile = Paths.get(uri).toFile();
			// if the file exists in original location
			if (originalURIFile.exists()) {
				// if it doesnot exists in the cache repo
				if (!fileFromRepo.exists()) {
					// create enclosing dir for the file
					File storeLocation = new File(fileFromRepo.getParent());
					if (!storeLocation.exists() && !storeLocation.mkdirs()) {
						throw new RuntimeException("Directories not created");
					}
					// copy the file into cache
					checkin(originalURIFile.toURI(), fileFromRepo);
				}
				//don't point to local repository always point to the original file
				uri = originalURIFile.toURI();
			}
			// if it doesnot exists in orginial location
			else if (fileFromRepo.exists()) {
				uri = fileFromRepo.toURI();
			} else {
				return null;
			}

		} else {
			// if its remote resource check and import it if it not existing yet
			if (fileFromRepo.exists()) {
				uri = fileFromRepo.toURI();
			
			} else {
				File storeLocation = new File(fileFromRepo.getParent());
				storeLocation.mkdirs();
				checkin(uri, fileFromRepo);
				uri = fileFromRepo.toURI();
			}
		}
		return uri;
	}

	/**
	 * Not a perfect method for generating Repository relative path
	 * 
	 * @param uri
	 * @return
	 */
	public static String generateRepoPath(URI uri) {
		return generateRepoPath(uri, File.separator);
	}

	/**
	 * Not a perfect method for generating Repository relative path
	 * 
	 * @param uri
	 * @param fileSeperator
	 * @return
	 */
	public static String generateRepoPath(URI uri, String fileSeperator) {
		//!W Serialization needed. Every direcotry should be cache supported.
		//TODO: better optimize the algorithm
		String schema = uri.getScheme();
		StringBuilder sb = new StringBuilder(fileSeperator);
		
		sb.append(schema).append(fileSeperator).append(uri.getHost() == null? "" :uri.getHost()).append(fileSeperator)
				.append(uri.getPath().replace(":", "_colon"));
		return sb.toString();
	}

	/**
	 * Creates a valid local file representation of the reference file.
	 * DOES NOT create the enclosingdirectory and the actual bits out of the URI
	 * 
	 * @param uri
	 * @return
	 */
	public File fetchFromRepository(URI uri) {
		File file = new File(repoDirectory, generateRepoPath(uri));
		if (!isInsideRepository(file)) {
			throw new IllegalArgumentException("Reference resolves outside of the repository: " + uri);
		}
		return file;
	}

	private boolean isInsideRepository(File file) {
		java.nio.file.Path base = repoDirectory.toPath().toAbsolutePath().normalize();
		return file.toPath().toAbsolutePath().normalize().startsWith(base);
	}

	/**
	 * If a absolute path name returned it is not a reterival path but path to
	 * the cached file. This comes really handy in case of remote files which
	 * are relocated at cache. If the the URI matches any logical reference of
	 * locally cached file it creates the URI back to the original location.
	 * Allows repository caches to be relocated.
	 * 
	 * @param uri
	 * @return
	 */
	private URI transformToOriginal(URI uri) {
		// TODO: clean code to be re-evaluated
		if ("file".equals(uri.getScheme())) {
			File file = Paths.get(uri).toFile();
			if (file.getParent().equals(repoDirectory.getAbsolutePath())) {
				return uri;
			}
		}
		// Each URI is a cache reference if its path is begins with cache Root
		String cache = cacheRoot.toString();
		if (uri.getPath() != null && uri.getPath().startsWith(cacheRoot.getPath() + "/")) {
			// TODO:better algorithm of serialization of root directories
			String path = uri.toString().substring(uri.toString().indexOf(cache) + cache.length() + 1);
			String schema = path.substring(0, path.indexOf("/"));
			if ("file".equalsIgnoreCase(schema)) {
				return URI.create(schema + ":" + path.substring((path.indexOf("/")))
						.replace("_colon", ":"));

			} else if ("http".equalsIgnoreCase(schema) || "https".equalsIgnoreCase(schema)) {
				return URI.create(schema + ":/" + path.substring(path.indexOf("/")));

			} else {
				// other schemes are left unchanged
				return uri;
			}
		} else {
			return uri;
		}
	}

	public boolean isAlreadyCached(URI uri) {
		return Paths.get(uri).toFile().exists();
	}

	@Override
	public boolean isLocalCachingEnable() {
		return localCaching;
	}
}
