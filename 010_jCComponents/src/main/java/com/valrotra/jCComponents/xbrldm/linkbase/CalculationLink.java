/*
 * Calculation extended link holding its titles, locators, calculation arcs and documentation as
 * four separate lists, each read and replaced through its own getter and setter pair.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Documentation;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Title;

import java.util.List;

public interface CalculationLink extends ExtendedLink{

    public List<Title> getTitles();

    public void setTitles(List<Title> titles);

    /**
     * Locators are typed as Loc here, while LinkbaseAddStore only takes the wider Locator type.
     */
    public List<Loc> getLocs();

    public void setLocs(List<Loc> loc);

    public List<CalculationArc> getCalculationArcs();

    public void setCalculationArcs(List<CalculationArc> calculationArcs);

    public List<Documentation> getDocumentations();

    public void setDocumentations(List<Documentation> documentations);
}
