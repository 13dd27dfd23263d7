/*
 * Loads the iparser.properties classpath resource lazily into one static Properties object and
 * offers typed lookups over it: two sets of namespace URIs gathered from numbered keys, three
 * store classes loaded by name, and a thread count. Every getter goes through getProperties, so
 * the first getter call reads the resource unless setProperties has already supplied a Properties
 * object. For setProperties to take effect it must run before any getter, because it accepts only
 * the first assignment.
 */
package com.valrotra.jCComponents.iparser.app;

import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Application level properties
 */
@Deprecated
public class AppProperties {

	private static Logger LOGGER = LogManager.getLogger(AppProperties.class);

	/**
	 * Null until the first getter call or setProperties; once set, it is shared by every static
	 * getter.
	 */
	private static Properties props = null;

	private static Set<String> baseTypeNamespaceURI = null;

	private static Set<String> baseSubstitutionGrpNamespaceURI = null;

	/**
	 * An IOException is logged, not rethrown, so props may stay an empty or partly filled
	 * Properties and later lookups then return null.
	 */
	private static void init() {
		try (InputStream in = AppProperties.class.getResourceAsStream("/iparser.properties")) {
			props = new Properties();
			props.load(in);
		} catch (MissingResourceException e) {
			LOGGER.error(e, e);
		} catch (IOException e) {
			LOGGER.error(e, e);
		}
	}

	/**
	 * Synchronized so that concurrent first calls run init only once.
	 */
	private static synchronized Properties getProperties() {
		if (props == null) {
			init();
		}
		return props;
	}

	/**
	 * Reads type_namespace_uri1, type_namespace_uri2 and so on, and stops at the first missing
	 * number. A gap ends the scan: with keys 1, 2 and 4 present, only the values of 1 and 2 are
	 * collected. The set is built on the first call and then cached.
	 */
	public static Set<String> getBaseTypeNamespaceURIs() {
		if (null == baseTypeNamespaceURI) {
			baseTypeNamespaceURI = new HashSet<String>(5);
			for (int idx = 1; getProperties().getProperty("type_namespace_uri" + idx) != null; idx++) {
                baseTypeNamespaceURI.add(getProperties().getProperty("type_namespace_uri" + idx));
            }
		}
		return baseTypeNamespaceURI;
	}

	/**
	 * Same numbered scan over the substitutionGrp_namespace_uri keys, cached after the first call.
	 */
	public static Set<String> getBaseSubstitutionGrpNamespaceURIs() {
		if (null == baseSubstitutionGrpNamespaceURI) {
			baseSubstitutionGrpNamespaceURI = new HashSet<String>(2);
			for (int idx = 1; getProperties().getProperty("substitutionGrp_namespace_uri" + idx) != null; idx++) {
                baseSubstitutionGrpNamespaceURI.add(getProperties()
                        .getProperty("substitutionGrp_namespace_uri" + idx));
            }
		}
		return baseSubstitutionGrpNamespaceURI;
	}

	/**
	 * Loads the class named by store_instance. The cast is unchecked, so a class of the wrong type
	 * shows up only when the caller uses it.
	 */
	public static <X extends InstanceStore> Class<X> getInstanceStoreClass() throws ClassNotFoundException {

		return (Class<X>) Class.forName(getProperties().getProperty("store_instance"));
	}

	public static <X extends SchemaStore> Class<X> getSchemaStoreClass() throws ClassNotFoundException {
		return (Class<X>) Class.forName(getProperties().getProperty("store_schema"));
	}

	public static <X extends LinkbaseStore> Class<X> getLinkbaseStoreClass() throws ClassNotFoundException {
		return (Class<X>) Class.forName(getProperties().getProperty("store_linkbase"));
	}

	/**
	 * Integer.parseInt throws NumberFormatException when consumer_token_threads is absent or is
	 * not a whole number.
	 */
	public static int getConsumerTokenThreads() {
		return Integer.parseInt(getProperties().getProperty("consumer_token_threads"));
	}

	private AppProperties() { // Can't instantiate
	};

	/**
	 * Throws UnsupportedOperationException once props is set, whether it was set here earlier or
	 * by a lazy load.
	 */
	public static void setProperties(Properties properties) {
		if (props == null) {
			props = properties;
		} else {
			throw new UnsupportedOperationException("Property already initialized....");
		}
	}

}
