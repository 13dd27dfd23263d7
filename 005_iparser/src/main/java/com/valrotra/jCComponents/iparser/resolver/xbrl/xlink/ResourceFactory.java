/*
 * Turns one SAX start-element event (namespace uri, local name and attributes) into the matching
 * XBRL linkbase resource object, such as a table node, label, formula, variable, assertion or one
 * of many filter kinds. The single entry point getInstance picks the implementation class by local
 * name. It often also checks the namespace, either by exact string equality or by a regular
 * expression. It then copies the attributes that kind needs onto the new object, using Helper to
 * resolve prefixed names into QNames and to report which document is being parsed. Each object
 * gets the caller's storeType, except the catch-all custom resource, which is always created with
 * "MEMORY". The factory keeps no state besides its logger.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.xbrldm.assertion.ConsistencyAssertion;
import com.valrotra.jCComponents.xbrldm.assertion.ExistenceAssertion;
import com.valrotra.jCComponents.xbrldm.assertion.ValueAssertion;
import com.valrotra.jCComponents.xbrldm.formula.Formula;
import com.valrotra.jCComponents.xbrldm.formula.SegmentScenarioEnum;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectNode;
import com.valrotra.jCComponents.xbrldm.tbldm.BreakDown;
import com.valrotra.jCComponents.xbrldm.tbldm.ConceptRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.DimensionRelationshipNode;
import com.valrotra.jCComponents.xbrldm.tbldm.ParentChildOrderEnum;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleNode;
import com.valrotra.jCComponents.xbrldm.tbldm.Table;
import com.valrotra.jCComponents.xbrldm.variable.EqualityDefinition;
import com.valrotra.jCComponents.xbrldm.variable.FactVariable;
import com.valrotra.jCComponents.xbrldm.variable.Function;
import com.valrotra.jCComponents.xbrldm.variable.GeneralVariable;
import com.valrotra.jCComponents.xbrldm.variable.Parameter;
import com.valrotra.jCComponents.xbrldm.variable.Precondition;
import com.valrotra.jCComponents.xbrldm.variable.filter.BalanceEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.BooleanFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.BooleanFilterEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.BoundaryEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptBalanceFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptCustomAttributeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptDataTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptPeriodTypeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptRelationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptSubstitutionGroupFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.GeneralFilters;
import com.valrotra.jCComponents.xbrldm.variable.filter.GeneralMeasuresFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.IdentifierFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.InstantDurationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.LocationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.MatchFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.MatchFilterEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodDateTimeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodTypeEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.PrecisionFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RegexpIdentifierFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RegexpSchemeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelativeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.SegmentScenarioFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.SpecificIdentifierFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.SpecificSchemeFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.TypedDimensionFilter;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.AssertionSetImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ConsistencyAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ExistenceAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.assertionimpl.ValueAssertionImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.ExplicitDimensionAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.FormulaImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.LabelImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.ReferenceImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.resource.MessageImpl;
import com.valrotra.jCComponents.xbrldmImpl.linkbase.resource.SeverityImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.AspectNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.BreakDownImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.ConceptRelationshipNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.DimensionRelationshipNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.RuleNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.TableImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.EqualityDefinitionImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FactVariableImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FunctionImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FunctionImplementationImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.GeneralVariableImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.ParameterImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.PreconditionImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.VariableResourceImpl;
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
import com.valrotra.jCComponents.xbrldmImpl.xlink.CustomResourceImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.net.URI;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;

/**
 * Factory Class for Resource
 * 
 * 
 */
