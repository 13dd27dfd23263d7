/*
 * Mutable holder for one version report URL string, null until setVersionReportURL runs; that
 * setter exists only on this class.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.xpdm.VersionReport;

public class VersionReportImpl implements VersionReport {

    private String versionReportURL;

    @Override
    public String getVersionReportURL() {
        return versionReportURL;
    }

    public void setVersionReportURL(String versionReportURL) {
        this.versionReportURL = versionReportURL;
    }
}
