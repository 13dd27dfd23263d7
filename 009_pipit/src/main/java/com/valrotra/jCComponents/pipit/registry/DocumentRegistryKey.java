/*
 * Registry lookup key exposing a settable string key.
 */
package com.valrotra.jCComponents.pipit.registry;

public interface DocumentRegistryKey {
		
	public String getKey();
	
	public void setKey(String key);
		
}
