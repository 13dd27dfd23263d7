/*
 * Policy that carries the Pipit settings as typed properties and boolean features, filling each
 * with its enum default unless it is already set. Both constructors run setDefaults after the
 * superclass constructor, so any entry the superclass already reports as set is kept. The getters
 * read stored values through getProperty and getFeature and convert them: strings are cast, the
 * sharing mode is parsed to an int and the schema locale is split on underscores.
 */
package com.valrotra.jCComponents.pipit.application;

import com.valrotra.jCComponents.policy.AbstractPolicy;
import com.valrotra.jCComponents.policy.Policy;

import java.util.Locale;

/**
 * Policy class for pipit.
 *
 */
public class PipitPolicy extends AbstractPolicy{

	public PipitPolicy(){
		setDefaults();
	}
	
	public PipitPolicy(final Policy policy){
		super(policy);
		setDefaults();
	}
	
	private void setDefaults(){
		// Only unset entries are filled, so values already present in the policy are never
		// overwritten by defaults.
		for(PipitProperty pp : PipitProperty.values()){
			if(!isSetProperty(pp)){
				setProperty(pp, pp.getDefaultValue());
			}
		}
		
		// Features follow the same rule, taking their defaults from PipitFeature.
		for(PipitFeature pf : PipitFeature.values()){
			if(!isSetFeature(pf)){
				setFeature(pf, pf.getDefaultValue());
			}
		}
	}
	
	
	 /**
     * Provides the location to the repository. 
     * @return The String with location of local repository.
     */
    public String getRepositoryLocation() {
	    // The cast expects a String; a stored value of another type makes it throw
	    // ClassCastException.
	    return (String)getProperty(PipitProperty.repository_local);
    }
 
    /**
     * Provides the algorithm for generating document key
     * @return
     */
    public String getDocumentKeyAlogorithm() {
	    return (String)getProperty(PipitProperty.document_key_algorithm);
    }
    
    /**
     * Provides the document sharing mode for the instance.
     * @return
     */
    public int getDocumentSharingMode() {
        // No trimming here, unlike AppProperties, so "2" parses to 2 but " 2" makes parseInt throw
        // NumberFormatException.
        return Integer.parseInt((String)getProperty(PipitProperty.document_sharing_mode));
    }
    
    /**
     * Returns the Schema locaion in locale using {@link Locale}.
     * @return Locale of the schema.
     */
    public Locale getSchemaLocale() {
        Locale locale = Locale.ENGLISH;
        String l = (String)getProperty(PipitProperty.schema_locale);
        if(l != null) {
            // With the default "en_EN" this yields two parts and so Locale("en", "EN"); an absent
            // value or one with more than three parts gives Locale.ENGLISH.
            String[] cont_lang = l.split("_");
            if(cont_lang.length == 1) {
                locale = new Locale(cont_lang[0]);
            } else
            if(cont_lang.length == 2) {
                locale = new Locale(cont_lang[0], cont_lang[1]);
            } else
            if(cont_lang.length == 3) {
                locale = new Locale(cont_lang[0], cont_lang[1], cont_lang[2]);
            }
        }
        return locale;
    }
    
    
    /**
     * Provides the validation status.
     * @return <code>true</code> the flag is on and validation is required.
     * <code>false</code> otherwise.
     */
    public boolean isValidationOn() {
        return getFeature(PipitFeature.validate_with_schema);
    }

    /**
     * Provides the status of the {@code continue_if_fatal} property.
     * @return
     */
    public boolean continueWithFatal() {
            return getFeature(PipitFeature.continue_if_fatal);
    }

    /**
     * Provides the {@code show_error_system_path} property.
     * The value of the property decides if to show error in system ID mode.
     * @return
     */
    public boolean showErrorSystemPath() {
            return getFeature(PipitFeature.show_error_system_path);
    }
    
    
}
