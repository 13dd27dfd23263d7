/*
 * Implements a name and value attribute by storing both strings in the inherited entity store
 * under the keys name and value. Each of the two constructors passes its argument, either an
 * existing store or a string, straight to the base class.
 */
package com.valrotra.jCComponents.xbrldmImpl;

import com.valrotra.jCComponents.xbrldm.Attribute;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;

public class AttributeImpl extends XBRLEntityImpl implements Attribute {

	public AttributeImpl(EntityStore element) {
		super(element);
	}
	
	public AttributeImpl(String fileName) {
		super(fileName);
	}
	
		
	@Override
	public void setName(String name) {
		entityStore.set("name", name);
		
	}

	@Override
	public String getName() {
		return entityStore.get("name");
	}

	@Override
	public void setValue(String value) {
		entityStore.set("value", value);
		
	}

	@Override
	public String getValue() {
		return entityStore.get("value");
	}

}
