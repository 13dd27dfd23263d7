/*
 * Base table definition node: a resource with a tag selector string and a list of extra Attribute
 * objects, set as a whole list.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.Attribute;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;

import java.util.List;

public interface DefinitionNode extends Resource {

	public void setTagSelector(String tagSelector);

	public String getTagSelector();

	public void setOtherAttributes(List<Attribute> otherAttributes);

	public List<Attribute> getOtherAttributes();
}
