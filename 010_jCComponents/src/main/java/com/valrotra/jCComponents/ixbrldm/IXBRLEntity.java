/*
 * The base type for every iXBRL entity. It narrows the XBRL entity's other-attribute list to the
 * schema OtherAttribute type and adds the id of the parent iXBRL element.
 */
package com.valrotra.jCComponents.ixbrldm;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

import java.util.List;

public interface IXBRLEntity extends XBRLEntity {

	@Override
	public List<com.valrotra.jCComponents.xbrldm.schema.OtherAttribute> getOtherAttributeList();

	@Override
	public void setOtherAttributeList(List<com.valrotra.jCComponents.xbrldm.schema.OtherAttribute> otherAttributeList);

	/**
	 * Stores the parent's id, not a reference to the object, so the parent is found again by
	 * looking up that id.
	 */
	String getParentIXBRLElementId();
	void setParentIXBRLElementId(String gid);
}
