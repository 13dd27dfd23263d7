/*
 * Generic name-keyed property store over a backing object of type X, exposed and replaced through
 * getStore and setStore. Values are set and read by name in several typed forms: strings,
 * arbitrary objects, Integer, Long, QName, and lists or arrays of these.
 */
package com.valrotra.jCComponents.xbrldm.store;

import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface EntityStore<X> {
	
	public String get(String name);
	
	public Object[] getValues(String name);
	
	public String[] getValueStrings(String name);
	
	public void setValues(String name, List<? extends Object> values);
	
	public void setNonIndexableValues(String name, List<? extends Object> values);
	
	public Object getObject(String name);
	
	public void set(String name, Object value);
	
	public void setInt(String name, Integer value);
	
	public Integer getInt(String name);
	
	public Long getLong(String name);
	
	public void setLong(String name, Long value);
	
	public QName getQName(String name);
	
	public void setQName(String name, QName value);
	
	public QName[] getQNames(String name);
	
	public void setQNames(String name, List<? extends QName> qNames);
	
	public void setNotIndex(String name, Object value);
	
	public X getStore();
	
	public void setStore(X store);
}
