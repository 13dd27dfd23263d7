/*
 * Holds one assertion: its header fields, its footer counts kept as strings, and its parsed rows
 * grouped under the keys "TRUE" and "FALSE". CsvToFormulaEntityConvertorImpl fills it and
 * CsvToHtmlConvertorImpl reads it, parsing the counts as integers and joining vaName with ID to
 * build element ids.
 */
package com.valrotra.bushchat.transformer.utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @VAMapper Model class represents single value assertion with its result and
 *           test cases
 *
 */

public class VAMapper {

	/**
	 * @return the iD
	 */
	public String getID() {
		return ID;
	}

	/**
	 * @param iD
	 *            the iD to set
	 */
	public void setID(String iD) {
		ID = iD;
	}

	/**
	 * Appended after vaName in the menu ids; when unset, StringBuilder.append writes "null" into
	 * the id.
	 */
	private String ID;
	
	private String type;
	private String vaName;
	private String label;
	private String test;
	private String preCondtion;
	private String formulaFilePath;
	private String formulaExpr;

	/**
	 * Kept as text from the footer; convertSideMenuForVA parses these with Integer.valueOf, so
	 * they must hold whole numbers there.
	 */
	private String trueCount;
	private String falseCount;
	private String notSatisfied;

	/**
	 * Both keys are created in the constructor, and getVAMapper adds to map.get("TRUE") and
	 * map.get("FALSE") without checking, so a map passed to setRowMapper needs both keys.
	 */
	private Map<String, List<CsvRowMapper>> rowMapper = new HashMap<String, List<CsvRowMapper>>();

	public VAMapper() {
		rowMapper.put("TRUE", new ArrayList<CsvRowMapper>());
		rowMapper.put("FALSE", new ArrayList<CsvRowMapper>());
	}

	public String getTest() {
		return test;
	}

	public void setTest(String test) {
		this.test = test;
	}

	public String getPreCondtion() {
		return preCondtion;
	}

	public void setPreCondtion(String preCondtion) {
		this.preCondtion = preCondtion;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getVaName() {
		return vaName;
	}

	public void setVaName(String vaName) {
		this.vaName = vaName;
	}

	public String getFormulaFilePath() {
		return formulaFilePath;
	}

	public void setFormulaFilePath(String formulaFilePath) {
		this.formulaFilePath = formulaFilePath;
	}

	public String getFormulaExpr() {
		return formulaExpr;
	}

	public void setFormulaExpr(String formulaExpr) {
		this.formulaExpr = formulaExpr;
	}

	public String getTrueCount() {
		return trueCount;
	}

	public void setTrueCount(String trueCount) {
		this.trueCount = trueCount;
	}

	public String getFalseCount() {
		return falseCount;
	}

	public void setFalseCount(String falseCount) {
		this.falseCount = falseCount;
	}

	public String getNotSatisfied() {
		return notSatisfied;
	}

	public void setNotSatisfied(String notSatisfied) {
		this.notSatisfied = notSatisfied;
	}

	/**
	 * Returns the stored map itself, so adding to its lists changes this mapper.
	 */
	public Map<String, List<CsvRowMapper>> getRowMapper() {
		return rowMapper;
	}

	public void setRowMapper(Map<String, List<CsvRowMapper>> rowMapper) {
		this.rowMapper = rowMapper;
	}
}
