/*
 * Holds a context scenario's content split into explicit members, typed members and any other
 * content kept as one string; Segment has the same shape.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.store.XBRLEntityStore;

import java.util.List;

public interface Scenario extends XBRLEntityStore {

    public List<ExplicitMember> getExplicitMembers();

    public void setExplicitMembers(List<ExplicitMember> explicitMembers);

    public List<TypedMember> getTypedMembers();

    public void setTypedMembers(List<TypedMember> typedMembers);

    public void setOtherMembers(String otherMembers);

    public String getOtherMembers();

}
