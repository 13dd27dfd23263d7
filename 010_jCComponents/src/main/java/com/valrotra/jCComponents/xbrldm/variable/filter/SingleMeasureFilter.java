/*
 * Unit filter that names one measure as a QNameModel, and is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;

public interface SingleMeasureFilter extends AbstractUnitFilter, DependancyContainer {

    public void setMeasure(QNameModel measure);
    public QNameModel getMeasure();
}
