/*
 * Tuple filter that names one ancestor as a QNameModel and also acts as a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;

public interface AncestorFilter extends AbstractTupleFilter, DependancyContainer {

    public void setAncestor(QNameModel ancestor);
    public QNameModel getAncestor();
}
