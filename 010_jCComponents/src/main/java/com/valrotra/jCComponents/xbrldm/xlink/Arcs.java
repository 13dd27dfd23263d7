/*
 * Describes an XLink arc: the from and to labels it joins, its arcrole, order, priority, use and
 * weight, and the role and id of the extended link that holds it. Dimensional settings such as
 * context element, target role, closed, usable and cycle allowed sit beside presentation data like
 * the preferred label. The LinkbaseType tag records which kind of linkbase the arc came from.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;

public interface Arcs extends XBRLEntity {

	/**
	 * Order is a boxed Double and may be null, while getOrderEquivalent always returns a primitive
	 * double.
	 */
	Double getOrder();

	void setOrder(Double order);

	String getArcRole();

	void setArcRole(String arcRole);

	String getFrom();

	void setFrom(String from);

	String getTo();

	void setTo(String to);

	String getType();

	void setType(String type);

	public int getPriority();

	void setPriority(int priority);

	String getTitle();

	void setTitle(String title);

	String getShow();

	void setShow(String show);

	String getActuate();

	void setActuate(String actuate);

	String getUse();

	void setUse(String use);

	String getExtendedLinkRole();

	void setExtendedLinkRole(String extendedLinkRole);

	String getExtendedId();

	void setExtendedId(String extendedId);

	String getWeight();

	void setWeight(String weight);

	String getContextElement();

	void setContextElement(String contextElement);

	String getTargetRole();

	void setTargetRole(String targetRole);

	String getPreferredLabel();

	void setPreferredLabel(String preferredLabel);

	public boolean isClosed();

	void setClosed(boolean closed);

	public boolean isUsable();

	void setUsable(boolean usable);

	public String getCycleAllowed();

	void setCycleAllowed(String cycleAllowed);

	public double getOrderEquivalent();

	public LinkbaseType getLinkType();

	public void setLinkType(LinkbaseType linkbaseType);

}
