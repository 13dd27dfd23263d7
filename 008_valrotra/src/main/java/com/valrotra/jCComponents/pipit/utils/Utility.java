/*
 * Checks schema validation messages against fixed regex lists, one for warnings and one for
 * errors, and reports whether any pattern occurs in the text.
 */
package com.valrotra.jCComponents.pipit.utils;

import java.util.regex.Pattern;

public class Utility {

	private final static Pattern [] SCH_W_BLACK_LIST = new Pattern []{
		Pattern.compile(".*#GrammarConflict"),
		Pattern.compile(".*conflict with another grammar")};

	private final static Pattern [] SCH_E_BLACK_LIST = new Pattern []{
		Pattern.compile("sch-props-correct.2:.*"),
		Pattern.compile("cos-element-consistent:.*"),
		Pattern.compile("rcase-RecurseLax.2:.*"),
		Pattern.compile("derivation-ok-restriction.5.4.2:.*")};
	
	public static boolean matchAnyPattern(Pattern [] patterns,String data){		
		for(Pattern p : patterns){
			// find() matches anywhere in data, so "x cos-element-consistent: y" matches; an empty
			// array returns false.
			if(p.matcher(data).find())
				return true;
		}
		return false;
	}
		
	public static boolean matchAnyErrorPattern(String data){
		return matchAnyPattern(SCH_E_BLACK_LIST, data);
	}
	
	public static boolean matchAnyWarningPattern(String data){
		return matchAnyPattern(SCH_W_BLACK_LIST, data);
	}
}
