/*
 * Builds a BaseX full-text index only when the MAINMEM option read from the connection's context
 * is false, and otherwise does nothing. A BaseXException from either command becomes an
 * XProcessorException.
 */
package com.valrotra.jCComponents.bx.index;

import com.valrotra.jCComponents.bx.AbstractBXConnection;
import com.valrotra.jCComponents.xprocessor.Connection;
import com.valrotra.jCComponents.xprocessor.Database;
import com.valrotra.jCComponents.xprocessor.Index;
import com.valrotra.jCComponents.xprocessor.XProcessorException;

import org.basex.core.BaseXException;
import org.basex.core.cmd.CreateIndex;
import org.basex.core.cmd.Get;

public class FullTextIndex implements Index {
	
	private Connection connection;
	
	public FullTextIndex(Connection connection) {
		this.connection = connection;
	}
	
	@Override
	public void createIndex(Database database) throws XProcessorException {
		try {
			String out = new Get("MAINMEM").execute(((AbstractBXConnection)connection).getContext());
			// The output is compared case-insensitively with "false": "FALSE" creates the index,
			// while "true" or any other text skips creation silently.
			if("false".equalsIgnoreCase(out))
				new CreateIndex("fulltext").execute(((AbstractBXConnection)connection).getContext());
		}
		catch(BaseXException e) {
			throw new XProcessorException(e);
		}
	}
}
