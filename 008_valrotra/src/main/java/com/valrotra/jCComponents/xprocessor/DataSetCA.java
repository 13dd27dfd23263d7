package com.valrotra.jCComponents.xprocessor;

/**
 * The result of a consistency assertion's query: precondition, test result and the
 * participating variables.
 */
public interface DataSetCA {

	/** @return the precondition's result, null when there is none */
	public Boolean getPrecondition();

	public Boolean getEAExpressionResult();

	public char[][] getExpressionParticipants();
}
