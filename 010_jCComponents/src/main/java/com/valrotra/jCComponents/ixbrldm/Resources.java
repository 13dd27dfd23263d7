/*
 * Holds the context and unit ids declared in one resources block, kept as lists of id strings.
 */
package com.valrotra.jCComponents.ixbrldm;

import java.util.List;

public interface Resources extends IXBRLEntity {
	public List<String> getContextIDList();
	public void setContextIDList(List<String> contextIDList);

	public List<String> getUnitIDList();
	public void setUnitIDList(List<String> unitIDList);
}
