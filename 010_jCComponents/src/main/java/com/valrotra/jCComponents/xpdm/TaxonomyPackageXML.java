/*
 * Read-only view of a package descriptor: identity, multilingual name, description and publisher,
 * version, licence, publication details, entry points, superseded packages and version reports.
 */
package com.valrotra.jCComponents.xpdm;

import java.util.List;

public interface TaxonomyPackageXML {

    String getIdentifier();

    MultiLingualElements getName();

    MultiLingualElements getDescription();

    String getVersion();

    TPLicence getLicence();

    MultiLingualElements getPublisher();

    String getPublisherURL();

    String getPublisherCountry();

    String getPublicationDate();

    List<EntryPoint> getEntryPoints();

    SupersededTaxonomyPackages getSupersededTaxonomyPackages();

    List<VersionReport> getVersionReports();

}
