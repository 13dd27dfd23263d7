/*
 * Hash map filled once from parallel key and value arrays, after which put, putAll, remove, clear
 * and clone throw UnsupportedOperationException.
 */
package com.valrotra.jCComponents.datastructure;

import java.util.HashMap;
import java.util.Map;

public class ReadOnlyHashMap<K, V> extends HashMap<K, V> {

	public ReadOnlyHashMap(K[] k, V[] v) {
		final int size = k.length;
		if (size != v.length)
			throw new IllegalArgumentException("key-value size mismatch");
		// Uses super.put because the overridden put throws; a repeated key keeps the value from
		// its last position.
		for (int i = 0; i < size; i++)
			super.put(k[i], v[i]);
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
