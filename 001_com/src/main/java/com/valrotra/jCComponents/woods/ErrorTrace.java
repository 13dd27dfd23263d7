/*
 * Contract for collecting validation results. Callers push errors, warnings and successes with
 * their position, plus trace text, output rows and XBRL fragments, then read back where each was
 * stored through the get methods. X is the error result type and T the type of the other results;
 * the CSV implementation uses String paths for both. close ends writing, and writeXBRLFinalOutput
 * assembles the final instance from the collected XBRL.
 */
package com.valrotra.jCComponents.woods;

import java.util.List;

/**
 * <code>ErrorTrace</code> represents interface to be implemented such that will 
 * expose methods to log information in a file. 
 * This interface is supposed to be minimal by means of methods in order to provide 
 * simple way to hoard and retrieve information of logs.
 */
public interface ErrorTrace<X, T> {
	
	public X getErrors() throws Exception;
	public T getOutput() throws Exception;
	public T getXBRL() throws Exception;
	public T getTrace() throws Exception;
	public long getErrorCount();
	public long getWarningCount();

	/**@return Exception delimiter as well as Output delimiter */
	public String getDelimiter();
	
	/* Used to receive error. */
	public void hoardError(String errorCode, int lineNumber, int colNumber, String msg, String publicId, String systemId); 
	
	/* Used to receive warnings. */
	public void hoardWarning(String errorCode, int lineNumber, int colNumber, String msg, String publicId, String systemId);
	
	/* Used to receive success message. */
	public void hoardOk(String errorCode, int lineNumber, int colNumber, String msg, String publicId, String systemId);
	
	/* Used to receive Trace. */
	public void hoardTrace(String msg);
	
	/* Used to receive Output. */
	public void hoardOutput(char[][] msg);
	
	/* Used to receive XBRL. While writing into file make sure that you append a delimiter */
	public void hoardXBRL(char[][] msg);
	
	/* Used to receive final computedAttributes as received. While writing into file make sure that you append a delimiter */
	public void hoardFinalCA(String msg);
	
	/* Used to write XBRL as a final out after success of XPath Processor */
	public void writeXBRLFinalOutput(String namespace, List<String> schemaRefs);
	
	/* Closes Stream */
	public void close();
	
	/* Returns File Location of IXBRL XSLT Validation Output */
	public String getIXBRLXsltValOutPath();

	/* Returns File Location of ESEF XSLT Validation Output */
	public String getESEFXsltValOutPath();

	/**
	 * These are counter hooks; in ErrorTraceCvsImpl, hoardError and hoardWarning already call
	 * them, so calling them again as well counts the message twice.
	 */
	public void updateErrorCount();
	
	public void updateWarningCount();
}
