/*
 * Copies parsed XBRL linkbase objects (arcs, resources, locators, role and arcrole references,
 * extended links, titles, linkbases) into Lucene documents through a shared loader. The Object and
 * Resource entry points test the runtime type and hand off to a type-specific overload, and
 * add(Arcs) does the same for arcs. Each overload builds a fresh model object on a "DUMMY_STORE"
 * entity store, copies the source fields into it, and passes its backing Document to the loader.
 * Nested structures such as formula aspects, QName models, rule sets, unit types, relationship
 * sources, dimension members, function steps and arc attributes become separate documents that
 * point back to their owner through the owner's unique code. init must run before any add, because
 * only init assigns the loader; commit, close and purge then delegate to that same loader.
 * Per-type counters are bumped under per-type lock objects so that concurrent adds of the same
 * kind do not lose increments.
 */
package com.valrotra.jCComponents.datastore.lucene;

import com.valrotra.jCComponents.datastore.Loader;
import com.valrotra.jCComponents.json.JSON;
import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.assertion.AssertionSet;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;
import com.valrotra.jCComponents.xbrldm.assertion.ExistenceAssertion;
import com.valrotra.jCComponents.xbrldm.assertion.ValueAssertion;
import com.valrotra.jCComponents.xbrldm.formula.AbstractAspect;
import com.valrotra.jCComponents.xbrldm.formula.ConceptAspect;
import com.valrotra.jCComponents.xbrldm.formula.CustomAspect;
import com.valrotra.jCComponents.xbrldm.formula.EntityIdentifierAspect;
import com.valrotra.jCComponents.xbrldm.formula.ExplicitDimensionAspect;
import com.valrotra.jCComponents.xbrldm.formula.Formula;
import com.valrotra.jCComponents.xbrldm.formula.OccEmptyAspect;
import com.valrotra.jCComponents.xbrldm.formula.OccFragmentsAspect;
import com.valrotra.jCComponents.xbrldm.formula.OccXpathAspect;
import com.valrotra.jCComponents.xbrldm.formula.PeriodAspect;
import com.valrotra.jCComponents.xbrldm.formula.TypedDimensionAspect;
import com.valrotra.jCComponents.xbrldm.formula.UnitAspect;
import com.valrotra.jCComponents.xbrldm.formula.UnitType;
import com.valrotra.jCComponents.xbrldm.linkbase.ArcroleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import com.valrotra.jCComponents.xbrldm.linkbase.Linkbase;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseAddStore;
import com.valrotra.jCComponents.xbrldm.linkbase.Reference;
import com.valrotra.jCComponents.xbrldm.linkbase.RoleRef;
import com.valrotra.jCComponents.xbrldm.linkbase.resource.Message;
import com.valrotra.jCComponents.xbrldm.linkbase.resource.Severity;
import com.valrotra.jCComponents.xbrldm.linkbase.resource.SeverityExpression;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectNode;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectNodeFilterArc;
import com.valrotra.jCComponents.xbrldm.tbldm.BreakDown;
import com.valrotra.jCComponents.xbrldm.tbldm.BreakdownTreeArc;
import com.valrotra.jCComponents.xbrldm.tbldm.ConceptRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.DefinitionNodeSubtreeArc;
import com.valrotra.jCComponents.xbrldm.tbldm.DimensionRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleSet;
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
import com.valrotra.jCComponents.xbrldm.variable.Step;
import com.valrotra.jCComponents.xbrldm.variable.VariableArc;
import com.valrotra.jCComponents.xbrldm.variable.VariableFilterArc;
import com.valrotra.jCComponents.xbrldm.variable.VariableSetFilterArc;
import com.valrotra.jCComponents.xbrldm.variable.filter.AncestorFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.AspectCoverEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.AspectCoverFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.BooleanFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptBalanceFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptCustomAttributeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptDataTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptNameFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptPeriodTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptRelationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptSubstitutionGroupFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.DateTimeModel;
import com.valrotra.jCComponents.xbrldm.variable.filter.ExplicitDimensionFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ForeverFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.GeneralFilters;
import com.valrotra.jCComponents.xbrldm.variable.filter.GeneralMeasuresFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.IdentifierFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.InstantDurationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.LocationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.MatchFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.MemberModel;
import com.valrotra.jCComponents.xbrldm.variable.filter.NilFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ParentFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodDateTimeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PrecisionFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RegexpIdentifierFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RegexpSchemeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelationModel;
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
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.AssertionSetImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ConsistencyAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ExistenceAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ValueAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.ConceptAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.CustomAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.EntityIdentifierAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.ExplicitDimensionAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.FormulaImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.OccEmptyAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.OccFragmentsAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.OccXpathAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.PeriodAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.TypedDimensionAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.UnitAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ArcroleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LabelImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LinkbaseImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ReferenceImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.RoleRefImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.resource.MessageImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.resource.SeverityExpressionImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.resource.SeverityImpl;
import com.valrotra.jCComponents.xbrldmImpl.schema.OtherAttributeImpl;
import com.valrotra.jCComponents.xbrldmImpl.store.AbstractGenericStoreImpl;
import com.valrotra.jCComponents.xbrldmImpl.store.EntityStoreFactory;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.AspectNodeFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.AspectNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.BreakDownImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.BreakdownTreeArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.ConceptRelationshipNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.DefinitionNodeSubtreeArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.DimensionRelationshipNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.RuleNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableBreakdownArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableParameterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.EqualityDefinitionImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FactVariableImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FunctionImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FunctionImplementationImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.GeneralVariableImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.ParameterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.PreconditionImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.StepImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableSetFilterArcImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.AncestorFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.AspectCoverFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.BooleanFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptBalanceFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptCustomAttributeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptDataTypeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptNameFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptPeriodTypeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptRelationFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ConceptSubstitutionGroupFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ExplicitDimensionFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ForeverFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.GeneralFiltersImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.GeneralMeasuresFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.IdentifierFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.InstantDurationFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.LocationFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.MatchFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.NilFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.ParentFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.PeriodDateTimeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.PeriodFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.PrecisionFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.RegexpIdentifierFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.RegexpSchemeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.RelativeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SegmentScenarioFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SiblingFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SingleMeasureFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SpecificIdentifierFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.SpecificSchemeFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl.TypedDimensionFilterImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ArcsImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.CustomResourceImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.ExtendedLinkImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.xbrldmImpl.xlink.TitleImpl;
import com.valrotra.jCComponents.xml.Namespace;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.lucene.document.Document;

/**
 * Abstract base that implements LinkbaseAddStore. A concrete subclass passes its store type string
 * to the generic store constructor and inherits every add overload. The document id from the
 * superclass tags every written document and also names the on-disk index directory.
 */
public abstract class AbstractLinkbaseLuceneStore extends AbstractGenericStoreImpl implements LinkbaseAddStore {
	
private static Logger logger = LogManager.getLogger(AbstractLinkbaseLuceneStore.class);
	
	/**
	 * Set to true at the start of add(Object) and reset to false only when the object matched none
	 * of the known types. The typed overloads, when called directly, never touch it.
	 */
	protected boolean isAddedInLinkbase;
	
	/**
	 * Receives every document this store produces. It stays null until init runs, so all add,
	 * commit, close and purge calls depend on init having been called first.
	 */
	protected Loader loader = null;
	
	/**
	 * Assigned only in on-disk mode. It stays null when the in-memory model is configured.
	 */
	private String indexDir = null;
	
	/**
	 * Each constant's ordinal indexes both nodeLocks and nodeCounts. Inserting or reordering
	 * constants shifts those indices for every type after the change. Title and Linkbase adds
	 * increment no counter at all.
	 */
	protected enum NodeType {
		ARC
		, LOCATOR
		, ROLEREF
		, ARCROLEREF
		, LABEL
		, TABLE
		, BREAKDOWN
		, RULENODE
		, CONCEPTRELATIONSHIPNODE
		, DIMENSIONRELATIONSHIPNODE
		, TABLEBREAKDOWNARC
		, TABLEPARAMETERARC
		, BREAKDOWNTREEARC
		, TABLEFILTERARC
		, DEFINITIONNODESUBTREEARC
		, ASPECTNODEFILTERARC
		, ASPECTNODE
		, PARENTFILTER
		, FACTVARIABLE
		, CONCEPTCUSTOMATTRIBUTEFILTER
		, CONCEPTBALANCEFILTER
		, CONCEPTDATATYPEFILTER
		, CONCEPTSUBSTITUTIONFILTER
		, CONCEPTPERIODTYPEFILTER
		, CONCEPTNAMEFILTER
		, BOOLEANFILTER
		, EXPLICITDIMENSIONFILTER
		, TYPEDDIMENSIONFILTER
		, SPECIFICSCHEMEFILTER
		, IDENTIFIERFILTER
		, REGEXPSCHEMEFILTER
		, SPECIFICIDENTIFIERFILTER
		, FOREVERFILTER
		, PERIODDATETIMEFILTER
		, PERIODFILTER
		, REGEXPIDENTIFIERFILTER
		, INSTANTDURATIONFILTER
		, ANCESTORFILTER
		, SIBLINGFILTER
		, LOCATIONFILTER
		, SINGLEMEASUREFILTER
		, GENERALMEASURESFILTER
		, PRECISIONFILTER
		, NILFILTER
		, SEGMENTSCENARIOFILTER
		, MATCHFILTER
		, GENERALFILTERS
		, GENERALVARIABLE
		, PRECONDITION
		, FUNCTION
		, PARAMETER
		, CONSISTENCYASSERTION
		, EXISTENCEASSERTION
		, VALUEASSERTION
		, VARIABLEARC
		, VARIABLEFILTERARC
		, VARIABLESETFILTERARC
		, MESSAGE
		, FORMULA
		, FUNCTIONIMPLEMENTATION
		, EQUALITY_DEFINITION
		, RESOURCE
		, REFERENCE
		, ASPECTCOVERFILTER
		, RELATIVEFILTER
		, SEVERITY
		, ASSERTIONSET
		, CONCEPTRELATIONFILTER
		, EXTENDEDLINK
		, EXPRESSION
	}
	
	/**
	 * Holds one lock object per NodeType ordinal, plus two more slots. The constructor fills every
	 * slot, so a synchronized block never meets a null entry.
	 */
	private Object[] nodeLocks = new Object[NodeType.values().length + 2];
	
	/**
	 * Holds the per-type tallies of documents handed to the loader. It is protected so subclasses
	 * can read them. Each increment happens inside a synchronized block on a lock object.
	 */
	protected int[] nodeCounts = new int[NodeType.values().length + 2];
	
	/**
	 * The locks are created here rather than in init, so they exist before any add can synchronize
	 * on them. A null slot would make the synchronized statement throw NullPointerException.
	 */
	public AbstractLinkbaseLuceneStore(String storeType) {
		super(storeType);
		initilization();
	}
	
	/**
	 * Gives each slot a distinct Object, so adds of different types never wait on each other's
	 * lock.
	 */
	private void initilization() {
		for (int i = 0; i < nodeLocks.length; i++) {
			nodeLocks[i] = new Object();
		}
	}
	
	/**
	 * Picks the loader's backing storage from LuceneProperties. A null directory selects the
	 * in-memory model; otherwise each store gets its own directory under the configured parent.
	 */
	@Override
	public void init() {
		if (LuceneProperties.getLinkbaseInMemoryModel()) {
			loader = new LuceneLoader(null);
		} else {
			// The class-wide lock makes concurrent inits on different instances build their paths
			// one at a time. For example, parent "/idx", nanoTime 42 and document id "d1" give
			// "/idx/linkbase/42/d1".
			synchronized(AbstractLinkbaseLuceneStore.class) {
				indexDir = LuceneProperties.getParentIndexDirectory() + "/linkbase/"+ System.nanoTime() + "/" + getDocumentId();
			}
			loader = new LuceneLoader(indexDir);
		}
	}
	
