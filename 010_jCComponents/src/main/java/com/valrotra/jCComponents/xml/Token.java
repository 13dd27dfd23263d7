package com.valrotra.jCComponents.xml;

/**
 *
 * acts as an abstract element for all the types of XML elements
 */
public interface Token {
      
}
