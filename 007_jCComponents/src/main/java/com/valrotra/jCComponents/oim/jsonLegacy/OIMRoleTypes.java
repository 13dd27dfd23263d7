/*
 * Declares no fields; toString returns a fixed literal whatever the state.
 */
package com.valrotra.jCComponents.oim.jsonLegacy;

public class OIMRoleTypes {
  @Override
  public String toString() {
    return "jordan";
  }
}
