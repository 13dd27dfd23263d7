/*
 * Describes an XLink extended link by its role, type and title. It also records, through
 * LinkbaseType, which kind of linkbase it came from, the same tag that arcs and vertices carry.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;

public interface ExtendedLink extends XBRLEntity {

	String getRole();

	void setRole(String role);

	String getType();

	void setType(String type);

	String getTitle();

	void setTitle(String title);

	LinkbaseType getLinkType();

	void setLinkType(LinkbaseType linkType);

}
