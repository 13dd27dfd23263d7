package com.valrotra.jCComponents.pipit.utils;

import java.util.regex.Pattern;

public class Utility {

	// Schema warnings that are ignored
	private static final Pattern[] SCH_W_BLACK_LIST = {
		Pattern.compile(".*#GrammarConflict"),
	    Pattern.compile(".*conflict with another grammar")
	};

	// Schema errors that are ignored
	private static final Pattern[] SCH_E_BLACK_LIST = {
		Pattern.compile("sch-props-correct.2:.*"),//Conflict of types with another Complex type
		Pattern.compile("cos-element-consistent:.*"),//Conflict with substitution groups
		Pattern.compile("rcase-RecurseLax.2:.*"),//Conflict with substitution groups
		Pattern.compile("derivation-ok-restriction.5.4.2:.*"),//Conflict with substitution groups
		Pattern.compile("cvc-complex-type.2.4.c:*"), //Error in Content Model
		Pattern.compile("src-import.3.1:*") //Invalid Import Locations

	};

	public static boolean matchAnyPattern(Pattern[] patterns, String data){		
		for (Pattern p : patterns){
			if(p.matcher(data).find()) return true;
		}
		return false;
	}


	public static boolean matchAnyErrorPattern(String data){	
		return Utility.matchAnyPattern(SCH_E_BLACK_LIST, data);
	}

	public static boolean matchAnyWarningPattern(String data){
		return Utility.matchAnyPattern(SCH_W_BLACK_LIST, data);
	}
}
