/*
 * Attribute and property keys for formula variables, parameters and filters. They cover parameter
 * settings, variable options such as fallbackValue and bindAsSequence, filter settings such as
 * axis, generations and matchAny, and type tags like BooleanFilterType and MatchFilter.
 */
package com.valrotra.jCComponents.xbrldm;

public interface VariableConstants {
	/**
	 * Unlike NAME and SELECT below, these keys carry a parameter prefix, for example parameterName
	 * versus name.
	 */
	String  PARAMETER_NAME = "parameterName";
	String  PARAMETER_SELECT = "parameterSelect";
	String  PARAMETER_REQUIRED = "parameterRequired";
	String  PARAMETER_AS = "parameterAs";
	String OTHERATTRIBUTES = "otherAttributes";
	String ASPECTMODEL = "aspectModel";
	String IMPLICITFILTERING = "implicitFiltering"; 
	
	String TEST = "test";
	String NIL = "nil";
	String MATCHES = "matches"; 
	String FALLBACKVALUE = "fallbackValue";
	String BINDASSEQUENCE = "bindAsSequence";
	String INPUTS ="inputs";
	
	
	String NAME = "name";
	String OUTPUT = "output";
	String SELECT = "select";
	String TYPE = "type";
	
	String ANCESTOR = "ancestor";
	String ASPECT = "aspect";
	String DIMENSION = "dimension";
	String MATCHANY ="matchAny";
	String EXCLUDEDIMENSION ="excludeDimension";
	/**
	 * Unlike most keys here, several values are capitalised type tags: BooleanFilterType, Balance,
	 * ConceptType, PeriodType, MatchFilter and SegmentScenarioType.
	 */
	String BOOLEAN_FILTER_TYPE = "BooleanFilterType";
	String BALANCE = "Balance";
	String ATTRIBUTE = "attribute";	
	String VALUE = "value";
	String CONCEPT_TYPE = "ConceptType";
	String STRICT = "strict";
	String CONCEPTS = "concepts";
	String PERIODTYPE = "PeriodType";  
	String RELATIONMODELS = "relationModels";
	String AXIS = "axis";
	String GENERATIONS = "generations";
	String SUBSTITUTIONGROUP = "substitutionGroup";
	String DATE = "date";
	String TIME = "time";
	String MEMBERS = "members";	
	String VARIABLE = "variable";

	String BOUNDARY = "boundary";
	String LOCATION = "location";
	
	String MATCHFILTERTYPE = "MatchFilter";  
	String PARENT = "parent";
	String MINIMUM = "minimum";
	
	String PATTERN = "pattern";
	String SEGMENT_SCENARIO_TYPE= "SegmentScenarioType";
	String MEASURE = "measure";
	String SCHEME = "scheme";
	/**
	 * The value here is qnameModel, while the same-named FormulaConstants key is QnameModel, so
	 * the two differ in case.
	 */
	String QNAMEMODEL = "qnameModel";
	String LINKROLE = "linkrole";
	String ARCROLE = "arcrole";
	String AXISENUM = "axisEnum";
	
	String RELATION = "relation";
	String RELATION_VALUE = "relationValue";
	/*
	 * This property is used to check for incoming arc as variable arc and will set to generic variables
	 * during parsing.
	 */
	String VARIABLE_ARC_ATTR_NAME = "VariableArc";
	
	
	
}
