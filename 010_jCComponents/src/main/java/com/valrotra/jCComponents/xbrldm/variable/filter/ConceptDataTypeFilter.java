/*
 * Concept filter holding a data type QNameModel and a strict flag, and also acting as a
 * DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;

public interface ConceptDataTypeFilter extends AbstractConceptFilter, DependancyContainer {

    public void setConceptType(QNameModel conceptType);
    public QNameModel getConceptType();

    public void setStrict(boolean strict);
    public boolean getStrict();
}
