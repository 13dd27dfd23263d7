/*
 * Base for the formula aspect interfaces, joining XBRLEntity and DependancyContainer and holding
 * one source QName that its subtypes inherit.
 */
package com.valrotra.jCComponents.xbrldm.formula;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface AbstractAspect extends XBRLEntity, DependancyContainer {

	public void setSource(QName source);

	public QName getSource();

}
