/*
 * Filter built from a list of RelationModel entries, a variable QName, a test expression and a
 * QNameModel. It extends AbstractFilter directly rather than AbstractConceptFilter, and it is also
 * a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface ConceptRelationFilter extends AbstractFilter, DependancyContainer {

    public void setRelationModels(List<RelationModel> relationModels);
    public List<RelationModel> getRelationModels();

    public void setVariable(QName variable);
    public QName getVariable();

    public void setTest(String test);
    public String getTest();

    public QNameModel getQNameModel();
    public void setQNameModel(QNameModel qNameModel);

}
