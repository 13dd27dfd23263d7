/*
 * Converts delimited text reports into XML documents. getOutputXML reads a formula result file
 * made of Header, result, value and Footer rows. For each file name found in the Header rows, it
 * rescans the whole input and emits that file's assertions, results, variables and summaries into
 * FormulaError.xml. getErrorXML groups the rows of several error files by the code in their first
 * column and by severity, then writes one document with overall error and warning counts. Both
 * build the whole document in a StringBuilder and write it only at the end, so an exception before
 * that leaves no output file.
 */
package com.valrotra.bushchat.transformer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Holds only static methods and tag constants; the attribute constants already carry their leading
 * space and equals sign, so a quoted value is concatenated straight after them.
 */
public class NewFormulaOUTCsvToXmlConversion {
	private static final String ErrorDetail = "ErrorDetail";
	private static final String ErrorDescription = "ErrorDescription";
	private static final String Description = "Description";
	private static final String ElementName = "ElementName";
	private static final String ElementNameAttribute1 = " linenumber=";
	private static final String ElementNameAttribute2 = " column=";

	private static final String ErrorCount = "ErrorCount";
	private static final String WarningCount = "WarningCount";

	private static final String filename = "filename";
	private static final String filenameAttribute1 = " name=";

	private static final String Error = "Error";
	private static final String ErrorAttribute1 = " code=";
	private static final String ErrorAttribute2 = " Type=";

	private static final String FormulaResult = "FormulaResult";

	private static final String Header = "Header";
	private static final String Footer = "Footer";
	private static final String assertion = "assertion";
	private static final String id = " id=";
	private static final String label = " label=";
	private static final String type = " type=";
	private static final String expression = " expression=";
	private static final String precondition  = " precondition=";
	
	private static final String result  = "result";
	private static final String valueAttr  = " value= ";
	private static final String preconditionResult = " preconditionResult= ";
	
	private static final String summary = "summary";
	private static final String trueCount = " trueCount=";
	private static final String falseCount = " falseCount=";
	private static final String notevaluated = " notevaluated=";
	private static final String total = " total=";
	
	private static final String var = "var";
	private static final String Value = "value";
	private static final String contextRef = " contextref=";
	private static final String factname = " factname=";
	private static final String reportvalue = " reportvalue=";
	private static final String unit = " unit=";
	private static final String decimal = " decimal=";
	
	private static final String message = "message";
	
	private static final String fallbackvalue = " fallbackvalue=";

