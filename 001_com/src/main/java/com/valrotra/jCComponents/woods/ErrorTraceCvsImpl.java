/*
 * Writes the validation results of one run to files under a repository directory, one file per
 * stream, named from the prefix. Errors, warnings and successes go as delimited lines to
 * prefix.csv, trace text to prefixtrace.csv, output rows to prefixout.csv and XBRL fragments to
 * prefixinstanceTemp.xbrl. The constructor opens only the streams its flags enable, and each hoard
 * method appends through the matching FileAppender, so it needs that stream enabled.
 * writeXBRLFinalOutput wraps the temporary XBRL in an xbrl root written to prefixinstance.xbrl,
 * and close closes every open appender.
 */
package com.valrotra.jCComponents.woods;

import com.valrotra.jCComponents.util.MessageHandler;
import com.valrotra.jCComponents.util.URLHandler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <code>ErrorTraceCsvImpl</code> represents strategy (a section of more generic algorithm) for 
 * appending and retrieving error(s), output and trace in CSV format. 
 * <p>
 * This class is a minimal core library component to provide facility to 
 * append error, trace and { @code Output } specific information at specific files.
 * <p>
 * Note:
 * <ul>
 * <li>Out model provided by { @code CML } requires information in an { @code Array } which can be easily 
 * stored in an CSV file. 
 * </ul>
 * <p>
 * There is an implicit relationship of this class with {@link FileAppenderImpl}
 * and {@link ErrorTrace} interface.
 */
public class ErrorTraceCvsImpl implements ErrorTrace<String, String>{
	final private static Logger LOGGER_WOODS = LogManager.getLogger(ErrorTraceCvsImpl.class);
	/**
	 * Shared scratch buffer that hoardOutput and hoardXBRL reset on every call, so those calls
	 * must not run concurrently on one instance.
	 */
	private StringBuilder output = new StringBuilder("");
	private static final String DEFAULT_FIELD_SEPARATOR = ",";
	private final String delimiter;
	/**
	 * These stay null for streams the constructor did not enable, or when opening failed.
	 */
	private FileAppender errorFA = null, traceFA = null, outputFA = null;
	/**
	 * Absolute paths handed out by getErrors, getTrace and getOutput; null for disabled streams.
	 */
	private String errorFile = null, traceFile = null, outputFile = null;
	private boolean isTracingOn = false, hasOutput = false;
	private long errorCount = 0;
	private FileAppender xbrlFA = null;
	private boolean xbrlCreation = false;
	private String tempXbrlFile = null;						//Temporarily holds XBRL content
	private String xbrlFile = null;							//Gets the final XBRL content
	private String IXBRLXsltValidationOutPath = null;		//XSLT Validation of IXBRL
	private String ESEFXsltValidationOutPath = null;		//XSLT Validation of ESEF
	