	/**
	 * Dispatches on runtime type, and the first matching branch wins. Arcs and resources receive
	 * the caller's fragment, while the other types receive null, which their overloads never read.
	 * An unmatched object writes nothing, clears the flag and is only logged.
	 */
	@Override
	public void add(Object any, String fragment) {
		isAddedInLinkbase = true;
		if (any instanceof Arcs) {
			add((Arcs) any, fragment);
		} else if (any instanceof Resource) {
			add((Resource)any, fragment);
		} else if (any instanceof Locator) {
			add((Locator)any, null);
		} else if (any instanceof RoleRef) {
			add((RoleRef)any, null);
		} else if (any instanceof ExtendedLink) {
			add((ExtendedLink)any, null);
		} else if (any instanceof Linkbase) {
			add((Linkbase)any, null);
		} else if (any instanceof ArcroleRef) {
			add((ArcroleRef)any, null);
		} else if (any instanceof Title) {
			add((Title)any, null);
		} else {
			isAddedInLinkbase = false;
			logger.error("Unknown Object " + any);
		}
	}
	
	/**
	 * The instanceof chain is ordered, so an object that implements two of these interfaces goes
	 * to the earlier branch. Each specific overload bumps its own counter, and this method then
	 * also bumps RESOURCE. A Label added through here, for example, counts once under LABEL and
	 * once under RESOURCE.
	 */
	@Override
	public void add(Resource resource, String fragment) {
		if (resource instanceof Label) {
			add((Label)resource, fragment);
		} else if (resource instanceof Reference) {
			add((Reference)resource, fragment);
		} else if (resource instanceof Table) {
			add((Table) resource, fragment);
		} else if (resource instanceof BreakDown) {
			add((BreakDown) resource, fragment);
		} else if (resource instanceof RuleNode) {
			add((RuleNode) resource, fragment);
		} else if (resource instanceof ConceptRelationshipNode) {
			add((ConceptRelationshipNode) resource, fragment);
		} else if (resource instanceof DimensionRelationshipNode) {
			add((DimensionRelationshipNode) resource, fragment);
		} else if (resource instanceof AspectNode) {
			add((AspectNode) resource, fragment);
		} else if (resource instanceof ParentFilter) {
			add((ParentFilter) resource, fragment);
		} else if (resource instanceof FactVariable) {
			add((FactVariable) resource, fragment);
		} else if (resource instanceof ConceptCustomAttributeFilter) {
			add((ConceptCustomAttributeFilter) resource, fragment);
		} else if (resource instanceof ConceptBalanceFilter) {
			add((ConceptBalanceFilter) resource, fragment);
		} else if (resource instanceof ConceptRelationFilter) {
			add((ConceptRelationFilter) resource, fragment);
		} else if (resource instanceof ConceptDataTypeFilter) {
			add((ConceptDataTypeFilter) resource, fragment);
		} else if (resource instanceof ConceptSubstitutionGroupFilter) {
			add((ConceptSubstitutionGroupFilter) resource, fragment);
		} else if (resource instanceof ConceptPeriodTypeFilter) {
			add((ConceptPeriodTypeFilter) resource, fragment);
		} else if (resource instanceof ConceptNameFilter) {
			add((ConceptNameFilter) resource, fragment);
		} else if (resource instanceof BooleanFilter) {
			add((BooleanFilter) resource, fragment);
		} else if (resource instanceof TypedDimensionFilter) {
			add((TypedDimensionFilter) resource, fragment);
		} else if (resource instanceof SpecificSchemeFilter) {
			add((SpecificSchemeFilter) resource, fragment);
		} else if (resource instanceof IdentifierFilter) {
			add((IdentifierFilter) resource, fragment);
		} else if (resource instanceof RegexpSchemeFilter) {
			add((RegexpSchemeFilter) resource, fragment);
		} else if (resource instanceof SpecificIdentifierFilter) {
			add((SpecificIdentifierFilter) resource, fragment);
		} else if (resource instanceof ForeverFilter) {
			add((ForeverFilter) resource, fragment);
		} else if (resource instanceof PeriodDateTimeFilter) {
			add((PeriodDateTimeFilter) resource, fragment);
		} else if (resource instanceof PeriodFilter) {
			add((PeriodFilter) resource, fragment);
		} else if (resource instanceof RegexpIdentifierFilter) {
			add((RegexpIdentifierFilter) resource, fragment);
		} else if (resource instanceof InstantDurationFilter) {
			add((InstantDurationFilter) resource, fragment);
		} else if (resource instanceof AncestorFilter) {
			add((AncestorFilter) resource, fragment);
		} else if (resource instanceof SiblingFilter) {
			add((SiblingFilter) resource, fragment);
		} else if (resource instanceof LocationFilter) {
			add((LocationFilter) resource, fragment);
		} else if (resource instanceof SingleMeasureFilter) {
			add((SingleMeasureFilter) resource, fragment);
		} else if (resource instanceof GeneralMeasuresFilter) {
			add((GeneralMeasuresFilter) resource, fragment);
		} else if (resource instanceof PrecisionFilter) {
			add((PrecisionFilter) resource, fragment);
		} else if (resource instanceof NilFilter) {
			add((NilFilter) resource, fragment);
		} else if (resource instanceof SegmentScenarioFilter) {
			add((SegmentScenarioFilter) resource, fragment);
		} else if (resource instanceof MatchFilter) {
			add((MatchFilter) resource, fragment);
		} else if (resource instanceof GeneralFilters) {
			add((GeneralFilters) resource, fragment);
		} else if (resource instanceof GeneralVariable) {
			add((GeneralVariable) resource, fragment);
		} else if (resource instanceof Precondition) {
			add((Precondition) resource, fragment);
		} else if (resource instanceof SeverityExpression) {
			add((SeverityExpression) resource, fragment);
		} else if (resource instanceof Function) {
			add((Function) resource, fragment);
		} else if (resource instanceof Parameter) {
			add((Parameter) resource, fragment);
		} else if (resource instanceof ConsistencyAssertion) {
			add((ConsistencyAssertion) resource, fragment);
		} else if (resource instanceof ExistenceAssertion) {
			add((ExistenceAssertion) resource, fragment);
		} else if (resource instanceof ValueAssertion) {
			add((ValueAssertion) resource, fragment);
		} else if (resource instanceof ExplicitDimensionFilter) {
			add((ExplicitDimensionFilter) resource, fragment);
		} else if (resource instanceof Message) {
			add((Message) resource, fragment);
		} else if (resource instanceof Severity) {
			add((Severity) resource, fragment);
		} else if (resource instanceof AssertionSet) {
			add((AssertionSet) resource, fragment);
		} else if (resource instanceof Formula) {
			add((Formula) resource, fragment);
		} else if (resource instanceof FunctionImplementation) {
			add((FunctionImplementation) resource, fragment);
		} else if (resource instanceof EqualityDefinition) {
			add((EqualityDefinition) resource, fragment);
		} else if (resource instanceof CustomResourceImpl) {
			// A custom resource keeps only the shared resource fields that addResourceProperties
			// copies; nothing specific to its class reaches the index.
			Resource resourceDoc = new CustomResourceImpl("DUMMY_STORE");
			addResourceProperties(resourceDoc, resource);
			loader.addDocument((Document)resourceDoc.getEntityStore().getStore());
			logger.info("Custom Resource added to Lucene store. " + resource.getLocalName());
		} else if (resource instanceof AspectCoverFilter) {
			add((AspectCoverFilter) resource, fragment);
		} else if (resource instanceof RelativeFilter) {
			add((RelativeFilter) resource, fragment);
		} else {
			logger.error("Unknown Resource " + resource);
		}
		// This increment runs after every branch, including the unknown-resource branch that only
		// logs. RESOURCE therefore counts calls made here, not documents written.
		synchronized(nodeLocks[NodeType.RESOURCE.ordinal()]) {
			++nodeCounts[NodeType.RESOURCE.ordinal()];
		}
	}
	
	/**
	 * The local-name test runs before any type test. So an arc named "arc", "definitionArc",
	 * "presentationArc", "calculationArc", "labelArc" or "referenceArc" takes the general path
	 * whatever its class. ArcsImpl is tested after the specific arc interfaces, so it only catches
	 * arcs that matched none of them.
	 */
	@Override
	public void add(Arcs arcs, String fragment) {
		if ("arc".equals(arcs.getLocalName())
				|| "definitionArc".equals(arcs.getLocalName())
				|| "presentationArc".equals(arcs.getLocalName())
				|| "calculationArc".equals(arcs.getLocalName())
				|| "labelArc".equals(arcs.getLocalName())
				|| "referenceArc".equals(arcs.getLocalName())) {
			addGeneralArcs(arcs, fragment);
		} else if (arcs instanceof TableBreakdownArc) {
			add((TableBreakdownArc) arcs, fragment);
		} else if (arcs instanceof TableParameterArc) {
			add((TableParameterArc) arcs, fragment);
		} else if (arcs instanceof TableFilterArc) {
			add((TableFilterArc) arcs, fragment);
		} else if (arcs instanceof BreakdownTreeArc) {
			add((BreakdownTreeArc) arcs, fragment);
		} else if (arcs instanceof DefinitionNodeSubtreeArc) {
			add((DefinitionNodeSubtreeArc) arcs, fragment);
		} else if (arcs instanceof VariableArc) {
			add((VariableArc) arcs, fragment);
		} else if (arcs instanceof VariableFilterArc) {
			add((VariableFilterArc) arcs, fragment);
		} else if (arcs instanceof VariableSetFilterArc) {
			add((VariableSetFilterArc) arcs, fragment);
		} else if (arcs instanceof AspectNodeFilterArc) {
			add((AspectNodeFilterArc) arcs, fragment);
		} else if (arcs instanceof ArcsImpl) {
			// Custom arcs copy only the common arc fields. Unlike addGeneralArcs, this path writes
			// no other-attribute documents.
			Arcs arcDoc = new ArcsImpl("DUMMY_STORE");
			addArcProperties(arcDoc, arcs);
			loader.addDocument((Document)arcDoc.getEntityStore().getStore());
			logger.info("Custom Arc added to Lucene store. " + arcs.getLocalName());
		} else {
			// The early return skips the ARC increment, so ARC counts only arcs that were written.
			// It covers general, typed and custom arcs, and typed arcs also bump their own
			// counter.
			logger.error("Unknown Arcs " + arcs.getLocalName());
			return;
		}
		synchronized(nodeLocks[NodeType.ARC.ordinal()]) {
			++nodeCounts[NodeType.ARC.ordinal()];
		}
	}
	
