/*
 * Shared by units, numerators and denominators, each of which carries a list of measure QNames.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface HasMeasure extends XBRLEntity {

    public List<QName> getMeasure();

    public void setMeasure(List<QName> measure);

}