public class ResourceFactory {
	/**
	 * Shared by all calls; used only for the per-element debug trace and for the error logged by
	 * the function branch.
	 */
	private static Logger LOGGER = LogManager.getLogger(ResourceFactory.class);
	/**
	 * GetInstance of resource
	 * 
	 * @param uri
	 *            uri
	 * @param localName
	 *            localName
	 * @param qName
	 *            qName
	 * @param atts
	 *            atts
	 * @return the getInstance
	 */
	public static final Resource getInstance(String uri, String localName,
			String qName, Attributes atts, String storeType, Helper helper) {
		// Guarded so the string concatenation is done only when debug output is on.
		if (LOGGER.isDebugEnabled()) {
			LOGGER.debug("ResourceFactory getInstance Localname=" + localName);
		}
		// Held as Object and cast once at the end. When a local name matches but the namespace
		// test inside its branch fails, this stays null and getInstance returns null rather than a
		// custom resource; for example, "conceptName" in a namespace that fails the concept filter
		// pattern returns null.
		Object resource = null;
		String attrLocalName = null;
		// The table, breakdown, ruleNode and relationship node branches copy parentChildOrder only
		// when ParentChildOrderEnum knows the value. An absent or unknown value is skipped, so the
		// object keeps whatever order it was constructed with.
		if ("table".equals(localName)) {
			resource = new TableImpl(storeType);
			String parentChidlValue = atts.getValue("parentChildOrder");
			if (ParentChildOrderEnum.containtsKey(parentChidlValue))
				((Table) resource).setParentChildOrder(ParentChildOrderEnum
						.get(parentChidlValue));
		}

		else if ("label".equals(localName)) {
			// Label, reference and message are matched by local name alone, in any namespace, and
			// no attributes are copied here.
			resource = new LabelImpl(storeType);
		}

		else if ("reference".equals(localName)) {
			resource = new ReferenceImpl(storeType);
		}

		else if ("message".equals(localName)) {
			resource = new MessageImpl(storeType);
		} else if (("error".equals(localName) || "warning".equals(localName) || "ok"
				.equals(localName)) && isSeverityDoc(helper.getPosition().getPublicId())) {
			// These severity names count only inside the severities document. The same local names
			// from any other document fail this test, match no later branch and end up as custom
			// resources.
			resource = new SeverityImpl(storeType);
		} else if ("assertionSet".equals(localName)) {
			resource = new AssertionSetImpl(storeType);
		} else if ("breakdown".equals(localName)) {
			resource = new BreakDownImpl(storeType);
			String parentChidlValue = atts.getValue("parentChildOrder");
			if (ParentChildOrderEnum.containtsKey(parentChidlValue))
				((BreakDown) resource).setParentChildOrder(ParentChildOrderEnum
						.get(parentChidlValue));

		} else if ("ruleNode".equals(localName)) {
			resource = new RuleNodeImpl(storeType);
			// Only the exact lowercase string "true" makes the node abstract, so "True" or "1"
			// give false. The Boolean.parseBoolean calls below instead ignore case, and they give
			// false for a missing attribute.
			String abstractValue = atts.getValue("abstract");
			((RuleNode) resource).setAbstractValue((abstractValue != null && abstractValue.equals("true")));
			String parentChidlValue = atts.getValue("parentChildOrder");
			if (ParentChildOrderEnum.containtsKey(parentChidlValue))
				((RuleNode) resource).setParentChildOrder(ParentChildOrderEnum
						.get(parentChidlValue));
			((RuleNode) resource).setTagSelector(atts
					.getValue("tagSelector"));
			((RuleNode) resource).setMerge(Boolean.parseBoolean(atts
					.getValue("merge")));
		} else if ("aspectNode".equals(localName)) {
			resource = new AspectNodeImpl(storeType);
			((AspectNode) resource).setTagSelector(atts
					.getValue("tagSelector"));
		} else if ("parameter".equals(localName)
				&& "http://xbrl.org/2008/variable".equals(uri)) {
			// Reached only in the 2008 variable namespace; a "parameter" element from any other
			// namespace falls through to the custom resource.
			resource = new ParameterImpl(storeType);
			String name = atts.getValue("name");
			// Resolved before the null check below, so the raw name attribute is always handed to
			// helper.getQName, even when it is absent.
			QName qN = helper.getQName(name);
			// The prefix is kept only when the name splits on ":" into exactly two parts. For
			// example, "p:rate" keeps "p", while "rate" stores a null prefix. Namespace and local
			// part come from the resolved QName in both cases.
			if(name!=null && name.split("\\:")!=null && name.split("\\:").length==2){
				((Parameter) resource).setNameAttribute(new QNameImpl(qN
						.getNamespaceURI(), qN.getLocalPart(), qN
						.getPrefix()));
			}else
				((Parameter) resource).setNameAttribute(new QNameImpl(
						qN.getNamespaceURI(), qN.getLocalPart(), null));
			((Parameter) resource).setSelectAttribute(atts
					.getValue("select"));
			((Parameter) resource).setAsAttribute(atts.getValue("as"));
			((Parameter) resource).setRequiredAttribute(Boolean
					.parseBoolean(atts.getValue("required")));

		} else if ("conceptRelationshipNode".equals(localName)) {
			resource = new ConceptRelationshipNodeImpl(storeType);
			((ConceptRelationshipNode) resource).setTagSelector(atts
					.getValue("tagSelector"));
			String parentChidlValue = atts.getValue("parentChildOrder");
			if (ParentChildOrderEnum.containtsKey(parentChidlValue))
				((ConceptRelationshipNode) resource)
						.setParentChildOrder(ParentChildOrderEnum
								.get(parentChidlValue));
		} else if ("dimensionRelationshipNode".equals(localName)) {
			resource = new DimensionRelationshipNodeImpl(storeType);
			((DimensionRelationshipNode) resource).setTagSelector(atts
					.getValue("tagSelector"));
			String parentChidlValue = atts.getValue("parentChildOrder");
			if (ParentChildOrderEnum.containtsKey(parentChidlValue))
				((DimensionRelationshipNode) resource)
						.setParentChildOrder(ParentChildOrderEnum
								.get(parentChidlValue));
		} else if ("conceptName".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/concept.?$", uri)) {
				resource = new ConceptNameFilterImpl(storeType);
			}
		}

