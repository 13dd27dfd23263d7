/*
 * Collects validation results as Err records and optional trace lines, and builds an xbrl instance
 * file from fragments. Error and warning counters are kept apart from the lists, so the counts can
 * be raised without adding a record. Output rows are stored as char[][] records or delimited
 * strings, and getOutput turns each Header/Footer pair into one delimited line. When constructed
 * with a repository and xbrlCreation, hoardXBRL appends fragments to a temporary file.
 * writeXBRLFinalOutput then wraps those fragments in an xbrl root element, deletes the temporary
 * file, and close releases the appender.
 */
package com.valrotra.jCComponents.woods;

import com.valrotra.jCComponents.util.URLHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ErrorTraceImpl implements ErrorTrace<List<ErrorTraceImpl.Err>, List<String>>{
	/*This Logger is for internal use not for the component who is calling*/
	private static final Logger LOGGER_WOODS= LogManager.getLogger(ErrorTraceImpl.class);
	/**
	 * Both hoardError and hoardWarning append to this list, told apart by the record type 'E' or
	 * 'W'.
	 */
	private List<Err> error = null;
	private List<Err> warning = null;
	private List<Err> ok = null;
	/**
	 * Stays null unless trace collection was switched on in the constructor.
	 */
	private List<String> log = null;
	/**
	 * Holds both char[][] records from hoardOutput and strings from hoardFinalCA; getOutput
	 * handles the two kinds.
	 */
	private List<Object> out = null;
	/** Whether trace messages are collected */
	private boolean isLoggingOn = false;
	private static final String DEFAULT_FIELD_SEPARATOR = ",";
	/** The string separating the delimited fields **/
	private final String delimiter;
	
	/**
	 * The temporary fragment file and the final instance file are both derived from the repository
	 * path; the two paths differ only by the "Temp" part of the file name.
	 */
	private String tempXbrlFile = null;
	private FileAppender xbrlFA = null;
	private boolean xbrlCreation = false;
	private String xbrlFile = null;
	
	/** Path to xslt validation output file.*/
	private String IXBRLXsltValidationOutPath = null;

        private String ESEFXsltValidationOutPath = null;

	/** To avoid creating multiple buffers at runtime an object is created. */
	private StringBuilder output = new StringBuilder("");

	/** Holds the count for error */
	private long errorCount = 0 ;

	/** Holds the count for warnings */
	private long warnCount = 0;

	public ErrorTraceImpl() {
		this(false);
	}

	public ErrorTraceImpl(boolean isLoggingOn) {
		// Uses no repository, no file prefix, no output list, the comma delimiter and no xbrl
		// creation, so only the message lists are usable.
		this(null, null,isLoggingOn,false, DEFAULT_FIELD_SEPARATOR, false);
	}

	@SuppressWarnings("unchecked")
	public ErrorTraceImpl(String repository, String filePrefix, boolean isLoggingOn, boolean hasOutput, String delimiter, boolean xbrlCreation) {
		super();
		this.error = new ArrayList<Err>(10);
		this.warning = new ArrayList<Err>(10);
		this.ok = new ArrayList<Err>(10);
		this.isLoggingOn = isLoggingOn;
		if(isLoggingOn){
			this.log = new ArrayList<String>(10);
		}
		// Collections.EMPTY_LIST is immutable, so hoardOutput and hoardFinalCA throw
		// UnsupportedOperationException unless hasOutput is true.
		this.out = hasOutput? new ArrayList<Object>(): Collections.EMPTY_LIST;
		this.delimiter = delimiter == null? DEFAULT_FIELD_SEPARATOR: delimiter;
		this.xbrlCreation = xbrlCreation;
                
                // The prefix is matched ignoring case. With repository "out" and prefix "ixbrl",
                // the path is "out" + separator + "XSLT_VAL_OUT.csv".
                if("IXBRL".equalsIgnoreCase(filePrefix)){
                    IXBRLXsltValidationOutPath = new StringBuilder(repository).append(File.separatorChar)
                                            .append("XSLT_VAL_OUT.csv").toString();
                }

                if("ESEF".equalsIgnoreCase(filePrefix)){
                    ESEFXsltValidationOutPath = new StringBuilder(repository).append(File.separatorChar)
                                            .append("ESEF_XSLT_VAL_OUT.csv").toString();
                }
                
                    try {
                            if(repository != null && xbrlCreation){
    			        // No separator follows "FORMULA", so with repository "out" the temporary
    			        // file is out/FORMULAinstanceTemp.xbrl and the final file is
    			        // out/FORMULAinstance.xbrl.
    			        StringBuilder logIdentifier = new StringBuilder(repository).append(File.separatorChar).append("FORMULA");
                                String xbrlFAFilePath = new StringBuilder(logIdentifier)
                        					.append("instanceTemp")
                        					.append(".xbrl").toString();

    		            File file = null;
                            try {
                                file = new File(xbrlFAFilePath);
                            } 
                            catch (Exception e) {
                                // This fallback runs only if building the File throws; the path is
                                // then resolved through URLHandler.uriHandler into a Path.
                                Path p = Paths.get(URLHandler.uriHandler(xbrlFAFilePath));
                                file = p.toFile();
                            }

                            // The appender must be started before hoardXBRL writes through it.
                            xbrlFA = FileAppenderImpl.open(file.toPath());
    		            xbrlFA.start();
                            tempXbrlFile = file.getAbsolutePath();
                            xbrlFile = new StringBuilder(logIdentifier)
    					  .append("instance")
    					  .append(".xbrl").toString();
                        }
                    } catch (IOException | URISyntaxException e) {
                                // On failure the exception is logged and the constructor still
                                // completes, leaving the appender and both xbrl paths null.
                                LOGGER_WOODS.error(e, e);
                    }
	}

	@Override
	public List<Err> getErrors(){
		return error;
	}

	@Override
	public void hoardError(String errorCode, int lineNumber,
			int colNumber, String msg, String publicId, String systemId) {
		// The counter is raised before the record is added, so getErrorCount matches the number of
		// 'E' records added here.
		updateErrorCount();
		this.error.add(new Err(lineNumber, colNumber, msg, publicId, systemId, errorCode, 'E',
								  delimiter));
	}

	@Override
	public void updateErrorCount(){
		errorCount++;
	}

	@Override
	public void updateWarningCount(){
		warnCount++;
	}

	@Override
	public void hoardWarning(String errorCode, int lineNumber,
			int colNumber, String msg, String publicId, String systemId) {
		updateWarningCount();
		this.error.add(new Err(lineNumber, colNumber, msg, publicId, systemId, errorCode, 'W',
				  delimiter));
	}

	@Override
	public void hoardOk(String errorCode, int lineNumber,
			int colNumber, String msg, String publicId, String systemId) {
		// Ok records are not counted.
		this.ok.add(new Err(lineNumber, colNumber, msg, publicId, systemId, errorCode, 'O',
				  delimiter));
	}

	public static class Err{
		private int lineNumber;
		private int colNumber;
		private String msg;
		private String errorCode;
		private String publicId;
		private String systemId;
		private char type;
		private String delimiter;

		public Err(int lineNumber, int colNumber, String msg, String publicId, String systemId, String errorCode, char type){
			super();
			this.lineNumber = lineNumber;
			this.publicId = publicId;
			this.colNumber = colNumber;
			this.systemId = systemId;
			this.msg = msg;
			this.type = type;
			setErrorCode(errorCode);
		}

		/**
		 * Only this constructor sets the delimiter that toString places between fields.
		 */
		public Err(int lineNumber, int colNumber, String msg, String publicId, String systemId, String errorCode, char type, String delimiter){
			this(lineNumber, colNumber, msg, publicId, systemId, errorCode, type);
			this.delimiter = delimiter;
		}
		/**
		 * @return the lineNumber
		 */
		public int getLineNumber() {
			return lineNumber;
		}
		/**
		 * @return the colNumber
		 */
		public int getColNumber() {
			return colNumber;
		}
		/**
		 * @return the msg
		 */
		public String getMsg() {
			return msg;
		}
		/**
		 * @return the publicId
		 */
		public String getPublicId() {
			return publicId;
		}
		/**
		 * @return the systemId
		 */
		public String getSystemId() {
			return systemId;
		}

		@Override
		public String toString() {
			return this.errorCode + delimiter + this.type + delimiter + lineNumber + delimiter +
				   colNumber + delimiter + systemId	+ delimiter + msg;
		}
		/**
		 * @return the errorCode
		 */
		public String getErrorCode() {
			return errorCode;
		}
		/**
		 * @param errorCode the errorCode to set
		 */
		public void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
		}

	}

	/**
	 * Returns the number of errors
	 * @return long
	 */
	@Override
	public long getErrorCount() {
		return errorCount;
	}

	/**
	 * Returns the number of warning
	 * @return long
	 */
	@Override
	public long getWarningCount() {
		return warnCount;
	}

	/**
	 * Handles the closing of the error trace
	 */
	@Override
	public void close(){
		if(this.xbrlFA != null){
			// Closes only the xbrl appender; the in-memory lists stay readable.
			this.xbrlFA.close();
		}
	}

	/**
	 * There is a check here to ensure that only when we need debugging we turn logging on.
	 */
	@Override
	public List<String> getTrace() throws Exception{
		if(!isLoggingOn)
			throw new UnsupportedOperationException("Logging is turned off....");
		// Returns the live list, so later hoardTrace calls show up in it.
		return this.log;
	}

	@Override
	public void hoardTrace(String msg) {
		if(this.log != null)
			this.log.add(msg);
	}

	@Override
	public void hoardOutput(char[][] msg) {
		this.out.add(msg);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<String> getOutput() throws Exception {
		// The state of the current line is carried across records in outp, so a Header and its
		// Footer may come from different entries of out.
		final List<String> outs = new ArrayList<String>(out.size());
		StringBuilder outp = null;
		for(Object obj: out){
			if(obj instanceof char[][]){
				final char[][] msg = (char[][])obj;
				outp = putData(msg, outp, outs);
			}else{
				// String.split treats the delimiter as a regular expression. Each field becomes
				// one char[] so the string passes through the same Header/Footer logic.
				final String[] delimitedSap = ((String)obj).split(delimiter);
				final char[][] genArr = new char[delimitedSap.length][];
				for(int i = 0; i < delimitedSap.length; i++){
					genArr[i] = delimitedSap[i].toCharArray();
				}
				outp = putData(genArr, outp, outs);
			}
		}
		return outs;
	}

	/**
	 * Starts a new output line on a "Header" record and completes it on a "Footer" record;
	 * only the first field of the record is inspected.
	 */
	private StringBuilder putData(final char[][] msg, StringBuilder outp, final List<String> outs) {
		// Empty records are skipped, and records whose first field is neither Header nor Footer
		// leave outp unchanged.
		if(msg.length > 0){
			final char[] head = msg[0];
			if("Header".equals(new String(head))){
				outp = new StringBuilder();
				// For the header {"Header","x"," ","ABC"}, the third field is a single space, so
				// the line starts with "ABC".
				outp.append((!" ".equals(new String(msg[2])))?msg[2]:msg[3]);
			}else if("Footer".equals(new String(head))){
				// Following that header, the footer {"Footer","1","2","3"} completes the line
				// "ABC,1,2,3" with the comma delimiter.
				outp.append(delimiter)
					.append(msg[1])
					.append(delimiter)
					.append(msg[2])
					.append(delimiter)
					.append(msg[3]);
				outs.add(outp.toString());
			}
		}
		return outp;
	}

	@Override
	public List<String> getXBRL() throws Exception {
		return null;
	}

	/**
	 * Writes the given xbrl lines, one per line, to the temporary xbrl file.
	 */
	@Override
	public void hoardXBRL(char[][] msg) {
		// The shared builder is cleared and reused on each call instead of allocating a new one.
		this.output.setLength(0);
		for(char[] m : msg){
			output.append(m).append("\n");
		}
		// A call with no lines writes nothing, so the temporary file stays empty.
		if(output.length() != 0)
			xbrlFA.log(this.output.toString());
	}

	@Override
	public String getDelimiter() {
		return delimiter;
	}

	@Override
	public void hoardFinalCA(String msg) {
		this.out.add(msg);
	}

	@Override
	public void writeXBRLFinalOutput(String namespace, List<String> schemaRefs) {
		if(tempXbrlFile == null || xbrlFile == null)
			return;
		boolean written = false;
		try {
			String line = null;
			final File tempFile = new File(tempXbrlFile);
			try (final FileWriter fileWriter = new FileWriter(xbrlFile);
		    final BufferedWriter bufferedWriter = new BufferedWriter(fileWriter)) {

			// The namespace text is placed directly after "<xbrl", so it must supply its own
			// leading space and attributes.
			bufferedWriter.write('<' + "xbrl" + namespace + '>' + "\n");
			for(final String schemaRef: schemaRefs){
				bufferedWriter.write(schemaRef + "\n");
			}
			// Fragments are copied only if the temporary file has content; otherwise the root
			// element holds just the schema references.
			if(tempFile.length() > 0){
				try (final FileReader fileReader = new FileReader(tempFile);
				final BufferedReader bufferedReader = new BufferedReader(fileReader)) {
				while((line = bufferedReader.readLine()) != null) {
					bufferedWriter.write(line + "\n");
				}
		        bufferedReader.close();
				}
			}
			bufferedWriter.write("</xbrl>");
			bufferedWriter.close();
			written = true;
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not write final XBRL instance", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not write final XBRL instance", e);
		}finally{
			// The temporary file is removed only after a complete write.
			File f = new File(tempXbrlFile);
			if(written && f.exists()){
				f.delete();
			}
			f = new File(xbrlFile);
			// An empty final file is deleted, so the instance file exists only if something was
			// written to it.
			if(f.exists() && f.length() == 0){
				f.delete();
			}
		}
	}

    @Override
    public String getIXBRLXsltValOutPath() {
        return IXBRLXsltValidationOutPath;
    }

        /*ESEF impl*/
        @Override
    public String getESEFXsltValOutPath() {
        return ESEFXsltValidationOutPath;
    }
    
}
