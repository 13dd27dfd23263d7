/*
 * Entity holding a list of element QNames, which is read and replaced as a whole list.
 */
package com.valrotra.jCComponents.xbrldm.schema;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface AppInfo extends XBRLEntity {

	public List<QName> getElements();

	public void setElements(List<QName> elements);

}
