package com.valrotra.jCComponents.ixparser.app;

import com.valrotra.jCComponents.ixbrldm.IXBRLStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This Internal class is used for the configuration of iXBRL Parser
 * properties which can be utilized at the time of application initialization.
 * 
 * Derived properties are initialized in an immutable state by using the
 * getters.
 */

@Deprecated
public class AppProperties {

	private static Logger LOGGER = LogManager.getLogger(AppProperties.class);
	private static Properties props = null;

	private static void init() {
		try (InputStream in = AppProperties.class.getResourceAsStream("/ixbrlParser.properties")) {
			props = new Properties();
			if (in == null)
				throw new MissingResourceException("Properties resource not found", AppProperties.class.getName(),
						"/ixbrlParser.properties");
			props.load(in);
		} catch (MissingResourceException e) {
			LOGGER.error(e, e);
		} catch (IOException e) {
			LOGGER.error(e, e);
		}
	}

	private AppProperties() {
	}

	private static synchronized Properties getProperties() {
		if (props == null) {
			init();
		}
		return props;
	}

	public static <X extends IXBRLStore> Class<X> getIxbrlStoreClass() throws ClassNotFoundException {
		return (Class<X>) Class.forName(getProperties().getProperty("store_ixbrl"));
	}

	public static int getConsumerTokenThreads() {
		return Integer.parseInt(getProperties().getProperty("consumer_token_threads"));
	}

	public static void setProperties(Properties properties) {
		if (props == null)
			props = properties;
		else
			throw new UnsupportedOperationException("Property already initialized....");
	}

}
