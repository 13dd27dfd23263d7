/*
 * Holds an identifier plus lists of application-info and documentation entries, all private with
 * no accessors.
 */
package com.valrotra.jCComponents.xml;

import java.util.List;

public class Annotation {
    private String id;
    private List<AppInfo> appInfoList;
    private List<Documentation> docList;
}
