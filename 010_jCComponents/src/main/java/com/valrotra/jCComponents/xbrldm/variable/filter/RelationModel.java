/*
 * Pairs a RelationEnum type with its value, which is kept as a string whatever the relation type.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface RelationModel extends XBRLEntity {

    public void setRelationType(RelationEnum relationEnum);
    public RelationEnum getRelationType();

    public void setRelationValue(String relationValue);
    public String getRelationValue();
}
