/*
 * Dimension filter that holds a list of member models and is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import java.util.List;

public interface ExplicitDimensionFilter extends AbstractDimensionFilter, DependancyContainer {

    public void setMembers(List<MemberModel> members);
    public List<MemberModel> getMembers();
}
