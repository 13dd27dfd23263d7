/*
 * Provides a message resource that reports which variables and custom functions its text depends
 * on. Both lookups take the resource's text content and the caller's namespace map and pass them
 * to the shared helpers in TestVariables.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase.resource;

import com.valrotra.jCComponents.xbrldm.linkbase.resource.Message;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ResourcesImpl;

import java.util.Map;

public class MessageImpl extends ResourcesImpl implements Message, DependancyContainer {

  public MessageImpl(EntityStore entityStore) {
    super(entityStore);
  }

  public MessageImpl(String storeType) {
    super(storeType);
  }

  @Override
  public QName[] getDepedancyData(Map<String, String> namespaces) {
    // The result depends on the current text content, so it must be called after that text has
    // been set to give a meaningful answer.
    return TestVariables.getVariables(getTextContent(), namespaces);

  }

  @Override
  public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
    return TestVariables.getCustomFunctionNames(getTextContent(), namespaces);
  }

}
