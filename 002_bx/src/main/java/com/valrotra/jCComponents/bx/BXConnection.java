package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.xprocessor.Connection;

import org.basex.core.Context;

/**
 * A connection to a BaseX engine.
 */
public interface BXConnection extends Connection {

	/**
	 * @return the BaseX context the connection's databases and queries live in
	 */
	public Context getContext();
}
