/*
 * Lists the linkbase kinds; getValueOf maps null or blank input to empty, an exact constant name
 * to that constant, and anything else to defaultLink.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

public enum LinkbaseType {
	defaultLink,
	presentationLink, 
	labelLink, 
	definitionLink,
	calculationLink,
	footnoteLink,
	referenceLink,
	link,
	empty
	;
	
	public static LinkbaseType getValueOf(Object name){
		if(name == null || "".equals(name.toString().trim())) return empty;
        LinkbaseType lt = null;
        try {
        	// The text passed here is untrimmed and the match is case-sensitive, so "LabelLink" or
        	// " labelLink" throws, prints a stack trace and leaves lt null.
        	lt = LinkbaseType.valueOf(name.toString());	
        }
        catch (IllegalArgumentException  e) {
            e.printStackTrace();
		}	

        if(lt == null) {
        	lt = LinkbaseType.defaultLink;
        }
		return lt;		
	}
}
