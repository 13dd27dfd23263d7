/*
 * Reads oim.properties from the classpath once, when the class initializes, and serves the iris
 * prefix and namespace from it. An empty or absent value falls back to a fixed default, so the
 * getters never return null or an empty string.
 */
package com.valrotra.jCComponents.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XBRLApiConfig {
	private static Logger LOGGER = LogManager.getLogger(XBRLApiConfig.class);
	private static Properties prop = null;

	static {
		try (InputStream input = XBRLApiConfig.class.getClassLoader().getResourceAsStream("oim.properties")) {
			prop = new Properties();
			// An IOException while reading is only logged, leaving prop empty so that every getter
			// returns its default.
			prop.load(input);
		} catch (IOException ex) {
			LOGGER.error("Couldn't read oimTrans property file", ex);
		}
	}
	
	public static String getIrisPrefix() {
		String prefix = prop.getProperty("iris_prefix");
		prefix = ("".equals(prefix) || prefix == null) ? "vendor" : prefix ;
		return prefix;
	}
	
	public static String getIrisNS() {
		String irisNS = prop.getProperty("iris_ns");
		irisNS = ("".equals(irisNS) || irisNS == null) ? "https://vendor.example/" : irisNS ;
		return irisNS;
	}
}
