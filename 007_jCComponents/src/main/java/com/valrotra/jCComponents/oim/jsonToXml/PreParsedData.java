package com.valrotra.jCComponents.oim.jsonToXml;

import java.util.List;
import java.util.Map;

/**
 * What the first pass over an xBRL-JSON document finds in its documentInfo: the prefix map and
 * the taxonomy entry points.
 */
public class PreParsedData {

	private Map<String, String> prefixMap;

	private List<String> taxonomies;

	public Map<String, String> getPrefixMap() {
		return prefixMap;
	}

	public void setPrefixMap(Map<String, String> prefixMap) {
		this.prefixMap = prefixMap;
	}

	public List<String> getTaxonomies() {
		return taxonomies;
	}

	public void setTaxonomies(List<String> taxonomies) {
		this.taxonomies = taxonomies;
	}
}
