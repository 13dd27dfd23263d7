/*
 * Common base for the nodes an extended link connects: each has the label that arcs name in from
 * and to, the role of its extended link, and the linkbase type it was read from.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;

public interface Vertice extends XBRLEntity {

	String getLabel();

	void setLabel(String label);

	String getExtendedLinkRole();

	void setExtendedLinkRole(String role);

	LinkbaseType getLinkType();

	void setLinkType(LinkbaseType linkbaseType);

}
