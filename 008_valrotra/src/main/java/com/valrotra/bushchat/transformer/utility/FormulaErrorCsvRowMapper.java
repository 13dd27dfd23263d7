/*
 * Holds one row of an error csv as six plain strings: error code, type, line, column, file path
 * and message. Each field is set and read through its own getter and setter, with no checking or
 * conversion, so a row carries exactly what its producer put in.
 */
package com.valrotra.bushchat.transformer.utility;

/**
 * 
 * @FormulaErrorCsvRowMapper Model class represents one row of an error csv:
 *                           error code, type, line, column, file path and
 *                           message
 *
 */
public class FormulaErrorCsvRowMapper {

	private String errorCode;
	private String type;
	/**
	 * Line and column stay strings, as read from the csv, so a blank or non-numeric entry passes
	 * through unchanged.
	 */
	private String lineNo;
	private String colNo;
	private String filePath;
	private String message;

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLineNo() {
		return lineNo;
	}

	public void setLineNo(String lineNo) {
		this.lineNo = lineNo;
	}

	public String getColNo() {
		return colNo;
	}

	public void setColNo(String colNo) {
		this.colNo = colNo;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
