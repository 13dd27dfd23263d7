/*
 * Entity with a single settable type string; unlike most types here, it is not a variable
 * resource.
 */
package com.valrotra.jCComponents.xbrldm.variable;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface Input extends XBRLEntity {

    public void setType(String type);
    public String getType();
}
