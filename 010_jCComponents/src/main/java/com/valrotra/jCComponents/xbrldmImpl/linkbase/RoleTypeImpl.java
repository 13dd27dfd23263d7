/*
 * Describes a role type through three text properties held in the entity store, the role URI,
 * definition and id, plus a list of qualified names kept as a field on this object. Keys are
 * lower-case ("roleURI", "definition", "id") and must match between each getter and setter.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.RoleType;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Collections;
import java.util.List;

public class RoleTypeImpl extends XBRLEntityImpl implements RoleType {

  /**
   * Starts as an immutable empty list, so getUsedOn returns an empty list rather than null before
   * any setter call; adding to that list directly throws UnsupportedOperationException.
   */
  private List<QName> usedOn = Collections.emptyList();

  public RoleTypeImpl(EntityStore entityStore) {
    super(entityStore);
  }

  public RoleTypeImpl(String storeType) {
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
  public String getDefinition() {
    return entityStore.get("definition");
  }

  @Override
  public void setDefinition(String definition) {
    entityStore.set("definition", definition);
  }

  @Override
  public String getId() {
    return entityStore.get("id");
  }

  @Override
  public void setId(String id) {
    entityStore.set("id", id);
  }

  @Override
  public List<QName> getUsedOn() {
    return usedOn;
  }

  @Override
  public void setUsedOn(List<QName> usedOn) {
    // Replaces the default empty list with the caller's list, and a null argument makes getUsedOn
    // return null from then on.
    this.usedOn = usedOn;
  }

}
