/*
 * A HashSet filled once from an array or list, after which the mutators it overrides throw
 * UnsupportedOperationException; duplicate inputs collapse as in any HashSet.
 */
package com.valrotra.jCComponents.pipit.utils;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ReadOnlyHashSet<T> extends HashSet<T> {
	
	public ReadOnlyHashSet(T [] items) {
		
		for (T e : items){
			// super.add bypasses the throwing override below; calling add here would fail on the
			// first element.
			super.add(e);
		}
	}
	
	public ReadOnlyHashSet(List<T> items) {
		
		for (T e : items){
			super.add(e);
		}
	}

	
	public boolean add(T e){
		throw new UnsupportedOperationException("Read-Only Set");
	}
	
	public boolean remove(Object o){
		throw new UnsupportedOperationException("Read-Only Set");
	}
	
	public void  clear(){
		throw new UnsupportedOperationException("Read-Only Set");
	}
	
	public Object clone() {
		throw new UnsupportedOperationException("Read-Only Set");
	}
	
	public boolean addAll(Collection<? extends T>  c) {
		throw new UnsupportedOperationException("Read-Only Set");
	}
	
	public boolean removeAll(Collection<?> c) {
		throw new UnsupportedOperationException("Read-Only Set");
	}
	
	public boolean retainAll(Collection<?> c) {
		throw new UnsupportedOperationException("Read-Only Set");
	}
}
