/*
 * Aspect cover filter contract holding a list of covered aspect tokens and lists of dimension
 * QNames to include and exclude; it is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;

import java.util.List;

public interface AspectCoverFilter extends AbstractFilter, DependancyContainer {

    public void setAspect(List<AspectCoverEnum> aspect);
    public List<AspectCoverEnum> getAspect();

    public void setDimension(List<QNameModel> dimension);
    public List<QNameModel> getDimension();

    public void setExcludeDimension(List<QNameModel> excludeDimension);
    public List<QNameModel> getExcludeDimension();
}
