/*
 * A reference to another taxonomy package, exposed as a single string.
 */
package com.valrotra.jCComponents.xpdm;

public interface TaxonomyPackageRef {

    String getTpRef();
}
