/*
 * Builds a HashMap from parallel key and value arrays, then throws UnsupportedOperationException
 * from put, putAll, remove, clear and clone.
 */
package com.valrotra.jCComponents.pipit.utils;

import java.util.HashMap;
import java.util.Map;

public class ReadOnlyHashMap<K, V> extends HashMap<K, V> {

	public ReadOnlyHashMap(K[] k, V[] v) {
		super();
		int size = k.length;
		// The lengths are checked before anything is added, so a mismatch leaves no entries
		// behind.
		if (size != v.length) throw new IllegalArgumentException("key-value size mismatch");
		
		for (int i = 0; i < size; i++) {
			// super.put is needed because put throws here; a repeated key keeps its last value, so
			// keys {a,a} with values {1,2} give a=2.
			super.put(k[i], v[i]);
		}

	}

	@Override
	public V put(K key, V value) {
		throw new UnsupportedOperationException("Read only map");
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		throw new UnsupportedOperationException("Read only map");
	}

	@Override
	public V remove(Object key) {
		throw new UnsupportedOperationException("Read only map");
	}

	@Override
	public void clear() {
		throw new UnsupportedOperationException("Read only map");
	}

	@Override
	public Object clone() {
		throw new UnsupportedOperationException("Read only map");
	}

}
