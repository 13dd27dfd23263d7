/*
 * A version report, identified only by its URL string.
 */
package com.valrotra.jCComponents.xpdm;

public interface VersionReport {

    String getVersionReportURL();

}
