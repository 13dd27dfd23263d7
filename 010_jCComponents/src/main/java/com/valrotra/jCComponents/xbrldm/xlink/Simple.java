/*
 * Describes an XLink simple link as plain string attributes: type, href, arcrole, role, title,
 * show, actuate and base. Show and actuate are held as text rather than as ShowEnum or ActuateEnum
 * values.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface Simple extends XBRLEntity {

	String getType();

	void setType(String type);

	String getHref();

	void setHref(String href);

	String getArcrole();

	void setArcrole(String arcrole);

	String getRole();

	void setRole(String role);

	String getTitle();

	void setTitle(String title);

	String getShow();

	void setShow(String show);

	String getActuate();

	void setActuate(String actuate);

	String getBase();

	void setBase(String base);

}
