package com.valrotra.jCComponents.bx.util.policy;

import com.valrotra.jCComponents.policy.AbstractPolicy;
import com.valrotra.jCComponents.policy.Policy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is singleton, do not allow to create new instance of this class
 * it will be always single and shared instnace of each policy component in JVM
 * 
 *
 */
public class BasexXpPolicy extends AbstractPolicy {
	private static final Logger logger = LogManager.getLogger(BasexXpPolicy.class);
	private static BasexXpPolicy bxp;

	public static synchronized void init(Policy policy) {
		bxp = new BasexXpPolicy(policy);
	}

	public static synchronized BasexXpPolicy get() {
		if (bxp == null) {
			// in case we not call init before
			bxp = new BasexXpPolicy(null);
		}
		return bxp;
	}

	private BasexXpPolicy(Policy policy) {
		super(policy);
		setDefaults();
	}

	private void setDefaults() {
		/* property defaults */
		for (BasexXpProperty bp : BasexXpProperty.values()) {
			if (!isSetProperty(bp))
				setProperty(bp, bp.getDefaultValue());
		}
		/* feature defaults */
		for (BasexXpFeature bf : BasexXpFeature.values()) {
			if (!isSetFeature(bf))
				setFeature(bf, bf.getDefaultValue());
		}
	}

	/**
	 *
	 * @return Query timeout in ms. default is 0
	 */
	public long getQueryTimeoutMs() {
		String queryTimeoutMs = getProperty(BasexXpProperty.query_timeout_ms) == null ? "0" : (String) getProperty(BasexXpProperty.query_timeout_ms);
		return Long.parseLong(queryTimeoutMs.trim());
	}
}
