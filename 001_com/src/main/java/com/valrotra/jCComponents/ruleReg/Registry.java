package com.valrotra.jCComponents.ruleReg;

/**
 * This interface for the maintenance of any registry inside the application
 * @see RuleRegistry
 */
public interface Registry {
	
	/**
	 * responsible for creation of specified registry
	 */
	void createRegistry();
	
	/**
	 * responsible for making and entry in the registry for given methodName, entry
	 * @param str	method name
	 * @param entry Object to be stored in registry
	 */
	void makeEntry(String str, Object entry);	  

}
