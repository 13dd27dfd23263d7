/*
 * Aspect holding an entity identifier as two plain strings, a scheme and a value.
 */
package com.valrotra.jCComponents.xbrldm.formula;

public interface EntityIdentifierAspect extends AbstractAspect, GenericAspect {

	public void setScheme(String scheme);

	public void setValue(String value);

	public String getScheme();

	public String getValue();
}
