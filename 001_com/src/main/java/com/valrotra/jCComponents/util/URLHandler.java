/*
 * Turns an href string into a java.net.URI and repairs common local-path forms. A leading "/" gets
 * a file scheme, and a failed parse is retried after backslashes become slashes and spaces and
 * square brackets are percent-encoded. Windows drive letters end up as file URIs.
 */
package com.valrotra.jCComponents.util;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Helper for building or parsing URIs instead of directly 
 * using the java.net.URL or java.net.URI class.
 *
 */
public class URLHandler {
	private static final Logger LOGGER = LogManager.getLogger(URLHandler.class);

	/**
	 * Method used to check whether HREF contains any space and constructs URI from provided
	 * HREF
	 * <p>
	 * Note:
	 * URI - java.net.URI
	 *
	 * @param href
	 * @return uri
	 * @throws URISyntaxException
	 */
	public static URI uriHandler(String href) throws URISyntaxException {

		if (href == null) return null;

		URI uri = null;

		if (href.startsWith("/"))
			href = "file://" + href;

		try {
			uri = new URI(href);
		} catch (URISyntaxException e1) {

			//Try again by replacing \\ with /, then handling space in URL if any.
			//Then additionally handling open and close squre parens.
			try {
				if (href.contains("\\")) {
					href = href.replace("\\", "/");
				}

				if (href.contains(" ")) {
					href = href.replaceAll(" ", "%20");
				}
				if (href.contains("[")) {
					href = href.replace("[", "%5B");
				}
				if (href.contains("]")) {
					href = href.replace("]", "%5D");
				}

				uri = new URI(href);

			} catch (URISyntaxException e2) {
				throw e2;
			}

		}

		//validating the uri before return
		String urlStr = uri.toASCIIString();
		// toASCIIString percent-encodes non-ASCII characters, so the re-parsed URI holds only
		// ASCII, as with the non-ASCII letter in the sample path in main.
		uri = new URI(urlStr);
		//absolute URIs with a scheme other than file, http or https (e.g. a drive letter) become file URIs
		if (uri.isAbsolute() && !("file".equals(uri.getScheme()) || "http".equals(uri.getScheme()) || "https".equals(uri.getScheme()))) {
			if (uri.getAuthority() == null) {
				return new URI("file:///" + uri);
			} else {
				return new URI("file://" + uri);
			}
		}
		
		return uri;
	}
	
	/**
	 * Manual check that runs a Windows path with backslashes, spaces and a non-ASCII letter
	 * through uriHandler and prints the result.
	 */
	public static void main(String[] args) throws IOException, URISyntaxException {
		
		String urlStr = "C:\\Users\\user\\Desktop\\EX\u0101MPLE COMPANY LIMITED Financials - 2018\\EX\u0101MPLE COMPANY LIMITED Financials - 2018.xhtml";
		URI url = URLHandler.uriHandler(urlStr);
		System.out.println(url.toString());
		
	}
	
}
