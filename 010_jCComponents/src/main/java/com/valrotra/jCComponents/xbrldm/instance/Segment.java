/*
 * Holds the segment under a context's entity, split into explicit members, typed members and the
 * rest kept as one string, matching Scenario's layout.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.store.XBRLEntityStore;

import java.util.List;

public interface Segment extends XBRLEntityStore {

    public List<ExplicitMember> getExplicitMembers();

    public List<TypedMember> getTypedMembers();

    public void setExplicitMembers(List<ExplicitMember> explicitMembers);

    public void setTypedMembers(List<TypedMember> typedMembers);

    public void setOtherMembers(String otherMembers);

    public String getOtherMembers();

}
