package com.valrotra.bushchat.transformer.utility;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

/**
 * 
 * @CsvToHtmlConvertor class declares all methods for converting CSV rows and
 *                     their model classes to HTML
 *
 */
public interface CsvToHtmlConvertor {

	public void convertCsvRowToTableHeader(String csvRow, Writer write);

	public void convertCsvRowToTableRow(String csvRow, Writer write);

	public void convertListToTableHeader(List<String> list, Writer writer) throws IOException;

	public void convertListToTableRow(List<String> list, Writer writer) throws IOException;

	public void convertListToTableColumns(List<String> list, Writer writer) throws IOException;

	/**
	 * writes one result row of a value assertion with its variables' facts,
	 * when its result matches option ("all" matches every result)
	 */
	public void convertCsvRowMapperToTable(CsvRowMapper rowMapper, Writer writer, String option) throws IOException;

	public void convertCsvVAMapperToTable(VAMapper vaM, Writer writer) throws IOException;

	/**
	 * writes the menu entry of a value assertion; with reportVA "true" or
	 * "false" only an assertion having such results gets one
	 */
	public void convertSideMenuForVA(VAMapper vaM, Writer writer, String reportVA) throws IOException;

	public void convertSideMenuForFormulaErrCsvRowMapper(FormulaErrorCsvRowMapper csvRowF, Writer writer)
			throws IOException;

	public void addSpecificationInMenu(Writer writer, String spec, String fileName) throws Exception;

	public void addEndSpecSubMenu(Writer writer) throws Exception;

	public void addEndTable(Writer writer) throws IOException;

	public void addTable(Writer writer) throws IOException;

	public void convertFormulaErrCsvRowMapperToTableRow(FormulaErrorCsvRowMapper formulaErrMapper, Writer writer)
			throws IOException;

	public void addCssFileTag(Writer writer) throws IOException;

	public void addJsFileTag(Writer writer) throws IOException;

	public void addTableHeaderForFormulaError(Writer writer) throws IOException;
}
