/*
 * Tuple filter holding a variable QName and a location string, and is also a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface LocationFilter extends AbstractTupleFilter, DependancyContainer {

    public void setVariable(QName variable);
    public QName getVariable();

    public void setLocation(String location);
    public String getLocation();
}
