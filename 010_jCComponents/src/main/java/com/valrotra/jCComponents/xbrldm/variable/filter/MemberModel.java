/*
 * Member entry of a dimension filter, as listed by ExplicitDimensionFilter: a variable QName, a
 * QNameModel, linkrole and arcrole strings and an AxisEnum axis, each through a getter and setter
 * pair.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface MemberModel extends XBRLEntity {

    public void setVariable(QName variable);
    public QName getVariable();

    public void setQNameModel(QNameModel qnameModel);
    public QNameModel getQNameModel();

    public void setLinkrole(String linkrole);
    public String getLinkrole();

    public void setArcrole(String arcrole);
    public String getArcrole();

    public void setAxis(AxisEnum axisEnum);
    public AxisEnum getAxis();
}
