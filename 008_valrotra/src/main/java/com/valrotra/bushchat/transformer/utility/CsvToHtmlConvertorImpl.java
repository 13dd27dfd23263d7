/*
 * Writes HTML fragments for the parsed formula results into a Writer the caller supplies and keeps
 * open. Assertion rows from a VAMapper become table blocks through convertCsvVAMapperToTable and
 * convertCsvRowMapperToTable, side-menu entries come from convertSideMenuForVA, and formula errors
 * get menu links, a header row and table rows. Several methods open markup that another must
 * close: addTable with addEndTable, and addSpecificationInMenu with addEndSpecSubMenu. Text values
 * go through escapeHtml, and values placed in a JavaScript string inside an href go through
 * escapeJs first.
 */
package com.valrotra.bushchat.transformer.utility;

import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 
 * @CsvToHtmlConvertorImpl class implements methods for converting CSV rows to
 *                         HTML
 *
 */

public class CsvToHtmlConvertorImpl implements CsvToHtmlConvertor {

	/**
	 * Source of the table header sequences and of the output option.
	 */
	HtmlConfigReader configReader = null;

	public CsvToHtmlConvertorImpl(HtmlConfigReader config) {
		this.configReader = config;
	}

	/**
	 * Replaces the five characters that are special in HTML text and attributes. A null is passed
	 * through, and Writer.append writes a null as the text "null".
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&#39;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Backslashes are escaped first so that the backslashes added for quotes and line breaks are
	 * not doubled; for example a'b becomes a\'b.
	 */
	private static String escapeJs(String text) {
		if (text == null) {
			return null;
		}
		return text.replace("\\", "\\\\").replace("'", "\\'").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	@Override
	public void convertCsvRowToTableHeader(String csvRow, Writer write) {

	}

	@Override
	public void convertCsvRowToTableRow(String csvRow, Writer write) {

	}

	@Override
	public void convertListToTableHeader(List<String> list, Writer writer) throws IOException {
		// Header items are written as given, without escaping.
		writer.append("<tr class=\"sub-head\">");
		for (String item : list) {
			writer.append("<th>").append(item).append("</th>");
		}
		writer.append("</tr>");
	}

	@Override
	public void convertListToTableRow(List<String> list, Writer writer) throws IOException {
		writer.append("<tr>");
		for (String item : list) {
			writer.append("<td>").append(escapeHtml(item)).append("</td>");
		}
		writer.append("</tr>");
	}

	@Override
	public void convertListToTableColumns(List<String> list, Writer writer) throws IOException {
		for (String item : list) {
			// Null items become empty cells instead of the text "null"; fallback facts reach here
			// with five null fields.
			writer.append("<td>").append(item == null ? "" : escapeHtml(item)).append("</td>");
		}
	}

	@Override
	public void convertCsvRowMapperToTable(CsvRowMapper rowMapper, Writer writer, String option) throws IOException {
		Map<String, List<Fact>> varFacts = rowMapper.getVariableFacts();
		String vaResult = rowMapper.getVaResult();
		// Writes nothing unless the row's result equals the option, ignoring case, or the option
		// is "all".
		if (vaResult.equalsIgnoreCase(option) || "all".equalsIgnoreCase(option)) {
			String preCond = rowMapper.getPrecondition();
			String message = rowMapper.getMessage();
			// Raises the row's counter by one before printing it, so the number shown is the value
			// after the increment.
			rowMapper.getId().set(rowMapper.getId().get()+1);
			writer.append("<thead><tr class=\"main-head\"><th>")
			.append(new StringBuilder(String.valueOf(rowMapper.getId().get())).toString()).append("</th><th>")
			.append("Result").append("</th><th >").append(escapeHtml(vaResult));
	        writer.append("</th><th>").append("Precondition").append("</th><th colspan=\"3\">").append(escapeHtml(preCond))
			.append("</th></tr>");
	
			writer.append("<tr class=\"main-head\"><th colspan=\"7\">");
			
			// A message column of exactly two quotes was too short for getCsvRowMapper to strip,
			// so it is written as empty here. Other messages are split on the literal "[]": "a[]b"
			// prints a<br/>b<br/>.
			if(!message.equals("\"\"")){
			// parsing message for multiple lines separated by []
			List<String> messageList = new ArrayList<String>(Arrays.asList(message.split("\\[\\]" )));
			for(String msg:messageList){
				writer.append(escapeHtml(msg)).append("<br/>");
			}
			}else{
				// an empty quoted message is written as empty content
				message="";
				writer.append(message);
				
			}
			writer.append("</th></tr>");
			// The sub-head comes from configuration and lines up with the seven cells of each fact
			// row below: the variable name plus the six values of getFactValueSequence.
			convertListToTableHeader(configReader.getVAHeaderSequence(), writer);
			writer.append("</thead>");
			// One row per fact, in the insertion order of the variable map.
			Set<String> keySet = varFacts.keySet();
			for (String key : keySet) {
				List<Fact> facts = varFacts.get(key);
				for (Fact fact : facts) {
					List<String> values = fact.getFactValueSequence();
					writer.append("<tr><td>").append(escapeHtml(key)).append("</td>");
					convertListToTableColumns(values, writer);
					writer.append("</tr>");
				}
			}
			// A placeholder row ends each assertion block.
			writer.append("<tr><td colspan='7'>").append(" - ").append("</td></tr>");
		}
	}

	@Override
	public void convertCsvVAMapperToTable(VAMapper vaM, Writer writer) throws IOException {
		Map<String, List<CsvRowMapper>> map = vaM.getRowMapper();
		List<CsvRowMapper> rows = null;
		String option = configReader.getOutputOption();
		// TRUE and FALSE are matched case-sensitively; any other option prints both lists.
		if ("TRUE".equals(option)) {
			rows = map.get(option);
		} else if ("FALSE".equals(option)) {
			rows = map.get(option);
		} else {
			// addAll appends to the mapper's stored TRUE list, so after this branch that list also
			// holds the FALSE rows.
			rows = map.get("TRUE");
			rows.addAll(map.get("FALSE"));
		}
		writer.append("<table>");
		for (CsvRowMapper row : rows) {
			// Passing each row's own result as the option makes the filter in
			// convertCsvRowMapperToTable pass for every row with a result.
			convertCsvRowMapperToTable(row, writer, row.getVaResult());
		}
		writer.append("</table>");
	}

	@Override
	public void convertSideMenuForVA(VAMapper vaM, Writer writer, String reportVA) throws IOException {
		// The three branches write the same markup and differ only in when: "true" needs a
		// positive true count, "false" a positive false count, and any other value always writes.
		if ("true".equalsIgnoreCase(reportVA)) {
			// Integer.valueOf throws NumberFormatException if the footer count is not a whole
			// number.
			if (Integer.valueOf(vaM.getTrueCount()) > 0) {
				// The link argument and the div id are built from the same "html/html/" + name +
				// ID + ".html" string, so the script call names the div; the argument is
				// JS-escaped and then HTML-escaped because it sits in a string inside an
				// attribute.
				writer.append("<li><a href=\"javascript:HideAllShowOne('")
						.append("html/html").append("/")
						.append(escapeHtml(escapeJs(new StringBuilder(
								String.valueOf(vaM.getVaName())).append(vaM.getID()).append(".html").toString())))
						.append("')\">").append(escapeHtml(vaM.getLabel())).append("</a>");
				writer.append("<div id=\"")
						.append("html/html").append("/")
						.append(escapeHtml(new StringBuilder(String.valueOf(vaM.getVaName())).append(vaM.getID()).append(".html").toString()))
						.append("\" class=\"vld-desc\">");
				writer.append("<hr id='hr' /><p>").append(escapeHtml(vaM.getTrueCount())).append(" True | ")
						.append(escapeHtml(vaM.getFalseCount())).append(" False ").append("</p>");
				writer.append("<hr id='hr' /><p>").append(escapeHtml(vaM.getType())).append("</p>");
				writer.append("<hr id='hr'/><p>").append(escapeHtml(vaM.getVaName())).append("</p>");
				writer.append("<hr id='hr'/><p>").append(escapeHtml(vaM.getFormulaExpr())).append("</p>");
				writer.append("<hr id='hr'/><p>").append(escapeHtml(vaM.getFormulaFilePath())).append("</p>");
				String preCond = vaM.getPreCondtion();
				// A blank or missing precondition adds no paragraph.
				if (null != preCond && !preCond.trim().equals("")) {
					writer.append("<hr id='hr' /><p>").append("Precondition : ").append(escapeHtml(vaM.getPreCondtion()))
							.append("</p>");
				}
				// Closes the div and the li opened for this entry.
				writer.append("</div></li>");
			}
		} else if ("false".equalsIgnoreCase(reportVA)) {
			if (Integer.valueOf(vaM.getFalseCount()) > 0) {
				writer.append("<li><a href=\"javascript:HideAllShowOne('")
						.append("html/html").append("/")
						.append(escapeHtml(escapeJs(new StringBuilder(
								String.valueOf(vaM.getVaName())).append(vaM.getID()).append(".html").toString())))
						.append("')\">").append(escapeHtml(vaM.getLabel())).append("</a>");
				writer.append("<div id=\"")
						.append("html/html").append("/")
						.append(escapeHtml(new StringBuilder(
								String.valueOf(vaM.getVaName())).append(vaM.getID()).append(".html").toString()))
						.append("\" class=\"vld-desc\">");
				writer.append("<hr id='hr' /><p>").append(escapeHtml(vaM.getTrueCount())).append(" True | ")
						.append(escapeHtml(vaM.getFalseCount())).append(" False ").append("</p>");
				writer.append("<hr id='hr' /><p>").append(escapeHtml(vaM.getType())).append("</p>");
				writer.append("<hr id='hr'/><p>").append(escapeHtml(vaM.getVaName())).append("</p>");
				writer.append("<hr id='hr'/><p>").append(escapeHtml(vaM.getFormulaExpr())).append("</p>");
				writer.append("<hr id='hr'/><p>").append(escapeHtml(vaM.getFormulaFilePath())).append("</p>");
				String preCond = vaM.getPreCondtion();
				if (null != preCond && !preCond.trim().equals("")) {
					writer.append("<hr id='hr' /><p>").append("Precondition : ").append(escapeHtml(vaM.getPreCondtion()))
							.append("</p>");
				}
				writer.append("</div></li>");
			}
		} else {
			// No count is checked in this branch.
			writer.append("<li><a href=\"javascript:HideAllShowOne('")
					.append("html/html").append("/")
					.append(escapeHtml(escapeJs(new StringBuilder(String.valueOf(vaM.getVaName())).append(vaM.getID()).append(".html").toString())))
					.append("')\">").append(escapeHtml(vaM.getLabel())).append("</a>");
			writer.append("<div id=\"")
					.append("html/html").append("/")
					.append(escapeHtml(new StringBuilder(String.valueOf(vaM.getVaName())).append(vaM.getID()).append(".html").toString()))
					.append("\" class=\"vld-desc\">");
			writer.append("<hr id='hr' /><p>").append(escapeHtml(vaM.getTrueCount())).append(" True | ")
					.append(escapeHtml(vaM.getFalseCount())).append(" False ").append("</p>");
			writer.append("<hr id='hr' /><p>").append(escapeHtml(vaM.getType())).append("</p>");
			writer.append("<hr id='hr'/><p>").append(escapeHtml(vaM.getVaName())).append("</p>");
			writer.append("<hr id='hr'/><p>").append(escapeHtml(vaM.getFormulaExpr())).append("</p>");
			writer.append("<hr id='hr'/><p>").append(escapeHtml(vaM.getFormulaFilePath())).append("</p>");
			String preCond = vaM.getPreCondtion();
			if (null != preCond && !preCond.trim().equals("")) {
				writer.append("<hr id='hr' /><p>").append("Precondition : ").append(escapeHtml(vaM.getPreCondtion()))
						.append("</p>");
			}
			writer.append("</div></li>");
		}
	}

	@Override
	public void convertSideMenuForFormulaErrCsvRowMapper(FormulaErrorCsvRowMapper csvRowF, Writer writer)
			throws IOException {
		// The same error code is written as the row class by
		// convertFormulaErrCsvRowMapperToTableRow.
		String id = csvRowF.getErrorCode();
		writer.append("<p><a href=\"javascript:showElementWithID('").append(escapeHtml(escapeJs(id))).append("')\">").append(escapeHtml(id))
				.append("</a></p>");
	}

	@Override
	public void addSpecificationInMenu(Writer writer, String spec, String fileName) throws Exception {
		// Opens an li and a div whose id repeats the link target; both stay open until
		// addEndSpecSubMenu. spec and fileName are written unescaped.
		writer.append("<li><a href=\"javascript:HideAllShowOne('")
				.append("html/html").append("/")
				.append(new StringBuilder(String.valueOf(fileName)).append("')").toString())
				.append("\">").append(spec).append("</a>");
		writer.append("<div id=\"")
				.append("html/html").append("/")
				.append(new StringBuilder(String.valueOf(fileName)).append("\"").toString())
				.append(" class=\"vld-desc\">");
	}

	@Override
	public void addEndSpecSubMenu(Writer writer) throws Exception{
		// Closes the div and li left open by addSpecificationInMenu, so the two calls must be
		// paired.
		writer.append("</div></li>");	
	}

	@Override
	public void addEndTable(Writer writer) throws IOException {
		writer.append("</table>");
	}

	@Override
	public void addTable(Writer writer) throws IOException {
		// Opens a table that addEndTable closes.
		writer.append("<table class=\"table table-bordered\">");
	}

	@Override
	public void convertFormulaErrCsvRowMapperToTableRow(FormulaErrorCsvRowMapper formulaErrMapper, Writer writer)
			throws IOException {
		writer.append("<tr class=\"").append(escapeHtml(formulaErrMapper.getErrorCode())).append("\">");
		writer.append("<td>").append(escapeHtml(formulaErrMapper.getType())).append("</td>");
		writer.append("<td>").append(escapeHtml(formulaErrMapper.getErrorCode())).append("</td>");
		writer.append("<td>").append(escapeHtml(formulaErrMapper.getLineNo())).append("</td>");
		writer.append("<td>").append(escapeHtml(formulaErrMapper.getColNo())).append("</td>");
		writer.append("<td>").append(escapeHtml(formulaErrMapper.getFilePath())).append("</td>");
		writer.append("<td>").append(escapeHtml(formulaErrMapper.getMessage())).append("</td>");
		writer.append("</tr>");
	}

	@Override
	public void addCssFileTag(Writer writer) throws IOException {
		// The path is relative to the page, one directory up.
		writer.write("<link href=\"../css/template.css\" rel=\"stylesheet\" type=\"text/css\">");
	}
	@Override
	public void addJsFileTag(Writer writer) throws IOException{
		writer.write("<script src=\"../js/template.js\"></script>");		
	}

	@Override
	public void addTableHeaderForFormulaError(Writer writer) throws IOException {
		// Needs at least six header entries; a shorter list throws IndexOutOfBoundsException.
		List<String> header = configReader.getFormulaErrHeaderSequence();
		writer.append("<thead><tr id='error_head' class=\"main-head\"><th>")
				.append(new StringBuilder(String.valueOf(header.get(0))).toString()).append("</th><th>")
				.append(header.get(1)).append("</th><th>")
				.append(header.get(2));
		writer.append("</th><th>").append(header.get(3)).append("</th><th>").append(header.get(4))
				.append("</th></th><th>").append(header.get(5)).append("</th></tr></thead>");
	}
}