		else if ("periodInstant".equals(localName)
				|| "periodStart".equals(localName)
				|| "periodEnd".equals(localName)) {
			// PeriodEnum.valueOf(localName) below needs enum constants named exactly
			// periodInstant, periodStart and periodEnd; any other name throws
			// IllegalArgumentException out of getInstance. Date and time are stored as raw
			// strings.
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/period.?$", uri)) {
				resource = new PeriodDateTimeFilterImpl(storeType);
				((PeriodDateTimeFilter) resource).setId(atts.getValue("id"));

				((PeriodDateTimeFilter) resource)
						.setPeriodDateTimeType(PeriodEnum.valueOf(localName));

				((PeriodDateTimeFilter) resource).setDate(atts
						.getValue("date"));
				((PeriodDateTimeFilter) resource).setTime(atts
						.getValue("time"));
			}
		}

		else if ("period".equals(localName)) {
			// The test expression is copied as a raw string and not evaluated here; the same holds
			// for the identifier, generalMeasures, typedDimension and general filters.
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/period.?$", uri)) {
				resource = new PeriodFilterImpl(storeType);
				((PeriodFilter) resource).setId(atts.getValue("id"));
				((PeriodFilter) resource).setTest(atts.getValue("test"));
			}
		}

		else if ("identifier".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/entity.?$", uri)) {
				resource = new IdentifierFilterImpl(storeType);
				((IdentifierFilter) resource).setId(atts.getValue("id"));
				((IdentifierFilter) resource).setTest(atts
						.getValue("test"));
			}
		}

		else if ("generalMeasures".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/unit.?$", uri)) {
				resource = new GeneralMeasuresFilterImpl(storeType);
				((GeneralMeasuresFilter) resource).setTest(atts
						.getValue("test"));
			}
		}

		else if ("singleMeasure".equals(localName)) {
			// Only the namespace is checked and no attributes are copied, as with forever,
			// parentFilter and ancestorFilter.
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/unit.?$", uri)) {
				resource = new SingleMeasureFilterImpl(storeType);
			}
		}

		else if ("explicitDimension".equals(localName)) {
			// Checked first: a uri ending in "formula" plus at most one character gives the
			// formula aspect. The dimension filter pattern is tried only when that fails, and if
			// neither matches, null is returned.
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "formula.?$", uri)) {
				resource = new ExplicitDimensionAspectImpl(storeType);
			}

			else if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/dimension.?$", uri)) {
				resource = new ExplicitDimensionFilterImpl(storeType);
			}
		}

		else if ("typedDimension".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/dimension.?$", uri)) {
				resource = new TypedDimensionFilterImpl(storeType);
				((TypedDimensionFilter) resource).setTest(atts
						.getValue("test"));
			}
		}

		else if ("forever".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/period.?$", uri)) {
				resource = new ForeverFilterImpl(storeType);
			}
		}

		else if ("formula".equals(localName)
				&& "http://xbrl.org/2008/formula".equals(uri)) {
			// Needs the exact 2008 formula namespace. A missing implicitFiltering attribute parses
			// to false.
			resource = new FormulaImpl(storeType);
			((Formula) resource).setValue(atts.getValue("value"));
			((Formula) resource).setAspectModel(atts
					.getValue("aspectModel"));
			((Formula) resource)
					.setImplicitFiltering(Boolean.parseBoolean(atts
							.getValue("implicitFiltering")));
		}

		else if ("factVariable".equals(localName)
				&& "http://xbrl.org/2008/variable".equals(uri)) {
			// The nil flag is read from the "nils" attribute. Each boolean here is false when its
			// attribute is absent, and fallbackValue is kept as the raw string.
			resource = new FactVariableImpl(storeType);

			((FactVariable) resource).setBindAsSequence(Boolean
					.parseBoolean(atts.getValue("bindAsSequence")));
			((FactVariable) resource).setNil(Boolean.parseBoolean(atts
					.getValue("nils")));
			((FactVariable) resource).setMatches(Boolean
					.parseBoolean(atts.getValue("matches")));
			((FactVariable) resource).setFallbackValue(atts
					.getValue("fallbackValue"));
		}

		else if ("variableArc".equals(localName)) {
			// Created for the variableArc local name in any namespace, with no attributes copied.
			resource = new VariableResourceImpl(storeType);
		}

		else if ("parentFilter".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/tuple.?$", uri)) {
				resource = new ParentFilterImpl(storeType);
			}
		}

		else if ("orFilter".equals(localName)
				|| "andFilter".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/boolean.?$", uri)) {
				// The local name itself, orFilter or andFilter, selects the BooleanFilterEnum
				// constant through valueOf.
				resource = new BooleanFilterImpl(storeType);
				((BooleanFilter) resource)
						.setBooleanFilterType(BooleanFilterEnum
								.valueOf(localName));
			}
		}

		else if ("conceptPeriodType".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/concept.?$", uri)) {
				// The periodType attribute must be present and must equal a PeriodTypeEnum
				// constant name. A null makes valueOf throw NullPointerException, and an unknown
				// value throws IllegalArgumentException.
				String periodType = atts.getValue("periodType");
				resource = new ConceptPeriodTypeFilterImpl(storeType);
				((ConceptPeriodTypeFilter) resource)
						.setPeriodType(PeriodTypeEnum.valueOf(periodType));
			}
		}

		else if ("conceptBalance".equals(localName)) {
			// This concept filter checks no namespace, unlike its neighbours. A missing or unknown
			// balance value makes BalanceEnum.valueOf throw out of getInstance.
			String balance = atts.getValue("balance");
			resource = new ConceptBalanceFilterImpl(storeType);
			((ConceptBalanceFilter) resource).setBalance(BalanceEnum
					.valueOf(balance));
		}

		else if ("conceptCustomAttribute".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/concept.?$", uri)) {
				resource = new ConceptCustomAttributeFilterImpl(storeType);

				((ConceptCustomAttributeFilter) resource).setValue(atts
						.getValue("value"));
			}
		}

		else if ("conceptDataType".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/concept.?$", uri)) {
				boolean strict = Boolean.parseBoolean(atts.getValue("strict"));
				resource = new ConceptDataTypeFilterImpl(storeType);
				((ConceptDataTypeFilter) resource).setStrict(strict);
			}
		}

		else if ("conceptRelation".equals(localName)) {
			// Here the "?" applies only to the final "n" and no trailing character is allowed, so
			// the uri must end in "concept-relation" or "concept-relatio".
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/concept-relation?$", uri)) {
				String test = atts.getValue("test");
				resource = new ConceptRelationFilterImpl(storeType);
				((ConceptRelationFilter) resource).setTest(test);
			}
		}

		else if ("conceptSubstitutionGroup".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/concept.?$", uri)) {
				boolean strict = Boolean.parseBoolean(atts.getValue("strict"));
				resource = new ConceptSubstitutionGroupFilterImpl(storeType);
				((ConceptSubstitutionGroupFilter) resource)
						.setStrict(strict);
			}
		}

		else if ("specificScheme".equals(localName)) {
			// The scheme is stored as the raw attribute string; a missing attribute passes null.
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/entity.?$", uri)) {
				resource = new SpecificSchemeFilterImpl(storeType);
				((SpecificSchemeFilter) resource).setScheme(atts
						.getValue("scheme"));
			}
		}

		else if ("regexpScheme".equals(localName)) {
			// The pattern is stored as the raw string and is not compiled here; the
			// regexpIdentifier branch does the same.
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/entity.?$", uri)) {
				resource = new RegexpSchemeFilterImpl(storeType);
				((RegexpSchemeFilter) resource)
						.setPattern(atts.getValue("pattern"));
			}
		}

		else if ("specificIdentifier".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/entity.?$", uri)) {
				resource = new SpecificIdentifierFilterImpl(storeType);

				((SpecificIdentifierFilter) resource).setScheme(atts
						.getValue("scheme"));
				((SpecificIdentifierFilter) resource).setValue(atts
						.getValue("value"));
			}
		}

		else if ("regexpIdentifier".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/entity.?$", uri)) {
				resource = new RegexpIdentifierFilterImpl(storeType);
				((RegexpIdentifierFilter) resource)
						.setPattern(atts.getValue("pattern"));
			}
		}

		else if ("segment".equals(localName) || "scenario".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/segment-scenario.?$", uri)) {
				// The local name, segment or scenario, picks the SegmentScenarioEnum constant
				// through valueOf.
				resource = new SegmentScenarioFilterImpl(storeType);
				((SegmentScenarioFilter) resource)
						.setTest(atts.getValue("test"));
				((SegmentScenarioFilter) resource)
						.setSegmentOrScenario(SegmentScenarioEnum
								.valueOf(localName));
			}
		}

		else if ("general".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/general.?$", uri)) {
				resource = new GeneralFiltersImpl(storeType);
				((GeneralFilters) resource).setTest(atts.getValue("test"));
			}
		}

		else if ("ancestorFilter".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/tuple.?$", uri)) {
				resource = new AncestorFilterImpl(storeType);
			}
		}

		else if ("matchNonXDTSegment".equals(localName)
				|| "matchNonXDTScenario".equals(localName)
				|| "matchConcept".equals(localName)
				|| "matchDimension".equals(localName)
				|| "matchLocation".equals(localName)
				|| "matchUnit".equals(localName)
				|| "matchEntityIdentifier".equals(localName)
				|| "matchPeriod".equals(localName)
				|| "matchSegment".equals(localName)
				|| "matchScenario".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/match.?$", uri)) {
				resource = new MatchFilterImpl(storeType);

				// A dimension with one colon, such as "d:region", is resolved through helper to a
				// full QName. One with no colon is stored as a bare local part with null namespace
				// and prefix. An absent dimension leaves the filter's dimension untouched.
				String dimensionAttr = atts.getValue("dimension");
				if (dimensionAttr != null) {
					if(dimensionAttr!=null && dimensionAttr.split("\\:")!=null && dimensionAttr.split("\\:").length==2){
						QName qN = helper.getQName(dimensionAttr);
						((MatchFilter) resource).setDimension(new QNameImpl(qN
								.getNamespaceURI(), qN.getLocalPart(), qN
								.getPrefix()));
					}else
						((MatchFilter) resource).setDimension(new QNameImpl(null,
								dimensionAttr, null));
				}

				// Unlike dimension, an absent variable attribute is not skipped. It reaches the
				// else branch, which builds a QNameImpl with a null local part.
				String variableAttr = atts.getValue("variable");
				if(variableAttr!=null && variableAttr.split("\\:")!=null && variableAttr.split("\\:").length==2){
					QName qN = helper.getQName(variableAttr);
					((MatchFilter) resource).setVariable(new QNameImpl(qN
							.getNamespaceURI(), qN.getLocalPart(), qN
							.getPrefix()));
				}else
					((MatchFilter) resource).setVariable(new QNameImpl(null,
							variableAttr, null));

				// matchAny is stored as the raw string and only when present. The filter type then
				// comes from MatchFilterEnum.valueOf(localName), so every local name accepted
				// above has to be a constant of that enum.
				String matchAnyAttr = atts.getValue("matchAny");
				if (matchAnyAttr != null) {
					((MatchFilter) resource).setMatchAnyAttr(matchAnyAttr);
				}
				((MatchFilter) resource).setMatchFilterType(MatchFilterEnum
						.valueOf(localName).getaspect());
			}
		}

		else if ("instantDuration".equals(localName)) {
			if (Pattern.matches("(http://)(www.)?(xbrl.org/).*"
					+ "/filter/period.?$", uri)) {
				resource = new InstantDurationFilterImpl(storeType);

				// The variable follows the same two-part colon rule as the match filter. The
				// boundary attribute goes through BoundaryEnum.valueOf, so it must be present and
				// must name a constant.
				String variableAttr = atts.getValue("variable");
				if (variableAttr != null
						&& variableAttr.split("\\:") != null
						&& variableAttr.split("\\:").length == 2) {
					QName qN = helper.getQName(variableAttr);
					((InstantDurationFilter) resource)
							.setVariable(new QNameImpl(qN.getNamespaceURI(), qN
									.getLocalPart(), qN.getPrefix()));
				} else
					((InstantDurationFilter) resource)
							.setVariable(new QNameImpl(null, variableAttr, null));
				((InstantDurationFilter) resource)
						.setBoundary(BoundaryEnum.valueOf(atts
								.getValue("boundary")));
			}
		}

		else if ("relativeFilter".equals(localName)) {
			// The relative, sibling and location filters are created with no namespace check. Each
			// resolves its variable attribute with the same colon rule.
			resource = new RelativeFilterImpl(storeType);

			String variableAttr = atts.getValue("variable");
			if (variableAttr != null && variableAttr.split("\\:") != null
					&& variableAttr.split("\\:").length == 2) {
				QName qN = helper.getQName(variableAttr);
				((RelativeFilter) resource).setVariable(new QNameImpl(qN
						.getNamespaceURI(), qN.getLocalPart(), qN.getPrefix()));
			} else
				((RelativeFilter) resource).setVariable(new QNameImpl(null,
						variableAttr, null));
		}

		else if ("siblingFilter".equals(localName)) {
			resource = new SiblingFilterImpl(storeType);

			String variableAttr = atts.getValue("variable");
			if (variableAttr != null && variableAttr.split("\\:") != null
					&& variableAttr.split("\\:").length == 2) {
				QName qN = helper.getQName(variableAttr);
				((SiblingFilterImpl) resource).setVariable(new QNameImpl(qN
						.getNamespaceURI(), qN.getLocalPart(), qN.getPrefix()));
			} else
				((SiblingFilterImpl) resource).setVariable(new QNameImpl(null,
						variableAttr, null));
		}

		else if ("locationFilter".equals(localName)) {
			// Besides the variable, only the location expression is copied, as the raw attribute
			// string.
			resource = new LocationFilterImpl(storeType);

			String variableAttr = atts.getValue("variable");
			if (variableAttr != null && variableAttr.split("\\:") != null
					&& variableAttr.split("\\:").length == 2) {
				QName qN = helper.getQName(variableAttr);
				((LocationFilter) resource).setVariable(new QNameImpl(qN
						.getNamespaceURI(), qN.getLocalPart(), qN.getPrefix()));
			} else
				((LocationFilter) resource).setVariable(new QNameImpl(null,
						variableAttr, null));

			((LocationFilter) resource)
					.setLocation(atts.getValue("location"));
		}

		else if ("valueAssertion".equals(localName)
				&& "http://xbrl.org/2008/assertion/value".equals(uri)) {
			// Test and aspectModel are copied as raw strings. A missing implicitFiltering
			// attribute parses to false.
			resource = new ValueAssertionImpl(storeType);

			((ValueAssertion) resource)
					.setTest(atts.getValue("test"));
			((ValueAssertion) resource).setAspectModel(atts
					.getValue("aspectModel"));
			((ValueAssertion) resource)
					.setImplicitFiltering(Boolean.parseBoolean(atts
							.getValue("implicitFiltering")));
		}

		else if ("precision".equals(localName)) {
			// Precision and nil are matched by local name alone, in any namespace; minimum is kept
			// as the raw string.
			resource = new PrecisionFilterImpl(storeType);
			((PrecisionFilter) resource)
					.setMinimum(atts.getValue("minimum"));
		}

		else if ("nil".equals(localName)) {
			resource = new NilFilterImpl(storeType);
		}

		else if ("generalVariable".equals(localName)
				&& "http://xbrl.org/2008/variable".equals(uri)) {
			// Needs the exact variable namespace. A missing bindAsSequence gives false, and select
			// is stored unparsed.
			resource = new GeneralVariableImpl(storeType);
			((GeneralVariable) resource).setBindAsSequence(Boolean
					.parseBoolean(atts.getValue("bindAsSequence")));
			((GeneralVariable) resource)
					.setSelect(atts.getValue("select"));
		}

		else if ("precondition".equals(localName)
				&& "http://xbrl.org/2008/variable".equals(uri)) {
			resource = new PreconditionImpl(storeType);
			((Precondition) resource).setTest(atts.getValue("test"));
		}

		else if ("function".equals(localName)
				&& "http://xbrl.org/2008/variable".equals(uri)) {
			// The object is created before the name is resolved. If resolution or a setter throws,
			// the error is logged and the partly filled FunctionImpl is still returned rather than
			// null.
			try {
				resource = new FunctionImpl(storeType);
				QName qN = helper.getQName(atts.getValue("name"));
				((Function) resource).setName(new QNameImpl(qN
						.getNamespaceURI(), qN.getLocalPart(), qN
						.getPrefix()));
				((Function) resource).setOutput(atts.getValue("output"));
			} catch (Exception e) {
				LOGGER.error(e, e);
			}
		}

		else if ("consistencyAssertion".equals(localName)
				&& "http://xbrl.org/2008/assertion/consistency".equals(uri)) {
			// Both acceptance radii are stored as unparsed strings, and strict is false when
			// absent.
			resource = new ConsistencyAssertionImpl(storeType);
			((ConsistencyAssertion) resource).setStrict(Boolean
					.parseBoolean(atts.getValue("strict")));
			((ConsistencyAssertion) resource)
					.setAbsoluteAcceptanceRadius(atts
							.getValue("absoluteAcceptanceRadius"));
			((ConsistencyAssertion) resource)
					.setProportionalAcceptanceRadius(atts
							.getValue("proportionalAcceptanceRadius"));
		}

		else if ("existenceAssertion".equals(localName)
				&& "http://xbrl.org/2008/assertion/existence".equals(uri)) {
			resource = new ExistenceAssertionImpl(storeType);
			((ExistenceAssertion) resource).setTest(atts
					.getValue("test"));
			((ExistenceAssertion) resource).setAspectModel(atts
					.getValue("aspectModel"));
			((ExistenceAssertion) resource)
					.setImplicitFiltering(Boolean.parseBoolean(atts
							.getValue("implicitFiltering")));
		}

		else if ("http://xbrl.org/2010/custom-function".equals(uri)
				&& "implementation".equals(localName)) {
			// Matched by the 2010 custom-function namespace and the implementation local name; no
			// attributes are copied.
			resource = new FunctionImplementationImpl(storeType);
		}

		else if ("equalityDefinition".equals(localName)
				&& "http://xbrl.org/2008/variable".equals(uri)) {
			// Built through a typed local so that setTest needs no cast before the object is
			// stored in resource.
			EqualityDefinition ed = new EqualityDefinitionImpl(storeType);
			ed.setTest(atts.getValue("test"));
			resource = ed;
		}

		else if ("aspectCover".equals(localName)
				&& "http://xbrl.org/2010/filter/aspect-cover".equals(uri)) {
			// Requires the exact 2010 aspect-cover namespace, unlike the pattern-matched filters
			// above.
			resource = new AspectCoverFilterImpl(storeType);
		}

		else {
			// any other element becomes an in-memory custom resource
			resource = new CustomResourceImpl("MEMORY");
		}
		// This is null only when a matched local name failed its namespace test. A local name that
		// no branch accepts always gets a custom resource.
		return (Resource) resource;
	}

	/**
	 * Rewrites every "https" to "http" first, so a document named with either scheme compares
	 * equal to the severities URI. java.net.URI.equals then compares the parsed components.
	 */
	private static boolean isSeverityDoc(String publicId) {
		// A null publicId throws NullPointerException from replace, and a malformed one throws
		// URISyntaxException. Both are caught and give false.
		try {
			return new URI("http://www.xbrl.org/2016/severities.xml").equals(
					new URI(publicId.replace("https", "http")));
		} catch (Exception e) {
			// ignore
		}
		// Reached only after a caught exception.
		return false;
	}

}
