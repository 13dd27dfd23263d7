package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.pipit.sax.Token;

import java.net.URI;

/**
 * Interface to be implemented by classes that represent ValidUnits that can be
 * processed to fetch generation dates, and related information. Concrete
 * implementations should be responsible for type specific document operations
 * and the information extracted from them should be encapsulated within their
 * own classes.
 * 
 * 
 */
public interface Document<R> {
	/**
	 * Method for retrieving the handler for a Document that contains
	 * information about the processing and parsed data. Concrete
	 * implementations should be responsible for processing as well.
	 * 
	 * @return the newly created handler
	 */
	public R getHandler();

	public <T> void hoard(Token<T> token, final String value);
	
	@Deprecated
	public void hoardRoot(String value);
	
	@Deprecated
	public <T> void hoard(Token<T> token, Token<T> parent, final String value);

	public void setLocation(URI location);
	
	public URI getLocation();

	/**
	 * method to commit document this method persist document to provided location or to default location
	 * with default feature.
	 */
	public void commit();
	
	public void rollback();

	/**
	 * clears document content.
	 */
	public void close();
	
	/**
	 * purges document content.
	 */
	public void purge();
	
	/**
	 * lock the document to avoid modification in it. if there is request for
	 * modification then exception to be thrown.
	 */
	public void lock();

	Ingredient getIngredient();
	
	void setIngredient(Ingredient ingredient);
}
