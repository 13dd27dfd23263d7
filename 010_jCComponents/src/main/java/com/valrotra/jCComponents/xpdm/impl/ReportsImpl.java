/*
 * Keeps reports in an ArrayList that starts empty; getReports returns that list itself, in
 * insertion order.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.xpdm.Report;
import com.valrotra.jCComponents.xpdm.Reports;

import java.util.ArrayList;
import java.util.List;

public class ReportsImpl implements Reports {
    private List<Report> reports = new ArrayList<>();

    @Override
    public List<Report> getReports() {
        return reports;
    }

    @Override
    public void addReport(Report report) {
        reports.add(report);
    }
}
