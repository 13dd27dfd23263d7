/*
 * Empty class for one facet, which SimpleType keeps in an ordered list.
 */
package com.valrotra.jCComponents.xml;

public class Facet {
}
