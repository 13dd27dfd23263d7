package com.valrotra.jCComponents.ruleReg;

/**
 * Interface for maintaining rule registry
 * @see RuleRegistryImpl
 */
public interface RuleRegistry {
    
    /**
     * This method returns array of Rule objects based on the given error code
     * @param errorCode code of the rule
     * @return
     */
    public Rule[] getRule(String errorCode);
    
    /**
     * This method returns array of Rule objects based on the given error code,
     * @param errorCode code of the rule
     * @param onlyActive if true, returns all the active rules else all the rules
     * @return
     */
    public Rule[] getRule(String errorCode, boolean onlyActive);

}
