/*
 * Stores and fetches document arrays by registry key.
 */
package com.valrotra.jCComponents.pipit.registry;

import com.valrotra.jCComponents.pipit.process.Document;

public interface Registry<K, V> {
	
	public Document [] get(DocumentRegistryKey key);
	
	public void put(DocumentRegistryKey key, Document [] store);

}
