package com.valrotra.jCComponents.oim.jsonLegacy;

import java.util.List;

public class OIMUnit {
  /**
   * numerator list of numerator Namespace-expanded concept names
   */
  public List<String> numerators;
  /**
   * denominators list of denominator namespace-expanded concept names
   */
  public List<String> denominators;

  
  
  public List<String> getNumerators() {
    return numerators;
  }
  public void setNumerators(List<String> numerators) {
    this.numerators = numerators;
  }
  public List<String> getDenominators() {
    return denominators;
  }
  public void setDenominators(List<String> denominators) {
    this.denominators = denominators;
  }
}
