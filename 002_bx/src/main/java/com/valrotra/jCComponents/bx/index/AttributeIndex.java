/*
 * Builds a BaseX attribute-value index by running the CREATE INDEX attribute command on the
 * context taken from the wrapped connection.
 */
package com.valrotra.jCComponents.bx.index;

import com.valrotra.jCComponents.bx.AbstractBXConnection;
import com.valrotra.jCComponents.xprocessor.Connection;
import com.valrotra.jCComponents.xprocessor.Database;
import com.valrotra.jCComponents.xprocessor.Index;
import com.valrotra.jCComponents.xprocessor.XProcessorException;

import org.basex.core.BaseXException;
import org.basex.core.cmd.CreateIndex;

public class AttributeIndex implements Index {
	private Connection connection = null;
	
	public AttributeIndex(Connection connection) {
		this.connection = connection;		
	}
	
	@Override
	public void createIndex(Database database) throws XProcessorException {
		try {
			// The connection must be an AbstractBXConnection, or this cast throws
			// ClassCastException; the command acts on the context's currently opened database.
			new CreateIndex("attribute").execute(((AbstractBXConnection)connection).getContext());
		}
		catch(BaseXException e) {
			// BaseXException is rethrown wrapped, so callers see only XProcessorException.
			throw new XProcessorException(e);
		}
	}
}
