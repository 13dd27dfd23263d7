/*
 * Qualified-name entity storing a string value, its QName form and a QnameEnum type.
 */
package com.valrotra.jCComponents.xbrldm;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface QNameModel extends XBRLEntity {
	void setType(QnameEnum qNameEnum);

	void setValue(String qNamevalue);

	String getValue();

	QnameEnum getQnameType();

	QName getQNameValue();
}
