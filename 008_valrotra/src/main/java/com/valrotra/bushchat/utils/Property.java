package com.valrotra.bushchat.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Enum declaring the properties of a Bushchat validation.
 */
public enum Property implements com.valrotra.jCComponents.policy.Property<Property> {
	/** String[]: the paths of the input files */
	input("www.irisbusiness.com/bushchat/properties/input", null),
	/** EnumSet of ruleReg.Specification: the specifications to report */
	specification("www.irisbusiness.com/bushchat/properties/specification", null),
	/** Set of RendererFactory.TableRendererType: the table layout formats */
	tableRendererType("www.irisbusiness.com/bushchat/properties/tableRendererType", null),
	/** String: a folder where references that are not found are looked up */
	urimapping("www.irisbusiness.com/bushchat/properties/urimapping", null),
	/** String: the formula label policy type */
	formulaLabelPolicy("www.irisbusiness.com/bushchat/properties/formulaLabelPolicy", null),
	/** String: the formula label policy file */
	formulaLabelPolicySource("www.irisbusiness.com/bushchat/properties/formulaLabelPolicySource", null),
	/** String: the file of global formula parameters */
	globalParameterSource("www.irisbusiness.com/bushchat/properties/globalParameterSource", null),
	/** String: the delimiter of the result files */
	reporting_delimiter("www.irisbusiness.com/bushchat/properties/reporting_delimiter", ","),
	/** String: the folder the result files go to; a new temporary folder when not set */
	output_folder("www.irisbusiness.com/bushchat/properties/output_folder", null);

	private static Map<String, Property> map;
	private final String key;
	private final Object defaultValue;

	private Property(final String key, final Object defaultValue) {
		init();
		this.defaultValue = defaultValue;
		this.key = key;
		setMap(key, this);
	}

	static void init() {
		if (map == null) {
			map = new HashMap<String, Property>();
		}
	}

	static void setMap(final String key, final Property value) {
		map.put(key, value);
	}

	@Override
	public Object getDefaultValue() {
		return defaultValue;
	}

	@Override
	public String getKey() {
		return key;
	}

	public static Property getProperty(final String key) {
		return map.get(key);
	}
}
