/*
 * Loads application settings from a pipit.properties resource on the class path into one shared
 * static Properties object and exposes them through typed static getters. The first getter call
 * triggers the load, unless setProperties has already supplied a Properties object, in which case
 * the file is never read. Each getter reads its key afresh from the shared store and converts it
 * to a boolean, an int, a trimmed string or a Locale built from underscore-separated parts.
 */
package com.valrotra.jCComponents.pipit.application;

import com.valrotra.jCComponents.util.URLHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * A repository class for Pipit properties.
 * @deprecated
 */
@Deprecated
public final class AppProperties {
	
	/**
	 * Instantiate logger.
	 * @see Logger
	 */
	private static final Logger logger = Logger.getLogger(AppProperties.class);
	/**
	 * A store for properties of the Application.
	 * @see Properties
	 */
	private static Properties props = null;

    /**
     * Private so the class is used only through its static methods.
     */
    private AppProperties(){
    }
	
	/**
	 * Initializes the properties from a resource file.
	 * An {@link IOException}, {@link MissingResourceException} will be caught and logged as errors. 
	 */
	private static void init(){
		try {
			// The new Properties object is assigned before loading, so after a failed load that is
			// caught below, props stays non-null but empty and init is not attempted again.
			props = new Properties();
			InputStream in = AppProperties.class.getResourceAsStream("/pipit.properties");
			try {
				props.load(in);
			} finally {
				if (in != null) {
					in.close();
				}
			}
		} catch (MissingResourceException mre) {
			logger.error(mre.getMessage(), mre);
		} catch (IOException ioe) {
			logger.error(ioe.getMessage(), ioe);
            }	
	}
	
    /**
	 * Getter method to get the properties.
	 * If not set initializes using {@link AppProperties#init()} and return the result.
	 * @return A {@link Properties} object
	 * @see Properties
	 */
	private static Properties getProperties() 
	{
		// Lazy loading: the resource is read only while props is still null.
		if(props == null)
		{
			init();
		}	
		
		return props;
	}

	
	/**
	 * Provides the location to the repository. 
	 * @return The String with location of local repository.
	 */
	public static String getRepositoryLocation() {
		// Gives null when the key is absent from the loaded properties.
		return getProperties().getProperty("repository_local");
	}

    /**
     * Returns the Schema locaion in locale using {@link Locale}.
     * @return Locale of the schema.
     */
    public static Locale getSchemaLocale() {
        // Fallback used when the key is absent or has more than three parts.
        Locale locale = Locale.ENGLISH;
        String l = getProperties().getProperty("schema_locale");
        if(l != null) {
            // Splits language, country and variant; for example "en_US" gives two parts and so
            // Locale("en", "US"), while "a_b_c_d" gives four parts and leaves the English default.
            String[] cont_lang = l.split("_");
            if(cont_lang.length == 1) {
                locale = new Locale(cont_lang[0]);
            } else
            if(cont_lang.length == 2) {
                locale = new Locale(cont_lang[0], cont_lang[1]);
            } else
            if(cont_lang.length == 3) {
                locale = new Locale(cont_lang[0], cont_lang[1], cont_lang[2]);
            }
        }
        return locale;
    }

    /**
     * Provides the validation status.
     * @return <code>true</code> the flag is on and validation is required.
     * <code>false</code> otherwise.
     */
    public static boolean isValidationOn() {
        // Boolean.valueOf yields true only for "true" in any letter case; a missing key or any
        // other text gives false, and the same holds for the two flags below.
        return Boolean.valueOf(getProperties().getProperty("validate_with_schema"));
    }

    /**
     * Provides the continue_if_fatal property.
     * true enables parser to continue with fatalError else stops the parsing.
     */
    public static boolean continueWithFatal() {
        return Boolean.valueOf(getProperties().getProperty("continue_if_fatal"));
    }

    /**
     * Provides the {@code show_error_system_path} property.
     * The value of the property decides if to show error in system ID mode.
     * @return
     */
    public static boolean showErrorSystemPath() {
        return Boolean.valueOf(getProperties().getProperty("show_error_system_path"));
    }

    /**
     * Provides the document sharing mode for the instance.
     * @return
     */
    public static int getDocumentSharingMode() {
        // The value is trimmed before parsing, so " 2 " gives 2; text that is not an integer makes
        // parseInt throw NumberFormatException, and a missing key makes trim throw
        // NullPointerException.
        return Integer.parseInt(getProperties().getProperty("document_sharing_mode").trim());
    }

    /**
     * Provides the algorithm for generating document key
     * @return
     */
    public static String getDocumentKeyAlogorithm() {
        return getProperties().getProperty("document_key_algorithm").trim();
    }

    /**
     * Used for accessing the given resource.
     * @param path
     * @return
     * @throws URISyntaxException
     */
    private static URI getFilePath(String path) throws URISyntaxException {
        int index = path.indexOf("*CLASSPATH*");
        URI uri = null;
        if(index == 0) {
            uri = AppProperties.class.getResource(path.substring("*CLASSPATH*".length())).toURI();
        } else {
            uri = URLHandler.uriHandler(path);
        }
        return uri;
    }

    public static void setProperties(final Properties properties){
        // Can be set only once and only before any getter has loaded the file; once props is
        // non-null by either route, a second call throws UnsupportedOperationException.
        if(props == null){
            props = properties;
        }else{
            throw new UnsupportedOperationException("Property already initialized....");
        }
    }
}
