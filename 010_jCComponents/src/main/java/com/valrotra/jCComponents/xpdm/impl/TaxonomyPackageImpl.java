/*
 * Container joining a package's descriptor, catalog and report package. Each field is null until
 * its setter runs, and the getters return the stored objects as given, so the parts can be filled
 * in any order and any of them may still be null when read.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.catalog.Catalog;
import com.valrotra.jCComponents.xpdm.ReportPackage;
import com.valrotra.jCComponents.xpdm.TaxonomyPackage;
import com.valrotra.jCComponents.xpdm.TaxonomyPackageXML;

public class TaxonomyPackageImpl implements TaxonomyPackage {

    private TaxonomyPackageXML taxonomyPackageXML;

    private Catalog catalog;

    private ReportPackage reportPackage;

    @Override
    public TaxonomyPackageXML getTaxonomyPackageXML() {
        return taxonomyPackageXML;
    }

    @Override
    public void setTaxonomyPackageXML(TaxonomyPackageXML taxonomyPackageXML) {
        this.taxonomyPackageXML = taxonomyPackageXML;
    }

    @Override
    public Catalog getCatalog() {
        return catalog;
    }

    @Override
    public void setCatalog(Catalog catalog) {
        this.catalog = catalog;
    }

    @Override
    public ReportPackage getReportPackage() {
        return reportPackage;
    }

    @Override
    public void setReportPackage(ReportPackage reportPackage) {
        this.reportPackage = reportPackage;
    }

}
