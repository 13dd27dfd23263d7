/*
 * Holds state for OIM JSON writing: an output writer, prefix and scheme maps, separator constants,
 * a counter and a JSON object. It declares no methods.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.google.gson.JsonObject;

import java.io.BufferedWriter;
import java.net.URI;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OIMJSONWriterController {

	private static final Logger logger = LogManager.getLogger(OIMJSONWriterController.class);

	protected BufferedWriter bw = null;

	/**
	 * Both maps are static, so every instance and subclass shares the same maps, and they start
	 * out null.
	 */
	protected static Map<String, String> namespacePrefixMap = null;
	protected static Map<String, String> entitySchemeNamespaceMap = null;

	protected static final String COMMA = ",";
	protected static final String COLON = ":";

	protected int customPrefixId = 0;

	protected URI uri = null;

	protected JsonObject typedDimDomainMemberJO = new JsonObject();
}
