/*
 * Stores language-tagged values in a HashMap keyed by each element's language, so lookups and
 * presence checks are single map operations.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.xpdm.MultiLingualElement;
import com.valrotra.jCComponents.xpdm.MultiLingualElements;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class MultiLingualElementsImpl implements MultiLingualElements {

    private Map<String, MultiLingualElement> elements = new HashMap<String, MultiLingualElement>();

    @Override
    public Collection<MultiLingualElement> getMultiLingualElements() {
        // Returns the map's live values view in no set order, so elements added later also appear
        // in it.
        return elements.values();
    }

    @Override
    public MultiLingualElement getElement(String lang) {
        // Null when no element has this language.
        return elements.get(lang);
    }

    @Override
    public boolean hasElementWithLang(String lang) {
        return elements.containsKey(lang);
    }

    @Override
    public void addElement(MultiLingualElement element) {
        // A second element with the same language replaces the first, so only the latest one is
        // kept.
        elements.put(element.getLang(), element);
    }
}
