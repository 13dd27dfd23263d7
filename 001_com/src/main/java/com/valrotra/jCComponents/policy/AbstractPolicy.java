/*
 * Stores a policy's properties and boolean features in two hash maps keyed by Property and Feature
 * objects, so a value is read back by the same key it was set with. The copy constructor builds
 * new maps from another AbstractPolicy's entries, so later puts on either object leave the other
 * unchanged.
 */
package com.valrotra.jCComponents.policy;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractPolicy implements Policy {

	private Map<Property, Object> property;
	private Map<Feature, Boolean> feature;
	public AbstractPolicy() {
		property = new HashMap<Property, Object>(3);
		feature = new HashMap<Feature, Boolean>(3);
	}
	
	public AbstractPolicy(Policy policy) {
		this();

		// A null source keeps the empty maps that this() just created.
		if (policy == null)
			return;
		if (policy instanceof AbstractPolicy) {
			AbstractPolicy absPolicy = (AbstractPolicy)policy;
			this.property = new HashMap<Property, Object>(absPolicy.property);
			this.feature = new HashMap<Feature, Boolean>(absPolicy.feature);
		} else {
			// Only AbstractPolicy instances can be copied, because the maps being copied are
			// private to this class.
			throw new IllegalArgumentException("Invalid policy");
		}
	}
	
	public void setProperty(Property property, Object value) {
		this.property.put(property, value);
	}
	
	public Object getProperty(Property prop) {
		return this.property.get(prop);
	}
	
	public boolean isSetProperty(Property property) {
		return this.property.containsKey(property);
	}
		
	public void setFeature(Feature feature, boolean value) {
		this.feature.put(feature, value);
	}
	
	public boolean isSetFeature(Feature feature) {
		return this.feature.containsKey(feature);
	}
	
	public boolean getFeature(Feature feature) {
		// The stored Boolean is unboxed, so a feature that was never set throws
		// NullPointerException; check isSetFeature first.
		return this.feature.get(feature);
	}

}
