/*
 * Parameter resource whose name, select expression, required flag and as value are each stored
 * through an Attribute-suffixed setter and getter pair.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface Parameter extends VariableResource {

    public void setNameAttribute(QName name);
    public QName getNameAttribute();

    public void setSelectAttribute(String select);
    public String getSelectAttribute();

    public void setRequiredAttribute(boolean required);
    public boolean getRequiredAttribute();

    public void setAsAttribute(String as);
    public String getAsAttribute();
}
