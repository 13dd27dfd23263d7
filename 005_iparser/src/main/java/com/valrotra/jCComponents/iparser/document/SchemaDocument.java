/*
 * Adapts a SchemaStore to the Document interface. Each hoarded token is written to the store at
 * once, with no buffering or threads, and commit, rollback, close, purge and lock go straight to
 * the store.
 */
package com.valrotra.jCComponents.iparser.document;

import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.process.Ingredient;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;

import java.net.URI;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SchemaDocument implements Document<SchemaStore> {

	private SchemaStore schemaStore = null;
	private Ingredient ingredient = null;
	private URI location = null;
	private static Logger logger = LogManager
			.getLogger(SchemaDocument.class);
	public SchemaDocument(SchemaStore schema) {
		schemaStore = schema;
	}

	/**
	 * Stores only the token's value, with null as the second argument; the fragment is not used.
	 */
	public <T> void hoard(Token<T> token, String fragment) {
		schemaStore.add(token.get(), null);
	}

	public void hoardRoot(String fragment) {
		// Do nothing
	}

	public <T> void hoard(Token<T> token, Token<T> parent, String fragment) {
		// Do nothing
	}

	public SchemaStore getHandler() {
		return schemaStore;
	}

	/**
	 * All tokens are already in the store, so committing needs no draining step.
	 */
	public void commit() {
		schemaStore.commit();
	}

	public void rollback() {
		schemaStore.rollback();
		if(logger.isDebugEnabled()) logger.debug("Rollback schema......");
	}

	public Ingredient getIngredient() {
		return ingredient;
	}

	public void setIngredient(Ingredient ingredient) {
		this.ingredient = ingredient;
	}

	public void close() {
		schemaStore.close();
	}

	public void setLocation(URI location) {
		this.location = location;
	}

	public URI getLocation() {
		return location;
	}

	@Override
	public void purge() {
		schemaStore.purge();
	}

	public void lock() {
		schemaStore.lock();
	}

}
