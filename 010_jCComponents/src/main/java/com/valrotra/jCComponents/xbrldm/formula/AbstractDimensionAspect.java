package com.valrotra.jCComponents.xbrldm.formula;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface AbstractDimensionAspect extends AbstractAspect, GenericAspect {

	public void setDimension(QName dimension);

	public QName getDimension();

	/**
	 * @param omit
	 *            tells the XBRL engine that the evaluation points shall omit this dimension
	 */
	public void setOmit(boolean omit);

	public boolean getOmit();
}
