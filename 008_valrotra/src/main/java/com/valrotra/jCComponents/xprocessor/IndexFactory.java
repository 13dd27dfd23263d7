package com.valrotra.jCComponents.xprocessor;

/**
 * Gives the indexes of a query engine.
 */
public interface IndexFactory {

	public Index getAttributeIndex();

	public Index getTextIndex();

	public Index getFullTextIndex();
}
