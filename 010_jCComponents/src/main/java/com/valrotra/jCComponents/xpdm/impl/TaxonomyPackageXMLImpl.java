/*
 * Mutable descriptor model: every field starts null and is filled through setters that exist only
 * on this class, while the TaxonomyPackageXML interface exposes just the getters. Code that builds
 * a descriptor therefore works with this type, and code that reads one can use the interface.
 * Values are stored by reference with no checks, and lists and multilingual sets come back as the
 * same objects that were passed in.
 */
package com.valrotra.jCComponents.xpdm.impl;

import com.valrotra.jCComponents.xpdm.EntryPoint;
import com.valrotra.jCComponents.xpdm.MultiLingualElements;
import com.valrotra.jCComponents.xpdm.SupersededTaxonomyPackages;
import com.valrotra.jCComponents.xpdm.TPLicence;
import com.valrotra.jCComponents.xpdm.TaxonomyPackageXML;
import com.valrotra.jCComponents.xpdm.VersionReport;

import java.util.List;

public class TaxonomyPackageXMLImpl implements TaxonomyPackageXML {

    /**
     * The identifier is a plain string; nothing here checks its form or uniqueness.
     */
    private String identifier;

    /**
     * Name, description and publisher are multilingual sets, so one value per language can be read
     * with getElement.
     */
    private MultiLingualElements name;

    private MultiLingualElements description;

    private String version;

    private TPLicence licence;

    private MultiLingualElements publisher;

    /**
     * URL, country and publication date are plain strings; nothing here checks their format.
     */
    private String publisherURL;

    private String publisherCountry;

    private String publicationDate;

    /**
     * Null until setEntryPoints runs, so code iterating the list must allow for that.
     */
    private List<EntryPoint> entryPoints;

    private SupersededTaxonomyPackages supersededTaxonomyPackages;

    private List<VersionReport> versionReports;


    @Override
    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Override
    public MultiLingualElements getName() {
        return name;
    }

    public void setName(MultiLingualElements name) {
        this.name = name;
    }

    @Override
    public MultiLingualElements getDescription() {
        return description;
    }

    public void setDescription(MultiLingualElements description) {
        this.description = description;
    }

    @Override
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public TPLicence getLicence() {
        return licence;
    }

    public void setLicence(TPLicence licence) {
        this.licence = licence;
    }

    @Override
    public MultiLingualElements getPublisher() {
        return publisher;
    }

    public void setPublisher(MultiLingualElements publisher) {
        this.publisher = publisher;
    }

    @Override
    public String getPublisherURL() {
        return publisherURL;
    }

    public void setPublisherURL(String publisherURL) {
        this.publisherURL = publisherURL;
    }

    @Override
    public String getPublisherCountry() {
        return publisherCountry;
    }

    public void setPublisherCountry(String publisherCountry) {
        this.publisherCountry = publisherCountry;
    }

    @Override
    public String getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    @Override
    public List<EntryPoint> getEntryPoints() {
        return entryPoints;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getEntryPoints.
     */
    public void setEntryPoints(List<EntryPoint> entryPoints) {
        this.entryPoints = entryPoints;
    }

    @Override
    public SupersededTaxonomyPackages getSupersededTaxonomyPackages() {
        return supersededTaxonomyPackages;
    }

    public void setSupersededTaxonomyPackages(SupersededTaxonomyPackages supersededTaxonomyPackages) {
        this.supersededTaxonomyPackages = supersededTaxonomyPackages;
    }

    @Override
    public List<VersionReport> getVersionReports() {
        return versionReports;
    }

    /**
     * The given list is stored, not copied, the same as in setEntryPoints.
     */
    public void setVersionReports(List<VersionReport> versionReports) {
        this.versionReports = versionReports;
    }
}
