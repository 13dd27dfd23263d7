/*
 * Contract for collecting validation findings per specification into error traces. Findings are
 * located messages, either literal or built from message data with an optional sub-code, raw
 * character output, XBRL instance output and final summaries. It also maps each specification to
 * its trace, exposes each trace's delimiter, and rewrites system ids as relative paths.
 */
package com.valrotra.jCComponents.hamper;

import com.valrotra.jCComponents.ruleReg.Rule;
import com.valrotra.jCComponents.ruleReg.Specification;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.util.List;
import java.util.Map;

public interface ErrorHamper  {

	void lodgeError(Rule rule, String msg, int lineNumber, int columnNumber, String systemId, int subErrorCode);

	public void lodgeError(Rule rule, String[] msgDataSet, int lineNumber, int columnNumber, String systemId, int subErrorCode);

	public void lodgeError(Rule rule, String[] msgDataSet, int lineNumber, int columnNumber, String systemId);

	void lodgeError(Rule rule, String msg, int lineNumber, int columnNumber, String systemId);

	void lodgeError(Rule rule, char[][][] collection);

	void lodgeError(Rule rule, char[][][] collection, String severity, boolean flag);

	void writeXBRL(char cdata[][][]);

	void writeXBRLFinalOutput(Map<String, String> namespace, List<String> schemaRefs);

	void writeCAFinalOutput(String msg, ErrorTrace errorTrace);

	void lodgeError(Specification specification, String msg);

	Map<Specification, ErrorTrace> getHamper();

	String getDelimiter(Specification specification);

	void addToHamper(Specification specification, ErrorTrace errorTrace);

	String getRelativeSystemId(String systemId);
}