	private long warnCount = 0;
	
	
	public ErrorTraceCvsImpl(String repository, String filePrefix) {
		this(repository, filePrefix, false, false);
	}

	
	public ErrorTraceCvsImpl(String repository, String filePrefix, boolean isTraceOn, boolean hasOutput) {
		this(repository, filePrefix, isTraceOn, hasOutput, ",",false);
	}

	
	/**
	 * With repository "/r" and prefix "IXBRL", this gives "/r/IXBRL.csv" for errors,
	 * "/r/IXBRLtrace.csv" for trace and "/r/XSLT_VAL_OUT.csv" as the XSLT output path. The IXBRL
	 * and ESEF prefix checks ignore case.
	 */
	public ErrorTraceCvsImpl(String repository, String filePrefix, boolean isTraceOn, boolean hasOutput, String delimiter, boolean xbrlCreation) {
		this.delimiter = delimiter == null? DEFAULT_FIELD_SEPARATOR :  delimiter;
		if(filePrefix == null)
			throw new IllegalArgumentException("Invalid filename");
		
		this.isTracingOn = isTraceOn;
		this.hasOutput = hasOutput;
		this.xbrlCreation = xbrlCreation;

		if("IXBRL".equalsIgnoreCase(filePrefix)) {
			this.IXBRLXsltValidationOutPath = new StringBuilder(repository).append(File.separatorChar).append("XSLT_VAL_OUT" + ".csv").toString();
		}
		if("ESEF".equalsIgnoreCase(filePrefix)) {
			this.ESEFXsltValidationOutPath = new StringBuilder(repository).append(File.separatorChar).append("ESEF_XSLT_VAL_OUT" + ".csv").toString();
		}

		StringBuilder logIdentifier = new StringBuilder(repository).append(File.separatorChar).append(filePrefix);

		
		File file = null;
		try {
			String filePath = new StringBuilder(logIdentifier).append(".csv").toString();

			// The URI fallback runs only if constructing the File throws; the path is then rebuilt
			// through URLHandler.uriHandler.
			try {
				file = new File(filePath);
			}catch(Exception e) {
				Path p = Paths.get(URLHandler.uriHandler(filePath));
				 file = p.toFile();				
			}
			// The path is recorded only after the appender opens, so getErrors stays null if
			// opening fails.
			errorFA = FileAppenderImpl.open(file.toPath());
			errorFA.start();
			errorFile = file.getAbsolutePath();

			if(isTracingOn) {
				String traceFilePath = new StringBuilder(logIdentifier).append("trace").append(".csv").toString();
				try {
					file = new File(traceFilePath);
				}catch(Exception e) {
					Path p = Paths.get(URLHandler.uriHandler(traceFilePath));
					 file = p.toFile();				
				}
				traceFA = FileAppenderImpl.open(file.toPath());
				traceFA.start();
				traceFile = file.getAbsolutePath();
			}
			
			if(hasOutput) {
				String outputFAFilePath = new StringBuilder(logIdentifier).append("out").append(".csv").toString();
				try {
					file = new File(outputFAFilePath);
				}catch(Exception e) {
					Path p = Paths.get(URLHandler.uriHandler(outputFAFilePath));
					 file = p.toFile();				
				}
				outputFA = FileAppenderImpl.open(file.toPath());
				outputFA.start();
				outputFile = file.getAbsolutePath();
			}


			if(xbrlCreation) {
				String xbrlFAFilePath =  new StringBuilder(logIdentifier).append("instanceTemp").append(".xbrl").toString();
				try {
					file = new File(xbrlFAFilePath);
				}catch(Exception e) {
					Path p = Paths.get(URLHandler.uriHandler(xbrlFAFilePath));
					file = p.toFile();				
				}
				xbrlFA = FileAppenderImpl.open(file.toPath());
				xbrlFA.start();
				tempXbrlFile = file.getAbsolutePath();
				// Only the final path is computed here; writeXBRLFinalOutput creates that file
				// later.
				xbrlFile = new StringBuilder(logIdentifier).append("instance").append(".xbrl").toString();
			}
			
		}catch(IOException | URISyntaxException e) {
			LOGGER_WOODS.error(e,e);
		}
	}

	
	@Override
	public String getErrors() throws FileNotFoundException{
		return errorFile;
	}


	@Override
	public void hoardError(String errorCode, int lineNumber, int colNumber, String msg, String publicId, String systemId) {
		// The count rises before logging, so an error stays counted even if logging throws.
		updateErrorCount();
		errorFA.log(constructLog(errorCode, "E", lineNumber, colNumber, msg, publicId, systemId));
	}

	@Override
	public void updateErrorCount() {
		errorCount++;
	}

	@Override
	public void updateWarningCount() {
		warnCount++;
	}

	@Override
	public void hoardWarning(String errorCode, int lineNumber, int colNumber, String msg, String publicId, String systemId) {
		updateWarningCount();
		errorFA.log(constructLog(errorCode, "W", lineNumber, colNumber, msg, publicId, systemId));
	}

	@Override
	public void hoardOk(String errorCode, int lineNumber, int colNumber, String msg, String publicId, String systemId) {
		// Successes share the error file and are marked "O", but they change neither counter.
		errorFA.log(constructLog(errorCode, "O", lineNumber, colNumber, msg, publicId, systemId));
	}

	
/** This method constructs log for Success, Errors, Warnings
 * <p>
 * This is generic method to avoid redundancy in hoardError, hoardWarning, hoardOk methods. 
 * <p>
 * constructLog internally uses {@link StringBuilder}. This logic used by multiple methods 
 * internally forms the core of all the methods.
 * 
 * @param errorCode
 * @param type
 * @param lineNumber
 * @param colNumber
 * @param msg
 * @param publicId
 * @param systemId
 */
	private String constructLog(String errorCode, String type, int lineNumber, int colNumber, String msg, String publicId, String systemId) {
		// Fields come out in the order code, type, line, column, systemId, message, and publicId
		// is not written. For example, ("E1","E",3,7,msg,id,"a.xml") gives "E1,E,3,7,a.xml,"
		// followed by the processed message. msg must be non-null because its characters are read
		// directly.
		StringBuilder err = new StringBuilder();
		return err
			.append(errorCode)
			.append(delimiter)
			.append(type)
			.append(delimiter)
			.append(lineNumber)
			.append(delimiter)
			.append(colNumber) 
			.append(delimiter)
			.append(systemId)
			.append(delimiter)
			.append(new String(MessageHandler.appendable(msg.toCharArray()))).toString();		//This is handle Quotes of error message.
	}

	@Override
	public long getErrorCount() {
		return errorCount;
	}

