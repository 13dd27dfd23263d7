/*
 * Concept filter holding a substitution group QNameModel and a strict flag, and also acting as a
 * DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;

public interface ConceptSubstitutionGroupFilter extends AbstractConceptFilter, DependancyContainer {

    public void setSubstitutionGroup(QNameModel substitutionGroup);
    public QNameModel getSubstitutionGroup();

    public void setStrict(boolean strict);
    public boolean getStrict();
}
