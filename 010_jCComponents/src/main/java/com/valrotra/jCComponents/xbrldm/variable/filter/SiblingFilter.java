/*
 * Tuple filter that names one variable by QName, and is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface SiblingFilter extends AbstractTupleFilter, DependancyContainer {

    public void setVariable(QName variable);
    public QName getVariable();
}
