/*
 * Base particle holding an id and occurrence bounds, implementing Validate and Token for
 * subclasses to extend.
 */
package com.valrotra.jCComponents.xml;

public class Particle implements Validate, Token {
	
    private String id;
    private String maxOccurrence;
    private int minOccurrence;
    
    @Override
	public boolean validate() {
    	return false;
	}

	}
