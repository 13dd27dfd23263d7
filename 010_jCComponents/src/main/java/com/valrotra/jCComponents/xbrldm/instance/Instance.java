/*
 * Describes the instance document root: the namespace declarations it carries and its schema
 * location, as handed back by InstanceStore.getInstance.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xml.Namespace;

import java.util.List;

public interface Instance extends XBRLEntity {

    public List<Namespace> getNamespace();

    public void setNamespace(List<Namespace> namespace);

    /**
     * Location of the schema referenced by the instance.
     */
    public String getSchemaLocation();

    public void setSchemaLocation(String schemaLocation);

}
