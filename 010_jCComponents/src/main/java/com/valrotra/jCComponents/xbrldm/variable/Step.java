/*
 * Entity pairing a QName name with a string value; FunctionImplementation keeps an ordered list of
 * these.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface Step extends XBRLEntity {
    public void setName(QName name);
    public void setValue(String value);
    public String getValue();
    public QName getName();
}
