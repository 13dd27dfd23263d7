/*
 * Aggregates the three parts of a loaded taxonomy package: its parsed descriptor, its catalog and
 * its report package, each set and read independently.
 */
package com.valrotra.jCComponents.xpdm;

import com.valrotra.jCComponents.catalog.Catalog;

public interface TaxonomyPackage  {


    void setTaxonomyPackageXML(TaxonomyPackageXML taxonomyPackageXML);

    TaxonomyPackageXML getTaxonomyPackageXML();

    void setCatalog(Catalog catalog);

    Catalog getCatalog();

    void setReportPackage(ReportPackage reportPackage);

    ReportPackage getReportPackage();

}
