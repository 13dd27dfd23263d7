/*
 * A typed dimension member. Unlike ExplicitMember, its domain and member value are plain strings
 * rather than QNames, kept beside the dimension QName, position and owning context id.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface TypedMember extends XBRLEntity, Order, Dimension {

    @Override
    public QName getDimensionName();

    @Override
    public void setDimensionName(QName dimensionName);

    public String getDomain();

    public void setDomain(String domain);

    public String getDomainMember();

    public void setDomainMember(String domainMember);

    public void setParentContext(String parentContext);

    public String getParentContext();

}
