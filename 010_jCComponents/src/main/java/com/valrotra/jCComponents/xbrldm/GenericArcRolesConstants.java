/*
 * Arcrole URI constants for generic arcs that connect formula variable sets, filters,
 * preconditions, assertion messages and severities, custom functions and consistency assertions,
 * and that link the tables, breakdowns, trees, parameters and filters of a table linkbase. Each is
 * a single URI string except the unsatisfied-severity entry, which is a list.
 */
package com.valrotra.jCComponents.xbrldm;

import java.util.ArrayList;
import java.util.Arrays;

public interface GenericArcRolesConstants {

	/**
	 * Constants for arcs
	 */
	String VARIABLE_SET_ARC_ROLE = "http://xbrl.org/arcrole/2008/variable-set";

	String VARIABLE_SET_FILTER_ARC_ROLE = "http://xbrl.org/arcrole/2008/variable-set-filter";

	String VARIABLE_FILTER_ARC_ROLE = "http://xbrl.org/arcrole/2008/variable-filter";

	String EQUALITY_DEFINITION_ARC_ROLE = "http://xbrl.org/arcrole/2008/equality-definition";

	String VARIABLE_SET_PRECONDITION_ARC_ROLE = "http://xbrl.org/arcrole/2008/variable-set-precondition";

	String BOOLEAN_FILTER_ARC_ROLE = "http://xbrl.org/arcrole/2008/boolean-filter";

	String ASSERTION_SATISFIED_MESSAGE_ARC_ROLE = "http://xbrl.org/arcrole/2010/assertion-satisfied-message";

	String ASSERTION_UNSATISFIED_MESSAGE_ARC_ROLE = "http://xbrl.org/arcrole/2010/assertion-unsatisfied-message";

	String CUSTOM_FUNCTION_ARC_ROLE = "http://xbrl.org/arcrole/2010/function-implementation";

	String CONSISTENCY_ASSERTION_PARAM_ARC_ROLE = "http://xbrl.org/arcrole/2008/consistency-assertion-parameter";

	String CONSISTENCY_ASSERTION_FORMULA_ARC_ROLE = "http://xbrl.org/arcrole/2008/consistency-assertion-formula";

	/**
	 * Holds both published unsatisfied-severity arcrole URIs, so an arc carrying either one can be
	 * checked against this single list.
	 */
	ArrayList<String> ASSERTION_UNSATISFIED_SEVERITY_ARC_ROLE = new ArrayList<>(
			Arrays.asList("http://xbrl.org/arcrole/2016/assertion-unsatisfied-severity",
					"http://xbrl.org/arcrole/2022/assertion-unsatisfied-severity"));

	/* To create Table row and column Node on basis of generic arc. */
	String TABLE_LABEL_ARC_ROLE = "http://xbrl.org/arcrole/2008/element-label";

	/**
	 * Unlike the element-label role above, these connect table structure: a table to its filter,
	 * breakdown and parameter, a breakdown to its tree, and a definition node to its subtree.
	 */
	String TABLE_FILTER_ARC_ROLE = "http://xbrl.org/arcrole/2014/table-filter";

	String TABLE_BREAKDOWN_ARC_ROLE = "http://xbrl.org/arcrole/2014/table-breakdown";

	String BREAKDOWN_TREE_ARC_ROLE = "http://xbrl.org/arcrole/2014/breakdown-tree";

	String TABLE_PARAMETER_ARC_ROLE = "http://xbrl.org/arcrole/2014/table-parameter";

	String DEFINATION_NODE_SUBTREE_ARC_ROLE = "http://xbrl.org/arcrole/2014/definition-node-subtree";

	String ASPECT_NODE_FILTER_ROLE = "http://xbrl.org/arcrole/2014/aspect-node-filter";

}
