package com.valrotra.jCComponents.xprocessor;

/**
 * The result of a formula's query: precondition, the value produced, the participating
 * variables and the XBRL output.
 */
public interface DataSetFormula {

	/** @return the precondition's result, null when there is none */
	public Boolean getPrecondition();

	public char[] getFormulaExpressionResult();

	public char[][] getExpressionParticipants();

	public char[][] getXBRLOutput();
}
