/*
 * String keys for table linkbase node attributes, axis keywords for walking concept relationships,
 * and regular expressions that classify XBRL filter and formula URIs, alongside the formula,
 * variable, assertion, aspect-cover and severity namespace URIs. Each table relationship key from
 * linkrole through relationship source has an Expression-suffixed twin, for example tableArcrole
 * and tableArcroleExpression.
 */
package com.valrotra.jCComponents.xbrldm;

public interface TablelinkbaseConstants {
	String PARENTCHIDORDER = "parentChildOrder";
	String TAGSELECTOR = "tagSelector";
	String MERGE = "merge";
	String AXIS = "axis";
	String COMPLEMENT = "complement";
	String NAME = "name";
	String QNAMETYPE = "qnameType";
	String QNAMEVALUE = "qnameValue";
	String TABLE_LINKROLE = "tableLinkrole";
	String TABLE_LINKROLE_EXPRESSION = "tableLinkroleExpression";
	String TABLE_FORMULA_AXIS = "tableFormulaAxis";
	String TABLE_FORMULA_AXIS_EXPRESSION = "tableFormulaAxisExpression";
	String TABLE_ARCROLE = "tableArcrole";
	String TABLE_ARCROLE_EXPRESSION = "tableArcroleExpression";
	String TABLE_ARCNAME = "tableArcname";
	String TABLE_ARCNAME_EXPRESSION = "tableArcnameExpression";
	String TABLE_LINKNAME = "tableLinkname";
	String TABLE_LINKNAME_EXPRESSION = "tableLinknameExpression";
	String TABLE_GENERATION = "tableGeneration";
	String TABLE_GENERATION_EXPRESSION = "tableGenerationExpression";
	String TABLE_RELATIONSHIP_SOURCE = "relationshipSource";
	String TABLE_RELATIONSHIP_SOURCE_EXPRESSION = "relationshipSourceExpression";

	/**
	 * Breakdown Node and definition node constants
	 */
	String DIMENSION = "dimension";
	String RELATIONMODELS = "relationModels";
	String ASPECTTYPE = "aspectType";
	String INCLUDEUNREPORTEDVALUE = "includeUnreportedValue";
	// Concept Relation Node
	String TAG = "tag";
	/**
	 * The values parent-first and children-first are ordering words, as used with the
	 * parentChildOrder key, while the entries after them are relationship axis keywords written as
	 * exact hyphenated text.
	 */
	String PARENT_FIRST = "parent-first";
	String CHILDREN_FIRST = "children-first";
	String CHILD_OR_SELF = "child-or-self";
	String CHILD = "child";
	String DESCENDANT = "descendant";
	String DESCENDANT_OR_SELF = "descendant-or-self";
	String PARENT_OR_SELF = "parent-or-self";
	String PARENT = "parent";
	String ANCESTOR = "ancestor";
	String ANCESTOR_OR_SELF = "ancestor-or-self";
	String SIBLING = "sibling";
	String SIBLING_OR_SELF = "sibling-or-self";
	String SIBLING_OR_DESCENDANT = "sibling-or-descendant";
	String SIBLING_OR_DESCENDANT_OR_SELF = "sibling-or-descendant-or-self";

	String FORMULA_CONCEPT_REGEX = "(http://)(www.)?(xbrl.org/).*formula.?$";

	String UNIT_FILTER_REGEX = "(http://)(www.)?(xbrl.org/).*/filter/unit.?$";
	String DIMENSION_FILTER_REGEX = "(http://)(www.)?(xbrl.org/).*/filter/dimension.?$";
	String TUPLE_FILTER = "(http://)(www.)?(xbrl.org/).*/filter/tuple.?$";
	String PERIOD_FILTER_REGEX = "(http://)(www.)?(xbrl.org/).*/filter/period.?$";
	String ENTITY_IDENTIFIER_FILTER_REGEX = "(http://)(www.)?(xbrl.org/).*/filter/entity.?$";

	/**
	 * All Filters and formula regex URLs
	 */
	String BOOLEAN_FILTER = "(http://)(www.)?(xbrl.org/).*/filter/boolean.?$";
	String CONCEPT_FILTER = "(http://)(www.)?(xbrl.org/).*/filter/concept.?$";
	String CONCEPT_RELATION_FILTER = "(http://)(www.)?(xbrl.org/).*/filter/concept-relation?$";
	String GENERAL_FILTER = "(http://)(www.)?(xbrl.org/).*/filter/general.?$";
	String SEGMENT_SCENARIO_FILTER = "(http://)(www.)?(xbrl.org/).*/filter/segment-scenario.?$";
	String MATCH_FILTER = "(http://)(www.)?(xbrl.org/).*/filter/match.?$";
	/**
	 * Unlike the patterns above, these are literal namespace URIs with no wildcards.
	 */
	String FORMULA_NS = "http://xbrl.org/2008/formula";
	String VALUE_ASSERTION_NS = "http://xbrl.org/2008/assertion/value";
	String VARIABLE_NS = "http://xbrl.org/2008/variable";
	String EXISTENCE_ASSERTION_NS = "http://xbrl.org/2008/assertion/existence";
	String CONSISTENCY_ASSERTION_NS = "http://xbrl.org/2008/assertion/consistency";
	String ASPECT_COVER_FILTER_NS = "http://xbrl.org/2010/filter/aspect-cover";
	String SEVERITY_EXPRESSION_NS = "http://xbrl.org/2022/assertion-severity";

}
