/*
 * Tuple filter that names its parent as a QNameModel, and is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;

public interface ParentFilter extends AbstractTupleFilter, DependancyContainer {

    public void setParent(QNameModel parent);
    public QNameModel getParent();
}
