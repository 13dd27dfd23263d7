/*
 * Arc type that adds a QName name to the base Arcs contract.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface VariableArc extends Arcs {

    public void setName(QName name);
    public QName getName();
}
