/*
 * Describes an arcrole type as an XBRL entity: its URI, its definition text, its cycles-allowed
 * setting and the list of qualified element names it may be used on.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface ArcroleType extends XBRLEntity {
    
    public String getArcroleURI();
    public void setArcroleURI(String arcroleURI);

    public String getDefinition();
    public void setDefinition(String definition);
    
    /**
     * The cycles-allowed value is held as a plain String, and nothing at this level limits which
     * values it may take.
     */
    public String getCyclesAllowed();
    public void setCyclesAllowed(String cyclesAllowed);
    
    public List<QName> getUsedOn();
    public void setUsedOn(List<QName> usedOn);

  
}
