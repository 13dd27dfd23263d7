/*
 * An excluded element, which records only the name of its parent element.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface Exclude extends IXBRLEntity {

	public String getParentElement();

	public void setParentElement(String parentElement);
}
