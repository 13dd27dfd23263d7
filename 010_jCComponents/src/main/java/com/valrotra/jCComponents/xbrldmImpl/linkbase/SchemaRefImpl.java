/*
 * Adds no behaviour of its own: each method comes from the simple-link superclass, and the
 * constructors only pass a store or store type on.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase;

import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.xlink.SimpleImpl;

public class SchemaRefImpl extends SimpleImpl implements SchemaRef {

  public SchemaRefImpl(EntityStore entityStore) {
    super(entityStore);
  }

  public SchemaRefImpl(String storeType) {
    super(storeType);
  }

}
