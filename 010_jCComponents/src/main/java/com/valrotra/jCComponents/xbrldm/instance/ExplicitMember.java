/*
 * An explicit dimension member: a dimension QName paired with a domain member QName, plus its
 * position from Order and the id of the context holding it.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface ExplicitMember extends XBRLEntity, Order, Dimension {

    @Override
    public QName getDimensionName();

    @Override
    public void setDimensionName(QName dimensionName);

    public QName getDomainMember();

    public void setDomainMember(QName domainMember);

    public void setParentContext(String parentContext);

    public String getParentContext();

}
