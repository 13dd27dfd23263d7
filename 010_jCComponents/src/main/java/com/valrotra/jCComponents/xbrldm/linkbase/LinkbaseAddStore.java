/*
 * Write side of the linkbase store, with one add overload per model element type, from extended
 * links, locators, arcs and resources to table, variable, filter, assertion and formula objects.
 * Each call takes the element together with a fileLoc string. Java picks the overload at compile
 * time from the argument's static type, not from its runtime class, so a Label held in a Resource
 * variable goes to add(Resource, String), not add(Label, String). A type without an overload of
 * its own, such as Loc or the arc interfaces in this package, reaches the overload of its nearest
 * supertype.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.assertion.AssertionSet;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;
import com.valrotra.jCComponents.xbrldm.assertion.ExistenceAssertion;
import com.valrotra.jCComponents.xbrldm.assertion.ValueAssertion;
import com.valrotra.jCComponents.xbrldm.formula.Formula;
import com.valrotra.jCComponents.xbrldm.linkbase.resource.Message;
import com.valrotra.jCComponents.xbrldm.linkbase.resource.Severity;
import com.valrotra.jCComponents.xbrldm.linkbase.resource.SeverityExpression;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectNode;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectNodeFilterArc;
import com.valrotra.jCComponents.xbrldm.tbldm.BreakDown;
import com.valrotra.jCComponents.xbrldm.tbldm.BreakdownTreeArc;
import com.valrotra.jCComponents.xbrldm.tbldm.ConceptRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.DefinitionNodeSubtreeArc;
import com.valrotra.jCComponents.xbrldm.tbldm.DimensionRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleNode;
import com.valrotra.jCComponents.xbrldm.tbldm.Table;
import com.valrotra.jCComponents.xbrldm.tbldm.TableBreakdownArc;
import com.valrotra.jCComponents.xbrldm.tbldm.TableFilterArc;
import com.valrotra.jCComponents.xbrldm.tbldm.TableParameterArc;
import com.valrotra.jCComponents.xbrldm.variable.EqualityDefinition;
import com.valrotra.jCComponents.xbrldm.variable.FactVariable;
import com.valrotra.jCComponents.xbrldm.variable.Function;
import com.valrotra.jCComponents.xbrldm.variable.FunctionImplementation;
import com.valrotra.jCComponents.xbrldm.variable.GeneralVariable;
import com.valrotra.jCComponents.xbrldm.variable.Parameter;
import com.valrotra.jCComponents.xbrldm.variable.Precondition;
import com.valrotra.jCComponents.xbrldm.variable.VariableArc;
import com.valrotra.jCComponents.xbrldm.variable.VariableFilterArc;
import com.valrotra.jCComponents.xbrldm.variable.VariableSetFilterArc;
import com.valrotra.jCComponents.xbrldm.variable.filter.AncestorFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.AspectCoverFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.BooleanFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptBalanceFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptCustomAttributeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptDataTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptNameFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptPeriodTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptRelationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptSubstitutionGroupFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ExplicitDimensionFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ForeverFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.GeneralFilters;
import com.valrotra.jCComponents.xbrldm.variable.filter.GeneralMeasuresFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.IdentifierFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.InstantDurationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.LocationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.MatchFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.NilFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ParentFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodDateTimeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PrecisionFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RegexpIdentifierFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RegexpSchemeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelativeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.SegmentScenarioFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.SiblingFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.SingleMeasureFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.SpecificIdentifierFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.SpecificSchemeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.TypedDimensionFilter;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;
import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Title;

public interface LinkbaseAddStore {
	
	/**
	 * Takes every link kind in this package, because CalculationLink, DefinitionLink,
	 * FootnoteLink, LabelLink, PresentationLink and ReferenceLink all extend ExtendedLink.
	 */
	public abstract void add(ExtendedLink link, String fileLoc);

	/**
	 * RoleRef and ArcroleRef both extend Simple but each has its own overload, so each lands in
	 * its own method.
	 */
	public abstract void add(RoleRef roleRef, String fileLoc);

	/**
	 * Chosen over add(Resource) only when the argument's static type is Label or a subtype of it.
	 */
	public abstract void add(Label label, String fileLoc);

	/**
	 * The same rule holds as for Label: a Reference whose static type is only Resource goes to
	 * add(Resource) instead.
	 */
	public abstract void add(Reference ref, String fileLoc);

	/**
	 * Also receives Loc objects, because Loc extends Locator and has no overload of its own.
	 */
	public abstract void add(Locator loc, String fileLoc);

	/**
	 * Takes the Title type that the link interfaces keep in their getTitles lists.
	 */
	public abstract void add(Title title, String fileLoc);

	/**
	 * Catch-all for arcs: CalculationArc, DefinitionArc, FootnoteArc, LabelArc, PresentationArc
	 * and ReferenceArc extend Arcs and have no overloads of their own, so all of them arrive here.
	 */
	public abstract void add(Arcs arc, String fileLoc);

	/**
	 * Takes the Linkbase root entity, the same type that LinkbaseFetchStore.getLinkbase returns.
	 */
	public abstract void add(Linkbase linkbase, String fileLoc);

	public abstract void add(ArcroleRef arcroleRef, String fileLoc);


	/**
	 * Fallback for resources such as Footnote; a Label or Reference whose static type is only
	 * Resource also ends up here.
	 */
	public abstract void add(Resource res, String fileLoc);

	/**
	 * If an argument's static type matches two of the parameter types from here on and neither is
	 * a subtype of the other, the call is ambiguous and will not compile until the argument is
	 * cast to one of them.
	 */
	public abstract void add(EqualityDefinition def, String fileLoc);

	/**
	 * Each table, breakdown, node and arc type from the tbldm package has a dedicated method, so a
	 * call with one of these static types picks that method even where the type also extends a
	 * more general one.
	 */
	public abstract void add(Table table, String fileLoc);

	public abstract void add(BreakDown breakDown, String fileLoc);

	public abstract void add(RuleNode ruleNode, String fileLoc);

	public abstract void add(TableBreakdownArc tableBreakdownArc, String fileLoc);

	public abstract void add(TableParameterArc tableParameterArc, String fileLoc);

	public abstract void add(TableFilterArc tableFilterArc, String fileLoc);

	public abstract void add(BreakdownTreeArc breakdownTreeArc, String fileLoc);

	public abstract void add(DefinitionNodeSubtreeArc definitionNodeSubtreeArc,
			String fileLoc);

	public abstract void add(AspectNodeFilterArc aspectNodeFilterArc,
			String fileLoc);

	public abstract void add(ConceptRelationshipNode conceptRelationshipNode,
			String fileLoc);

	public abstract void add(DimensionRelationshipNode dimensionRelationshipNode,
			String fileLoc);

	public abstract void add(AspectNode aspectNode, String fileLoc);

	/**
	 * From here to the end of the interface, each filter type imported from the filter package has
	 * its own overload, mixed in with the variable, assertion and formula types.
	 */
	public abstract void add(ParentFilter parentFilter, String fileLoc);

	/**
	 * FactVariable sits among the filters; GeneralVariable, Parameter and Precondition have their
	 * overloads further down.
	 */
	public abstract void add(FactVariable factVariable, String fileLoc);

	public abstract void add(
			ConceptCustomAttributeFilter conceptCustomAttributeFilter,
			String fileLoc);

	public abstract void add(ConceptBalanceFilter conceptBalanceFilter,
			String fileLoc);

	public abstract void add(ConceptRelationFilter conceptRelationFilter,
			String fileLoc);

	public abstract void add(ConceptDataTypeFilter conceptDataTypeFilter,
			String fileLoc);

	public abstract void add(
			ConceptSubstitutionGroupFilter conceptSubstitutionGroupFilter,
			String fileLoc);

	public abstract void add(ConceptPeriodTypeFilter conceptPeriodTypeFilter,
			String fileLoc);

	public abstract void add(ConceptNameFilter conceptNameFilter,
			String fileLoc);

	public abstract void add(BooleanFilter booleanFilter, String fileLoc);

	public abstract void add(ExplicitDimensionFilter explicitDimensionFilter,
			String fileLoc);

	public abstract void add(TypedDimensionFilter typedDimensionFilter,
			String fileLoc);

	public abstract void add(SpecificSchemeFilter specificSchemeFilter,
			String fileLoc);

	public abstract void add(IdentifierFilter identifierFilter, String fileLoc);

	public abstract void add(RegexpSchemeFilter regexpSchemeFilter,
			String fileLoc);

	public abstract void add(SpecificIdentifierFilter specificIdentifierFilter,
			String fileLoc);

	public abstract void add(ForeverFilter foreverFilter, String fileLoc);

	public abstract void add(PeriodDateTimeFilter periodDateTimeFilter,
			String fileLoc);

	public abstract void add(PeriodFilter periodFilter, String fileLoc);

	public abstract void add(RegexpIdentifierFilter regexpIdentifierFilter,
			String fileLoc);

	public abstract void add(InstantDurationFilter instantDurationFilter,
			String fileLoc);

	public abstract void add(AncestorFilter ancestorFilter, String fileLoc);

	public abstract void add(SiblingFilter siblingFilter, String fileLoc);

	public abstract void add(LocationFilter locationFilter, String fileLoc);

	public abstract void add(SingleMeasureFilter singleMeasureFilter,
			String fileLoc);

	public abstract void add(GeneralMeasuresFilter generalMeasuresFilter,
			String fileLoc);

	public abstract void add(PrecisionFilter precisionFilter, String fileLoc);

	public abstract void add(NilFilter nilFilter, String fileLoc);

	public abstract void add(SegmentScenarioFilter segmentScenarioFilter,
			String fileLoc);

	public abstract void add(MatchFilter matchFilter, String fileLoc);

	public abstract void add(GeneralFilters generalFilters, String fileLoc);

	/**
	 * General variables, preconditions, severity expressions, functions and parameters each have
	 * an overload; FunctionImplementation has a separate one lower down, apart from Function.
	 */
	public abstract void add(GeneralVariable generalVariable, String fileLoc);

	public abstract void add(Precondition condition, String fileLoc);

	public abstract void add(SeverityExpression severityExpression, String fileLoc);

	public abstract void add(Function function, String fileLoc);

	public abstract void add(Parameter parameter, String fileLoc);

	/**
	 * Consistency, existence and value assertions each get an overload, while AssertionSet and
	 * Formula have theirs lower down.
	 */
	public abstract void add(ConsistencyAssertion consistencyAssertion,
			String fileLoc);

	public abstract void add(ExistenceAssertion existenceAssertion, String fileLoc);

	public abstract void add(ValueAssertion valueAssertion, String fileLoc);

	/**
	 * These three variable arc overloads are picked over add(Arcs) whenever the static type is one
	 * of them, even if the type also extends Arcs.
	 */
	public abstract void add(VariableArc variableArc, String fileLoc);

	public abstract void add(VariableFilterArc variableFilterArc, String fileLoc);

	public abstract void add(VariableSetFilterArc variableSetFilterArc,
			String fileLoc);

	/**
	 * Message and Severity come from the linkbase resource package, and add(Severity) is separate
	 * from add(SeverityExpression) above.
	 */
	public abstract void add(Message message, String fileLoc);

	public abstract void add(Severity severity, String fileLoc);

	public abstract void add(AssertionSet assertionSet, String fileLoc);

	public abstract void add(Formula formula, String fileLoc);

	public abstract void add(FunctionImplementation functionImplementation,
			String fileLoc);

	public abstract void add(AspectCoverFilter aspectCoverFilter, String fileLoc);

	/**
	 * AspectCoverFilter and RelativeFilter sit apart from the other filter overloads; where an
	 * overload is declared has no effect on which one is chosen.
	 */
	public abstract void add(RelativeFilter relativeFilter, String fileLoc);

}
