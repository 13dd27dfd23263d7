/*
 * Turns one SAX start element into a model object for formula and table aspect definitions,
 * choosing the branch by local name, and for "input" and "step" also by namespace URI and parent
 * type. Most branches build a new aspect, rule set, unit term or QName model, stamp it with the
 * parser's current line and column, and hand it to the caller through token.set. Other branches
 * create nothing and instead update the object passed as parentToken, such as the period children,
 * dimensionAspect, omit and the function inputs. Callers must therefore pass the already built
 * object of the enclosing element as parentToken. Elements that match no branch are logged at info
 * level and otherwise ignored.
 */
package com.valrotra.jCComponents.iparser.resolver.xbrl.xlink;

import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.formula.ConceptAspect;
import com.valrotra.jCComponents.xbrldm.formula.EntityIdentifierAspect;
import com.valrotra.jCComponents.xbrldm.formula.ExplicitDimensionAspect;
import com.valrotra.jCComponents.xbrldm.formula.Formula;
import com.valrotra.jCComponents.xbrldm.formula.OccEmptyAspect;
import com.valrotra.jCComponents.xbrldm.formula.OccFragmentsAspect;
import com.valrotra.jCComponents.xbrldm.formula.OccXpathAspect;
import com.valrotra.jCComponents.xbrldm.formula.PeriodAspect;
import com.valrotra.jCComponents.xbrldm.formula.SegmentScenarioEnum;
import com.valrotra.jCComponents.xbrldm.formula.TypedDimensionAspect;
import com.valrotra.jCComponents.xbrldm.formula.UnitAspect;
import com.valrotra.jCComponents.xbrldm.formula.UnitType;
import com.valrotra.jCComponents.xbrldm.formula.UnitTypeEnum;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectNode;
import com.valrotra.jCComponents.xbrldm.tbldm.AspectTypeEnum;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleNode;
import com.valrotra.jCComponents.xbrldm.tbldm.RuleSet;
import com.valrotra.jCComponents.xbrldm.variable.Function;
import com.valrotra.jCComponents.xbrldm.variable.FunctionImplementation;
import com.valrotra.jCComponents.xbrldm.variable.Step;
import com.valrotra.jCComponents.xbrldm.variable.filter.PeriodTypeEnum;
import com.valrotra.jCComponents.xbrldmImpl.QNameModelImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.ConceptAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.CustomAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.EntityIdentifierAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.ExplicitDimensionAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.OccEmptyAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.OccFragmentsAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.OccXpathAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.PeriodAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.TypedDimensionAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.UnitAspectImpl;
import com.valrotra.jCComponents.xbrldmImpl.formulaimpl.UnitTypeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.AspectNodeImpl;
import com.valrotra.jCComponents.xbrldmImpl.tbldmimpl.RuleSetImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.FunctionImplementationImpl;
import com.valrotra.jCComponents.xbrldmImpl.variableimpl.StepImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;

/**
 * There are different type of nodes present in the aspect nodes which all need to set
 * differently and the action to be taken for them also differs.
 */
public class AbstractAspectFactory {

	/**
	 * Shared by every call; it gives a debug trace of each element and an info line for each
	 * skipped one.
	 */
	private static Logger logger = LogManager.getLogger(AbstractAspectFactory.class);

