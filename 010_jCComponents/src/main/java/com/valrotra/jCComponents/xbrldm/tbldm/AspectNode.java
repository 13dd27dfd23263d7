/*
 * Definition node naming one aspect by its type and a QName value, plus a flag for including
 * unreported values.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface AspectNode extends DefinitionNode {

	public void setAspectType(AspectTypeEnum aspectType);

	public AspectTypeEnum getAspectType();

	public void setValue(QName value);

	public QName getValue();

	public void setIncludeUnreportedValue(boolean includeUnreportedValue);

	public boolean getIncludeUnreportedValue();
}
