/*
 * Contract for reading and writing property values and boolean features, with isSet checks that
 * tell stored entries apart from absent ones.
 */
package com.valrotra.jCComponents.policy;

public interface Policy {
    public void setProperty(Property prop, Object value);
    public void setFeature(Feature feature, boolean value);
    public Object getProperty(Property prop);
    public boolean getFeature(Feature feature);
    public boolean isSetProperty(Property property);
	public boolean isSetFeature(Feature feature);
}
