/*
 * Concept filter naming a custom attribute as a QNameModel with an expected string value; it is
 * also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;

public interface ConceptCustomAttributeFilter extends AbstractConceptFilter , DependancyContainer {

    public void setAttribute(QNameModel attribute);
    public QNameModel getAttribute();

    public void setValue(String value);
    public String getValue();

}
