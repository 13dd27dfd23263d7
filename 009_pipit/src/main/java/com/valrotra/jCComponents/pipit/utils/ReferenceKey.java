/*
 * Key built from a uri and a local name: two keys are equal when both strings match and the other
 * key's values are not blank, and the hash comes from the uri alone.
 */
package com.valrotra.jCComponents.pipit.utils;

public class ReferenceKey {
	private String uri;
	private String localName;

	@Override
	public boolean equals(Object obj) {
		boolean status = false;
		if (obj == null){
			return false;
		}
		if (!(obj instanceof ReferenceKey)) {
			return false;
		}
		ReferenceKey refObj = (ReferenceKey) obj;
		// A null or blank uri, or a blank localName, in the other key makes equals return false,
		// even when it is compared with itself.
		if (refObj.uri == null || "".equals(refObj.uri.trim())
				|| "".equals(refObj.localName.trim())) {
			return false;
		}
		if (refObj.uri.equals(this.uri) && refObj.localName.equals(localName)) {
			status = true;
		}
		return status;
	}

	@Override
	public int hashCode() {
		// Equal keys always share a uri, so hashing on the uri alone keeps hashCode consistent
		// with equals.
		return this.uri == null ? 0 : this.uri.hashCode();
	}

}
