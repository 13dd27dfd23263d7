/*
 * Mutable holder for one package reference string, null until setTpRef runs; that setter exists
 * only on this class.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.xpdm.TaxonomyPackageRef;

public class TaxonomyPackageRefImpl implements TaxonomyPackageRef {

    private String tpRef;

    @Override
    public String getTpRef() {
        return tpRef;
    }

    public void setTpRef(String tpRef) {
        this.tpRef = tpRef;
    }
}
