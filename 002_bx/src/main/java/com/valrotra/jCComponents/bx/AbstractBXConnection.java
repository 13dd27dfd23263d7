/*
 * The part of a BaseX connection that does not depend on where BaseX runs: its context, the
 * databases created through it, and closing and dropping them.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.Database;
import com.valrotra.jCComponents.xprocessor.XProcessorException;

import java.util.ArrayList;
import java.util.List;

import org.basex.core.BaseXException;
import org.basex.core.Context;
import org.basex.core.cmd.DropDB;

public abstract class AbstractBXConnection implements BXConnection {

	/**
	 * The databases of this connection, in the order they were created.
	 */
	protected List<Database> databaseList = new ArrayList<Database>(2);

	private final Context context;

	private boolean closed = false;

	public AbstractBXConnection() {
		this(new Context());
	}

	public AbstractBXConnection(Context context) {
		this.context = context;
	}

	@Override
	public Context getContext() {
		return context;
	}

	@Override
	public boolean isClose() {
		return closed;
	}

	@Override
	public List<Database> getDatabases() {
		return databaseList;
	}

	/**
	 * Closes the context; the databases stay.
	 */
	@Override
	public void close() throws XProcessorException {
		if (!closed) {
			context.close();
			closed = true;
		}
	}

	/**
	 * Drops every database of this connection.
	 */
	@Override
	public void drop() throws XProcessorException {
		for (Database database : new ArrayList<Database>(databaseList)) {
			drop(database);
		}
	}

	@Override
	public void drop(Database database) throws XProcessorException {
		try {
			new DropDB(database.getName()).execute(context);
		} catch (BaseXException e) {
			throw new XProcessorException(e);
		}
		databaseList.remove(database);
	}
}
