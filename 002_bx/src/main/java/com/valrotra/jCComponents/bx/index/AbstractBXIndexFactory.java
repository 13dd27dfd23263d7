/*
 * Declares the three index kinds that a BaseX-backed factory must supply as Index objects.
 */
package com.valrotra.jCComponents.bx.index;

import com.valrotra.jCComponents.xprocessor.Index;

public abstract class AbstractBXIndexFactory {

	
	public abstract Index getAttributeIndex();
	public abstract Index getTextIndex();
	public abstract Index getFullTextIndex() ;
}
