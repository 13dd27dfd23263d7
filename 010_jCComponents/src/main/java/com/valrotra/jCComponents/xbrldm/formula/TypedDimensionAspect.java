/*
 * Dimension aspect that adds an xpath string and a value string to the inherited dimension and
 * omit settings.
 */
package com.valrotra.jCComponents.xbrldm.formula;

public interface TypedDimensionAspect extends AbstractDimensionAspect {

	public void setXpath(String path);

	public String getXpath();

	public void setValue(String value);

	public String getValue();
}
