/*
 * Map-backed store of document arrays per registry key, with no synchronisation of its own.
 */
package com.valrotra.jCComponents.pipit.registry;

import com.valrotra.jCComponents.pipit.process.Document;

import java.util.HashMap;
import java.util.Map;

/**
 * The Class DefaultRegistry.
 */
public class DefaultRegistry implements Registry {
	private Map<DocumentRegistryKey, Document[]> registry;

	public DefaultRegistry() {
		super();
		registry = new HashMap<DocumentRegistryKey, Document[]>();
	}
	
	/**
	 * The given map is used directly, so later changes by the caller show up in this registry.
	 */
	public DefaultRegistry(Map<DocumentRegistryKey, Document[]> registryMap) {
		super();
		this.registry = registryMap;
	}

	public Document[] get(DocumentRegistryKey key) {
		return registry.get(key);
	}

	public void put(DocumentRegistryKey key, Document [] store) {
		registry.put(key, store);
	}

}
