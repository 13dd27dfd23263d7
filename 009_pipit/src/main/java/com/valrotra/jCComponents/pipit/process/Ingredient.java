package com.valrotra.jCComponents.pipit.process;

/*
 * ingredient based on the current element
 */
public enum Ingredient {
	OBJECT, FRAGMENT, OBJECT_N_FRAGMENT
}
