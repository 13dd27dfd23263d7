/*
 * Read-only view of one entry point: multilingual name and description, version, document list and
 * languages.
 */
package com.valrotra.jCComponents.xpdm;

import java.util.List;
import java.util.Set;

public interface EntryPoint {

    MultiLingualElements getName();

    MultiLingualElements getDescription();

    String getVersion();

    List<String> getEntryPointDocument();

    Set<String> getLanguages();

}