	@Override
	public long getWarningCount() {
		return warnCount;
	}

	@Override
	public void close() {
		
		if(errorFA != null)
			errorFA.close();

		// The trace and output appenders are closed only if the constructor opened them.
		if(traceFA != null)
			traceFA.close();
		
		if(outputFA != null)
			outputFA.close();
		
		if(xbrlFA != null)
			xbrlFA.close();
	}

	@Override
	public String getTrace() throws Exception {
		return traceFile;
	}


	@Override
	public void hoardTrace(String msg) {
		// Ignored when tracing was not enabled at construction.
		if(traceFA != null)
			traceFA.log(msg);
	}


	@Override
	public String getDelimiter() {
		return this.delimiter;
	}


	@Override
	public void hoardOutput(char[][] msg) {
		output.setLength(0);
		// Every entry but the last is followed by the delimiter, and null entries are skipped. For
		// example, {"a", null, "b"} gives "a,b", while {"a", null} gives "a," with a trailing
		// delimiter. msg must be non-empty because the last index is read directly.
		for(int i=0; i<msg.length - 1; i++) {
			if(msg[i] != null)
				output.append(MessageHandler.appendable(msg[i])).append(delimiter);
		}

		if(msg[msg.length - 1] != null) //Handling last entry of output.
			output.append(MessageHandler.appendable(msg[msg.length - 1]));

		if(output.length() != 0)
			outputFA.log(output.toString());
	}

	@Override
	public void hoardFinalCA(String msg) {
		// Writes the text unchanged into the temporary XBRL file, so XBRL creation must be
		// enabled.
		xbrlFA.log(msg);

	}


	@Override
	public void hoardXBRL(char[][] msg) {
		output.setLength(0);
		// Each row ends with a newline, and the whole batch goes to the temporary XBRL file in one
		// log call.
		for(char[] m : msg) {
			output.append(m).append("\n");
		}
		if(output.length() != 0)
			xbrlFA.log(output.toString());
	}
	

	@Override
	public void writeXBRLFinalOutput(String namespace, List<String> schemaRefs) {
		BufferedWriter bufferedWriter = null;
		FileWriter fileWriter = null;
		File tempFile = null;
		boolean written = false;
		
		try {
			tempFile = new File(tempXbrlFile);
			
			fileWriter = new FileWriter(xbrlFile);
			bufferedWriter = new BufferedWriter(fileWriter);
			//building: The topmost <xbrl> tag
			bufferedWriter.write("<xbrl");
			bufferedWriter.write(namespace);	//passing namespace
			bufferedWriter.write(">\n");
			
			//passing each SchemaRef one at a time with NewLine appended
			for(String schemaRef: schemaRefs) {
				bufferedWriter.write(schemaRef+"\n");
			}
			
			// An empty temporary file gives a root element holding only the schema references.
			if(tempFile.length() > 0) {
				String line = null;
				FileReader fileReader = new FileReader(tempFile);
				try (BufferedReader bufferedReader = new BufferedReader(fileReader)) {
					while((line=bufferedReader.readLine()) != null) {
						bufferedWriter.write(line+"\n");
					}
				}
			}
			//writing the ending tag of xbrl at the end
			bufferedWriter.write("</xbrl>");
			bufferedWriter.close();
			written = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not write final XBRL instance", e);
		} catch (Exception e) {
			e.printStackTrace();
			throw new IllegalStateException("Could not write final XBRL instance", e);
		} finally {
			closeQuietly(bufferedWriter != null ? bufferedWriter : fileWriter);
			//removing the temporary file once written, and the final file if nothing was written to it
			File f = new File(tempXbrlFile);
			// The temporary file is removed only after a complete write, and a final file left empty
			// after a failure is removed too, so no empty instance remains.
			if(written && f.exists()) f.delete();
			
			f = new File(xbrlFile);
			if(f.exists() && f.length()==0) {
				f.delete();
			}
		}
		
	}


	private static void closeQuietly(Closeable c) {
		if(c == null)
			return;
		try {
			c.close();
		} catch(IOException e) {
			LOGGER_WOODS.error(e, e);
		}
	}


	@Override
	public String getOutput() throws Exception {
		return outputFile;
	}
	

	@Override
	public String getXBRL() throws Exception {
		// The final instance path is set at construction, before writeXBRLFinalOutput creates the
		// file.
		return xbrlFile;
	}


	@Override
	public String getIXBRLXsltValOutPath() {
		// Non-null only when the prefix was IXBRL; likewise, the ESEF path is set only for the
		// ESEF prefix.
		return IXBRLXsltValidationOutPath;
	}


	@Override
	public String getESEFXsltValOutPath() {
		return ESEFXsltValidationOutPath;
	}

}
