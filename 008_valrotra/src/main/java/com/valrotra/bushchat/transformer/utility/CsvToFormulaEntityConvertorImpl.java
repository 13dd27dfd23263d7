/*
 * Turns the text of a formula result CSV into model objects. getVAMapper drives the flow: it reads
 * the header and footer lines into a new VAMapper, then parses each row with getCsvRowMapper and
 * files it under the TRUE or FALSE list. Each variable column of a row goes through
 * getVariableName and getFacts, and getFacts pulls the bracketed fact groups apart with getFact.
 * Every split uses the separator from the HtmlConfigReader given to the constructor.
 */
package com.valrotra.bushchat.transformer.utility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 
 * @CsvToFormulaEntityConvertorImpl implements all methods related to conversion
 *                                  of entity and its part to model classes
 *
 */
public class CsvToFormulaEntityConvertorImpl implements CsvToFormulaEntityConvertor {

	/**
	 * Supplies the column separator; String.split treats it as a regular expression, not as
	 * literal text.
	 */
	private HtmlConfigReader configReader = null;

	public CsvToFormulaEntityConvertorImpl(HtmlConfigReader config) {
		this.configReader = config;
	}

	@Override
	public String getVariableName(String contents) {
		// Drops the first character and keeps everything up to the first '['; for example
		// "xAssets[...]" gives "Assets". Text without a '[' is returned whole, first character
		// included.
		int end = contents.indexOf('[');
		return end != -1 ? contents.substring(1, end) : contents;
	}

	private Map<String, List<Fact>> getVariableRelatedFactsMap(String[] cols, int start) {
		// LinkedHashMap keeps the variables in column order, which later sets the order of fact
		// rows in the table; a repeated variable name keeps its first position but takes the later
		// column's facts.
		Map<String, List<Fact>> varFactsMap = new LinkedHashMap<String, List<Fact>>();
		for (; start < cols.length; start++) {
			String varName = getVariableName(cols[start]);
			List<Fact> facts = getFacts(cols[start]);
			varFactsMap.put(varName, facts);
		}
		return varFactsMap;
	}

	
	@Override
	public List<Fact> getFacts(String factContent) {
		// Pattern to extract info within bracket []
		List<Fact> facts= new ArrayList<>();
		// The non-greedy match takes each [...] group on its own; group(0) still includes the
		// brackets, which getFact strips.
		String pattern = "\\[(.*?)\\]";
		Pattern r = Pattern.compile(pattern);
		Matcher m = r.matcher(factContent);
		while (m.find()) {
			Fact fact = getFact(m.group(0));
			facts.add(fact);
		}
		return facts;
	}

	private Fact getFact(String factString) {
		int start = factString.indexOf('[');
		int end = factString.lastIndexOf(']');
		factString = factString.substring(start + 1, end);
		// The limit of 6 keeps any extra semicolons in the value, so "[c;x;u;d;p;1;2]" gives
		// factValue "1;2".
		String[] cols = factString.split(";", 6);
		Fact fact = new Fact();
		if (cols.length == 6) {
			fact.setConceptName(cols[0]);
			fact.setContextId(cols[1]);
			fact.setUnit(cols[2]);
			fact.setDecimal(cols[3]);
			fact.setPrecision(cols[4]);
			fact.setFactValue(cols[5]);
		} else {
			fact.setFactValue(factString);
			fact.setFallbackValue(true);
		}
		return fact;
	}

	@Override
	public CsvRowMapper getCsvRowMapper(String row) {
		String sep = configReader.getRowSeperator();
		CsvRowMapper rowMap = new CsvRowMapper();
		String[] cols = row.split(sep);
		// Column 0 is the precondition, 1 the result, 2 the message, and 3 onward the variables; a
		// message shorter than three characters, such as a bare "", is kept unstripped.
		for (int i = 0; i < cols.length; i++) {
			if (i == 0)
				rowMap.setPrecondition(cols[i]);
			else if (i == 1)
				rowMap.setVaResult(cols[i]);
			else if (i == 2) {
				// strip the enclosing characters of the message
				if(cols[i].length() >=3)
					rowMap.setMessage(cols[i].substring(1, cols[i].length() - 1));
				else
					rowMap.setMessage(cols[i]);
			}
				
			else if (i == 3) {
				// Every column from index 3 on is handled here, so the loop ends at once.
				rowMap.setVariableFacts(getVariableRelatedFactsMap(cols, i));
				return rowMap;
			}
		}
		// Reached only for rows of three columns or fewer, where the variable map stays unset.
		return rowMap;
	}

	@Override
	public VAMapper getVAMapper(String header, String footer, List<String> rows) {
		VAMapper mapper = new VAMapper();
		setVAMapperWithHeader(header, mapper);
		setVAMapperWithFooter(footer, mapper);
		Map<String, List<CsvRowMapper>> map = mapper.getRowMapper();
		for (String row : rows) {
			CsvRowMapper csvRowMap = getCsvRowMapper(row);
			// Only the exact, case-sensitive "TRUE" goes to the TRUE list; any other result,
			// "true" included, is filed as FALSE. Each row needs at least two columns so that the
			// result is set.
			if (csvRowMap.getVaResult().equals("TRUE")) {
				map.get("TRUE").add(csvRowMap);
			} else {
				map.get("FALSE").add(csvRowMap);
			}
		}
		return mapper;
	}

	@Override
	public VAMapper setVAMapperWithFooter(String footer, VAMapper mapper) {
		// Column 0 is skipped and the limit of 4 lets the last field keep any further separators;
		// a footer with fewer than four columns throws ArrayIndexOutOfBoundsException.
		String[] fcols = footer.split(configReader.getRowSeperator(), 4);
		mapper.setTrueCount(fcols[1]);
		mapper.setFalseCount(fcols[2]);
		mapper.setNotSatisfied(fcols[3]);
		return mapper;
	}

	@Override
	public VAMapper setVAMapperWithHeader(String header, VAMapper mapper) {
		// Column 0 is skipped, and with the limit of 7 the file path at index 6 absorbs any
		// remaining separators.
		String[] hcols = header.split(configReader.getRowSeperator(), 7);
		mapper.setType(hcols[1]);
		mapper.setVaName(hcols[2]);
		mapper.setLabel(hcols[3]);
		mapper.setFormulaExpr(hcols[4]);
		mapper.setPreCondtion(hcols[5]);
		mapper.setFormulaFilePath(hcols[6]);
		return mapper;
	}

	@Override
	public FormulaErrorCsvRowMapper getFormulaErrorCsvRowMapper(String row) {
		// The limit of 6 keeps separators inside the message, the last column; fewer than six
		// columns throws ArrayIndexOutOfBoundsException.
		String[] hcols = row.split(configReader.getRowSeperator(), 6);
		FormulaErrorCsvRowMapper mapper = new FormulaErrorCsvRowMapper();
		mapper.setErrorCode(hcols[0]);
		mapper.setType(hcols[1]);
		mapper.setLineNo(hcols[2]);
		mapper.setColNo(hcols[3]);
		mapper.setFilePath(hcols[4]);
		mapper.setMessage(hcols[5]);
		return mapper;
	}
}
