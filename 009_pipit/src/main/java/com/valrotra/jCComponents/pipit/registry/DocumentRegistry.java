package com.valrotra.jCComponents.pipit.registry;

import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;

/**
 * The Interface DocumentRegistry.
 */
public interface DocumentRegistry {

	/**
	 * Forge.
	 *
	 * @param key the key
	 * @param curator the curator
	 * @param docSharingMode the doc sharing mode
	 * @return the document
	 * @throws DocumentGenerationException the document generation exception
	 */
	public Document forge(DocumentRegistryKey key, Curator curator, int docSharingMode) throws DocumentGenerationException;
	
	/**
	 * Release.
	 *
	 * @param document the document
	 */
	public void release(Document document);
	
}
