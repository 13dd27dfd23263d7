/*
 * A numeric fact that is not a fraction. Its value comes from the text value, read through format,
 * scale, sign and decimals or precision. Context, unit and tuple references tie it to other
 * entities. A nested non-fraction is reached through getNonFraction and tied back with the parent
 * id. The interface also carries nil state and footnote references.
 */
package com.valrotra.jCComponents.ixbrldm;

import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface NonFraction extends IXBRLEntity, Fact {

	public String getContextRef();
	public void setContextRef(String contextRef);

	/**
	 * Decimals and precision are kept as strings, so values such as INF stay as written.
	 */
	public String getDecimals();
	public void setDecimals(String decimals);

	public QName getFormat();
	public void setFormat(QName format);

	public String getIdAttrbute();
	public void setIdAttrbute(String idAttrbute);

	public QName getName();
	public void setName(QName name);

	public String getOrder();
	public void setOrder(String order);

	public String getPrecision();
	public void setPrecision(String precision);

	public String getTarget();
	public void setTarget(String target);

	public String getTupleRef();
	public void setTupleRef(String tupleRef);

	public String getScale();
	public void setScale(String scale);

	public String getSign();
	public void setSign(String sign);

	public String getUnitRef();
	public void setUnitRef(String unitRef);	

	/**
	 * Lets a non-fraction hold another one; the inner one records the outer one through
	 * setParentNonFractionId.
	 */
	public NonFraction getNonFraction();
	public void setNonFraction(NonFraction nonFraction);

	public String getTextValue();
	public void setTextValue(String textValue);

	public String getParentNonFractionId();
	public void setParentNonFractionId(String parentNonFractionId);

	public void setXsiNil(boolean xsiNil);
	public boolean isXsiNil();

	public List<String> getFootnoteRefs();
	public void setFootnoteRefs(List<String> footnoteRefs);

	/**
	 * Tell whether a decimals or precision value is present, so callers can choose which one to
	 * use.
	 */
	boolean hasDecimals();
	boolean hasPrecision();
	
	/**
	 * Read back as a boolean flag although it is set from a String.
	 */
	boolean getOverridenTupleRef();
	void setOverridenTupleRef(String overridenTupleRef);

}
