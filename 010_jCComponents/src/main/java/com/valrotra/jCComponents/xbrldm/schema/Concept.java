/*
 * Schema element view that adds several get/set pairs to XMLElement: balance and period types as
 * strings, a typed domain reference, an enumeration domain QName with its own link role string,
 * and a head-usable boolean flag.
 */
package com.valrotra.jCComponents.xbrldm.schema;

import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldm.xml.XMLElement;

public interface Concept extends XMLElement {

	public String getBalanceType();

	public void setBalanceType(String balanceType);

	public String getPeriodType();

	public void setPeriodType(String periodType);

	public String getTypedDomainRef();

	public void setTypedDomainRef(String typedDomainRef);

	public QName getEnumDomain();

	public void setEnumDomain(QName enumDomain);

	public boolean isHeadUsable();

	public void setHeadUsable(boolean headUsable);

	public String getEnumLinkRole();

	public void setEnumLinkRole(String enumLinkRole);
}
