package com.valrotra.bushchat.utils;

import com.valrotra.jCComponents.policy.AbstractPolicy;

/**
 * The policy of a Bushchat validation: its properties and switches.
 */
public class BushchatPolicy extends AbstractPolicy {

	public BushchatPolicy() {
		super();
		for (Property p : Property.values()) {
			if (p.getDefaultValue() != null) {
				setProperty(p, p.getDefaultValue());
			}
		}
	}

	public String getReportingDelimiter() {
		return (String) getProperty(Property.reporting_delimiter);
	}

	/**
	 * @return true when the feature is set on
	 */
	public boolean isSetBushchatFeature(Feature feature) {
		return isSetFeature(feature) && getFeature(feature);
	}
}
