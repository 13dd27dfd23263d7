/*
 * Filter holding a variable and a dimension as QNames, an Aspect as its match type and a matchAny
 * attribute kept as raw text, and is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface MatchFilter extends AbstractFilter, DependancyContainer {

    public void setVariable(QName variable);
    public QName getVariable();

    public void setDimension(QName dimension);
    public QName getDimension();

    /**
     * The match type is stored as an Aspect rather than a MatchFilterEnum;
     * MatchFilterEnum.getaspect gives the Aspect for each constant.
     */
    public void setMatchFilterType(Aspect aspect);
    public Aspect getMatchFilterType();

    public void setMatchAnyAttr(String matchAny);
    public String getMatchAnyAttr();
}
