package com.valrotra.bushchat.transformer.utility;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * @CsvRowMapper Model class represents one result row of a value assertion in
 *               the formula csv: its precondition, result, message and the
 *               facts of its variables
 *
 */
public class CsvRowMapper {

	private String precondition;
	private String vaResult;
	private String message;
	private Map<String, List<Fact>> variableFacts = new LinkedHashMap<String, List<Fact>>();
	/**
	 * counter shared by the rows of one assertion block; each row written takes
	 * the next number
	 */
	private AtomicInteger id;

	public String getPrecondition() {
		return precondition;
	}

	public void setPrecondition(String precondition) {
		this.precondition = precondition;
	}

	public String getVaResult() {
		return vaResult;
	}

	public void setVaResult(String vaResult) {
		this.vaResult = vaResult;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Map<String, List<Fact>> getVariableFacts() {
		return variableFacts;
	}

	public void setVariableFacts(Map<String, List<Fact>> variableFacts) {
		this.variableFacts = variableFacts;
	}

	public AtomicInteger getId() {
		return id;
	}

	public void setId(AtomicInteger id) {
		this.id = id;
	}
}
