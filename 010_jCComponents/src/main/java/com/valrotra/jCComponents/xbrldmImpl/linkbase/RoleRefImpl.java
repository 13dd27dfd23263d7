/*
 * Adds a role URI and a parent line number to the inherited simple-link behaviour, keeping both as
 * text in the entity store under the keys "roleURI" and "parentLineNumber".
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.SimpleImpl;

public class RoleRefImpl extends SimpleImpl implements RoleRef {

  public RoleRefImpl(EntityStore entityStore) {
    super(entityStore);
  }

  public RoleRefImpl(String storeType) {
    super(storeType);
  }

  @Override
  public String getRoleURI() {
    return entityStore.get("roleURI");
  }

  @Override
  public void setRoleURI(String roleURI) {
    entityStore.set("roleURI", roleURI);
  }

  @Override
  public void setParentLineNumber(String lineNumber) {
    // The line number is passed and stored as a String, so callers must convert any numeric value
    // before calling this.
    entityStore.set("parentLineNumber", lineNumber);
  }

  @Override
  public String getParentLineNumber() {
    return entityStore.get("parentLineNumber");
  }

}
