/*
 * Describes a severity given as an expression string kept in the entity store under "severity".
 * Its dependency lookup scans that string for variable references and returns them as qualified
 * names, using the caller's namespace map. It reports custom function dependencies as always
 * empty.
 */
package com.valrotra.jCComponents.xbrldmImpl.linkbase.resource;

import com.valrotra.jCComponents.xbrldm.linkbase.resource.SeverityExpression;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.AbstractVariableSetAssertionImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SeverityExpressionImpl extends AbstractVariableSetAssertionImpl implements SeverityExpression {

  public SeverityExpressionImpl(EntityStore entityStore) {
    super(entityStore);
  }

  public SeverityExpressionImpl(String storeType) {
    super(storeType);
  }

  @Override
  public QName[] getDepedancyData(Map<String, String> namespaces) {
    final List<QName> list = new ArrayList<>(1);
    QName[] temp;
    // When no severity has been set, this is skipped and an empty array is returned.
    if (getSeverity() != null) {
      temp = DependancyContainer.TestVariables.getVariables(getSeverity(), namespaces);
      if (temp.length > 0) {
        // Example: if the scan finds two variables, both are copied into the list in the order the
        // scan returned them, and the method returns a new two-element array.
        list.addAll(Arrays.asList(temp));
      }
    }
    return list.toArray(new QName[list.size()]);
  }

  @Override
  public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
    // Ignores both the severity text and the namespace map and always returns the shared
    // empty-array constant.
    return EMPTY_ARRAY;
  }

  @Override
  public void setSeverity(String severity) {
    entityStore.set("severity", severity);
  }

  @Override
  public String getSeverity() {
    return entityStore.get("severity");
  }

}
