/*
 * Writes a fact's value as "value":... with no leading comma. An xsi:nil fact gets null; any other
 * fact gets its JSON-escaped reported value in quotes. QName-typed and enumeration facts are first
 * rewritten to prefix:localpart. Every error handler is overridden to do nothing, so a failure
 * here, even in TERMINATE mode, writes nothing more and process goes on to flush.
 */
package com.valrotra.jCComponents.oim.jsonRevamp;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.BufferedWriter;
import java.util.Map;

import org.apache.commons.text.StringEscapeUtils;

public abstract class AbsValueWriter extends AbsOIMJSONEntityWriter{
	
	protected final Fact fact;
	protected final XBRLApi api;
	
	AbsValueWriter(Fact fact, XBRLApi api, BufferedWriter bw, RequestParam requestParam, Map<String,Object>helper){
		super(bw, requestParam, helper);
		this.fact = fact;
		this.api = api;
	}

	protected String resolveFactValue(Fact fact, Concept factConcept) {
		
		// QName-valued facts are written as prefix:localpart
		if("QNameItemType".equals(factConcept.getBaseType()) || "QName".equals(factConcept.getBaseType()) || "enumerationItemType".equals(factConcept.getBaseType())) {
			// The reported value is parsed by QNameImpl and rebuilt from its prefix and local
			// part.
			final QName qName = new QNameImpl(fact.getReportValue());
			
			return qName.getPrefix()+":"+qName.getLocalpart();
		}
		else {
			return fact.getReportValue();
		}
	}
	
	@Override
	public void startEntity() throws Exception {
		// do nothing
	}

	@Override
	public void writeBody() throws Exception {
		// The value is resolved before the nil check, so nil facts still pass through
		// resolveFactValue.
		final String resolvedValString = resolveFactValue(fact, api.getConcept(fact));
		
		bw.write(QUOTE+"value"+QUOTE);
		
		bw.write(COLON);
		
		// A null isXsiNil result is treated as not nil.
		if(!(fact.isXsiNil() == null) && fact.isXsiNil()) {
			bw.write(NULL);
		}
		else {
			bw.write(QUOTE);
			
			// white space is retained, control characters are escaped as per the JSON syntax
			bw.write(StringEscapeUtils.escapeJson(resolvedValString));
			
			bw.write(QUOTE);
		}
		
	}

	@Override
	public void endEntity() throws Exception {
		//do nothing
	}
	
	@Override
	public void skipErroneousProperty(Throwable t, int step)  {
		//do nothing
	}
	
	@Override
	public void terminateForErroneousProperty(Throwable t, int step) throws TerminationException {
		//do nothing
	}
	
	@Override
	public void continueWithErroneousProperty(Throwable t, int step) {
		//do nothing
	}
	
	/**
	 * Prints a sample string escaped once and then escaped again, which shows tab and newline
	 * escapes and then their doubled backslashes.
	 */
	public static void main(String[] args) {
		String s = StringEscapeUtils.escapeJson("\tabc\nsdsada\tsdadsad");
		System.out.println(s);
		System.out.println(StringEscapeUtils.escapeJson(s));
	}
}