	/*
	 * getUniqueErrorCode(File file, String deliminator) gets the unique error
	 * codes (first column) from the error file
	 */
	private static Set<String> getUniqueErrorCode(File file, String deliminator) {
		Scanner sc = null;
		Set<String> errorCode = new HashSet<String>();
		try {

			if (file != null) {
				sc = new Scanner(file);
				while (sc.hasNextLine()) {
					String str = sc.nextLine();
					// The delimiter is a regular expression for String.split, so characters such
					// as | or . must be escaped by the caller; the limit of 6 matches the split in
					// getErrorXML so the first column is cut the same way, and an empty line
					// contributes an empty code.
					String[] row = str.split(deliminator, 6);
					errorCode.add(row[0]);
				}
			}
		} catch (FileNotFoundException exception) {
			exception.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != sc) {
				sc.close();
			}
		}
		return errorCode;
	}
	
	/*
	 * getUniqueFileName(File file, String deliminator) gets the unique file
	 * names (seventh column) of the Header rows from the formula output file
	 */
	private static Set<String> getUniqueFileName(File file, String deliminator) {
		Scanner sc = null;
		// A HashSet gives no defined order, so the <filename> elements in the XML need not follow
		// the order of the input file.
		Set<String> fileName = new HashSet<String>();
		try {

			if (file != null) {
				sc = new Scanner(file);
				while (sc.hasNextLine()) {
					String str = sc.nextLine();
					// With a limit of 7, everything after the sixth delimiter stays in row[6], the
					// file name column.
					String[] row = str.split(deliminator, 7);
					
					if (row[0].equals(Header)) {
						fileName.add(row[6]);
					}
				}
			}
		} catch (FileNotFoundException exception) {
			exception.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (null != sc) {
				sc.close();
			}
		}
		return fileName;
	}

	/**
	 * Expected rows: a Header row opens an assertion; a row starting with TRUE, FALSE or NA (or
	 * any other non-empty first cell while no result is open) opens a result whose cells from
	 * index 3 on are variable names; rows with an empty first cell supply one value per variable;
	 * a Footer row flushes the pending result and closes the assertion with a summary.
	 */
	public static void getOutputXML(final String outputFilePath,
			final String outputXMLFilePath, final String deliminator) {
		Scanner outputFileSc = null;
		FileOutputStream os = null;
		StringBuilder mainXML = new StringBuilder();
		StringBuilder resultXML = null;
		String[] row = null;
		// Variable name column to its collected cells; insertion order is kept so the n-th key
		// always matches column n+3 of every value row.
		Map<String,List<String>> variableMap = new LinkedHashMap<String,List<String>>();		
		String[][] mainString = null;
		String fileName = null;
		File outputFileLoc = null;
		// Numbers results inside one assertion; reset to 1 by each matching Header row and raised
		// after every flushed result.
		int resultCount =1;
		try {
			/* Main Method for Creating XML for Formula Errors */
			mainXML.append("<?xml version='1.0' encoding='utf-8'?>");
			mainXML.append("<" + ErrorDetail + ">");

			mainXML.append("<" + FormulaResult + ">");
			File outputFile = new File(outputFilePath);
			Set<String> uniqueFileName = getUniqueFileName(outputFile, deliminator);

			if (null != outputFile && outputFile.exists() && null != uniqueFileName) {
				// flag means an assertion of the current file is open; variableFlag means a result
				// row is open and empty-first-cell rows belong to it; resultFlag means a result
				// element is open and must still be flushed and closed.
				boolean resultFlag = false;
				boolean variableFlag = false;
				boolean flag = false;
				/* One <filename> element for each file named in the Header rows */
				for (String filePath : uniqueFileName) {
					resultFlag = false;
					variableFlag = false;
					flag = false;
					resultXML = new StringBuilder();
					mainXML.append("<" + filename + filenameAttribute1
							+ "\"" + filePath + "\"" + ">");
					// The whole input is scanned again for every file name, so rows of other files
					// are passed over by the flag checks.
					if (null != outputFileSc) {
						outputFileSc.close();
					}
					outputFileSc = new Scanner(outputFile);
					while (outputFileSc.hasNextLine()) {
						String str = outputFileSc.nextLine();
						// Split without a limit, so trailing empty fields are dropped and row is
						// shorter than the line's full column count.
						row = str.split(deliminator);
						
					// Clearing variableFlag lets a TRUE, NA or FALSE row open a new result even
					// directly after another result row.
					if(row[0].equals("TRUE") || row[0].equals("NA") || row[0].equals("FALSE")){
							variableFlag = false;
						}
						/* Start of <assertion> element */
						if (row[0].equals(Header)) {
							// Split as getUniqueFileName does, so row[6] is the same file name.
							row = str.split(deliminator, 7);
							
							// Header columns: 1 type, 2 id, 3 label, 4 expression, 5 precondition,
							// 6 file name; all of them but the file name are XML-escaped.
							if (row[6].equals(filePath)) {
								resultCount = 1;
								flag= true;
								mainXML.append("<" + assertion + id + "\""
								+ StringEscapeUtils.escapeXml(row[2]) + "\"" + label + "\"" + StringEscapeUtils.escapeXml(row[3]) + "\"" + type + "\"" + StringEscapeUtils.escapeXml(row[1])
								+"\"" + expression + "\"" + StringEscapeUtils.escapeXml(row[4])+
								"\""+precondition+"\""+StringEscapeUtils.escapeXml(row[5])+	"\""+">");
							}
						}
						else if(!row[0].equals(Footer) && flag ==true && variableFlag== false) {
							// Before opening the next result, the buffered variables of the
							// previous one are written out and the result element is closed.
							if (resultFlag ==true){
								for(String key : variableMap.keySet()){
									List<String> listOfValues = variableMap.get(key);
									// The var name is the text between the first and second double
									// quote of the column header, for example Assets from a header
									// v "Assets".
									mainXML.append("<"+var+filenameAttribute1+"\""+key.split("\"")[1]+"\""+">");
									for(String value:listOfValues){
										// A cell holding exactly one space stands for no value and
										// produces no element.
										if(!value.equals(" ")){
											String[] variableDetails = value.split("\\;");
											if(variableDetails.length >1){
											// Traced example: [Assets;c1;EUR;x;y;100] splits into
											// six parts, giving factname Assets, contextref c1,
											// unit EUR and reportvalue 100.
											mainXML.append("<"+Value+factname+"\""+variableDetails[0].split("\\[")[1]+"\""+contextRef+
													"\""+variableDetails[1]+"\""+reportvalue+"\""+variableDetails[5].split("\\]")[0]+
													"\""+unit+"\""+variableDetails[2]+"\""+"/>");
											}else{
												// A cell without semicolons becomes a fallback
												// value: for [42] the text inside the brackets, 42,
												// is used.
												mainXML.append("<"+Value+fallbackvalue+"\""+variableDetails[0].split("\\]")[0].replace("[", "")+"\""+"/>");
											}
										}
									}
									mainXML.append("</"+var+">");
								}
								resultFlag = false;
								// A fresh map is needed so the next result starts with only its
								// own variables.
								variableMap = new LinkedHashMap<String,List<String>>();
								variableFlag= false;
								mainXML.append("</"+result+">");
								resultCount++;
							}
							variableFlag = true;
							resultFlag = true;
							// preconditionResult takes the first column and value the second.
							mainXML.append("<"+result+id+"\""+resultCount+"\""+preconditionResult+"\""+row[0]+"\""+
								valueAttr+"\""+row[1]+"\""+">");
						
							mainXML.append("<"+message+">" +StringEscapeUtils.escapeXml(row[2])+"</"+message+">");
							// Every column from index 3 on becomes an empty variable list waiting
							// for value rows.
							for(int i= 3;i<row.length;i++){
								variableMap.put(row[i],new ArrayList<String>());
							}
							
						
						} else if(row[0].equals("")&& variableFlag== true){
							int variableCount = 3;
							resultFlag = true;
							 for(String key : variableMap.keySet()){
								 List<String> listOfValues = variableMap.get(key);
								 // The key at position k takes the cell at column k+3, relying on
								 // the map's insertion order.
								 listOfValues.add(row[variableCount]);
								 variableMap.put(key, listOfValues);
							 
							 variableCount ++;			
							}
						}
						else if (row[0].equals(Footer) && flag ==true){
							// Same flush as in the result branch, so the last result of an
							// assertion is closed before its summary.
							if (resultFlag ==true){
								for(String key : variableMap.keySet()){
									List<String> listOfValues = variableMap.get(key);
									mainXML.append("<"+var+filenameAttribute1+"\""+key.split("\"")[1]+"\""+">");
									for(String value:listOfValues){
										if(!value.equals(" ")){
											String[] variableDetails = value.split("\\;");
											if(variableDetails.length >1){
											mainXML.append("<"+Value+factname+"\""+variableDetails[0].split("\\[")[1]+"\""+contextRef+
													"\""+variableDetails[1]+"\""+reportvalue+"\""+variableDetails[5].split("\\]")[0]+
													"\""+unit+"\""+variableDetails[2]+"\""+"/>");
											}else{
												mainXML.append("<"+Value+fallbackvalue+"\""+variableDetails[0].split("\\]")[0].replace("[", "")+"\""+"/>");
											}
										}
									}
									mainXML.append("</"+var+">");
								}
								resultFlag = false;
								variableMap = new LinkedHashMap<String,List<String>>();
								variableFlag= false;
								mainXML.append("</"+result+">");
								resultCount++;
							}
							// Worked example: Footer;5;2;1 gives trueCount 5, falseCount 2 and
							// total 8; the fourth count is added to the total but not written as
							// its own attribute.
							int Total = Integer.parseInt(row[1]) + Integer.parseInt(row[2]) + Integer.parseInt(row[3]);
							mainXML.append("<"+summary+trueCount+"\""+row[1]+"\""+falseCount+"\""+row[2]+"\""+total+"\""+Total+"\""+"></"+summary+">");
							// Clearing flag makes later non-Header rows be ignored until the next
							// Header row of this file.
							flag =false;
							mainXML.append("</"+assertion+">");
						}
					}
					mainXML.append("</" + filename + ">");
				}
				mainXML.append("</" + FormulaResult + ">");
				mainXML.append("</" + ErrorDetail + ">");
				// outputXMLFilePath is a folder; the file name is fixed.
				outputFileLoc = new File(outputXMLFilePath + "/"
						+ "FormulaError.xml");
				os = new FileOutputStream(outputFileLoc);
				// Encoded as UTF-8 to match the encoding named in the XML declaration.
				os.write(mainXML.toString().getBytes(StandardCharsets.UTF_8));
				os.flush();
				os.close();
			}
	
		} catch (FileNotFoundException exception) {
	
			exception.printStackTrace();
		} catch (IOException exception) {
	
			exception.printStackTrace();
		} catch (Exception exception) {
	
			// Any other runtime error while parsing lands here; it is printed and the method
			// returns normally.
			exception.printStackTrace();
	
		} finally {
	
			if (null != os) {
				try {
					os.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
			os = null;
			mainXML = null;
	
			if (null != outputFileSc) {
	
				outputFileSc.close();
				outputFileSc = null;
			}
		}
	}

	/*
	 * getErrorXML(List<String> errorFileList, String errorXMLFilePath, String
	 * deliminator) converts the errors and warnings of all error files except
	 * FORMULA into one XML file
	 */
	public static String getErrorXML(final List<String> errorFileList,
			final String errorXMLFilePath, final String deliminator) {
		// Error and warning totals and both flags live across all files and codes; the flags are
		// cleared only after their group is written.
		Scanner errorFileSc = null;
		FileOutputStream os = null;
		StringBuilder mainXML = new StringBuilder();
		StringBuilder warningXML = null;
		StringBuilder errorXML = null;
		String[] row = null;
		String fileName = null;
		File errorFile = null;
		File outputFile = null;
		String Name = null;
		int errorCount = 0;
		int warningCount = 0;
		boolean warningflag = false;
		boolean errorflag = false;
		try {
			/* Main Method for Creating XML for Schematron Errors */
			mainXML.append("<" + ErrorDetail + ">");
			/* Creating Filename tag for the schematron errors */
			for (String errorFilePath : errorFileList) {
				errorFile = new File(errorFilePath);
				fileName = errorFile.getName();
				// The element name is the file name up to its first dot, so FORMULA.csv becomes
				// FORMULA and is skipped; a name with no dot makes substring throw, which ends the
				// whole conversion without writing output.
				int indexOfDot = fileName.indexOf('.');
				Name = fileName.substring(0, indexOfDot);
				if (Name.equals("FORMULA")) {
					continue;
				}
				Set<String> errorWarningErrorCode = getUniqueErrorCode(
						errorFile, deliminator);
				mainXML.append("<" + Name + ">");
				mainXML.append("<filename name=" + "\"" + fileName + "\"" + ">");
				if (null != errorFile && null != errorWarningErrorCode) {
					// Each code triggers a full rescan of the file, collecting its rows into
					// separate error and warning buffers.
					for (String errorCode : errorWarningErrorCode) {
						errorXML = new StringBuilder();
						warningXML = new StringBuilder();
						if (null != errorFileSc) {
							errorFileSc.close();
						}
						errorFileSc = new Scanner(errorFile);
						while (errorFileSc.hasNextLine()) {
							String str = errorFileSc.nextLine();
							row = str.split(deliminator, 6);
							// With a limit of 6, row[5] keeps any delimiters inside the message,
							// so a message may contain the delimiter; rows with fewer than six
							// fields are skipped.
							if (row.length == 6) {
								if (row[0].equals(errorCode)) {
									// Only severities E and W are used; a code whose rows have
									// neither produces no Error element.
									if (row[1].equals("E")) {
										errorflag = true;
										errorCount++;
										errorXML.append("<"
												+ ElementName
												+ ElementNameAttribute1
												+ "\""
												+ StringEscapeUtils.escapeXml(row[2])
												+ "\""
												+ ElementNameAttribute2
												+ "\""
												+ StringEscapeUtils.escapeXml(row[3])
												+ "\">"
												+ StringEscapeUtils.escapeXml(row[5]) + "</" + ElementName
												+ ">");
									} else if (row[1]
											.equals("W")) {
										warningflag = true;
										warningCount++;
										warningXML.append("<"
												+ ElementName
												+ ElementNameAttribute1
												+ "\""
												+ StringEscapeUtils.escapeXml(row[2])
												+ "\""
												+ ElementNameAttribute2
												+ "\""
												+ StringEscapeUtils.escapeXml(row[3])
												+ "\">"
												+ StringEscapeUtils.escapeXml(row[5]) + "</" + ElementName
												+ ">");
									}
								}
							}
						}
						row = null;
						// Errors of a code are written before its warnings, each as its own Error
						// element with a Type attribute.
						if (errorflag) {
							mainXML.append("<" + Error + ErrorAttribute1
									+ "\"" + errorCode + "\"" + ErrorAttribute2
									+ "\"" + Error + "\"" + ">");
							mainXML.append("<" + ErrorDescription + ">");
							mainXML.append("<" + Description
									+ ">These are Errors...</" + Description
									+ ">");
							mainXML.append(errorXML);
							mainXML.append("</" + ErrorDescription + ">");
							mainXML.append("</" + Error + ">");
							errorXML = null;
							errorflag = false;
						}
						if (warningflag) {
							mainXML.append("<" + Error + ErrorAttribute1
									+ "\"" + errorCode + "\"" + ErrorAttribute2
									+ "\"" + "Warning" + "\"" + ">");
							mainXML.append("<" + ErrorDescription + ">");
							mainXML.append("<" + Description
									+ "> These are Warnings...</" + Description
									+ ">");
							mainXML.append(warningXML);
							mainXML.append("</" + ErrorDescription + ">");
							mainXML.append("</" + Error + ">");
							warningXML = null;
							warningflag = false;
						}
					}
				}
				mainXML.append("</" + "filename" + ">");
				mainXML.append("</" + Name + ">");
			}

			// These counts are totals over every file in the list, not per file.
			mainXML.append("<" + ErrorCount + ">" + errorCount + "</"
					+ ErrorCount + ">");
			mainXML.append("<" + WarningCount + ">" + warningCount + "</"
					+ WarningCount + ">");
			mainXML.append("</" + ErrorDetail + ">");

			/* this is the output XML File */
			outputFile = new File(errorXMLFilePath);
			os = new FileOutputStream(outputFile);
			// Encoded as UTF-8, which readers assume since this document has no XML
			// declaration.
			os.write(mainXML.toString().getBytes(StandardCharsets.UTF_8));
			os.flush();
			os.close();

		} catch (FileNotFoundException exception) {
			exception.printStackTrace();
		} catch (IOException exception) {
			exception.printStackTrace();
		} catch (Exception exception) {
			exception.printStackTrace();
		} finally {
			if (null != os) {
				try {
					os.close();
				} catch (IOException exception) {
					exception.printStackTrace();
				}
			}
			os = null;
			errorXML = null;
			if (null != errorFileSc) {
				errorFileSc.close();
				errorFileSc = null;
			}
		}
		// Always returns null; the result is only the written file.
		return null;
	}
}
