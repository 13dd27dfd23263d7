/*
 * A header entity that adds no members of its own; it exists only to give header elements a type.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface Header extends IXBRLEntity{

}
