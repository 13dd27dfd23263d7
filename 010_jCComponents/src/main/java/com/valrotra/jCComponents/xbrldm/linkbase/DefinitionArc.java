/*
 * Definition arc that re-declares the context element, closed, usable and target role accessors it
 * inherits from Arcs.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

import java.net.URI;

public interface DefinitionArc extends Arcs{


	@Override
	public String getContextElement();
	@Override
	public void setContextElement(String contextElement);

	@Override
	public boolean isClosed();
	@Override
	public void setClosed(boolean closed);



	@Override
	public boolean isUsable();

	@Override
	public void setUsable(boolean usable);


    @Override
    public String getTargetRole();
	/**
	 * The setter takes a java.net.URI while getTargetRole returns a String, so a caller copying
	 * the value from one arc to another must convert it.
	 */
	public void setTargetRole(URI targetRole);


}
