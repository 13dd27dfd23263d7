package com.valrotra.jCComponents.oim.json;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

/**
 * Hold object which specifies relative to the OIM XBRL Specification
 */
public class OIMJsonObject {
	
	/**OIM Prefix*/
	@SerializedName("prefixMap")
	private JsonObject oimPrefix;
	
	/**OIM DtsReference Arary*/
	@SerializedName("DTSreferences")
	private OIMDtsReference[] oimDtsReferencesArray;
	
	/**OimRoleTypes Array*/
	@SerializedName("roleTypes")
	private OIMRoleTypes[] oimRoleTypesArray;

	/**
	 * @return the oimPrefix
	 */
	public JsonObject getOimPrefix() {
		return oimPrefix;
	}

	/**
	 * @param oimPrefix the oimPrefix to set
	 */
	public void setOimPrefix(JsonObject oimPrefix) {
		this.oimPrefix = oimPrefix;
	}

	/**
	 * @return the oimDtsReferencesArray
	 */
	public OIMDtsReference[] getOimDtsReferencesArray() {
		return oimDtsReferencesArray;
	}

	/**
	 * @param oimDtsReferencesArray the oimDtsReferencesArray to set
	 */
	public void setOimDtsReferencesArray(OIMDtsReference[] oimDtsReferencesArray) {
		this.oimDtsReferencesArray = oimDtsReferencesArray;
	}

	/**
	 * @return the oimRoleTypesArray
	 */
	public OIMRoleTypes[] getOimRoleTypesArray() {
		return oimRoleTypesArray;
	}

	/**
	 * @param oimRoleTypesArray the oimRoleTypesArray to set
	 */
	public void setOimRoleTypesArray(OIMRoleTypes[] oimRoleTypesArray) {
		this.oimRoleTypesArray = oimRoleTypesArray;
	}
}
