/*
 * One standard taxonomy document of the registry: a row of the registry's CSV file, which
 * StandardRegistryImpl reads (columns 0 to 3 and 6 to 9; column 2 is the document's href and
 * column 9 the document id it is looked up by). Only the href is read back by the callers.
 */
package com.valrotra.jCComponents.standardTaxonomy;

public class Standard {

	private final String href;

	public Standard(String column0, String column1, String href, String column3, String column6,
			String column7, String column8, String documentId) {
		this.href = href;
	}

	public String getHref() {
		return href;
	}
}
