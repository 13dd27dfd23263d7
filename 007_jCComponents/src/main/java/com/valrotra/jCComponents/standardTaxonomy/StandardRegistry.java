/*
 * Contract for finding standard schema and linkbase entries by document id, listing them, and
 * testing whether an href belongs to a known standard.
 */
package com.valrotra.jCComponents.standardTaxonomy;

import java.util.List;

public interface StandardRegistry {

	public abstract Standard getStandardLinkbase(String documentId);

	public abstract Standard getStandardSchema(String documentId);

	public abstract List<Standard> getStandardLinkbases();

	public abstract List<Standard> getStandardSchemas();

	public boolean isStandardSchema(String href);
	public boolean isStandardLinkbase(String href);
}
