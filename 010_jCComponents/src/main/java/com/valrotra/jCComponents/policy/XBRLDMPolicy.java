/*
 * Holds one process-wide Policy, used to find the configured entity store class. Each constructor
 * fills every XBRLDMProperty and XBRLDMFeature that is not already set with its default. getPolicy
 * creates a default instance on first use, under the class lock. setPolicy can install a different
 * policy only before that first use. getEntityStore reads the entity_store property from whichever
 * policy is current and loads the class it names.
 */
package com.valrotra.jCComponents.policy;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class XBRLDMPolicy extends AbstractPolicy {

	private static final Logger logger = LogManager.getLogger(XBRLDMPolicy.class);
	private static Policy policy = null;

	public XBRLDMPolicy() {
		setDefaults();
	}

	/**
	 * Values already set on the given policy are kept; only unset keys get defaults.
	 */
	public XBRLDMPolicy(Policy policy) {
		super(policy);
		// Just make sure that all defaults are set
		setDefaults();
	}

	private void setDefaults() {
		for (XBRLDMProperty pp : XBRLDMProperty.values()) {
			if (!isSetProperty(pp)) {
				setProperty(pp, pp.getDefaultValue());
			}
		}
		for (XBRLDMFeature pf : XBRLDMFeature.values()) {
			if (!isSetFeature(pf)) {
				setFeature(pf, pf.getDefaultValue());
			}
		}
	}

	/**
	 * If construction throws, the error is logged and policy stays null, so the next getPolicy
	 * call tries again.
	 */
	private static void init() {
		try {
			policy = new XBRLDMPolicy();
		} catch (Exception e) {
			logger.error(e, e);
		}
	}

	private static synchronized Policy getPolicy() {
		if (policy == null) {
			init();
		}

		return policy;
	}

	/**
	 * The property value must be a fully qualified class name; the cast is unchecked, so a wrong
	 * type only fails where the class is used.
	 */
	@SuppressWarnings("unchecked")
	public static <X extends EntityStore> Class<X> getEntityStore() throws ClassNotFoundException {
		return (Class<X>) Class
				.forName((String) getPolicy().getProperty(XBRLDMProperty.entity_store));
	}

	/**
	 * Must run before any getEntityStore call, because getPolicy fills the field with a default on
	 * first use.
	 */
	public static synchronized void setPolicy(Policy policyObj) {
		if (policy == null) {
			policy = policyObj;
		} else {
			logger.error("XBRLDM Policy already initialized....");
			throw new UnsupportedOperationException("XBRLDM Policy already initialized....");
		}
	}
}
