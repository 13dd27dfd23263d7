/*
 * A text-valued fact carrying context, name, format, order, target and tuple references. Its text
 * can go on in continuation fragments through continuedAt. The escape flag tells whether the text
 * is kept as markup. Footnote references link it to footnotes.
 */
package com.valrotra.jCComponents.ixbrldm;

import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface NonNumeric extends IXBRLEntity, Fact {	

	public String getContextRef();
	public void setContextRef(String contextRef);

	public String getContinuedAt();
	public void setContinuedAt(String continuedAt);

	/**
	 * The escape flag decides whether the text value is treated as markup rather than plain text.
	 */
	public boolean isEscape();
	public void setEscape(boolean escape);

	public QName getFormat();
	public void setFormat(QName format);

	public String getIdAttrbute();
	public void setIdAttrbute(String idAttrbute);

	public QName getName();
	public void setName(QName name);

	public String getOrder();
	public void setOrder(String order);

	public String getTarget();
	public void setTarget(String target);

	public String getTupleRef();
	public void setTupleRef(String tupleRef);
	
	public String getTextValue();
	public void setTextValue(String textValue);

	public List<String> getFootnoteRefs();
	public void setFootnoteRefs(List<String> footnoteRefs);
	
	/**
	 * Read back as a boolean flag although it is set from a String.
	 */
	boolean getOverridenTupleRef();
	void setOverridenTupleRef(String overridenTupleRef);
}
