/*
 * A single text value paired with the language tag it is written in.
 */
package com.valrotra.jCComponents.xpdm;

public interface MultiLingualElement {

    String getLang();

    String getValue();

}
