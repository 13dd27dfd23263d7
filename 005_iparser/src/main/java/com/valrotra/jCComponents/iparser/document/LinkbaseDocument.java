/*
 * Adapts a LinkbaseStore to the Document interface used by the parsing pipeline. Only tokens
 * hoarded without a parent reach the store, each added at once on the caller's thread; root
 * markers and parented tokens are dropped. Commit, rollback, close, purge and lock forward
 * straight to the store, while ingredient and location stay on this object and are never passed to
 * it.
 */
package com.valrotra.jCComponents.iparser.document;

import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.process.Ingredient;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;

import java.net.URI;

public class LinkbaseDocument implements Document<LinkbaseStore> {

	/**
	 * linkbase store
	 */
	private LinkbaseStore linkbaseStore = null;

	/**
	 * the ingredient of this document
	 */
	private Ingredient ingredient = null;

	/**
	 * the location of the document
	 */
	private URI location = null;

	/**
	 * public constructor of this class
	 * 
	 * @param linkbase
	 *            linkbase store plug
	 */
	public LinkbaseDocument(LinkbaseStore linkbase) {
		// Several LinkbaseDocument objects can wrap one store, since the curator's select builds a
		// new one around an existing document's store.
		this.linkbaseStore = linkbase;
	}

	/**
	 * adds the token's value to the linkbase store
	 */
	public <T> void hoard(Token<T> token, String fragment) {
		// The token's value goes to the store with null as the second argument; the fragment is
		// not used.
		linkbaseStore.add(token.get(), null);
	}
	/**
	 * root tokens are ignored
	 */
	public void hoardRoot(String fragment) {
		//do nothing as this is not needed for linkbase
	}

	/**
	 * tokens with a parent are ignored
	 */
	public <T> void hoard(Token<T> token, Token<T> parent, String fragment) {
		//do nothing as this is not needed for linkbase
	}

	/**
	 * get the current handler
	 */
	public LinkbaseStore getHandler() {
		return this.linkbaseStore;
	}

	/**
	 * commit this document
	 */
	public void commit() {
		linkbaseStore.commit();
	}

	/**
	 * role back this document
	 */
	public void rollback() {
		linkbaseStore.rollback();
	}

	/**
	 * get the current ingredient
	 */
	public Ingredient getIngredient() {
		return ingredient;
	}

	/**
	 * add a new ingredient
	 */
	public void setIngredient(Ingredient ingredient) {
		this.ingredient = ingredient;
	}

	/**
	 * close the current document
	 */
	public void close() {
		linkbaseStore.close();
	}

	/**
	 * set the current document location
	 * 
	 * @param location
	 *            the location to set
	 */
	public void setLocation(URI location) {
		// Kept only here; it is separate from the location DocumentFactoryImpl sets on the store.
		this.location = location;
	}

	/**
	 * get the current document location
	 * 
	 * @return the location
	 */
	public URI getLocation() {
		return location;
	}

	/**
	 * purge the current document
	 */
	public void purge() {
		this.linkbaseStore.purge();
	}
	
	/**
	 * this will lock the underlying store
	 */
	public void lock() {
		this.linkbaseStore.lock();
	}
}
