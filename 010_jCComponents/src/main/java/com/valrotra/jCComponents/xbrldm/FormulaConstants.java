package com.valrotra.jCComponents.xbrldm;

public interface FormulaConstants {

	/**
	 * QNamesValueAssertion, QNameModel, QNameRelationship, QNameValue variable
	 * attributes
	 */
	String SOURCE = "source";
	String QNAMEMODEL = "QnameModel";

	/**
	 * Facts variable and value assertion variable attributes
	 */
	String SCHEME = "scheme";
	String VALUE = "value";

	/**
	 * DateTime Instant , Date Time Duration, time span variable attributes
	 */
	String START = "start";
	String END = "end";
	String FOREVER = "forever";

	/**
	 * Time span variable attributes
	 */
	String UNIT_TYPE_ENUM = "unitTypeEnum";
	String MEASURE = "measure";
	String AUGMENT = "augment";

	/**
	 * Formula Element constants and variables
	 */
	String DIMENSION = "dimension";
	String XPATH = "xpath";
	String OMIT = "omit";
	String OCC = "occ";
	String ASPECTS = "aspects";
	String ANYElEMENTS = "anyElements";
	String SELECT = "select";

	// formula enricher elements
	String PRECISION = "precision";
	String DECIMALS = "decimals";
	String NAME = "name";

	String PERIOD_TYPE_ENUM = "PeriodTypeEnum";

	String NON_DIMENSIONAL = "non-dimensional";
	String DIMENSIONAL = "dimensional";
	String UNCOVERED = "uncovered";

}
