package com.valrotra.jCComponents.pipit.application;

import com.valrotra.jCComponents.policy.AbstractPolicy;
import com.valrotra.jCComponents.policy.Policy;

import java.util.Locale;

public class PipitPolicy extends AbstractPolicy{

	public PipitPolicy() {
		super();
		setDefaults();
	}

	/**
	 * @param policy
	 */
	public PipitPolicy(final Policy policy) {
		super(policy);
		setDefaults();
	}
	
	private void setDefaults(){
		for(PipitProperty pp: PipitProperty.values()){
			if(!isSetProperty(pp)){
				setProperty(pp, pp.getDefaultValue());
			}
		}
		for(PipitFeature pf: PipitFeature.values()){
			if(!isSetFeature(pf)){
				setFeature(pf, pf.getDefaultValue());
			}
		}
	}
	
	public String getRepositoryLocation(){
		return (String) this.getProperty(PipitProperty.repository_local);
	}
	
	public String getFNFESeverity(){
		return (String) this.getProperty(PipitProperty.fnfe_severity);
	}
	
	public String getDocumentKeyAlogorithm(){
		return (String) this.getProperty(PipitProperty.document_key_algorithm);
	}
	
	public int getDocumentSharingMode(){
		return Integer.parseInt((String) this.getProperty(PipitProperty.document_sharing_mode));
	}
	
	public Locale getSchemaLocale() {
		Locale locale = Locale.ENGLISH;
		String l = (String) this.getProperty(PipitProperty.schema_locale);
		if (l != null) {
			String[] cont_lang = l.split("_");
			if (cont_lang.length == 1) {
				locale = new Locale(cont_lang[0]);
			} else if (cont_lang.length == 2) {
				locale = new Locale(cont_lang[0],
						cont_lang[1]);
			} else if (cont_lang.length == 3) {
				locale = new Locale(cont_lang[0],
						cont_lang[1], cont_lang[2]);
			}
		}
		return locale;
	}
	
	public boolean isInternetAccess(){
		String internetAccess = (String) this.getProperty(PipitProperty.internet_access);
		return Boolean.parseBoolean(internetAccess);
	}
	
	/**
	 * allows to know status of validation
	 * 
	 * @return true for enabling validation else false.
	 */
	public boolean isValidationOn(){
		return getFeature(PipitFeature.validate_with_schema);
	}
	
	/**
	 * allows to continue parsing on fatal error
	 * 
	 * @return true to continue parsing on fatal error else false to stop.
	 */

	public boolean continueWithFatal(){
		return getFeature(PipitFeature.continue_if_fatal);
	}

	/**
	 * allows to retrieve status for displaying location of error.
	 * 
	 * @return true for show path in error message else false.
	 */
	public boolean showErrorSystemPath(){
		return getFeature(PipitFeature.show_error_system_path);
	}
}
