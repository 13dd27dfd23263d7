/*
 * Role type entity giving a role URI, an id, definition text and the list of qualified element
 * names the role may be used on.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface RoleType extends XBRLEntity {

    public String getRoleURI();
    public void setRoleURI(String roleURI);

    @Override
    public String getId();
    @Override
    public void setId(String id);

    public String getDefinition();
	 public void setDefinition(String definition);
    
    /**
     * Has the same QName list shape as ArcroleType.getUsedOn.
     */
    public List<QName> getUsedOn();
    public void setUsedOn(List<QName> usedOn);

}
