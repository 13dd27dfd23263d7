/*
 * Simple-link element carrying a role URI and its parent line number, the latter held as a String.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Simple;

public interface RoleRef extends Simple {

    public String getRoleURI();
    public void setRoleURI(String roleURI);

    public String getParentLineNumber();
	public void setParentLineNumber(String parentLineNumber);

}
