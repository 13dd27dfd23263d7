/*
 * Tracks the in-scope xml:lang value while elements are walked. A value is pushed at each element
 * start and popped at its end, so the top of the stack is the active language, and callers must
 * pair every push with a pop.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

/**
 * 
 * This interface simulates the xml:lang functionality of XML.<br><br>
 * <pre>Ex: <code>
 * 
 * `<tag>
 * 	<!--tagStart--> pushXMLLang("en")
 * 	`	<tag xml:lang="de"> 
 * 			<!--tagStart--> pushXMLLang("de")
 * 			......
 * 			....
 * 			...getActiveXMLLang()  returns me "de"
 * 			...
 * 			!--tagEnd--> popXMLLang();
 * 	`   </tag>
 *  <!--tagEnd--> popXMLLang();
 * `</tag>
 * <code>
 * </pre>
 *
 */


public interface XMLLangStack {

	/**
	 * Pushes the XML lang on stack.
	 * @param lang
	 */
	public void pushXMLLang(String lang);
	
	/**
	 * Pops the lang that was pushed last.
	 */
	public void popXMLLang();
	
	/**
	 * Returns the current active lang in tag .
	 * @return
	 */
	public String getActiveXMLLang();
	
	/**
	 * Empties the stack in one call instead of popping entries one by one.
	 */
	public void clearStack();
}
