/*
 * Contact and identity data of the reporting organization: name, identifier, phone, fax, URL,
 * e-mail and an address split into several parts, each a plain string.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

public interface GLEntityInformationSection {

	public abstract String getOrganizationName();

	public abstract String getPhoneNumber();

	public abstract String getFaxNumber();

	public abstract String getOrganizationURL();

	/**
	 * Address is one string separate from the city, state, postal code and country properties, so
	 * a full postal address is assembled from all five.
	 */
	public abstract String getOrganizationAddress();

	public abstract String getEntityEmailAddress();

	public abstract String getOrganizationIdentifier();

	public abstract String getOrganizationCity();

	public abstract String getOrganizationState();

	public abstract String getOrganizationPostalCode();

	public abstract String getOrganizationCountry();

	/**
	 * Setters appear in a different order from the getters; each still pairs with the getter of
	 * the same property name.
	 */
	public abstract void setOrganizationPostalCode(String organizationPostalCode);

	public abstract void setOrganizationState(String organizationState);

	public abstract void setOrganizationName(String organizationName);

	public abstract void setPhoneNumber(String phoneNumber);

	public abstract void setFaxNumber(String faxNumber);

	public abstract void setOrganizationURL(String organizationURL);

	public abstract void setOrganizationAddress(String organizationAddress);

	public abstract void setOrganizationIdentifier(String organizationIdentifier);

	public abstract void setEntityEmailAddress(String entityEmailAddress);

	public abstract void setOrganizationCity(String organizationCity);

	public abstract void setOrganizationCountry(String organizationCountry);

}
