/*
 * Holds one string-to-string map behind a plain getter and setter; nothing here fills or checks
 * it.
 */
package com.valrotra.jCComponents.oim.jsonLegacy;

import java.util.Map;

public class OIMPrefix {
  private Map<String, String> prefixNamespaceMap;

  public Map<String, String> getPrefixNamespaceMap() {
    return prefixNamespaceMap;
  }

  public void setPrefixNamespaceMap(Map<String, String> prefixNamespaceMap) {
    this.prefixNamespaceMap = prefixNamespaceMap;
  }
}
