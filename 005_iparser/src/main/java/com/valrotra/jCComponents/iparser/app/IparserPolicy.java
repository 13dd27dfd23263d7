/*
 * A policy built on AbstractPolicy. Its constructors fill in the default of each IparserProperty
 * and IparserFeature that is not yet set, and its instance getters turn the string properties into
 * store classes and a thread count. Separately, static getters read the iparser.properties
 * resource and gather numbered namespace URI keys into two cached sets. These sets are shared by
 * all instances and do not depend on any policy.
 */
package com.valrotra.jCComponents.iparser.app;

import com.valrotra.jCComponents.policy.AbstractPolicy;
import com.valrotra.jCComponents.policy.Policy;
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

public class IparserPolicy extends AbstractPolicy {
	private static Logger LOGGER = LogManager.getLogger(IparserPolicy.class);

	private static Set<String> baseTypeNamespaceURI = null;

	private static Set<String> baseSubstitutionGrpNamespaceURI = null;

	public IparserPolicy() {
		super();
		setDefaults();
	}

	/**
	 * setDefaults runs after super(policy), and its isSet checks keep any value already present
	 * from being replaced by a default.
	 */
	public IparserPolicy(Policy policy) {
		super(policy);
		setDefaults();
	}

	/**
	 * Walks every IparserProperty and IparserFeature constant. Only keys that are still unset get
	 * their default value, so explicit settings survive.
	 */
	private void setDefaults() {
		for (IparserProperty p : IparserProperty.values()) {
			if (!isSetProperty(p))
				setProperty(p, p.getDefaultValue());
		}

		for (IparserFeature f : IparserFeature.values()) {
			if (!isSetFeature(f))
				setFeature(f, f.getDefaultValue());
		}


	}

	/**
	 * Returns a new Properties object even when loading fails with an IOException, which is
	 * logged; the result can then be empty or partial.
	 */
	private static Properties readProperties() {
		Properties props = null;

		try (InputStream in = IparserPolicy.class.getResourceAsStream("/iparser.properties")) {
			props = new Properties();
			props.load(in);
		} catch (MissingResourceException e) {
			LOGGER.error(e, e);
		} catch (IOException e) {
			LOGGER.error(e, e);
		}

		return props;
	}

	/**
	 * Fills both sets from a single read of the resource, so either static getter builds both.
	 * Each loop tries suffixes 1, 2, ... and sets flg to 0 at the first missing key. With
	 * type_namespace_uri1 and type_namespace_uri2 present, idx 3 ends the loop after two
	 * additions.
	 */
	private static void loadNamespaceURI() {
		Properties props = readProperties();

		baseTypeNamespaceURI = new HashSet<String>(5);
		for (int idx = 1, flg = 1; flg == 1; ++idx) {
			String uri = "type_namespace_uri" + idx;
			if (null == props.getProperty(uri))
				flg = 0;
			else
				baseTypeNamespaceURI.add(props.getProperty(uri));
		}

		baseSubstitutionGrpNamespaceURI = new HashSet<String>(2);
		for (int idx = 1, flg = 1; flg == 1; ++idx) {
			String uri = "substitutionGrp_namespace_uri" + idx;
			if (null == props.getProperty(uri))
				flg = 0;
			else
				baseSubstitutionGrpNamespaceURI.add(props.getProperty(uri));
		}
	}

	/**
	 * Triggers loadNamespaceURI only on the first call; later calls return the cached set.
	 */
	public static Set<String> getBaseTypeNamespaceURIs() {
		if (null == baseTypeNamespaceURI) {
			loadNamespaceURI();
		}
		return baseTypeNamespaceURI;
	}

	public static Set<String> getBaseSubstitutionGrpNamespaceURIs() {
		if (null == baseSubstitutionGrpNamespaceURI) {
			loadNamespaceURI();
		}
		return baseSubstitutionGrpNamespaceURI;
	}

	/**
	 * Casts the store_instance property to String and loads that class by name; the cast to
	 * Class<X> is unchecked.
	 */
	public <X extends InstanceStore> Class<X> getInstanceStoreClass() throws ClassNotFoundException {
		return (Class<X>) Class.forName((String) getProperty(IparserProperty.store_instance));
	}

	public <X extends SchemaStore> Class<X> getSchemaStoreClass() throws ClassNotFoundException {
		return (Class<X>) Class.forName((String) getProperty(IparserProperty.store_schema));
	}

	public <X extends LinkbaseStore> Class<X> getLinkbaseStoreClass() throws ClassNotFoundException {
		return (Class<X>) Class.forName((String) getProperty(IparserProperty.store_linkbase));
	}

	/**
	 * The stored value is a String whose default is "4", so this returns 4 unless the policy
	 * overrides it.
	 */
	public int getConsumerTokenThreads() {
		return Integer.parseInt((String) getProperty(IparserProperty.consumer_token_threads));
	}

}
