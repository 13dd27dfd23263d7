/*
 * Enumerates the specification families a rule can belong to, each with a text value.
 * getSpecification matches a name case-insensitively against the constant names, and toString
 * prints the value.
 */
package com.valrotra.jCComponents.ruleReg;

/**
 * This enum class defines all the type of XBRL specification of the system
 * 
 */
public enum Specification {
        XBRL("XBRL"),
        XBRLXML("XBRLXML"),
        XBRL_SCHEMA("XBRL_SCHEMA"),
        IXBRL("IXBRL"),
        IXBRL_SCHEMA("IXBRL_SCHEMA"),
        FORMULA("FORMULA"),
        DIMENSION("DIMENSION"),
        DUPS("DUPS"),
        XPKG("XPKG"),
        TABLE("TABLE"),
        XBRLCSV("XBRLCSV"),
        XBRLJSON("XBRLJSON"),
	EXT_ENUMERATION("EXT_ENUMERATION"),
	UTR("UTR"),
	VALUE_ASSERTION("VALUE_ASSERTION"),
	EXISTENCE_ASSERTION("EXISTENCE_ASSERTION"),
	RBI("RBI"),
	EDGAR("EDGAR"),
	ESEF("ESEF"),
	XULE("XULE"),
	EFM("EFM"),
	HMRC("HMRC"),
	ITCR("ITCR"),
	USGAAP("USGAAP"),
	FRTA("FRTA"),
	FRIS("FRIS"),
    GENERIC_LINK("GENERIC_LINK"),
    GENERIC_SCHEMA("GENERIC_SCHEMA"),
	RPKG("RPKG"),
	UKSEF("UKSEF"),
	CUSTOM_RULE("CUSTOM_RULE"),
	CALCULATION("CALCULATION"),
	/**
	 * Its value differs from its name, so toString gives digitalSignature, while getSpecification
	 * still finds it from that text because the input is uppercased first.
	 */
	DIGITALSIGNATURE("digitalSignature")
	;
        
        private String specification;
	
	Specification(String specification){
		this.specification  =   specification;
	}
	
        public static Specification getSpecification(String specification) {
		// Null gives null; any other unknown name makes valueOf throw IllegalArgumentException,
		// which the registry loader catches per row.
		return specification == null ? null : Specification.valueOf(specification.toUpperCase());
	}
        
        public String getValue(){
            return this.specification;
        }

    @Override
    public String toString() {
        return getValue(); 
    }
	
}
