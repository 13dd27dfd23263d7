/*
 * A locator is a labelled vertex that adds the href pointing at its target, along with its type,
 * title, role and enclosing extended link id.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

public interface Locator extends Vertice {

	String getHref();

	void setHref(String href);

	String getType();

	void setType(String type);

	String getTitle();

	void setTitle(String title);

	String getRole();

	void setRole(String role);

	String getExtendedId();

	void setExtendedId(String extendedId);

}
