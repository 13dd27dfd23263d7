/*
 * Concept filter that holds a list of concept names as QNameModel values; it is also a
 * DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;

import java.util.List;

public interface ConceptNameFilter extends AbstractConceptFilter, DependancyContainer {

    public void setConcepts(List<QNameModel> concepts);
    public List<QNameModel> getConcepts();

}
