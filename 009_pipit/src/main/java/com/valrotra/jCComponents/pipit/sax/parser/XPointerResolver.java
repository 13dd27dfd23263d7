package com.valrotra.jCComponents.pipit.sax.parser;

/**
 * An interface class for resolving XPointers<br>.
 * This should be implemented by any class that wants to be able to resolve an XPointer 
 */

public interface XPointerResolver {
	
	/**
	 * Returns the XPointer.
	 * 
	 */
	
	public String getXPointer();
	
	/**
	 * Attaches at the node pointed by XPointer.
	 * 
	 */
	
	public void	attach();
	
	/**
	 * Detaches from the parent in the virtual tree constructed by unification.
	 */

	public void	 detach();
	
}
