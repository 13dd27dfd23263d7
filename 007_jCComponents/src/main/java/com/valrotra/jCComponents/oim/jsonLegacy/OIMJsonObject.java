/*
 * Gson-mapped holder for a prefix map, DTS references and role types, whose SerializedName
 * annotations bind the fields to the prefixMap, DTSreferences and roleTypes keys that
 * OIMJSONLegacy writes. The prefix map stays a raw JsonObject, so any prefix keys pass through
 * without a fixed field for each prefix.
 */
package com.valrotra.jCComponents.oim.jsonLegacy;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.valrotra.jCComponents.oim.json.OIMDtsReference;

public class OIMJsonObject {

  @SerializedName("prefixMap")
  private JsonObject oimPrefix;

  @SerializedName("DTSreferences")
  private OIMDtsReference[] oimDtsReferencesArray;

  @SerializedName("roleTypes")
  private OIMRoleTypes[] oimRoleTypesArray;

  public JsonObject getOimPrefix() {
    return oimPrefix;
  }

  public void setOimPrefix(JsonObject oimPrefix) {
    this.oimPrefix = oimPrefix;
  }

  public OIMDtsReference[] getOimDtsReferencesArray() {
    return oimDtsReferencesArray;
  }

  public void setOimDtsReferencesArray(OIMDtsReference[] oimDtsReferencesArray) {
    this.oimDtsReferencesArray = oimDtsReferencesArray;
  }

  public OIMRoleTypes[] getOimRoleTypesArray() {
    return oimRoleTypesArray;
  }

  public void setOimRoleTypesArray(OIMRoleTypes[] oimRoleTypesArray) {
    this.oimRoleTypesArray = oimRoleTypesArray;
  }

}
