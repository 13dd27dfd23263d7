/*
 * Holds the instance's namespace list as a plain field that starts null. The schema location is
 * kept as a string in the inherited entityStore under xsi:schemaLocation. Only the schema location
 * goes through the store; the namespace list lives solely on this object.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;
import com.valrotra.jCComponents.xml.Namespace;

import java.util.List;

/**
 * This class contains implementations of all the methods of Instance
 * 
 */
public class InstanceImpl extends XBRLEntityImpl implements Instance {

	private List<Namespace> namespaces = null;

	/**
	 * @param entityStore
	 */
	public InstanceImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public InstanceImpl(String storeType) {
		super(storeType);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Instance#getNamespace()
	 */
	@Override
	public List<Namespace> getNamespace() {
		return this.namespaces;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Instance#setNamespace(java.util.List)
	 */
	@Override
	public void setNamespace(List<Namespace> namespaces) {
		// Keeps the caller's list reference; null is accepted and makes getNamespace return null
		// again.
		this.namespaces = namespaces;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Instance#getSchemaLocation()
	 */
	@Override
	public String getSchemaLocation() {
		return entityStore.get("xsi:schemaLocation");
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Instance#setSchemaLocation(java.lang.String)
	 */
	@Override
	public void setSchemaLocation(String schemaLocation) {

		// The string is stored whole as given; it is not split into namespace and location pairs
		// here.
		entityStore.set("xsi:schemaLocation", schemaLocation);
	}

}
