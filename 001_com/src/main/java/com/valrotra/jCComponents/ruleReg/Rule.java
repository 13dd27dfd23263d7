package com.valrotra.jCComponents.ruleReg;

import org.xhtmlrenderer.css.parser.PropertyValue;

/**
 * This class wraps rule specific information
 *
 * @see RuleRegistry
 * @see RuleRegistryImpl
 */
public final class Rule {

    private String code;
    private String desc;
    private String methodName;
    private Specification specification;
    private String specifactionErrCode;    
    private boolean isActive = true;
    private boolean instanceRelated;
    private int percentToExec;
    private boolean isChild;
    private ReportingType reportingType;

    /**
     * This method constructs rule object with given information
     * @param code string, rule code of the given rule
     * @param specifactionErrCode
     * @param methodName
     * @param specification
     * @param isActive
     * @param instanceRelated
     * @param percentToExec
     * @param isChild
     * @param reportingType
     * @param desc string, description about rule
     */
    public Rule(String code, String specifactionErrCode,
            String methodName, Specification specification, boolean isActive, boolean instanceRelated,
            int percentToExec, boolean isChild, ReportingType reportingType, String desc) {
        super();
        this.code = code;
        this.specifactionErrCode = specifactionErrCode;
        this.methodName = methodName;
        this.specification = specification;
        this.isActive = isActive;
        this.instanceRelated = instanceRelated;
        this.percentToExec = percentToExec;
        this.isChild = isChild;
        this.reportingType = reportingType;
        this.desc = desc;
    }

    /**
     * This method returns rule code
     * @return string
     */
    public String getCode() {
        return code;
    }

    /**
     * This method returns description of the rule
     * @return string
     */
    public String getDesc() {
        return desc;
    }

    /**
     * Method name, which performs actual rule
     * @return
     */
    public String getMethodName() {
        return methodName;
    }

    /**
     * Specification of the given rule
     * @return
     */
    public Specification getSpecification() {
        return specification;
    }

    /**
     * Specification error code for the given rule
     * @return string
     */
    public String getSpecifactionErrCode() {
        return specifactionErrCode;
    }

    /**
     * This method return true if rule is turned on in the system else false
     * @return
     */
    public boolean isActive() {
        return isActive;
    }
    
    /**
     * This method returns true if rule is related to a specific XBRL instance,else false    
     * @return
     */
    public boolean isInstanceRelated(){
    	return instanceRelated;
    }

    /**
     * Percentage of execution time required for checking given rule
     * @return
     */
    public int getPercentToExec() {
        return percentToExec;
    }
        
    /**
     * This method return true if rule child to some other system rule, else false    
     * @return
     */
    public boolean isChild() {
        return isChild;
    }
    
    /**
     * Report Type of this rule
     * @return
     */
    public Enum<ReportingType> getReportingType() {
        return reportingType;
    }
    
    public PropertyValue[] getPropertyValues(){
    	return new PropertyValue[0];
    }

}
