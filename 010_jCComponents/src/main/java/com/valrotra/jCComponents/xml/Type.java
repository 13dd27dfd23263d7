/*
 * Abstract base giving every type a name and an id, with no abstract methods.
 */
package com.valrotra.jCComponents.xml;

public abstract class Type {
     private String name;
     private String id;

}
