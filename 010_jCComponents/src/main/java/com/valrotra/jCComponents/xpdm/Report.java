/*
 * One report, given by its source paths, with a check for whether it is XBRL.
 */
package com.valrotra.jCComponents.xpdm;

import java.nio.file.Path;
import java.util.List;

public interface Report {

    void setSrc(List<Path> src);

    List<Path> getSrc();

    boolean isXBRL();
}
