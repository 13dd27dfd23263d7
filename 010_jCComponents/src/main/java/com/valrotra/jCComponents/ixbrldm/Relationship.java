/*
 * Links facts or footnotes from the fromRefs list to the toRefs list under an arcrole and link
 * role. The order value sets their sequence.
 */
package com.valrotra.jCComponents.ixbrldm;

import java.util.List;

public interface Relationship extends IXBRLEntity {
	public String getArcrole();
	public void setArcrole(String arcrole);

	public List<String> getFromRefs();
	public void setFromRefs(List<String> fromRefs);

	public String getLinkRole();
	public void setLinkRole(String linkRole);

	public String getOrder();
	public void setOrder(String order);

	public List<String> getToRefs();
	public void setToRefs(List<String> toRefs);
}
