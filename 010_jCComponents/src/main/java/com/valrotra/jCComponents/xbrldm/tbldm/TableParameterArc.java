/*
 * Arc carrying a QName name attribute, read and set through its own getter and setter.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface TableParameterArc extends Arcs {
	
	public QName getNameAttribute();
	public void setNameAttribute(QName nameAttribute);

}
