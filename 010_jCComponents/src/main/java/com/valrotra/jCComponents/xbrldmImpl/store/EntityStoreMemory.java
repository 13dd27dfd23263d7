/*
 * Implements EntityStore over a single Map from key to value. Every typed setter simply puts its
 * value in the map, and the typed getters cast or convert on the way out. Lists are stored by
 * reference, so changes a caller makes to a list after storing it show up in later reads.
 */
package com.valrotra.jCComponents.xbrldmImpl.store;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Title: EntityStoreMemory
 * </p>
 * <p>
 * Description:
 * 
 *         Implements the store on top of an in-memory Map.
 * 
 * 
 * </p>
 */
public class EntityStoreMemory<X> implements EntityStore<Map<String, Object>> {

	private Map<String, Object> store = null;

	@SuppressWarnings("unchecked")
	public EntityStoreMemory(final X store) {
		// The argument must be a Map. The cast checks only that, at construction, and does not
		// check the key and value types.
		this.store = (Map<String, Object>) store;
	}

	public EntityStoreMemory() {
		store = new HashMap<String, Object>();
	}

	
	public String get(final String key) {

		// Any stored value is returned through toString, so booleans and URIs saved with set come
		// back as text; for example, true becomes "true".
		return store.get(key) == null ? null : store.get(key).toString();
	}

	
	public void set(final String key, final Object value) {

		store.put(key, value);

	}

	
	public Map<String, Object> getStore() {

		return store;
	}

	public void setStore(final Map<String, Object> store) {
		this.store = store;

	}

	
	public Object getObject(String key) {

		return store.get(key);
	}

	
	public void setInt(String key, Integer value) {
		store.put(key, value);
	}

	
	public void setLong(String key, Long value) {
		store.put(key, value);

	}

	
	public Integer getInt(String key) {

		return (Integer) store.get(key);
	}

	
	public Long getLong(String key) {
		Object l = store.get(key);
		return l == null ? null : (Long) l;
	}

	
	public void setNotIndex(String key, Object value) {

		set(key, value);
	}

	
	public Object[] getValues(String key) {
		Object object = getObject(key);
		if (object instanceof List<?>) {
			// A stored List is copied into a String[] of the same size when every element is a
			// String, and into a plain Object[] otherwise. Any other value is cast to Object[],
			// and a missing key gives null.
			try {
				return ((List<?>) object).toArray(new String[((List<?>) object).size()]);
			} catch (ArrayStoreException e) {
				return ((List<?>) object).toArray();
			}
		}
		return (Object[]) getObject(key);
	}

	
	public void setNonIndexableValues(String key, List<? extends Object> values) {
		set(key, values);
	}

	
	public void setValues(String key, List<? extends Object> values) {

		set(key, values);
	}

	
	public QName getQName(String key) {
		return (QName) getObject(key);
	}

	
	public void setQName(String key, QName qName) {

		set(key, qName);
	}

	
	@SuppressWarnings("unchecked")
	public QName[] getQNames(String key) {

		Object object = getObject(key);
		QName[] arr = null;
		// Elements that are not QName leave their slot null, so [q1, "x"] gives [q1, null]. A
		// value that is not a List, including a missing key, makes the method return null.
		if (object instanceof List) {
			List l = (List) object;
			arr = new QName[l.size()];

			Object o = null;
			for (int i = 0; i < l.size(); i++) {
				o = l.get(i);
				if (o instanceof QName)
					arr[i] = (QName) l.get(i);
			}
		}
		return arr;
	}

	
	public void setQNames(String key, List<? extends QName> qName) {

		setValues(key, qName);
	}

	
	@Override
	public String[] getValueStrings(String key) {

		return null;
	}

}