	/*
	 * The method collects the unique code for each tag and tries to set it.
	 */
	public final static void setAbstractFactory(final String localName, final Token token, final Helper helper,
			final Attributes atts, final Object parentToken, final String uri) {

		// The guard skips building the message string when debug logging is off.
		if (logger.isDebugEnabled())
			logger.debug("localname =" + localName + " parent: " + parentToken);

		// Branches are tested in order and the first match wins, so the namespace-qualified
		// "input" and "step" branches run only for elements whose local name matched nothing
		// earlier.
		if ("qname".equals(localName)) {

			QNameModel qnameModel = new QNameModelImpl("MEMORY");
			qnameModel.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			qnameModel.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			qnameModel.setType(QnameEnum.QNAME);
			qnameModel.setLocalName(localName);
			token.set(qnameModel);

		} else if ("qnameExpression".equals(localName)) {

			QNameModel qnameModel = new QNameModelImpl("MEMORY");
			qnameModel.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			qnameModel.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			// Differs from the qname branch only in the QnameEnum type it records.
			qnameModel.setType(QnameEnum.QNAMEEXPRESSION);
			qnameModel.setLocalName(localName);
			token.set(qnameModel);

		}

		else if ("explicitDimension".equals(localName)) {

			ExplicitDimensionAspect explicitDimensionAspect = new ExplicitDimensionAspectImpl("MEMORY");
			explicitDimensionAspect
					.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			explicitDimensionAspect
					.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			explicitDimensionAspect.setColNumber(helper.getPosition().getColNumber());
			explicitDimensionAspect.setLineNumber(helper.getPosition().getLineNumber());
			explicitDimensionAspect.setLocalName(localName);
			explicitDimensionAspect.setLocalNamespace(uri);
			// The prefixed dimension attribute is resolved through the helper's namespace context,
			// and its three parts are then copied into the project's own QNameImpl.
			javax.xml.namespace.QName jQName = helper.getQName((atts.getValue("dimension")));

			explicitDimensionAspect.setDimension(
					new QNameImpl(jQName.getNamespaceURI(), jQName.getLocalPart(), jQName.getPrefix()));
			// Boolean.parseBoolean gives false for a missing attribute or any value other than
			// "true" in any case; a nested omit element can still set it to true in the fallback
			// branch.
			explicitDimensionAspect.setOmit(Boolean.parseBoolean(atts.getValue("omit")));

			token.set(explicitDimensionAspect);

		} else if ("typedDimension".equals(localName)) {

			TypedDimensionAspect typedDimensionAspect = new TypedDimensionAspectImpl("MEMORY");
			typedDimensionAspect.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			typedDimensionAspect
					.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			typedDimensionAspect.setColNumber(helper.getPosition().getColNumber());
			typedDimensionAspect.setLocalName(localName);
			typedDimensionAspect.setLocalNamespace(uri);
			typedDimensionAspect.setLineNumber(helper.getPosition().getLineNumber());

			javax.xml.namespace.QName jQName = helper.getQName((atts.getValue("dimension")));

			typedDimensionAspect.setDimension(
					new QNameImpl(jQName.getNamespaceURI(), jQName.getLocalPart(), jQName.getPrefix()));
			// Same omit rule as for explicit dimensions: false unless the attribute reads "true".
			typedDimensionAspect.setOmit(Boolean.parseBoolean(atts.getValue("omit")));

			token.set(typedDimensionAspect);

		} else if ("ruleSet".equals(localName)) { // RuleSet node

			RuleSet ruleSet = new RuleSetImpl("MEMORY");
			// getValue returns null when the tag attribute is absent, so the rule set then has a
			// null tag.
			ruleSet.setTag(atts.getValue("tag"));
			ruleSet.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			ruleSet.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			ruleSet.setColNumber(helper.getPosition().getColNumber());
			ruleSet.setLineNumber(helper.getPosition().getLineNumber());
			ruleSet.setLocalName(localName);
			ruleSet.setLocalNamespace(uri);
			token.set(ruleSet);

		} else if ("period".equals(localName)) {

			// Created without period data; the forever, duration and instant children fill it
			// later through parentToken.
			PeriodAspect periodAspect = new PeriodAspectImpl("MEMORY");
			periodAspect.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			periodAspect.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			periodAspect.setColNumber(helper.getPosition().getColNumber());
			periodAspect.setLineNumber(helper.getPosition().getLineNumber());
			periodAspect.setLocalName(localName);
			periodAspect.setLocalNamespace(uri);

			token.set(periodAspect);

		} else if ("forever".equals(localName)) {
			// Period children act only when the parent is a PeriodAspect; under any other parent
			// they change nothing and put nothing on the token.
			Object obj = parentToken;
			if (obj instanceof PeriodAspect) {
				PeriodAspect periodAspect = (PeriodAspect) obj;
				periodAspect.setForever(("forever"));
				// Enum.valueOf needs a constant named exactly "forever" and throws
				// IllegalArgumentException otherwise; the same holds for "duration" and "instant"
				// below.
				periodAspect.setPeriodType(PeriodTypeEnum.valueOf(("forever")));
			}

		} else if ("duration".equals(localName)) {
			Object obj = parentToken;
			if (obj instanceof PeriodAspect) {
				PeriodAspect periodAspect = (PeriodAspect) obj;
				// Start and end are stored as raw attribute strings, and either is null when its
				// attribute is missing.
				periodAspect.setStart((atts.getValue("start")));
				periodAspect.setEnd((atts.getValue("end")));
				periodAspect.setPeriodType(PeriodTypeEnum.valueOf(("duration")));
			}

		} else if ("instant".equals(localName)) {
			Object obj = parentToken;
			if (obj instanceof PeriodAspect) {
				PeriodAspect periodAspect = (PeriodAspect) obj;
				periodAspect.setValue((atts.getValue("value")));
				periodAspect.setPeriodType(PeriodTypeEnum.valueOf(("instant")));
			}
		} else if ("unit".equals(localName)) {

			// Augment defaults to true only when the attribute is absent; when it is present,
			// Boolean.valueOf is true only for "true" in any case, so augment="yes" gives false.
			boolean augument = (atts.getValue("augment") == null ? true : Boolean.valueOf(atts.getValue("augment")));
			UnitAspect unitAspect = new UnitAspectImpl("MEMORY");
			unitAspect.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			unitAspect.setColNumber(helper.getPosition().getColNumber());
			unitAspect.setLineNumber(helper.getPosition().getLineNumber());
			unitAspect.setAugment(augument);
			unitAspect.setLocalName(localName);
			unitAspect.setLocalNamespace(uri);
			unitAspect.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			token.set(unitAspect);

		} else if ("multiplyBy".equals(localName)) {

			// Each multiplyBy and divideBy becomes a separate UnitType on its own token and is not
			// attached to the parent unit here; it gets a unique code but no line, column or
			// namespace.
			UnitType unitType = new UnitTypeImpl("MEMORY");
			unitType.setType(UnitTypeEnum.MULTIPLYBY);
			unitType.setMeasure((atts.getValue("measure")));
			unitType.setLocalName(localName);
			unitType.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			token.set(unitType);

		} else if ("divideBy".equals(localName)) {

			UnitType unitType = new UnitTypeImpl("MEMORY");
			unitType.setType(UnitTypeEnum.DIVIDEBY);
			unitType.setLocalName(localName);
			unitType.setMeasure((atts.getValue("measure")));
			unitType.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			token.set(unitType);

		} else if ("concept".equals(localName)) {

			// No attributes are read for a concept aspect; only position, name and namespace are
			// recorded.
			ConceptAspect conceptAspect = new ConceptAspectImpl("MEMORY");
			conceptAspect.setColNumber(helper.getPosition().getColNumber());
			conceptAspect.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			conceptAspect.setLineNumber(helper.getPosition().getLineNumber());
			conceptAspect.setLocalName(localName);
			conceptAspect.setLocalNamespace(uri);
			conceptAspect
					.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());

			token.set(conceptAspect);

		} else if ("entityIdentifier".equals(localName)) {

			// Scheme and value are kept as raw strings; unlike most aspect branches, no unique
			// code is set here.
			String scheme = (atts.getValue("scheme"));
			String value = (atts.getValue("value"));

			EntityIdentifierAspect entityIdentifierAspect = new EntityIdentifierAspectImpl("MEMORY");

			entityIdentifierAspect.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			entityIdentifierAspect.setColNumber(helper.getPosition().getColNumber());
			entityIdentifierAspect.setLineNumber(helper.getPosition().getLineNumber());
			entityIdentifierAspect.setLocalName(localName);
			entityIdentifierAspect.setScheme(scheme);
			entityIdentifierAspect.setValue(value);
			entityIdentifierAspect.setLocalNamespace(uri);

			token.set(entityIdentifierAspect);

		} else if ("occXpath".equals(localName)) {

			OccXpathAspect occXpath = new OccXpathAspectImpl("MEMORY");
			occXpath.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			occXpath.setColNumber(helper.getPosition().getColNumber());
			occXpath.setLineNumber(helper.getPosition().getLineNumber());
			occXpath.setLocalName(localName);
			occXpath.setLocalNamespace(uri);
			// Enum.valueOf throws NullPointerException when the occ attribute is missing and
			// IllegalArgumentException when its text matches no SegmentScenarioEnum constant name
			// exactly.
			occXpath.setOcc(SegmentScenarioEnum.valueOf(atts.getValue("occ")));
			occXpath.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			// The select expression is stored as text and is not evaluated here.
			occXpath.setSelect(atts.getValue("select"));

			token.set(occXpath);

		} else if ("occFragments".equals(localName)) {

			OccFragmentsAspect occFragmentsAspect = new OccFragmentsAspectImpl("MEMORY");

			occFragmentsAspect.setId(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			occFragmentsAspect.setColNumber(helper.getPosition().getColNumber());
			occFragmentsAspect.setLineNumber(helper.getPosition().getLineNumber());
			occFragmentsAspect.setLocalName(localName);
			occFragmentsAspect.setLocalNamespace(uri);
			// The occ attribute follows the same enum rule as for occXpath.
			occFragmentsAspect.setOcc(SegmentScenarioEnum.valueOf(atts.getValue("occ")));
			occFragmentsAspect.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());

			token.set(occFragmentsAspect);

		} else if ("dimensionAspect".equals(localName)) {

			// dimensionAspect builds nothing; it retypes the enclosing AspectNode and sets
			// includeUnreportedValue, which is true only for the text "true". Under any other
			// parent it does nothing.
			String includeUnreportedValue = atts.getValue("includeUnreportedValue");
			if (parentToken instanceof AspectNode) {
				AspectNode parentAspectNode = ((AspectNode) parentToken);
				parentAspectNode.setAspectType(AspectTypeEnum.dimensionAspect);
				parentAspectNode.setIncludeUnreportedValue(Boolean.parseBoolean(includeUnreportedValue));
				parentAspectNode.setLocalNamespace(uri);
			}
		} else if ("conceptAspect".equals(localName)) {

			// The four aspect-kind branches build a bare AspectNode with only its type and
			// namespace set, and no id, position or unique code.
			AspectNode aspectNode = new AspectNodeImpl("MEMORY");
			aspectNode.setAspectType(AspectTypeEnum.conceptAspect);
			aspectNode.setLocalNamespace(uri);
			token.set(aspectNode);

		} else if ("periodAspect".equals(localName)) {

			AspectNode aspectNode = new AspectNodeImpl("MEMORY");
			aspectNode.setAspectType(AspectTypeEnum.periodAspect);
			aspectNode.setLocalNamespace(uri);
			token.set(aspectNode);

		} else if ("entityIdentifierAspect".equals(localName)) {

			AspectNode aspectNode = new AspectNodeImpl("MEMORY");
			aspectNode.setAspectType(AspectTypeEnum.entityIdentifierAspect);
			aspectNode.setLocalNamespace(uri);
			token.set(aspectNode);

		} else if ("unitAspect".equals(localName)) {

			AspectNode aspectNode = new AspectNodeImpl("MEMORY");
			aspectNode.setAspectType(AspectTypeEnum.unitAspect);
			aspectNode.setLocalNamespace(uri);
			token.set(aspectNode);

		} else if ("decimals".equals(localName)) {

			// The enclosing Formula is set again on this token, so elements nested in decimals see
			// the formula as their parent. The cast throws ClassCastException if the parent is
			// anything else.
			Formula formula = ((Formula) parentToken);
			token.set(formula);

		} else if ("http://xbrl.org/2008/variable".equals(uri) && "input".equals(localName)
				&& parentToken instanceof Function) {

			// Each input element in the variable namespace appends its type attribute to the
			// parent function's input types. The list is created on the first input, so the input
			// types stay in document order.
			Function function = (Function) parentToken;
			List<String> inputList = null;
			if (function.getInputTypes() != null) {
				inputList = function.getInputTypes();
			} else {

				inputList = new ArrayList<String>();
				function.setInputTypes(inputList);
			}
			function.getInputTypes().add((atts.getValue("type")));

		} else if ("http://xbrl.org/2010/custom-function".equals(uri) && "input".equals(localName)
				&& parentToken instanceof FunctionImplementationImpl) {

			FunctionImplementation functionImpl = (FunctionImplementation) parentToken;
			List<com.valrotra.jCComponents.xbrldm.xml.QName> inputList = null;
			// Collections.EMPTY_LIST is immutable, so a reference match against it is treated like
			// null and replaced with a new mutable list of capacity 5 before anything is added.
			if (functionImpl.getInputs() != null && functionImpl.getInputs() != Collections.EMPTY_LIST) {
				inputList = functionImpl.getInputs();
			} else {

				inputList = new ArrayList<>(5);
				functionImpl.setInputs(inputList);
			}

			String name = atts.getValue("name");

			// Only a name that splits into exactly two parts on ":" is resolved through the
			// helper's prefix mapping. For example, "fn:x" is resolved, while "x", "a:b:c" or a
			// null name is stored as a local name with no namespace or prefix.
			if (name != null && name.split("\\:").length == 2) {

				javax.xml.namespace.QName jQName = helper.getQName(name);
				functionImpl.getInputs().add(
						new QNameImpl(jQName.getNamespaceURI(), jQName.getLocalPart(), jQName.getPrefix()));
			} else {
				functionImpl.getInputs().add(new QNameImpl(null, name, null));
			}
		} else if ("http://xbrl.org/2010/custom-function".equals(uri) && "step".equals(localName)
				&& parentToken instanceof FunctionImplementationImpl) {

			FunctionImplementation functionImpl = (FunctionImplementation) parentToken;
			List<Step> steps = null;
			// The step list uses the same null and EMPTY_LIST replacement as the input list above.
			if (functionImpl.getSteps() != null && functionImpl.getSteps() != Collections.EMPTY_LIST) {
				steps = functionImpl.getSteps();

			} else {
				steps = new ArrayList<>();
				functionImpl.setSteps(steps);
			}

			Step step = new StepImpl("MEMORY");
			String name = atts.getValue("name");

			// The step name follows the same two-part rule as the input names.
			if (name != null && name.split("\\:").length == 2) {

				javax.xml.namespace.QName jQName = helper.getQName(name);

				step.setName(new QNameImpl(jQName.getNamespaceURI(), jQName.getLocalPart(), jQName.getPrefix()));

			} else {
				step.setName(new QNameImpl(null, name, null));
			}
			// The step is both appended to the function's ordered step list and put on the token,
			// so later handling of this element works on the same object the function holds.
			steps.add(step);
			token.set(step);
		} else if ("occEmpty".equals(localName)) {

			// Like the aspect-kind nodes, occEmpty gets no id or position, only occ, namespace and
			// unique code.
			OccEmptyAspect occEmptyAspect = new OccEmptyAspectImpl("MEMORY");
			occEmptyAspect.setOcc(SegmentScenarioEnum.valueOf(atts.getValue("occ")));
			occEmptyAspect.setLocalNamespace(uri);
			occEmptyAspect.setUniqueCode(helper.getPosition().getLineNumber() + ":" + helper.getPosition().getColNumber());
			token.set(occEmptyAspect);

		} else { // for nodes that does not contains the unique code.

			// Fallback for elements that match no named branch. Under a dimension aspect, only a
			// nested omit element acts, and it forces omit to true whatever the attribute said.
			if (parentToken instanceof ExplicitDimensionAspect) {
				if ("omit".equals(localName)) {

					ExplicitDimensionAspect explicitDimensionAspect = (ExplicitDimensionAspect) parentToken;
					explicitDimensionAspect.setOmit(true);

				}

			}

			else if (parentToken instanceof TypedDimensionAspect) {
				if ("omit".equals(localName)) {

					TypedDimensionAspect typedDimensionAspect = (TypedDimensionAspect) parentToken;
					typedDimensionAspect.setOmit(true);

				}
			}

			else if (parentToken instanceof RuleNode || parentToken instanceof RuleSet) {

				// Any other unmatched element under a RuleNode or RuleSet becomes an empty
				// CustomAspectImpl on its token, with no properties set here.
				token.set(new CustomAspectImpl("MEMORY"));

			}

			else {
				// Unmatched elements under any other parent are only logged, and the token is left
				// untouched.
				logger.info("Skip node localname= " + localName + " Parent =" + parentToken);
			}
		}
	}
}
