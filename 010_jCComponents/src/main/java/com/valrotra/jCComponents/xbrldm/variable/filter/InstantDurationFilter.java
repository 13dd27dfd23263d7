/*
 * Period filter that names a variable by QName and holds a BoundaryEnum boundary, and is also a
 * DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface InstantDurationFilter extends AbstractPeriodFilter, DependancyContainer {

    public void setVariable(QName variable);
    public QName getVariable();

    public void setBoundary(BoundaryEnum boundary);
    public BoundaryEnum getBoundary();
}
