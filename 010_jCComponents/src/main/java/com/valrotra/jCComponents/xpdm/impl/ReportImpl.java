/*
 * A report backed by a list of source paths, treated as XBRL only when that list holds exactly one
 * .xbrl path.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.xpdm.Report;

import java.nio.file.Path;
import java.util.Collections;
import java.util.List;

public class ReportImpl implements Report {

    public List<Path> src = Collections.EMPTY_LIST;

    @Override
    public List<Path> getSrc() {
        return src;
    }

    @Override
    public void setSrc(List<Path> src) {
        this.src = src;
    }

    @Override
    public boolean isXBRL() {
        // For example, a single r.XBRL gives true, while an empty list or two .xbrl paths give
        // false.
        return src.size() == 1 && src.get(0).toString().toLowerCase().endsWith(".xbrl");
    }
}
