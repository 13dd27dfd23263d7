/*
 * Names one database of an embedded BaseX engine. Opening is handed to the connection that made
 * it, and info runs a BaseX InfoDB command on the shared context.
 */
package com.valrotra.jCComponents.bx.emb;

import com.valrotra.jCComponents.xprocessor.Connection;
import com.valrotra.jCComponents.xprocessor.Database;
import com.valrotra.jCComponents.xprocessor.XProcessorException;

import org.basex.core.BaseXException;
import org.basex.core.Context;
import org.basex.core.cmd.InfoDB;

/**
 * A database of an embedded BaseX engine.
 */
public class BXDatabase implements Database {

	private final Connection connection;
	private final Context context;
	private final String name;

	public BXDatabase(Connection connection, Context context, String name) {
		this.connection = connection;
		this.context = context;
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void open() throws XProcessorException {
		connection.openDatabase(this);
	}

	@Override
	public String info() throws XProcessorException {
		try {
			// InfoDB names no database and reports on the one the context has open; a BaseX
			// failure becomes an XProcessorException.
			return new InfoDB().execute(context);
		} catch (BaseXException e) {
			throw new XProcessorException(e);
		}
	}
}
