/*
 * Holds the list of references to the taxonomy packages that this one replaces.
 */
package com.valrotra.jCComponents.xpdm;

import java.util.List;

public interface SupersededTaxonomyPackages {

    List<TaxonomyPackageRef> getTaxonomyPackageRefs();

    void setTaxonomyPackageRefs(List<TaxonomyPackageRef> taxonomyPackageRefs);
}
