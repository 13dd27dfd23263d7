/*
 * Holds the reference list exactly as set. It starts null, and the getter hands back the same
 * list, so changes made by either side are shared.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.xpdm.SupersededTaxonomyPackages;
import com.valrotra.jCComponents.xpdm.TaxonomyPackageRef;

import java.util.List;

public class SupersededTaxonomyPackagesImpl implements SupersededTaxonomyPackages {

    private List<TaxonomyPackageRef> taxonomyPackageRefs;

    @Override
    public List<TaxonomyPackageRef> getTaxonomyPackageRefs() {
        return taxonomyPackageRefs;
    }

    @Override
    public void setTaxonomyPackageRefs(List<TaxonomyPackageRef> taxonomyPackageRefs) {
        this.taxonomyPackageRefs = taxonomyPackageRefs;
    }
}
