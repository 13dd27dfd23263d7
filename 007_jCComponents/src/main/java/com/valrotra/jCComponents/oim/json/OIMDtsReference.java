package com.valrotra.jCComponents.oim.json;

/**
 * Hold object which specifies a DTS reference of the OIM XBRL Specification: the href of a
 * taxonomy document and its type (schema, linkbase).
 */
public class OIMDtsReference {

	/**href*/
	public String href;

	/**type*/
	public String type;

	/**
	 * @return the href
	 */
	public String getHref() {
		return href;
	}

	/**
	 * @param href the href to set
	 */
	public void setHref(String href) {
		this.href = href;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		this.type = type;
	}
}
