/*
 * Holder for the collection of reports a package carries, set and read back.
 */
package com.valrotra.jCComponents.xpdm;

public interface ReportPackage {

    void setReports(Reports reports);

    Reports getReports();
}
