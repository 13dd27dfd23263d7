/*
 * Resource that holds its severity as a plain string and is also typed as a DependancyContainer.
 */
package com.valrotra.jCComponents.xbrldm.linkbase.resource;

import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;

public interface SeverityExpression extends Resource, DependancyContainer {

	public void setSeverity(String severity);
	public String getSeverity();
}
