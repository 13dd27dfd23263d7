/*
 * A fact that groups other facts: it keeps a fact for the tuple itself and the list of child
 * facts, beside the path that Fact.ParentTuple sets.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import java.util.List;

public interface Tuple extends Fact {

    /**
     * Set Tuple object to current tuple
     * 
     * @param fact
     */
    public void setTuple(Fact fact);

    /**
     * Set the children presents in that tuple
     * 
     * @param children
     */
    public void setChildren(List<Fact> children);

    /**
     * Get current tuple object
     */
    public Fact getTuple();

    /**
     * get children under this tuples
     */
    public List<Fact> getChildren();

}
