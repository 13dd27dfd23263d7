/*
 * Collects schema validation problems for an inline XBRL file into an ErrorTrace. Warnings and
 * errors are dropped when Utility reports that their message matches one of its warning or error
 * patterns, while fatal errors are always recorded and also logged. Each record carries the id
 * "-1", the exception's line, column and public id, and the system id set on this handler.
 * setErrorTrace must be called before any callback, because errorTrace starts null.
 */
package com.valrotra.jCComponents.ixparser.util;

import com.valrotra.jCComponents.pipit.sax.parser.ErrorHandler;
import com.valrotra.jCComponents.pipit.utils.Utility;
import com.valrotra.jCComponents.woods.ErrorTrace;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This class is used to log error or warning from schema validator for IXBRL
 * file.
 */
public class IXBRLSchemaErrorHandler implements ErrorHandler {

	private static final Logger logger = LogManager
			.getLogger(IXBRLSchemaErrorHandler.class);
	
	/**
	 * Stays null until setErrorLogSystemId is called; the exception's own system id is never used.
	 */
	private String errorLogSystemId = null;
	private ErrorTrace errorTrace;

	public void warning(SAXParseException exception) throws SAXException {
		if(!Utility.matchAnyWarningPattern(exception.getMessage()))
			errorTrace.hoardWarning("-1", exception.getLineNumber(), exception
					.getColumnNumber(), exception.getMessage(), exception.getPublicId(), this.errorLogSystemId);
	}

	public void error(SAXParseException exception) throws SAXException {
		if(!Utility.matchAnyErrorPattern(exception.getMessage()))
			errorTrace.hoardError("-1", exception.getLineNumber(), exception
					.getColumnNumber(), exception.getMessage(), exception.getPublicId(), errorLogSystemId);
	}

	public void fatalError(SAXParseException exception) throws SAXException {
		errorTrace.hoardError("-1", exception.getLineNumber(), exception
				.getColumnNumber(), exception.getMessage(), exception.getPublicId(), errorLogSystemId);
		logger.error(exception, exception);
	}

	public void setErrorTrace(ErrorTrace errorTrace) {
		this.errorTrace = errorTrace;
	}

	public ErrorTrace getErrorTrace() {
		return errorTrace;
	}


	public String getErrorLogSystemId() {
		return errorLogSystemId;
	}

	public void setErrorLogSystemId(String errorLogSystemId) {
		this.errorLogSystemId = errorLogSystemId;
	}

}
