/*
 * A references block holding its id and the target it belongs to.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface References extends IXBRLEntity {
	public String getIdAttrbute();
	public void setIdAttrbute(String idAttrbute);

	public String getTarget();
	public void setTarget(String target);
}
