/*
 * A licence given by its name and an href pointing to it.
 */
package com.valrotra.jCComponents.xpdm;

public interface TPLicence {

    String getHref();

    String getName();

}
