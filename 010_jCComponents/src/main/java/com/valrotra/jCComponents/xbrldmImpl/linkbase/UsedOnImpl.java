/*
 * Records three yes-or-no flags, for presentation, definition and calculation, in the entity
 * store. Each setter passes a boolean to the store, and each getter reads the stored value back as
 * text and reports true only for that text.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.UsedOn;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class UsedOnImpl extends XBRLEntityImpl implements UsedOn {

  public UsedOnImpl(EntityStore entityStore) {
    super(entityStore);
  }

  public UsedOnImpl(String storeType) {
    super(storeType);
  }

  @Override
  public boolean isPresentation() {
    // Compares against the exact lower-case string "true", so stored text such as "TRUE" or "yes"
    // reads back as false.
    return entityStore.get("isPresentation").equals("true");
  }

  @Override
  public void setPresentation(boolean isPresentation) {
    entityStore.set("isPresentation", isPresentation);

  }

  @Override
  public boolean isDefinition() {
    return entityStore.get("isDefinition").equals("true");
  }

  @Override
  public void setDefinition(boolean isDefinition) {
    entityStore.set("isDefinition", isDefinition);
  }

  @Override
  public boolean isCalculation() {
    return entityStore.get("isCalculation").equals("true");
  }

  @Override
  public void setCalculation(boolean isCalculation) {
    entityStore.set("isCalculation", isCalculation);
  }

}
