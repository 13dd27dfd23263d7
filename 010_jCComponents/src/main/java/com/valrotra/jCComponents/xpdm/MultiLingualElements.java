/*
 * A set of language-tagged values that can be listed, looked up or tested by language, and added
 * to.
 */
package com.valrotra.jCComponents.xpdm;

import java.util.Collection;

public interface MultiLingualElements {

    Collection<MultiLingualElement> getMultiLingualElements();

    MultiLingualElement getElement(String lang);

    boolean hasElementWithLang(String lang);

    void addElement(MultiLingualElement element);

}
