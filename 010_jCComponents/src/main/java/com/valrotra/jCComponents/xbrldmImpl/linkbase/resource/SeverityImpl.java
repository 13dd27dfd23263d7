/*
 * Adds no behaviour of its own: each method is inherited from the resource superclass, and the
 * constructors only pass a store or store type on.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase.resource;

import com.valrotra.jCComponents.xbrldm.linkbase.resource.Severity;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ResourcesImpl;

public class SeverityImpl extends ResourcesImpl implements Severity {

  public SeverityImpl(EntityStore entityStore) {
    super(entityStore);
  }

  public SeverityImpl(String storeType) {
    super(storeType);
  }

}
