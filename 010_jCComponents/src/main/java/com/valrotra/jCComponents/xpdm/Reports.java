/*
 * An ordered list of reports that can be read or appended to.
 */
package com.valrotra.jCComponents.xpdm;

import java.util.List;

public interface Reports {
    List<Report> getReports();

    void addReport(Report report);
}
