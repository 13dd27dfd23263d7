/*
 * Contract for a component that either picks a reusable document from existing ones or builds a
 * new one.
 */
package com.valrotra.jCComponents.pipit.registry;

import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;

public interface Curator<R> {
	
	public Document<R> select(Document[] existingDocuments);
	
	public Document<R> create() throws DocumentGenerationException;

}
