/*
 * Filter base that holds the dimension it applies to as a QNameModel.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;

public interface AbstractDimensionFilter extends AbstractFilter {

    public void setDimension(QNameModel dimension);
    public QNameModel getDimension();
}
