package com.valrotra.bushchat.transformer.utility;

import java.util.List;

/**
 * 
 * @CsvToFormulaEntityConvertor class declares all methods related to conversion
 *                              of entity and its part to model classes
 *
 */
public interface CsvToFormulaEntityConvertor {

	/**
	 * extracting variable name from formula csv row
	 * 
	 * @param contents
	 *            Csv row piece containing variable and its facts
	 * @return extracted variable name from the given content
	 */
	public String getVariableName(String contents);

	/**
	 * extracting list of facts from formula csv row
	 * 
	 * @param factContent
	 *            Csv row piece containing variable and its facts
	 * @return list of facts for specific variable found in content
	 */
	public List<Fact> getFacts(String factContent);

	/**
	 * converting formula Csv row to Java Pojo
	 * 
	 * @param csvRow
	 *            a formula csv row
	 * @return CsvRowMapper object
	 */
	public CsvRowMapper getCsvRowMapper(String csvRow);

	/**
	 * converting formula Csv (header, footer, rows) to Java Pojo
	 * 
	 * @param header
	 *            header for formula csv
	 * @param footer
	 *            footer for formula csv
	 * @param csvRows
	 *            formula csv rows
	 * @return collection of CsvRowMappper objects as VAMapper class object
	 */
	public VAMapper getVAMapper(String header, String footer, List<String> csvRows);

	/**
	 * extracting header info from csv header and fills VAMapper object
	 * 
	 * @param header
	 *            header for formula csv
	 * @param mapper
	 *            VAMApper object to set properties
	 * @return modified VAMapper object with set header properties
	 */
	public VAMapper setVAMapperWithHeader(String header, VAMapper mapper);

	/**
	 * extracting footer info from csv footer and fills VAMapper object
	 * 
	 * @param footer
	 *            footer for formula csv
	 * @param mapper
	 *            VAMApper object to set properties
	 * @return modified VAMapper object with set footer properties
	 */
	public VAMapper setVAMapperWithFooter(String footer, VAMapper mapper);

	/**
	 * converting formula errors Csv row to Java Pojo
	 * 
	 * @param row
	 *            a formula errors csv row
	 * @return FormulaErrorCsvRowMapper object
	 */
	public FormulaErrorCsvRowMapper getFormulaErrorCsvRowMapper(String row);
}
