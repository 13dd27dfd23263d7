package com.valrotra.bushchat.transformer.utility;

import java.util.Arrays;
import java.util.List;

/**
 * 
 * @HtmlConfigReader class holds the settings of one csv to html conversion:
 *                   the row separator, the output option and the column
 *                   headers of the html tables
 *
 */
public class HtmlConfigReader {

	private static final List<String> VA_HEADER_SEQUENCE = Arrays.asList("Variable", "Concept", "Value",
			"Context", "Unit", "Decimals", "Precision");

	private static final List<String> FORMULA_ERR_HEADER_SEQUENCE = Arrays.asList("Type", "Error Code", "Line",
			"Column", "File", "Message");

	private final String rowSeperator;
	private final String outputOption;

	/**
	 * @param config
	 *            the configuration source; the callers give none ("") and the
	 *            built-in headers serve
	 * @param delimiter
	 *            the delimiter of the csv rows, read as a regular expression
	 *            when the rows are split
	 * @param reportVA
	 *            which results to report: "true", "false" or "all"
	 */
	public HtmlConfigReader(String config, String delimiter, String reportVA) {
		this.rowSeperator = delimiter;
		this.outputOption = reportVA == null ? "" : reportVA.toUpperCase();
	}

	public String getRowSeperator() {
		return rowSeperator;
	}

	/**
	 * @return "TRUE", "FALSE", or another value for all results
	 */
	public String getOutputOption() {
		return outputOption;
	}

	/**
	 * @return the headers of a value assertion's variable table: the variable,
	 *         then the fact columns in the order of
	 *         {@link Fact#getFactValueSequence()}
	 */
	public List<String> getVAHeaderSequence() {
		return VA_HEADER_SEQUENCE;
	}

	/**
	 * @return the headers of an error table, in the order its rows are written
	 */
	public List<String> getFormulaErrHeaderSequence() {
		return FORMULA_ERR_HEADER_SEQUENCE;
	}
}