	/**
	 * Each reference part is copied one by one on top of the resource fields. A new part added to
	 * Reference needs a matching line here, or it never reaches the index.
	 */
	@Override
	public void add(Reference refernce, String fragment) {
		Reference referenceDoc = new ReferenceImpl("DUMMY_STORE");
		addResourceProperties(referenceDoc, refernce);
		referenceDoc.setRefPublisher(refernce.getRefPublisher());
		referenceDoc.setRefName(refernce.getRefName());
		referenceDoc.setRefNumber(refernce.getRefNumber());
		referenceDoc.setRefIssueDate(refernce.getRefIssueDate());
		referenceDoc.setRefChapter(refernce.getRefChapter());
		referenceDoc.setRefArticle(refernce.getRefArticle());
		referenceDoc.setRefNote(refernce.getRefNote());
		referenceDoc.setRefSection(refernce.getRefSection());
		referenceDoc.setRefSubsection(refernce.getRefSubsection());
		referenceDoc.setRefParagraph(refernce.getRefParagraph());
		referenceDoc.setRefSubparagraph(refernce.getRefSubparagraph());
		referenceDoc.setRefClause(refernce.getRefClause());
		referenceDoc.setRefSubclause(refernce.getRefSubclause());
		referenceDoc.setRefAppendix(refernce.getRefAppendix());
		referenceDoc.setRefExample(refernce.getRefExample());
		referenceDoc.setRefPage(refernce.getRefPage());
		referenceDoc.setRefExhibit(refernce.getRefExhibit());
		referenceDoc.setRefFootnote(refernce.getRefFootnote());
		referenceDoc.setRefSentence(refernce.getRefSentence());
		referenceDoc.setRefURI(refernce.getRefURI());
		referenceDoc.setRefURIDate(refernce.getRefURIDate());
		loader.addDocument((Document)referenceDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.REFERENCE.ordinal()]) {
			++nodeCounts[NodeType.REFERENCE.ordinal()];
		}
	}
	
	/**
	 * Copies the test expression along with the resource fields. The fragment argument is not
	 * read.
	 */
	@Override
	public void add(EqualityDefinition equalityDefinition, String fragment) {
		EqualityDefinition equalityDefinitionDoc = new EqualityDefinitionImpl("DUMMY_STORE");
		addResourceProperties(equalityDefinitionDoc, equalityDefinition);
		equalityDefinitionDoc.setTest(equalityDefinition.getTest());
		loader.addDocument((Document)equalityDefinitionDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.EQUALITY_DEFINITION.ordinal()]) {
			++nodeCounts[NodeType.EQUALITY_DEFINITION.ordinal()];
		}
	}
	
	/**
	 * Writes one child document per included dimension, linked through DIMENSION_QNAME_ID. It
	 * writes another per excluded dimension, linked through EXCLUDE_DIMENSION_QNAME_ID, and then
	 * the filter document itself. Both dimension lists are iterated directly, so they must not be
	 * null.
	 */
	@Override
	public void add(AspectCoverFilter acfSource, String fragment) {
		AspectCoverFilter acfTarget = new AspectCoverFilterImpl("DUMMY_STORE");
		addResourceProperties(acfTarget, acfSource);
		for(QNameModel qnModel: acfSource.getDimension()) {
			EntityStore qNameModelEntityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
			qNameModelEntityStore.set("DIMENSION_QNAME_ID", acfSource.getUniqueCode());
			qNameModelEntityStore.set("qNameType", qnModel.getQnameType());
			qNameModelEntityStore.set("qNameValue", qnModel.getValue());			
			loader.addDocument((Document)qNameModelEntityStore.getStore());
		}
		for(QNameModel qnModel: acfSource.getExcludeDimension()) {
			EntityStore qNameModelEntityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
			qNameModelEntityStore.set("EXCLUDE_DIMENSION_QNAME_ID", acfSource.getUniqueCode());
			qNameModelEntityStore.set("qNameType", qnModel.getQnameType());
			qNameModelEntityStore.set("qNameValue", qnModel.getValue());			
			loader.addDocument((Document)qNameModelEntityStore.getStore());
		}
		
		// add aspect objects
		if ( acfSource.getAspect() != Collections.EMPTY_LIST ) {
			List<String> jsonAspects = new ArrayList<>(acfSource.getAspect().size());
			for ( AspectCoverEnum aspect : acfSource.getAspect() ) {
				try {
					// An aspect that fails to serialize is logged and left out. The stored list
					// can then be shorter than the source list: three aspects with one failure
					// store two strings.
					jsonAspects.add(JSON.toJSON(aspect, AspectCoverEnum.class));
				} catch (Exception e) {
					logger.error(e, e);
				}
			}
			acfTarget.getEntityStore().setValues("aspect", jsonAspects);
		}
		// The filter document is handed to the loader after its dimension children, and it carries
		// the aspects as JSON strings rather than as child documents.
		loader.addDocument((Document) acfTarget.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.ASPECTCOVERFILTER.ordinal()]) {
			++nodeCounts[NodeType.ASPECTCOVERFILTER.ordinal()];
		}
	}
	
	/**
	 * A locator is not a resource here, so only the base entity fields are copied, followed by its
	 * link fields (label, title, href, extended link id and role, type, link type).
	 */
	@Override
	public void add(Locator locator, String fragment) {
		Locator locatorDoc = new LocatorImpl("DUMMY_STORE");
		addXBRLEntityProperties(locatorDoc, locator);
		locatorDoc.setLabel(locator.getLabel());
		locatorDoc.setTitle(locator.getTitle());
		locatorDoc.setHref(locator.getHref());
		locatorDoc.setExtendedId(locator.getExtendedId());
		locatorDoc.setExtendedLinkRole(locator.getExtendedLinkRole());
		locatorDoc.setType(locator.getType());
		locatorDoc.setLinkType(locator.getLinkType());
		loader.addDocument((Document)locatorDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.LOCATOR.ordinal()]) {
			++nodeCounts[NodeType.LOCATOR.ordinal()];
		}
	}
	
	/**
	 * Copies the base entity fields plus type, extended link role and link type. No NodeType
	 * counter is incremented for titles.
	 */
	@Override
	public void add(Title title, String fragment) {
		Title titleDoc = new TitleImpl("DUMMY_STORE");
		addXBRLEntityProperties(titleDoc, title);
		titleDoc.setType(title.getType());
		titleDoc.setExtendedLinkRole(title.getExtendedLinkRole());
		titleDoc.setLinkType(title.getLinkType());
		loader.addDocument((Document)titleDoc.getEntityStore().getStore());
	}
	
	/**
	 * Copies the variable reference on top of the resource fields and counts the filter under
	 * RELATIVEFILTER.
	 */
	@Override
	public void add(RelativeFilter relativeF, String fragment) {
		RelativeFilter relativeFilterDoc = new RelativeFilterImpl("DUMMY_STORE");
		addResourceProperties(relativeFilterDoc, relativeF);
		relativeFilterDoc.setVariable(relativeF.getVariable());
		loader.addDocument((Document)relativeFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.RELATIVEFILTER.ordinal()]) {
			++nodeCounts[NodeType.RELATIVEFILTER.ordinal()];
		}
	}
	
	/**
	 * Writes one document per extra attribute on an arc. Each document carries the arc's unique
	 * code in ELEMENT_ID so it can be joined back to the arc document. An empty list writes
	 * nothing.
	 */
	private void addOtherAttributes(List<OtherAttribute> otherAttributes, Arcs arc) {
		OtherAttribute oaDoc = null; 
		oaDoc = new OtherAttributeImpl("DUMMY_STORE");
		for(OtherAttribute oa: otherAttributes) {
			oaDoc = new OtherAttributeImpl("DUMMY_STORE");
			oaDoc.setLocalPart(oa.getLocalPart());
			oaDoc.setNamespaceURI(oa.getNamespaceURI());
			oaDoc.setPrefix(oa.getPrefix());
			oaDoc.setType(oa.getType());
			oaDoc.setValue(oa.getValue());
			oaDoc.getEntityStore().set("ELEMENT_ID", arc.getUniqueCode());
			loader.addDocument((Document)oaDoc.getEntityStore().getStore());
		}
	}
	
	/**
	 * The fragment argument is not read. The other-attribute documents are handed to the loader
	 * before the arc document itself.
	 */
	private void addGeneralArcs(Arcs arc, String fragment){
		Arcs arcDoc = new ArcsImpl("DUMMY_STORE");
		addArcProperties(arcDoc, arc);
		// Only null is checked here. A non-null empty list still sets HAS_OTHER_ATTRIBUTE to "1"
		// while writing no attribute documents.
		if(arc.getOtherAttributeList() != null) {
			addOtherAttributes(arc.getOtherAttributeList(), arc);
			// The marker is stored but not indexed, so it can be read back from a document but not
			// searched on.
			arcDoc.getEntityStore().setNotIndex("HAS_OTHER_ATTRIBUTE", "1");
		}
		loader.addDocument((Document)arcDoc.getEntityStore().getStore());
	}
	
	/**
	 * Stores the linkbase's namespaces as a multi-valued field of JSON strings. Null entries are
	 * skipped, and entries that fail to serialize are logged and dropped. getNamespace() must
	 * return a non-null list, because its size is read up front. No counter is incremented for
	 * linkbases.
	 */
	@Override
	public void add(Linkbase linkbase, String fragment) {
		Linkbase linkbaseDoc = new LinkbaseImpl("DUMMY_STORE");
		addXBRLEntityProperties(linkbaseDoc, linkbase);
		linkbaseDoc.setLinkbaseType(linkbase.getLinkbaseType());
		
		// add namespaces
		List<String> jsonNamespaces = new ArrayList<>(linkbase.getNamespace().size());
		for( Namespace namespace : linkbase.getNamespace() ) {
			if ( namespace == null ) continue;
			try {
				jsonNamespaces.add(JSON.toJSON(namespace, Namespace.class));
			} catch (Exception e) {
				logger.error(e, e);
			}
		}
		linkbaseDoc.getEntityStore().setValues("namespace", jsonNamespaces);
		loader.addDocument((Document)linkbaseDoc.getEntityStore().getStore());
		
	}

	/**
	 * Copies type, title, role and link type on top of the base entity fields, then counts the
	 * link under EXTENDEDLINK.
	 */
	@Override
	public void add(ExtendedLink extendedLink, String fragment) {
		ExtendedLink extendedLinkDoc = new ExtendedLinkImpl("DUMMY_STORE");
		addXBRLEntityProperties(extendedLinkDoc, extendedLink);
		extendedLinkDoc.setType(extendedLink.getType());
		extendedLinkDoc.setTitle(extendedLink.getTitle());
		extendedLinkDoc.setRole(extendedLink.getRole());
		extendedLinkDoc.setLinkType(extendedLink.getLinkType());
		loader.addDocument((Document)extendedLinkDoc.getEntityStore().getStore());
		synchronized(nodeLocks[NodeType.EXTENDEDLINK.ordinal()]) {
			++nodeCounts[NodeType.EXTENDEDLINK.ordinal()];
		}
	}

	/**
	 * Role references use the base entity fields plus href, role, role URI and the parent line
	 * number. They are counted under ROLEREF.
	 */
	@Override
	public void add(RoleRef roleRef, String fragment) {
		RoleRef roleRefDoc = new RoleRefImpl("DUMMY_STORE");
		addXBRLEntityProperties(roleRefDoc, roleRef);
		roleRefDoc.setHref(roleRef.getHref());
		roleRefDoc.setRole(roleRef.getRole());
		roleRefDoc.setRoleURI(roleRef.getRoleURI());
		roleRefDoc.setParentLineNumber(roleRef.getParentLineNumber());
		loader.addDocument((Document)roleRefDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.ROLEREF.ordinal()]) {
			++nodeCounts[NodeType.ROLEREF.ordinal()];
		}
	}
	
	/**
	 * Label text arrives only through addResourceProperties, as the text content. No
	 * label-specific field is copied.
	 */
	@Override
	public void add(Label label, String fragment){
		Label labelDoc = new LabelImpl("DUMMY_STORE");
		addResourceProperties(labelDoc, label);
		loader.addDocument((Document)labelDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.LABEL.ordinal()]) {
			++nodeCounts[NodeType.LABEL.ordinal()];
		}
	}
	
	/**
	 * Like labels, messages copy only the resource fields, including their text content.
	 */
	@Override
	public void add(Message message, String fragment) {
		Message messageDoc = new MessageImpl("DUMMY_STORE");
		addResourceProperties(messageDoc, message);
		loader.addDocument((Document)messageDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.MESSAGE.ordinal()]) {
			++nodeCounts[NodeType.MESSAGE.ordinal()];
		}
	}
	
	/**
	 * Severity resources copy only the shared resource fields.
	 */
	@Override
	public void add(Severity severity, String fragment) {
		Severity severityDoc = new SeverityImpl("DUMMY_STORE");
		addResourceProperties(severityDoc, severity);
		loader.addDocument((Document)severityDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.SEVERITY.ordinal()]) {
			++nodeCounts[NodeType.SEVERITY.ordinal()];
		}
	}
	
	/**
	 * Copies only the resource fields. The assertion set's counter is ASSERTIONSET.
	 */
	@Override
	public void add(AssertionSet assertionSet, String fragment) {
		AssertionSet assertionSetDoc = new AssertionSetImpl("DUMMY_STORE");
		addResourceProperties(assertionSetDoc, assertionSet);
		loader.addDocument((Document)assertionSetDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.SEVERITY.ordinal()]) {
			++nodeCounts[NodeType.ASSERTIONSET.ordinal()];
		}
	}
	
	/**
	 * Each aspect becomes its own document through addFormulaAspect, linked by this formula's
	 * unique code. ABS_ASPECT_COUNT is rewritten on every pass with the same list size, so three
	 * aspects store "3". With no aspects the field is absent, not "0".
	 */
	@Override
	public void add(Formula formula, String fragment) {
		Formula formulaDoc = new FormulaImpl("DUMMY_STORE");
		addResourceProperties(formulaDoc, formula);
		formulaDoc.setValue(formula.getValue());
		formulaDoc.setDecimals(formula.getDecimals());
		formulaDoc.setPrecision(formula.getPrecision());
		formulaDoc.setSource(formula.getSource());
		formulaDoc.setAspectModel(formula.getAspectModel());
		formulaDoc.setImplicitFiltering(formula.getImplicitFiltering());

		if(formula.getAspects() != null && formula.getAspects().size() > 0) {
			for(AbstractAspect aspect:formula.getAspects()) {
				addFormulaAspect(formula.getUniqueCode(), aspect);
				formulaDoc.getEntityStore().setNotIndex("ABS_ASPECT_COUNT", formula.getAspects().size()+"");
			}
		} 
		loader.addDocument((Document)formulaDoc.getEntityStore().getStore());

		synchronized(nodeLocks[NodeType.FORMULA.ordinal()]) {
			++nodeCounts[NodeType.FORMULA.ordinal()];
		}
	}
	
	/**
	 * Builds a copy of the aspect that matches the source subtype and carries the base entity
	 * fields, not the resource fields. It links the copy to its owner through
	 * ABS_ASPECT_ELEMENT_ID. An aspect of any other subtype leaves o null, and nothing is written
	 * or logged for it.
	 */
	private void addFormulaAspect(String uniqueKey, AbstractAspect aspect) {
		Object o = null;
		if(aspect instanceof EntityIdentifierAspect) {
			EntityIdentifierAspect sourceAspect = (EntityIdentifierAspect) aspect;
			EntityIdentifierAspect targetAspect = new EntityIdentifierAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(targetAspect, sourceAspect);
			targetAspect.setValue(sourceAspect.getValue());
			targetAspect.setScheme(sourceAspect.getScheme());
			targetAspect.setSource(sourceAspect.getSource());
			o = targetAspect;
		} else if(aspect instanceof PeriodAspect) {
			PeriodAspect sourceAspect = (PeriodAspect) aspect;
			PeriodAspect targetAspect = new PeriodAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(targetAspect, sourceAspect);
			targetAspect.setStart(sourceAspect.getStart());
			targetAspect.setEnd(sourceAspect.getEnd());
			targetAspect.setValue(sourceAspect.getValue());
			targetAspect.setForever(sourceAspect.getForever());
			targetAspect.setPeriodType(sourceAspect.getPeriodType());
			targetAspect.setSource(sourceAspect.getSource());
			o = targetAspect;
		} else if(aspect instanceof UnitAspect) {	
			UnitAspect sourceAspect = (UnitAspect) aspect;
			UnitAspect targetAspect = new UnitAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(targetAspect, sourceAspect);
			targetAspect.setAugment(sourceAspect.getAugment());
			targetAspect.setSource(sourceAspect.getSource());
			if(sourceAspect.getUnitTypes() != null && sourceAspect.getUnitTypes().size() > 0) {
				// The unit types are linked to this aspect's own unique code, not to the owning
				// formula, so reading them back takes two joins: owner to aspect, then aspect to
				// unit types.
				addUnitType(sourceAspect.getUniqueCode(), sourceAspect.getUnitTypes());
			}
			o = targetAspect;
		} else if(aspect instanceof ConceptAspect) {
			ConceptAspect sourceAspect = (ConceptAspect) aspect;
			ConceptAspect targetAspect = new ConceptAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(targetAspect, sourceAspect);
			if(sourceAspect.getQnameModel() != null) {
				// The concept QName is written as a separate document keyed by the aspect's unique
				// code under qNameUniqueId; the aspect document itself does not carry it.
				addQnameModel(sourceAspect.getUniqueCode(), sourceAspect.getQnameModel());
			}
			targetAspect.setSource(sourceAspect.getSource());
			o = targetAspect;
		} else if(aspect instanceof OccEmptyAspect) {
			OccEmptyAspect sourceAspect = (OccEmptyAspect) aspect;
			OccEmptyAspect targetAspect = new OccEmptyAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(targetAspect, sourceAspect);
			targetAspect.setOcc(sourceAspect.getOcc());
			targetAspect.setSource(sourceAspect.getSource());
			o = targetAspect;
		} else if(aspect instanceof OccFragmentsAspect) {
			OccFragmentsAspect sourceAspect = (OccFragmentsAspect) aspect;
			OccFragmentsAspect targetAspect = new OccFragmentsAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(targetAspect, sourceAspect);
			targetAspect.setOcc(sourceAspect.getOcc());
			targetAspect.setSource(sourceAspect.getSource());
			targetAspect.setAnyElements(sourceAspect.getAnyElements());
			o = targetAspect;
		} else if(aspect instanceof OccXpathAspect) {
			OccXpathAspect sourceAspect = (OccXpathAspect) aspect;
			OccXpathAspect targetAspect = new OccXpathAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(targetAspect, sourceAspect);
			targetAspect.setOcc(sourceAspect.getOcc());
			targetAspect.setSelect(sourceAspect.getSelect());
			targetAspect.setSource(sourceAspect.getSource());
			o = targetAspect;
		} else if(aspect instanceof ExplicitDimensionAspect) {
			ExplicitDimensionAspect sourceAspect = (ExplicitDimensionAspect) aspect;
			ExplicitDimensionAspect targetAspect = new ExplicitDimensionAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(targetAspect, sourceAspect);
			targetAspect.setDimension(sourceAspect.getDimension());
			targetAspect.setOmit(sourceAspect.getOmit());
			if(sourceAspect.getMember() != null) {
				// The member QName goes to a separate document keyed by the aspect's code, while
				// the dimension is set directly on the aspect document.
				addQnameModel(sourceAspect.getUniqueCode(), sourceAspect.getMember());
			}
			targetAspect.setSource(sourceAspect.getSource());
			o = targetAspect;
		} else if(aspect instanceof TypedDimensionAspect) {
			TypedDimensionAspect sourceAspect = (TypedDimensionAspect) aspect;
			TypedDimensionAspect targetAspect = new TypedDimensionAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(targetAspect, sourceAspect);
			targetAspect.setDimension(sourceAspect.getDimension());
			targetAspect.setOmit(sourceAspect.getOmit());
			targetAspect.setValue(sourceAspect.getValue());
			targetAspect.setXpath(sourceAspect.getXpath());
			targetAspect.setSource(sourceAspect.getSource());
			o = targetAspect;
		} else if(aspect instanceof CustomAspect) {
			CustomAspect sourceAspect = (CustomAspect) aspect;
			// A custom aspect carries only the base entity fields. No custom content is copied.
			CustomAspectImpl impl = new CustomAspectImpl("DUMMY_STORE");
			addXBRLEntityProperties(impl, sourceAspect);
			o = impl;
		}
		
		// The owner key is set just before the write, so every aspect document of every subtype
		// carries it.
		if (o != null) {
			((AbstractAspect)o).getEntityStore().set("ABS_ASPECT_ELEMENT_ID", uniqueKey);
			loader.addDocument((Document)((AbstractAspect)o).getEntityStore().getStore());
		}
	}
	
	/**
	 * Copies the base entity fields plus href, role, arcrole URI and parent line number, and
	 * counts the reference under ARCROLEREF.
	 */
	@Override
	public void add(ArcroleRef arcroleRef, String fragment){
		ArcroleRef arcRoleRefDoc = new ArcroleRefImpl("DUMMY_STORE");
		addXBRLEntityProperties(arcRoleRefDoc, arcroleRef);
		arcRoleRefDoc.setHref(arcroleRef.getHref());
		arcRoleRefDoc.setRole(arcroleRef.getRole());
		arcRoleRefDoc.setArcroleURI(arcroleRef.getArcroleURI());
		arcRoleRefDoc.setParentLineNumber(arcroleRef.getParentLineNumber());
		loader.addDocument((Document)arcRoleRefDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.ARCROLEREF.ordinal()]) {
			++nodeCounts[NodeType.ARCROLEREF.ordinal()];
		}
	}
	
	/**
	 * This is the shared base copy used by every document built from a model object. The group
	 * identifier comes from this store's document id, not from the source, so all documents
	 * written by one store share it.
	 */
	private void addXBRLEntityProperties(XBRLEntity target, XBRLEntity source) {
		target.setColNumber(source.getColNumber());
		target.setGroupIdentifier(getDocumentId());
		target.setId(source.getId());
		target.setLineNumber(source.getLineNumber());
		target.setLocalName(source.getLocalName());
		target.setLocalNamespace(source.getLocalNamespace());
		target.setUniqueCode(source.getUniqueCode());
		target.setXPointer(source.getXPointer());
		target.setXmlBase(source.getXmlBase());
		target.setXmllang(source.getXmllang());
		target.setInlineXbrlLineNumber(source.getInlineXbrlLineNumber());
		target.setInlineXbrlColNumber(source.getInlineXbrlColNumber());
	}
	
	/**
	 * Layers the resource-level fields on top of the entity copy. The id is copied a second time
	 * with the same source value.
	 */
	private void addResourceProperties(Resource target, Resource source) {
		addXBRLEntityProperties(target, source);
		target.setExtendedId(source.getExtendedId());
		target.setExtendedLinkRole(source.getExtendedLinkRole());
		target.setId(source.getId());
		target.setRole(source.getRole());
		target.setTextContent(source.getTextContent());
		target.setTitle(source.getTitle());
		target.setType(source.getType());
		target.setLabel(source.getLabel());
		target.setLinkType(source.getLinkType());
	}
	
	/**
	 * This is the common arc copy used by general, custom and typed arcs. Typed overloads add
	 * their own fields after this call, so those fields sit on top of the common ones.
	 */
	private void addArcProperties(Arcs targetArc, Arcs sourceArc) {
		addXBRLEntityProperties(targetArc, sourceArc);
		targetArc.setTitle(sourceArc.getTitle());
		targetArc.setOrder(sourceArc.getOrder());
		targetArc.setArcRole(sourceArc.getArcRole());
		targetArc.setFrom(sourceArc.getFrom());
		targetArc.setTo(sourceArc.getTo());
		targetArc.setPriority(sourceArc.getPriority());
		targetArc.setType(sourceArc.getType());
		targetArc.setExtendedId(sourceArc.getExtendedId());
		targetArc.setExtendedLinkRole(sourceArc.getExtendedLinkRole());
		targetArc.setUse(sourceArc.getUse());
		targetArc.setWeight(sourceArc.getWeight());
		targetArc.setContextElement(sourceArc.getContextElement());
		targetArc.setTargetRole(sourceArc.getTargetRole());
		targetArc.setPreferredLabel(sourceArc.getPreferredLabel());
		targetArc.setClosed(sourceArc.isClosed());
		targetArc.setUsable(sourceArc.isUsable());
		targetArc.setCycleAllowed(sourceArc.getCycleAllowed());
		targetArc.setLinkType(sourceArc.getLinkType());
	}
	
	/**
	 * A table stores only the resource fields and is counted under TABLE.
	 */
	@Override
	public void add(Table table, String fragment){
		Table tableDoc = new TableImpl("DUMMY_STORE");
		addResourceProperties(tableDoc, table);
		loader.addDocument((Document)tableDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.TABLE.ordinal()]) {
			++nodeCounts[NodeType.TABLE.ordinal()];
		}
	}
	
	/**
	 * Adds the parent-child order to the resource fields.
	 */
	@Override
	public void add(BreakDown breakDown, String fragment){
		BreakDown breakDownDoc = new BreakDownImpl("DUMMY_STORE");
		addResourceProperties(breakDownDoc, breakDown);
		breakDownDoc.setParentChildOrder(breakDown.getParentChildOrder());
		loader.addDocument((Document)breakDownDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.BREAKDOWN.ordinal()]) {
			++nodeCounts[NodeType.BREAKDOWN.ordinal()];
		}
	}
	
	/**
	 * The rule node's own aspects are linked by the node's unique code, and its rule sets are
	 * handled by addRuleSet. Both kinds of child are handed to the loader before the node
	 * document.
	 */
	@Override
	public void add(RuleNode ruleNode, String fragment){
		RuleNode ruleNodeDoc = new RuleNodeImpl("DUMMY_STORE");
		addResourceProperties(ruleNodeDoc, ruleNode);
		ruleNodeDoc.setAbstractValue(ruleNode.getAbstractValue());
		ruleNodeDoc.setParentChildOrder(ruleNode.getParentChildOrder());
		ruleNodeDoc.setTagSelector(ruleNode.getTagSelector());
		ruleNodeDoc.setMerge(ruleNode.getMerge());
		if (ruleNode.getAspects() != null && ruleNode.getAspects().size() != 0) {
			for (AbstractAspect a : ruleNode.getAspects()) {
				addFormulaAspect(ruleNode.getUniqueCode(),a);
			}
		}
		if (ruleNode.getRuleSets() != null	&& ruleNode.getRuleSets().size() != 0) {
			addRuleSet(ruleNode.getUniqueCode(), ruleNode.getRuleSets());
		}
		
		loader.addDocument((Document)ruleNodeDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.RULENODE.ordinal()]) {
			++nodeCounts[NodeType.RULENODE.ordinal()];
		}
	}
	
	/**
	 * A tagged rule set writes a link document carrying the node code, the tag and the set's own
	 * code. The set's aspects are keyed by the set's code. Example: node R with set S tagged "t"
	 * and two aspects gives {ABS_ASPECT_ELEMENT_ID=R, tag=t, uniqueKey=S} and two aspects with
	 * ABS_ASPECT_ELEMENT_ID=S. For an untagged set the aspects are still written, but no document
	 * pairs S with R.
	 */
	private void addRuleSet(String uniqueCode, List<RuleSet> ruleSets) {
		EntityStore entityStore = null;
		for (RuleSet ruleSet : ruleSets) {
			if (ruleSet.getTag() != null) {
				entityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
				entityStore.set("ABS_ASPECT_ELEMENT_ID", uniqueCode);
				entityStore.set("tag", ruleSet.getTag());
				entityStore.set("uniqueKey", ruleSet.getUniqueCode());
				entityStore.set("localName", ruleSet.getLocalName());
				loader.addDocument((Document)entityStore.getStore());
			}
			if(ruleSet.getAspects() != null && ruleSet.getAspects().size() != 0) {
				for (AbstractAspect aspect : ruleSet.getAspects()) {
					addFormulaAspect(ruleSet.getUniqueCode(),aspect);
				}
			}
		}
	}
	
	/**
	 * Writes one document per unit type, keyed by the owning unit aspect's code under unitID. The
	 * source is stored through setQName rather than plain set.
	 */
	private void addUnitType(String uniqueCode,
			List<UnitType> listunitType) {
		
		EntityStore unitTypeEntityStore = null;
			
			for(UnitType unitType : listunitType) {
				unitTypeEntityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
				unitTypeEntityStore.set("unitID", uniqueCode);
				unitTypeEntityStore.set("measure", unitType.getMeasure());
				unitTypeEntityStore.set("unitTypeEnum", unitType.getType());
				unitTypeEntityStore.setQName("source", unitType.getSource());
				loader.addDocument((Document)unitTypeEntityStore.getStore());
			}
	}
	
	/**
	 * Writes a single relation document for a concept relation filter, keyed by the filter's code
	 * under relationModelUniqueId.
	 */
	private void addRelationModel(String conceptRelationUniqueKey, RelationModel relationModel) {
		EntityStore qNameModelEntityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
		qNameModelEntityStore.set("relationModelUniqueId", conceptRelationUniqueKey);
		qNameModelEntityStore.set("relation", relationModel.getRelationType());
		qNameModelEntityStore.set("relationValue", relationModel.getRelationValue());		
		loader.addDocument((Document)qNameModelEntityStore.getStore());
	}
	
	/**
	 * This generic QName child writer is used by filters and aspects alike. Several documents can
	 * share one qNameUniqueId; a concept name filter with three concepts, for example, writes
	 * three documents under the same key.
	 */
	private void addQnameModel(String explicitDimensionUniqueKey,
			QNameModel qNameModel) {
		
		EntityStore qNameModelEntityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
		qNameModelEntityStore.set("qNameUniqueId", explicitDimensionUniqueKey);
		qNameModelEntityStore.set("qNameType", qNameModel.getQnameType());
		qNameModelEntityStore.set("qNameValue", qNameModel.getValue());		
		loader.addDocument((Document)qNameModelEntityStore.getStore());
	}
	
	/**
	 * Copies each of the concept relationship attributes together with its expression counterpart.
	 * The shared relationship fields and source children then come from addRelationshipNode.
	 */
	@Override
	public void add(ConceptRelationshipNode conceptRelationshipNode, String fragment){
		ConceptRelationshipNode conceptRelationshipNodeImplDoc = new ConceptRelationshipNodeImpl("DUMMY_STORE");
		addResourceProperties(conceptRelationshipNodeImplDoc, conceptRelationshipNode);
		conceptRelationshipNodeImplDoc.setTagSelector(conceptRelationshipNode.getTagSelector());
		conceptRelationshipNodeImplDoc.setParentChildOrder(conceptRelationshipNode.getParentChildOrder());
		conceptRelationshipNodeImplDoc.setArcname(conceptRelationshipNode.getArcname());
		conceptRelationshipNodeImplDoc.setArcnameExpression(conceptRelationshipNode.getArcnameExpression());
		conceptRelationshipNodeImplDoc.setArcrole(conceptRelationshipNode.getArcrole());
		conceptRelationshipNodeImplDoc.setArcroleExpression(conceptRelationshipNode.getArcroleExpression());
		conceptRelationshipNodeImplDoc.setLinkname(conceptRelationshipNode.getLinkname());
		conceptRelationshipNodeImplDoc.setLinknameExpression(conceptRelationshipNode.getLinknameExpression());
		addRelationshipNode(conceptRelationshipNodeImplDoc, conceptRelationshipNode);
		loader.addDocument((Document)conceptRelationshipNodeImplDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.CONCEPTRELATIONSHIPNODE.ordinal()]) {
			++nodeCounts[NodeType.CONCEPTRELATIONSHIPNODE.ordinal()];
		}
	}
	
	/**
	 * Stores how many source QNames and source expressions exist, using 0 for null as well as
	 * empty lists. Each item is written as a child document keyed by the node's code. Example: two
	 * sources and no expressions store relationshipSourceSize 2 and relationshipExpSourceSize 0,
	 * and write two child documents.
	 */
	private void addRelationshipNode(RelationshipNode targetNode, RelationshipNode sourceNode){
		targetNode.setFormulaAxis(sourceNode.getFormulaAxis());
		targetNode.setFormulaAxisExpression(sourceNode.getFormulaAxisExpression());
		targetNode.setGenerations(sourceNode.getGenerations());
		targetNode.setGenerationsExpression(sourceNode.getGenerationsExpression());
		targetNode.setLinkrole(sourceNode.getLinkrole());
		targetNode.setLinkroleExpression(sourceNode.getLinkroleExpression());
		List<QName> relationshipSources = sourceNode.getRelationshipSources();
		List<String> relationshipSourceExps = sourceNode.getRelationshipSourceExpressions();
		if(relationshipSources != null && relationshipSources.size() > 0) {
			targetNode.getEntityStore().set("relationshipSourceSize", relationshipSources.size());
			addRelationshipSource(relationshipSources, sourceNode.getUniqueCode());
		} else {
			targetNode.getEntityStore().set("relationshipSourceSize", 0);
		}
		if(relationshipSourceExps != null && relationshipSourceExps.size() > 0) {
			targetNode.getEntityStore().set("relationshipExpSourceSize", relationshipSourceExps.size());
			addRelationshipSourceExpression(relationshipSourceExps, sourceNode.getUniqueCode());
		} else {
			targetNode.getEntityStore().set("relationshipExpSourceSize", 0);
		}
	}
	
	/**
	 * Expression children share the relationModels key with QName children. The localName field is
	 * what tells the two kinds apart.
	 */
	private void addRelationshipSourceExpression(List<String> relationshipSourceExps, String refId) {
		EntityStore entityStore = null;
		for(String rsExp : relationshipSourceExps) {
			entityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
			entityStore.set("relationModels", refId);
			entityStore.set("localName", "relationshipSourceExpression");
			entityStore.set("relationshipSourceExpression", rsExp);
			loader.addDocument((Document)entityStore.getStore());
		}
	}
	
	/**
	 * The localName value "relationshipSource" separates these documents from the expression
	 * children written under the same key.
	 */
	private void addRelationshipSource(List<QName> relationshipSources, String refId) {
		EntityStore entityStore = null;
		for(QName rs : relationshipSources) {
			entityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
			entityStore.set("relationModels", refId);
			entityStore.set("localName", "relationshipSource");
			entityStore.set("relationshipSource", rs);
			loader.addDocument((Document)entityStore.getStore());
		}
	}
	
	/**
	 * Adds the dimension and tag selector to the shared relationship fields. Its source children
	 * are linked by this node's code.
	 */
	@Override
	public void add(DimensionRelationshipNode dimensionRelationshipNode, String fragment){
		DimensionRelationshipNode dimensionRelationshipNodeImplDoc = new DimensionRelationshipNodeImpl("DUMMY_STORE");
		addResourceProperties(dimensionRelationshipNodeImplDoc, dimensionRelationshipNode);
		dimensionRelationshipNodeImplDoc.setDimension(dimensionRelationshipNode.getDimension());
		addRelationshipNode(dimensionRelationshipNodeImplDoc, dimensionRelationshipNode);
		dimensionRelationshipNodeImplDoc.setTagSelector(dimensionRelationshipNode.getTagSelector());
		loader.addDocument((Document)dimensionRelationshipNodeImplDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.DIMENSIONRELATIONSHIPNODE.ordinal()]) {
			++nodeCounts[NodeType.DIMENSIONRELATIONSHIPNODE.ordinal()];
		}
	}
	
	/**
	 * Typed arcs skip other-attribute handling and copy the common arc fields plus their own extra
	 * field. Reached through add(Arcs), each one increments both its own counter and ARC.
	 */
	@Override
	public void add(TableBreakdownArc tableBreakdownArc, String fragment){
		TableBreakdownArc tableBreakDownArcDoc = new TableBreakdownArcImpl("DUMMY_STORE");
		addArcProperties(tableBreakDownArcDoc, tableBreakdownArc);
		tableBreakDownArcDoc.setAxis(tableBreakdownArc.getAxis());
		
		loader.addDocument((Document)tableBreakDownArcDoc.getEntityStore().getStore());
		synchronized(nodeLocks[NodeType.TABLEBREAKDOWNARC.ordinal()]) {
			++nodeCounts[NodeType.TABLEBREAKDOWNARC.ordinal()];
		}
	}
	
	/**
	 * The parameter arc adds its name attribute to the common arc fields.
	 */
	@Override
	public void add(TableParameterArc tableParameterArc, String fragment){
		TableParameterArc tableParameterArcDoc = new TableParameterArcImpl("DUMMY_STORE");
		addArcProperties(tableParameterArcDoc, tableParameterArc);
		tableParameterArcDoc.setNameAttribute(tableParameterArc.getNameAttribute());
		
		loader.addDocument((Document)tableParameterArcDoc.getEntityStore().getStore());
		synchronized(nodeLocks[NodeType.TABLEPARAMETERARC.ordinal()]) {
			++nodeCounts[NodeType.TABLEPARAMETERARC.ordinal()];
		}
	}
	
	/**
	 * Copies the complement flag along with the arc fields.
	 */
	@Override
	public void add(TableFilterArc tableFilterArc, String fragment){
		TableFilterArc tableFilterArcDoc = new TableFilterArcImpl("DUMMY_STORE");
		addArcProperties(tableFilterArcDoc, tableFilterArc);
		tableFilterArcDoc.setComplement(tableFilterArc.getComplement());
		loader.addDocument((Document)tableFilterArcDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.TABLEFILTERARC.ordinal()]) {
			++nodeCounts[NodeType.TABLEFILTERARC.ordinal()];
		}
	}
	
	/**
	 * Stores only the common arc fields; there are no subtree-specific fields to copy.
	 */
	@Override
	public void add(BreakdownTreeArc breakdownTreeArc, String fragment){
		BreakdownTreeArc breakDownTreeArcDoc = new BreakdownTreeArcImpl("DUMMY_STORE");
		addArcProperties(breakDownTreeArcDoc, breakdownTreeArc);
		loader.addDocument((Document)breakDownTreeArcDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.BREAKDOWNTREEARC.ordinal()]) {
			++nodeCounts[NodeType.BREAKDOWNTREEARC.ordinal()];
		}
	}
	
	/**
	 * Like breakdown tree arcs, this stores only the common arc fields.
	 */
	@Override
	public void add(DefinitionNodeSubtreeArc definationNodeSubTreeArc, String fragment){
		DefinitionNodeSubtreeArc definitionNodeSubtreeArcDoc = new DefinitionNodeSubtreeArcImpl("DUMMY_STORE");
		addArcProperties(definitionNodeSubtreeArcDoc, definationNodeSubTreeArc);
		loader.addDocument((Document)definitionNodeSubtreeArcDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.DEFINITIONNODESUBTREEARC.ordinal()]) {
			++nodeCounts[NodeType.DEFINITIONNODESUBTREEARC.ordinal()];
		}
	}
	
	/**
	 * Copies the complement flag and counts the arc under ASPECTNODEFILTERARC.
	 */
	@Override
	public void add(AspectNodeFilterArc aspectNodeFilterArc, String fragment){
		AspectNodeFilterArc aspectNodeFilterArcDoc = new AspectNodeFilterArcImpl("DUMMY_STORE");
		addArcProperties(aspectNodeFilterArcDoc, aspectNodeFilterArc);
		aspectNodeFilterArcDoc.setComplement(aspectNodeFilterArc.getComplement());
		loader.addDocument((Document)aspectNodeFilterArcDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.ASPECTNODEFILTERARC.ordinal()]) {
			++nodeCounts[NodeType.ASPECTNODEFILTERARC.ordinal()];
		}
	}
	
	/**
	 * Adds the tag selector, aspect type, value and the include-unreported-value flag to the
	 * resource fields.
	 */
	@Override
	public void add(AspectNode aspectNode, String fragment){
		AspectNode aspectNodeDoc = new AspectNodeImpl("DUMMY_STORE");
		addResourceProperties(aspectNodeDoc, aspectNode);
		aspectNodeDoc.setTagSelector(aspectNode.getTagSelector());
		aspectNodeDoc.setAspectType(aspectNode.getAspectType());
		aspectNodeDoc.setValue(aspectNode.getValue());
		aspectNodeDoc.setIncludeUnreportedValue(aspectNode.getIncludeUnreportedValue());
		loader.addDocument((Document)aspectNodeDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.ASPECTNODE.ordinal()]) {
			++nodeCounts[NodeType.ASPECTNODE.ordinal()];
		}
	}
	
	/**
	 * The parent QName is stored both on the filter document and as a separate QName document
	 * keyed by the filter's code.
	 */
	@Override
	public void add(ParentFilter parentFilter, String fragment){
		ParentFilter parentFilterDoc = new ParentFilterImpl("DUMMY_STORE");
		addResourceProperties(parentFilterDoc, parentFilter);
		parentFilterDoc.setParent(parentFilter.getParent());
		if (parentFilter.getParent() != null) {
			addQnameModel(parentFilter.getUniqueCode(), parentFilter.getParent());
		}
		loader.addDocument((Document)parentFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.PARENTFILTER.ordinal()]) {
			++nodeCounts[NodeType.PARENTFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies nil, matches, bind-as-sequence and fallback value onto the resource fields.
	 */
	@Override
	public void add(FactVariable factVariable, String fragment){
		FactVariable factVariableDoc = new FactVariableImpl("DUMMY_STORE");
		addResourceProperties(factVariableDoc, factVariable);
		factVariableDoc.setNil(factVariable.getNil());
		factVariableDoc.setMatches(factVariable.getMatches());
		factVariableDoc.setBindAsSequence(factVariable.getBindAsSequence());
		factVariableDoc.setFallbackValue(factVariable.getFallbackValue());
		loader.addDocument((Document)factVariableDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.FACTVARIABLE.ordinal()]) {
			++nodeCounts[NodeType.FACTVARIABLE.ordinal()];
		}
	}
	
	/**
	 * The attribute QName is written only as a child document; the filter document keeps just the
	 * value.
	 */
	@Override
	public void add(ConceptCustomAttributeFilter conceptCustomAttributeFilter, String fragment){
		ConceptCustomAttributeFilter conceptCustomAttributeFilterDoc = new ConceptCustomAttributeFilterImpl("DUMMY_STORE");
		addResourceProperties(conceptCustomAttributeFilterDoc, conceptCustomAttributeFilter);
		conceptCustomAttributeFilterDoc.setValue(conceptCustomAttributeFilter.getValue());
		if(conceptCustomAttributeFilter.getAttribute() != null) {
			addQnameModel(conceptCustomAttributeFilter.getUniqueCode(), conceptCustomAttributeFilter.getAttribute());
		}
		loader.addDocument((Document)conceptCustomAttributeFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.CONCEPTCUSTOMATTRIBUTEFILTER.ordinal()]) {
			++nodeCounts[NodeType.CONCEPTCUSTOMATTRIBUTEFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the balance value and counts the filter under CONCEPTBALANCEFILTER.
	 */
	@Override
	public void add(ConceptBalanceFilter conceptBalanceFilter, String fragment){
		ConceptBalanceFilter conceptBalanceFilterDoc = new ConceptBalanceFilterImpl("DUMMY_STORE");
		addResourceProperties(conceptBalanceFilterDoc, conceptBalanceFilter);
		conceptBalanceFilterDoc.setBalance(conceptBalanceFilter.getBalance());
		loader.addDocument((Document)conceptBalanceFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.CONCEPTBALANCEFILTER.ordinal()]) {
			++nodeCounts[NodeType.CONCEPTBALANCEFILTER.ordinal()];
		}
	}
	
	/**
	 * The QName child and the relation children both carry the filter's code, but under different
	 * keys (qNameUniqueId and relationModelUniqueId). getRelationModels() is iterated directly and
	 * must not be null.
	 */
	@Override
	public void add(ConceptRelationFilter conceptRelationFilter, String fragment){
		ConceptRelationFilter conceptRelationFilterDoc = new ConceptRelationFilterImpl("DUMMY_STORE");
		addResourceProperties(conceptRelationFilterDoc, conceptRelationFilter);
		conceptRelationFilterDoc.setTest(conceptRelationFilter.getTest());
		conceptRelationFilterDoc.setVariable(conceptRelationFilter.getVariable());
		
		if(conceptRelationFilter.getQNameModel() != null) {
			addQnameModel(conceptRelationFilter.getUniqueCode(), conceptRelationFilter.getQNameModel());
		}
		for(RelationModel rm : conceptRelationFilter.getRelationModels()) {
			addRelationModel(conceptRelationFilter.getUniqueCode(), rm);
		}
		loader.addDocument((Document)conceptRelationFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.CONCEPTRELATIONFILTER.ordinal()]) {
			++nodeCounts[NodeType.CONCEPTRELATIONFILTER.ordinal()];
		}
	}
	
	/**
	 * The concept type goes to a QName child document; only the strict flag sits on the filter
	 * document.
	 */
	@Override
	public void add(ConceptDataTypeFilter conceptDataTypeFilter, String fragment){
		ConceptDataTypeFilter conceptDataTypeFilterDoc = new ConceptDataTypeFilterImpl("DUMMY_STORE");
		addResourceProperties(conceptDataTypeFilterDoc, conceptDataTypeFilter);
		conceptDataTypeFilterDoc.setStrict(conceptDataTypeFilter.getStrict());
		if (conceptDataTypeFilter.getConceptType() != null) {
			addQnameModel(conceptDataTypeFilter.getUniqueCode(), conceptDataTypeFilter.getConceptType());
		}
		loader.addDocument((Document)conceptDataTypeFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.CONCEPTDATATYPEFILTER.ordinal()]) {
			++nodeCounts[NodeType.CONCEPTDATATYPEFILTER.ordinal()];
		}
	}
	
	/**
	 * The substitution group goes to a QName child document; the strict flag stays on the filter
	 * document.
	 */
	@Override
	public void add(ConceptSubstitutionGroupFilter conceptSubstitutionGroupFilter, String fragment){
		ConceptSubstitutionGroupFilter conceptSubstitutionGroupFilterDoc = new ConceptSubstitutionGroupFilterImpl("DUMMY_STORE");
		addResourceProperties(conceptSubstitutionGroupFilterDoc, conceptSubstitutionGroupFilter);
		conceptSubstitutionGroupFilterDoc.setStrict(conceptSubstitutionGroupFilter.getStrict());
		if (conceptSubstitutionGroupFilter.getSubstitutionGroup() != null) {
			addQnameModel(conceptSubstitutionGroupFilter.getUniqueCode(), conceptSubstitutionGroupFilter.getSubstitutionGroup());
		}
		loader.addDocument((Document)conceptSubstitutionGroupFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.CONCEPTSUBSTITUTIONFILTER.ordinal()]) {
			++nodeCounts[NodeType.CONCEPTSUBSTITUTIONFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the period type and counts the filter under CONCEPTPERIODTYPEFILTER.
	 */
	@Override
	public void add(ConceptPeriodTypeFilter conceptPeriodTypeFilter, String fragment){
		ConceptPeriodTypeFilter conceptPeriodTypeFilterDoc = new ConceptPeriodTypeFilterImpl("DUMMY_STORE");
		addResourceProperties(conceptPeriodTypeFilterDoc, conceptPeriodTypeFilter);
		conceptPeriodTypeFilterDoc.setPeriodType(conceptPeriodTypeFilter.getPeriodType());
		loader.addDocument((Document)conceptPeriodTypeFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.CONCEPTPERIODTYPEFILTER.ordinal()]) {
			++nodeCounts[NodeType.CONCEPTPERIODTYPEFILTER.ordinal()];
		}
	}
	
	/**
	 * A null concept list writes no child documents. Otherwise each concept becomes one QName
	 * document, and all of them share this filter's code.
	 */
	@Override
	public void add(ConceptNameFilter conceptNameFilter, String fragment){
		ConceptNameFilterImpl impl = new ConceptNameFilterImpl("DUMMY_STORE");
		addResourceProperties(impl, conceptNameFilter);
		if (conceptNameFilter.getConcepts() != null) {
			for (QNameModel qNameModel : conceptNameFilter.getConcepts()) {
				addQnameModel(conceptNameFilter.getUniqueCode(), qNameModel);
			}
		}
		loader.addDocument((Document)((ConceptNameFilter)impl).getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.CONCEPTNAMEFILTER.ordinal()]) {
			++nodeCounts[NodeType.CONCEPTNAMEFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the boolean filter type on top of the resource fields.
	 */
	@Override
	public void add(BooleanFilter booleanFilter, String fragment){
		BooleanFilter booleanFilterDoc = new BooleanFilterImpl("DUMMY_STORE");
		addResourceProperties(booleanFilterDoc, booleanFilter);
		booleanFilterDoc.setBooleanFilterType(booleanFilter.getBooleanFilterType());
		loader.addDocument((Document)booleanFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.BOOLEANFILTER.ordinal()]) {
			++nodeCounts[NodeType.BOOLEANFILTER.ordinal()];
		}
	}
	
	/**
	 * The dimension and members are set on the filter document and also written as child
	 * documents, so they can be read either way.
	 */
	@Override
	public void add(ExplicitDimensionFilter explicitDimensionFilter, String fragment){
		ExplicitDimensionFilter explicitDimensionFilterDoc = new ExplicitDimensionFilterImpl("DUMMY_STORE");
		addResourceProperties(explicitDimensionFilterDoc, explicitDimensionFilter);
		explicitDimensionFilterDoc.setDimension(explicitDimensionFilter.getDimension());
		explicitDimensionFilterDoc.setMembers(explicitDimensionFilter.getMembers());
		
		if(explicitDimensionFilter.getDimension() != null) {
			addQnameModel(explicitDimensionFilter.getUniqueCode(), explicitDimensionFilter.getDimension());
		}
		if(explicitDimensionFilter.getMembers() != null) {
			addExplicitDimensionFilterMembers(explicitDimensionFilter);
		}
		loader.addDocument((Document)explicitDimensionFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.EXPLICITDIMENSIONFILTER.ordinal()]) {
			++nodeCounts[NodeType.EXPLICITDIMENSIONFILTER.ordinal()];
		}
	}
	
	/**
	 * Writes one document per member, keyed by the filter's code. A member with a QName stores its
	 * type and value; otherwise it stores its variable if there is one, and with neither it stores
	 * only the linkrole, arcrole and axis.
	 */
	private void addExplicitDimensionFilterMembers(ExplicitDimensionFilter explicitDimensionFilter) {
		EntityStore memberModelEntityStore = null;
		QNameModel qNameModel = null;
		for (MemberModel memberModel : explicitDimensionFilter.getMembers()) {
			memberModelEntityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");			
			qNameModel = memberModel.getQNameModel();
			memberModelEntityStore.set("memberModelUniqueKey", explicitDimensionFilter.getUniqueCode());
			if(qNameModel != null) {
				memberModelEntityStore.set("qNameType", qNameModel.getQnameType());
				memberModelEntityStore.set("qNameValue", qNameModel.getValue());
			} else {
				if(memberModel.getVariable() != null)
					memberModelEntityStore.setQName("variable", memberModel.getVariable());
			}
			memberModelEntityStore.set("linkrole", memberModel.getLinkrole());
			memberModelEntityStore.set("arcrole", memberModel.getArcrole());
			memberModelEntityStore.set("axisEnum", memberModel.getAxis());
			loader.addDocument((Document)memberModelEntityStore.getStore());
		}
	}
	
	/**
	 * The dimension appears only as a QName child; the test expression stays on the filter
	 * document.
	 */
	@Override
	public void add(TypedDimensionFilter typedDimensionFilter, String fragment){
		TypedDimensionFilter typedDimensionFilterDoc = new TypedDimensionFilterImpl("DUMMY_STORE");
		addResourceProperties(typedDimensionFilterDoc, typedDimensionFilter);
		typedDimensionFilterDoc.setTest(typedDimensionFilter.getTest());
		if ( typedDimensionFilter.getDimension() != null) {
			addQnameModel(typedDimensionFilter.getUniqueCode(), typedDimensionFilter.getDimension());
		}
		loader.addDocument((Document)typedDimensionFilterDoc.getEntityStore().getStore());
		synchronized(nodeLocks[NodeType.TYPEDDIMENSIONFILTER.ordinal()]) {
			++nodeCounts[NodeType.TYPEDDIMENSIONFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the scheme and counts the filter under SPECIFICSCHEMEFILTER.
	 */
	@Override
	public void add(SpecificSchemeFilter specificSchemeFilter, String fragment){
		SpecificSchemeFilter specificSchemeFilterDoc = new SpecificSchemeFilterImpl("DUMMY_STORE");
		addResourceProperties(specificSchemeFilterDoc, specificSchemeFilter);
		specificSchemeFilterDoc.setScheme(specificSchemeFilter.getScheme());
		loader.addDocument((Document)specificSchemeFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.SPECIFICSCHEMEFILTER.ordinal()]) {
			++nodeCounts[NodeType.SPECIFICSCHEMEFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the test expression on top of the resource fields.
	 */
	@Override
	public void add(IdentifierFilter identifierFilter, String fragment){
		IdentifierFilter identifierFilterDoc = new IdentifierFilterImpl("DUMMY_STORE");
		addResourceProperties(identifierFilterDoc, identifierFilter);
		identifierFilterDoc.setTest(identifierFilter.getTest());
		loader.addDocument((Document)identifierFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.IDENTIFIERFILTER.ordinal()]) {
			++nodeCounts[NodeType.IDENTIFIERFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the regular expression pattern along with the resource fields.
	 */
	@Override
	public void add(RegexpSchemeFilter regexpSchemeFilter, String fragment){
		RegexpSchemeFilter regexpSchemeFilterDoc = new RegexpSchemeFilterImpl("DUMMY_STORE");
		addResourceProperties(regexpSchemeFilterDoc, regexpSchemeFilter);
		regexpSchemeFilterDoc.setPattern(regexpSchemeFilter.getPattern());
		loader.addDocument((Document)regexpSchemeFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.REGEXPSCHEMEFILTER.ordinal()]) {
			++nodeCounts[NodeType.REGEXPSCHEMEFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies both the identifier value and the scheme.
	 */
	@Override
	public void add(SpecificIdentifierFilter specificIdentifierFilter, String fragment){
		SpecificIdentifierFilter specificIdentifierFilterDoc = new SpecificIdentifierFilterImpl("DUMMY_STORE");
		addResourceProperties(specificIdentifierFilterDoc, specificIdentifierFilter);
		specificIdentifierFilterDoc.setValue(specificIdentifierFilter.getValue());
		specificIdentifierFilterDoc.setScheme(specificIdentifierFilter.getScheme());
		loader.addDocument((Document)specificIdentifierFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.SPECIFICIDENTIFIERFILTER.ordinal()]) {
			++nodeCounts[NodeType.SPECIFICIDENTIFIERFILTER.ordinal()];
		}
	}
	
	/**
	 * Has no fields beyond the resource ones.
	 */
	@Override
	public void add(ForeverFilter foreverFilter, String fragment){
		ForeverFilter foreverFilterDoc = new ForeverFilterImpl("DUMMY_STORE");
		addResourceProperties(foreverFilterDoc, foreverFilter);
		loader.addDocument((Document)foreverFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.FOREVERFILTER.ordinal()]) {
			++nodeCounts[NodeType.FOREVERFILTER.ordinal()];
		}
	}
	
	/**
	 * The time is copied only when present, so a null time leaves the setter unused rather than
	 * passing null to it.
	 */
	@Override
	public void add(PeriodDateTimeFilter periodDateTimeFilter, String fragment){
		PeriodDateTimeFilter periodDateTimeFilterDoc = new PeriodDateTimeFilterImpl("DUMMY_STORE");
		addResourceProperties(periodDateTimeFilterDoc, periodDateTimeFilter);
		periodDateTimeFilterDoc.setPeriodDateTimeType(periodDateTimeFilter.getPeriodDateTimeType());
		periodDateTimeFilterDoc.setDate(periodDateTimeFilter.getDate());
		if(periodDateTimeFilter.getTime() != null) {
			periodDateTimeFilterDoc.setTime(periodDateTimeFilter.getTime());
		}
		loader.addDocument((Document)periodDateTimeFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.PERIODDATETIMEFILTER.ordinal()]) {
			++nodeCounts[NodeType.PERIODDATETIMEFILTER.ordinal()];
		}
	}
	
	private void addDateTimeModel(String periodDateTimeFilterUniqueKey, DateTimeModel dateTimeModel) {
		EntityStore dateTimeModelEntityStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
		dateTimeModelEntityStore.set("periodId", periodDateTimeFilterUniqueKey);
		dateTimeModelEntityStore.set("date", dateTimeModel.getDate());
		dateTimeModelEntityStore.set("time", dateTimeModel.getTime());
		loader.addDocument((Document)dateTimeModelEntityStore.getStore());
	}
	
	/**
	 * Copies the test expression and counts the filter under PERIODFILTER.
	 */
	@Override
	public void add(PeriodFilter periodFilter, String fragment){
		PeriodFilter periodFilterDoc = new PeriodFilterImpl("DUMMY_STORE");
		addResourceProperties(periodFilterDoc, periodFilter);
		periodFilterDoc.setTest(periodFilter.getTest());
		loader.addDocument((Document)periodFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.PERIODFILTER.ordinal()]) {
			++nodeCounts[NodeType.PERIODFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the pattern and counts the filter under REGEXPIDENTIFIERFILTER.
	 */
	@Override
	public void add(RegexpIdentifierFilter regexpIdentifierFilter, String fragment){
		RegexpIdentifierFilter regexpIdentifierFilterDoc = new RegexpIdentifierFilterImpl("DUMMY_STORE");
		addResourceProperties(regexpIdentifierFilterDoc, regexpIdentifierFilter);
		regexpIdentifierFilterDoc.setPattern(regexpIdentifierFilter.getPattern());
		loader.addDocument((Document)regexpIdentifierFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.REGEXPIDENTIFIERFILTER.ordinal()]) {
			++nodeCounts[NodeType.REGEXPIDENTIFIERFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the variable and the boundary value.
	 */
	@Override
	public void add(InstantDurationFilter instantDurationFilter, String fragment){
		InstantDurationFilter instantDurationFilterDoc = new InstantDurationFilterImpl("DUMMY_STORE");
		addResourceProperties(instantDurationFilterDoc, instantDurationFilter);
		instantDurationFilterDoc.setVariable(instantDurationFilter.getVariable());
		instantDurationFilterDoc.setBoundary(instantDurationFilter.getBoundary());
		loader.addDocument((Document)instantDurationFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.INSTANTDURATIONFILTER.ordinal()]) {
			++nodeCounts[NodeType.INSTANTDURATIONFILTER.ordinal()];
		}
	}
	
	/**
	 * The ancestor QName becomes a child document keyed by the filter's code and is not set on the
	 * filter document.
	 */
	@Override
	public void add(AncestorFilter ancestorFilter, String fragment){
		AncestorFilterImpl impl = new AncestorFilterImpl("DUMMY_STORE");
		addResourceProperties(impl, ancestorFilter);
		if(ancestorFilter.getAncestor() != null) {
			addQnameModel(ancestorFilter.getUniqueCode(), ancestorFilter.getAncestor());
		}
		loader.addDocument((Document)((AncestorFilter)impl).getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.ANCESTORFILTER.ordinal()]) {
			++nodeCounts[NodeType.ANCESTORFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the variable reference on top of the resource fields.
	 */
	@Override
	public void add(SiblingFilter siblingFilter, String fragment){
		SiblingFilter siblingFilterDoc = new SiblingFilterImpl("DUMMY_STORE");
		addResourceProperties(siblingFilterDoc, siblingFilter);
		siblingFilterDoc.setVariable(siblingFilter.getVariable());
		loader.addDocument((Document)siblingFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.SIBLINGFILTER.ordinal()]) {
			++nodeCounts[NodeType.SIBLINGFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the variable and the location expression.
	 */
	@Override
	public void add(LocationFilter locationFilter, String fragment){
		LocationFilter locationFilterDoc = new LocationFilterImpl("DUMMY_STORE");
		addResourceProperties(locationFilterDoc, locationFilter);
		locationFilterDoc.setVariable(locationFilter.getVariable());
		locationFilterDoc.setLocation(locationFilter.getLocation());
		loader.addDocument((Document)locationFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.LOCATIONFILTER.ordinal()]) {
			++nodeCounts[NodeType.LOCATIONFILTER.ordinal()];
		}
	}
	
	/**
	 * The measure QName is written as a child document only when present.
	 */
	@Override
	public void add(SingleMeasureFilter singleMeasureFilter, String fragment){
		SingleMeasureFilterImpl impl = new SingleMeasureFilterImpl("DUMMY_STORE");
		addResourceProperties(impl, singleMeasureFilter);
		if(singleMeasureFilter.getMeasure() != null) {
			addQnameModel(singleMeasureFilter.getUniqueCode(), singleMeasureFilter.getMeasure());
		}
		loader.addDocument((Document)((SingleMeasureFilter)impl).getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.SINGLEMEASUREFILTER.ordinal()]) {
			++nodeCounts[NodeType.SINGLEMEASUREFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the test expression and counts the filter under GENERALMEASURESFILTER.
	 */
	@Override
	public void add(GeneralMeasuresFilter generalMeasuresFilter, String fragment){
		GeneralMeasuresFilter generalMeasuresFilterDoc = new GeneralMeasuresFilterImpl("DUMMY_STORE");
		addResourceProperties(generalMeasuresFilterDoc, generalMeasuresFilter);
		generalMeasuresFilterDoc.setTest(generalMeasuresFilter.getTest());
		loader.addDocument((Document)generalMeasuresFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.GENERALMEASURESFILTER.ordinal()]) {
			++nodeCounts[NodeType.GENERALMEASURESFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the minimum precision value.
	 */
	@Override
	public void add(PrecisionFilter precisionFilter, String fragment){
		PrecisionFilter precisionFilterDoc = new PrecisionFilterImpl("DUMMY_STORE");
		addResourceProperties(precisionFilterDoc, precisionFilter);
		precisionFilterDoc.setMinimum(precisionFilter.getMinimum());
		loader.addDocument((Document)precisionFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.PRECISIONFILTER.ordinal()]) {
			++nodeCounts[NodeType.PRECISIONFILTER.ordinal()];
		}
	}
	
	/**
	 * Has no fields beyond the resource ones.
	 */
	@Override
	public void add(NilFilter nilFilter, String fragment){
		NilFilter nilFilterDoc = new NilFilterImpl("DUMMY_STORE");
		addResourceProperties(nilFilterDoc, nilFilter);
		loader.addDocument((Document)nilFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.NILFILTER.ordinal()]) {
			++nodeCounts[NodeType.NILFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the test expression and the segment-or-scenario choice.
	 */
	@Override
	public void add(SegmentScenarioFilter segmentScenarioFilter, String fragment){
		SegmentScenarioFilter segmentScenarioFilterDoc = new SegmentScenarioFilterImpl("DUMMY_STORE");
		addResourceProperties(segmentScenarioFilterDoc, segmentScenarioFilter);
		segmentScenarioFilterDoc.setTest(segmentScenarioFilter.getTest());
		segmentScenarioFilterDoc.setSegmentOrScenario(segmentScenarioFilter.getSegmentOrScenario());
		loader.addDocument((Document)segmentScenarioFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.SEGMENTSCENARIOFILTER.ordinal()]) {
			++nodeCounts[NodeType.SEGMENTSCENARIOFILTER.ordinal()];
		}
	}
	
	/**
	 * The match-any attribute is copied only when non-null. Dimension, variable and match type are
	 * always copied.
	 */
	@Override
	public void add(MatchFilter matchFilter, String fragment){
		MatchFilter matchFilterDoc = new MatchFilterImpl("DUMMY_STORE");
		addResourceProperties(matchFilterDoc, matchFilter);
		matchFilterDoc.setDimension(matchFilter.getDimension());
		matchFilterDoc.setVariable(matchFilter.getVariable());
		matchFilterDoc.setMatchFilterType(matchFilter.getMatchFilterType());
		if(matchFilter.getMatchAnyAttr() != null) {
			matchFilterDoc.setMatchAnyAttr(matchFilter.getMatchAnyAttr());
		}
		
		loader.addDocument((Document)matchFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.MATCHFILTER.ordinal()]) {
			++nodeCounts[NodeType.MATCHFILTER.ordinal()];
		}
	}
	
	/**
	 * Copies the test expression on top of the resource fields.
	 */
	@Override
	public void add(GeneralFilters generalFilters, String fragment){
		GeneralFilters generalFilterDoc = new GeneralFiltersImpl("DUMMY_STORE");
		addResourceProperties(generalFilterDoc, generalFilters);
		generalFilterDoc.setTest(generalFilters.getTest());
		loader.addDocument((Document)generalFilterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.GENERALFILTERS.ordinal()]) {
			++nodeCounts[NodeType.GENERALFILTERS.ordinal()];
		}
	}
	
	/**
	 * Copies the select expression and the bind-as-sequence flag.
	 */
	@Override
	public void add(GeneralVariable generalVariable, String fragment){
		GeneralVariable generalVariableDoc = new GeneralVariableImpl("DUMMY_STORE");
		addResourceProperties(generalVariableDoc, generalVariable);
		generalVariableDoc.setSelect(generalVariable.getSelect());
		generalVariableDoc.setBindAsSequence(generalVariable.getBindAsSequence());
		loader.addDocument((Document)generalVariableDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.GENERALVARIABLE.ordinal()]) {
			++nodeCounts[NodeType.GENERALVARIABLE.ordinal()];
		}
	}
	
	/**
	 * Copies the test expression and counts it under PRECONDITION.
	 */
	@Override
	public void add(Precondition precondition, String fragment){
		Precondition preconditionDoc = new PreconditionImpl("DUMMY_STORE");
		addResourceProperties(preconditionDoc, precondition);
		preconditionDoc.setTest(precondition.getTest());
		loader.addDocument((Document)preconditionDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.PRECONDITION.ordinal()]) {
			++nodeCounts[NodeType.PRECONDITION.ordinal()];
		}
	}
	
	/**
	 * Counted under EXPRESSION, not SEVERITY, so severity resources and severity expressions keep
	 * separate tallies.
	 */
	@Override
	public void add(SeverityExpression expression, String fragment) {
		SeverityExpression expressionDoc = new SeverityExpressionImpl("DUMMY_STORE");
		addResourceProperties(expressionDoc, expression);
		expressionDoc.setSeverity(expression.getSeverity());
		loader.addDocument((Document)expressionDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.EXPRESSION.ordinal()]) {
			++nodeCounts[NodeType.EXPRESSION.ordinal()];
		}
	}
	
	/**
	 * Input types are stored as a non-indexed multi-valued field, and only when the list is
	 * non-empty. They can be read back but not searched on.
	 */
	@Override
	public void add(Function function, String fragment){
		Function functionDoc = new FunctionImpl("DUMMY_STORE");
		addResourceProperties(functionDoc, function);
		functionDoc.setName(function.getName());
		functionDoc.setOutput(function.getOutput());
		if(function.getInputTypes() != null && function.getInputTypes().size() != 0) {
			functionDoc.getEntityStore().setNonIndexableValues("inputType", function.getInputTypes());
		}
		loader.addDocument((Document)functionDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.FUNCTION.ordinal()]) {
			++nodeCounts[NodeType.FUNCTION.ordinal()];
		}
	}
	
	/**
	 * Inputs are stored as QNames on the document, and each step becomes a child document linked
	 * through STEP_ELEMENT_ID. STEPS_COUNT is rewritten once per step with the list size. An empty
	 * step list therefore leaves the field absent, while two steps store "2".
	 */
	@Override
	public void add(FunctionImplementation functionImplementation, String fragment){
		FunctionImplementation functionDoc = new FunctionImplementationImpl("DUMMY_STORE");
		addResourceProperties(functionDoc, functionImplementation);
		if(functionImplementation.getInputs() != null && functionImplementation.getInputs().size() != 0) {	
			functionDoc.getEntityStore().setQNames("input", functionImplementation.getInputs());
		}
		if (functionImplementation.getSteps() != null) {
			for(Step step:functionImplementation.getSteps()) {
				addFunctionSteps(functionImplementation.getUniqueCode(), step);
				functionDoc.getEntityStore().setNotIndex("STEPS_COUNT", functionImplementation.getSteps().size()+"");
			}
		}
		functionDoc.setOutput(functionImplementation.getOutput());
		
		loader.addDocument((Document)functionDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.FUNCTIONIMPLEMENTATION.ordinal()]) {
			++nodeCounts[NodeType.FUNCTIONIMPLEMENTATION.ordinal()];
		}
	}
	
	private void addInputs(String functionUniqueKey, QName input) {
		EntityStore functionInputStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
		functionInputStore.set("functionUniqueKey", functionUniqueKey);
		functionInputStore.set("name", input);
		loader.addDocument((Document)functionInputStore.getStore());
	}
	
	private void addInputTypes(String functionUniqueKey, String input) {
		EntityStore functionInputStore = EntityStoreFactory.getEntityStore("DUMMY_STORE");
		functionInputStore.set("functionUniqueKey", functionUniqueKey);
		functionInputStore.set("type", input);
		loader.addDocument((Document)functionInputStore.getStore());
	}
	
	/**
	 * A step document carries only its name, value and the owning function's code. No entity or
	 * resource fields are copied.
	 */
	private void addFunctionSteps(String functionUniqueKey, Step step) {
		Step stepDoc = new StepImpl("DUMMY_STORE");
		stepDoc.setName(step.getName());
		stepDoc.setValue(step.getValue());
		stepDoc.getEntityStore().set("STEP_ELEMENT_ID", functionUniqueKey);
		loader.addDocument((Document)stepDoc.getEntityStore().getStore());
	}
	
	/**
	 * Copies the as, required, select and name attributes onto the resource fields.
	 */
	@Override
	public void add(Parameter parameter, String fragment){
		Parameter parameterDoc = new ParameterImpl("DUMMY_STORE");
		addResourceProperties(parameterDoc, parameter);
		parameterDoc.setAsAttribute(parameter.getAsAttribute());
		parameterDoc.setRequiredAttribute(parameter.getRequiredAttribute());
		parameterDoc.setSelectAttribute(parameter.getSelectAttribute());
		parameterDoc.setNameAttribute(parameter.getNameAttribute());
		loader.addDocument((Document)parameterDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.PARAMETER.ordinal()]) {
			++nodeCounts[NodeType.PARAMETER.ordinal()];
		}
	}
	
	/**
	 * Copies strict and both acceptance radii, then counts the assertion under
	 * CONSISTENCYASSERTION.
	 */
	@Override
	public void add(ConsistencyAssertion consistencyAssertion, String fragment){
		ConsistencyAssertion consistencyAssertionDoc = new ConsistencyAssertionImpl("DUMMY_STORE");
		addResourceProperties(consistencyAssertionDoc, consistencyAssertion);
		consistencyAssertionDoc.setStrict(consistencyAssertion.getStrict());
		consistencyAssertionDoc.setAbsoluteAcceptanceRadius(consistencyAssertion.getAbsoluteAcceptanceRadius());
		consistencyAssertionDoc.setProportionalAcceptanceRadius(consistencyAssertion.getProportionalAcceptanceRadiuset());
		loader.addDocument((Document)consistencyAssertionDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.CONSISTENCYASSERTION.ordinal()]) {
			++nodeCounts[NodeType.CONSISTENCYASSERTION.ordinal()];
		}
	}
	
	/**
	 * Copies the test, implicit filtering flag and aspect model.
	 */
	@Override
	public void add(ExistenceAssertion existenceAssertion, String fragment){
		ExistenceAssertion existenceAssertionDoc = new ExistenceAssertionImpl("DUMMY_STORE");
		addResourceProperties(existenceAssertionDoc, existenceAssertion);
		existenceAssertionDoc.setTest(existenceAssertion.getTest());
		existenceAssertionDoc.setImplicitFiltering(existenceAssertion.getImplicitFiltering());
		existenceAssertionDoc.setAspectModel(existenceAssertion.getAspectModel());
		loader.addDocument((Document)existenceAssertionDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.EXISTENCEASSERTION.ordinal()]) {
			++nodeCounts[NodeType.EXISTENCEASSERTION.ordinal()];
		}
	}
	
	/**
	 * Copies the same three assertion fields as existence assertions, but counts under
	 * VALUEASSERTION.
	 */
	@Override
	public void add(ValueAssertion valueAssertion, String fragment){
		ValueAssertion valueAssertionDoc = new ValueAssertionImpl("DUMMY_STORE");
		addResourceProperties(valueAssertionDoc, valueAssertion);
		valueAssertionDoc.setTest(valueAssertion.getTest());
		valueAssertionDoc.setImplicitFiltering(valueAssertion.getImplicitFiltering());
		valueAssertionDoc.setAspectModel(valueAssertion.getAspectModel());
		loader.addDocument((Document)valueAssertionDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.VALUEASSERTION.ordinal()]) {
			++nodeCounts[NodeType.VALUEASSERTION.ordinal()];
		}
	}
	
	/**
	 * Copies the variable name onto the common arc fields.
	 */
	@Override
	public void add(VariableArc variableArc, String fragment){
		VariableArc variableArcDoc = new VariableArcImpl("DUMMY_STORE");
		addArcProperties(variableArcDoc, variableArc);
		variableArcDoc.setName(variableArc.getName());
		
		loader.addDocument((Document)variableArcDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.VARIABLEARC.ordinal()]) {
			++nodeCounts[NodeType.VARIABLEARC.ordinal()];
		}
	}
	
	/**
	 * Copies cover and complement along with the arc fields.
	 */
	@Override
	public void add(VariableFilterArc variableFilterArc, String fragment){
		VariableFilterArc variableFilterArcDoc = new VariableFilterArcImpl("DUMMY_STORE");
		addArcProperties(variableFilterArcDoc, variableFilterArc);
		variableFilterArcDoc.setCover(variableFilterArc.getCover());
		variableFilterArcDoc.setComplement(variableFilterArc.getComplement());
		loader.addDocument((Document)variableFilterArcDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.VARIABLEFILTERARC.ordinal()]) {
			++nodeCounts[NodeType.VARIABLEFILTERARC.ordinal()];
		}
	}
	
	/**
	 * Copies the complement flag and counts the arc under VARIABLESETFILTERARC.
	 */
	@Override
	public void add(VariableSetFilterArc varaiblesSetFilterArc, String fragment){
		VariableSetFilterArc varaiblesSetFilterArcDoc = new VariableSetFilterArcImpl("DUMMY_STORE");
		addArcProperties(varaiblesSetFilterArcDoc, varaiblesSetFilterArc);
		varaiblesSetFilterArcDoc.setComplement(varaiblesSetFilterArc.getComplement());
		
		loader.addDocument((Document)varaiblesSetFilterArcDoc.getEntityStore().getStore());
		
		synchronized(nodeLocks[NodeType.VARIABLESETFILTERARC.ordinal()]) {
			++nodeCounts[NodeType.VARIABLESETFILTERARC.ordinal()];
		}
	}
	
	/**
	 * Delegates to the loader and reports true whatever the loader does, since any failure inside
	 * commit is not inspected here.
	 */
	@Override
	public boolean commit() {
		loader.commit();
		return true;
	}
	
	/**
	 * Closes the loader's writer and reports true unconditionally.
	 */
	@Override
	public boolean close() {
		loader.closeWriter();
		return true;
	}
	
	/**
	 * Returns false to report that no rollback happened; documents already handed to the loader
	 * stay where they are.
	 */
	@Override
	public boolean rollback() {
		// nothing to do here
		return false;
	}
	
	@Override
	public void purge() {
		// The loader is released only when the inherited lock state is clear. A locked store keeps
		// its loader and index until a later purge finds it unlocked.
		if (!isLocked()) {
			loader.release();
		}
	}
}
