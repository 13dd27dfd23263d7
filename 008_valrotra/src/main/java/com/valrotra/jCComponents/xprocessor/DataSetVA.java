package com.valrotra.jCComponents.xprocessor;

/**
 * The result of a value assertion's query: precondition, test result and the participating
 * variables.
 */
public interface DataSetVA {

	/** @return the precondition's result, null when there is none */
	public Boolean getPrecondition();

	public Boolean getVAExpressionResult();

	public char[][] getExpressionParticipants();
}
