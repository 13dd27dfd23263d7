/*
 * Abstract base for table definition nodes that stores a tag selector in the entity store on top
 * of the resources base. The aspect and closed definition nodes extend it.
 */
package com.valrotra.jCComponents.xbrldmImpl.tbldmimpl;

import com.valrotra.jCComponents.xbrldm.Attribute;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.DefinitionNode;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ResourcesImpl;

import java.util.List;

public abstract class DefinitionNodeImpl extends ResourcesImpl implements
		DefinitionNode {

	public DefinitionNodeImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public DefinitionNodeImpl(String storeType) {
		super(storeType);
	}

	/**
	 * Stored under "tagSelector", and the getter returns whatever the store holds for that key.
	 */
	public void setTagSelector(String tagSelector) {
		entityStore.set("tagSelector", tagSelector);

	}

	public String getTagSelector() {
		return (entityStore.get("tagSelector"));
	}

	public void setOtherAttributes(List<Attribute> otherAttributeMap) {
	}

	public List<Attribute> getOtherAttributes() {
		return null;
	}
}
