package com.valrotra.jCComponents.pipit.application;

import com.valrotra.jCComponents.util.URLHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class facilitates reading the config file.
 * 
 */
@Deprecated
public final class AppProperties {

	/**
	 * Logger
	 */
	private static final Logger logger = LogManager
			.getLogger(AppProperties.class);

	private static Properties props = null;

	private AppProperties() {
		// do nothing
	}

	private static void init() {
		try {
			props = new Properties();
			try (InputStream in = AppProperties.class
					.getResourceAsStream("/pipit.properties")) {
				props.load(in);
			}
		} catch (MissingResourceException e) {
			logger.error(e.getMessage(), e);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
	}

	private static synchronized Properties getProperties() {
		if (props == null) {
			init();
		}
		return props;
	}

	/**
	 * allows to retrieve path of local repository
	 * 
	 * @return path of local repository
	 */
	public static String getRepositoryLocation() {
		return getProperties().getProperty("repository_local");
	}

	public static Locale getSchemaLocale() {
		Locale locale = Locale.ENGLISH;
		String l = getProperties().getProperty("schema_locale");
		if (l != null) {
			String[] cont_lang = l.split("_");
			if (cont_lang.length == 1) {
				locale = new Locale(cont_lang[0]);
			} else if (cont_lang.length == 2) {
				locale = new Locale(cont_lang[0],
						cont_lang[1]);
			} else if (cont_lang.length == 3) {
				locale = new Locale(cont_lang[0],
						cont_lang[1], cont_lang[2]);
			}
		}
		return locale;
	}

	/**
	 * allows to know status of validation
	 * 
	 * @return true for enabling validation else false.
	 */
	public static boolean isValidationOn() {

		return Boolean.valueOf(getProperties().getProperty(
				"validate_with_schema"));

	}

	/**
	 * allows to continue parsing on fatal error
	 * 
	 * @return true to continue parsing on fatal error else false to stop.
	 */

	public static boolean continueWithFatal() {
		return Boolean.valueOf(getProperties().getProperty(
				"continue_if_fatal"));
	}

	/**
	 * allows to retrieve status for displaying location of error.
	 * 
	 * @return true for show path in error message else false.
	 */
	public static boolean showErrorSystemPath() {
		return Boolean.valueOf(getProperties().getProperty(
				"show_error_system_path"));
	}

	public static int getDocumentSharingMode() {
		return Integer.parseInt(getProperties().getProperty(
				"document_sharing_mode").trim());
	}

	public static String getDocumentKeyAlogorithm() {
		return getProperties().getProperty("document_key_algorithm").trim();
	}

	/**
	 * This method will resolve any path
	 * 
	 * @param path
	 *            - path to resolve
	 * @return - URI of the path sent.
	 * @throws URISyntaxException
	 */
	private static URI getFilePath(final String path)
			throws URISyntaxException {

		int index = path.indexOf("*CLASSPATH*");
		URI uri = null;
		if (index == 0) {
			uri = AppProperties.class.getResource(
					path.substring(("*CLASSPATH*").length())).toURI();
		} else {
			uri = URLHandler.uriHandler(path);
		}
		return uri;
	}
	
	/**
	 * set properties for application configuration....
	 * 
	 * @param properties
	 */
	public static void setProperties(final Properties properties){
		if(props == null){
			props = properties;
		}else{
			throw new UnsupportedOperationException("Property already initialized....");
		}
	}
}
