/*
 * Hands out attribute, text and full-text Index objects. Each call makes a new object, and all of
 * them are bound to the connection given at construction, so they build indexes on that
 * connection's BaseX context.
 */
package com.valrotra.jCComponents.bx.index;

import com.valrotra.jCComponents.xprocessor.Connection;
import com.valrotra.jCComponents.xprocessor.Index;
import com.valrotra.jCComponents.xprocessor.IndexFactory;

public class BXIndexFactory extends AbstractBXIndexFactory implements IndexFactory{
	private Connection connection = null;
	
	public BXIndexFactory(Connection connection) {
		this.connection = connection;
	}
	
	@Override
	public Index getAttributeIndex() {
		return new AttributeIndex(connection);
	}

	@Override
	public Index getTextIndex() {
		return new TextIndex(connection);
	}

	@Override
	public Index getFullTextIndex() {
		return new FullTextIndex(connection);
	}

}
