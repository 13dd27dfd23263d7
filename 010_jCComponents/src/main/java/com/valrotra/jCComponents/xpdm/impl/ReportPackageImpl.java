/*
 * Plain holder for one Reports reference, null until setReports runs; the getter returns the same
 * object.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.xpdm.ReportPackage;
import com.valrotra.jCComponents.xpdm.Reports;

public class ReportPackageImpl implements ReportPackage {

    private Reports reports;

    @Override
    public Reports getReports() {
        return reports;
    }

    @Override
    public void setReports(Reports reports) {
        this.reports = reports;
    }
}
