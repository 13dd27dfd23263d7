package com.valrotra.jCComponents.pipit.utils;

/**
 * Thrown when a helper is given no ingredient to work on.
 */
public class NoIngredientFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoIngredientFoundException() {
		super("No ingredient found");
	}
}
