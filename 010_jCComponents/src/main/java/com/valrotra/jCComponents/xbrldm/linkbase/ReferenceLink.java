/*
 * Reference extended link with five lists: titles, locators, reference arcs, documentation and the
 * Reference resources themselves.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Documentation;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Title;

import java.util.List;

public interface ReferenceLink extends ExtendedLink{

    public List<Title> getTitles();
    public void setTitles(List<Title> titles);

    public List<Loc> getLocs();
    public void setLocs(List<Loc> locs);

    public List<ReferenceArc> getReferenceArcs();
    public void setReferenceArcs(List<ReferenceArc> referenceArcs);

    public List<Documentation> getDocumentations();
    public void setDocumentations(List<Documentation> documentations);
    
    /**
     * Apart from LabelLink, this is the only link type here that also lists its resources next to
     * its arcs.
     */
    public List<Reference> getReferences();
    public void setReferences(List<Reference> references);

}
