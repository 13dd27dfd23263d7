/*
 * The numerator part of a fraction, carrying format, scale, sign, text value and a tuple
 * reference. It mirrors Denominator member for member.
 */
package com.valrotra.jCComponents.ixbrldm;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface Numerator extends IXBRLEntity, Fact {

	public QName getFormat();

	public void setFormat(QName format);

	public String getScale();
	public void setScale(String scale);

	public String getSign();
	public void setSign(String sign);

	public String getTextValue();
	public void setTextValue(String textValue);

	public void setTupleRef(String tupleRef);
	public String getTupleRef();

}
