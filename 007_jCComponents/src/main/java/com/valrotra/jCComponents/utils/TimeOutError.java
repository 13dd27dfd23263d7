/*
 * Unchecked Error that carries a time-out message; catch blocks for Exception do not intercept it.
 */
package com.valrotra.jCComponents.utils;

public class TimeOutError extends Error {

	public TimeOutError(String msg) {
		super(msg);
	}
}
