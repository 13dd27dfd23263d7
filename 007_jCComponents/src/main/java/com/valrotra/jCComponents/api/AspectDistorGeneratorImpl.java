/*
 * Builds, for each context aspect (unit, entity, period, dimensions, and complete and non-XDT
 * segment and scenario), a map from a context ref to the set of refs that share its aspect value,
 * and passes each map to an AspectDistroModel. Unit, entity and period maps come straight from
 * parallel arrays of ids and keys, where each run of equal adjacent keys forms one group.
 * Dimension maps group refs by member key under each dimension QName. The four segment and
 * scenario aspects first split their ids into a deque of key runs, then run an XQuery through the
 * Connection that calls back into get and set on this object: get pops runs and stores single-ref
 * runs at once, and set stores each group the query hands back. The deques and group maps are
 * per-instance state shared between the generate methods and those callbacks, so the Connection
 * constructor must be used.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xprocessor.Connection;
import com.valrotra.jCComponents.xprocessor.QueryExecutor;
import com.valrotra.jCComponents.xprocessor.util.XQException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * get and set are public so the grouping query can call them; they take the generator as an
 * argument and work on its fields rather than on this.
 */
public class AspectDistorGeneratorImpl implements AspectDistroGenerator {

	private static final Logger LOGGER = LogManager.getLogger(AspectDistorGeneratorImpl.class);

	/**
	 * Shared empty sentinel: every deque field starts as it, and the generate methods compare
	 * deques to it by identity to decide whether a grouping query runs.
	 */
	private static final Deque EMPTY_DEQUE = new ArrayDeque<Object>(0);

	/**
	 * Every aspect map sends a context ref to the set of refs sharing its value, and refs in one
	 * group hold the same set object, so a change through one entry shows through all of them.
	 */
	private Map<String, Set<String>> unit = Collections.EMPTY_MAP;

	private Map<String, Set<String>> entity = Collections.EMPTY_MAP;

	private Map<String, Set<String>> period = Collections.EMPTY_MAP;

	/**
	 * Key runs still waiting to be grouped for complete segment; the next three deques serve
	 * complete scenario and non-XDT segment and scenario the same way, and get consumes them by
	 * popping.
	 */
	private Deque<String[]> csegDeque = EMPTY_DEQUE;

	private Deque<String[]> csceDeque = EMPTY_DEQUE;

	private Deque<String[]> nXdtSegDeque = EMPTY_DEQUE;

	private Deque<String[]> nXdtSceDeque = EMPTY_DEQUE;

	/**
	 * These four maps are filled by get and set during a grouping query; the Connection
	 * constructor replaces their immutable empty defaults with HashMaps, which get and set need
	 * because they put into them, and nothing clears them between calls.
	 */
	private Map<String, Set<String>> segment = Collections.EMPTY_MAP;

	private Map<String, Set<String>> scenario = Collections.EMPTY_MAP;

	private Map<String, Set<String>> nsegment = Collections.EMPTY_MAP;

	private Map<String, Set<String>> nscenario = Collections.EMPTY_MAP;

	/**
	 * Dimension QName to a map from context ref to the set of refs sharing that ref's member key.
	 */
	private Map<QName, Map<String, Set<String>>> dimension = Collections.EMPTY_MAP;

	/**
	 * Context ref to the dimension QNames it uses; non-dimensional refs map to an empty set.
	 */
	private Map<String, Set<QName>> contextDimension = Collections.EMPTY_MAP;

	private AspectDistroModel aspectDistroModel = null;

	private Connection xc = null;

	/**
	 * These names must match the external variables declared in FIXED_PROLOG_STM, since groupIt
	 * binds values under them; renaming one side alone breaks the binding.
	 */
	private static final String VAR_THIS = "aspectDistroObject";
	private static final String VAR_ASPECT = "aspect";
	private static final String VAR_DB = "db_name";

	private static final String COMPLETE_SEGMENT_RECURSIVE_FUNCTION = "declare function local:groupContextByCompleteSegment($contexts,$contextGrp){ if(empty($contexts)) then ($contextGrp) else (\n "
			+ "\tlet $contextcount := count($contexts) \n "
			+ "\tlet $contextOne := $contexts[1] \n "
			+ "\tlet $newContext := if($contextcount eq 1) then ($contexts) else ( let $aspectTest:b :=  $contextOne/xbrli:entity/xbrli:segment  for $aspectTest:a in $contexts return if((xfi:nodes-correspond($aspectTest:a/xbrli:entity/xbrli:segment, $aspectTest:b))) then   $aspectTest:a  else () ) \n "
			+ "\tlet $newContextGrp := ($contextGrp,array{if(empty($newContext)) then data($contextOne/@id) else data($newContext/@id)}) \n "
			+ "\tlet $newContextN := if(empty($newContext)) then $contextOne else $newContext \n "
			+ "\treturn if($contextcount <= 1) then ($newContextGrp) else (local:groupContextByCompleteSegment(for $j in $contexts where (not(some $i in $newContextN satisfies (($i is $j)))) return $j,$newContextGrp)) ) \n "
			+ " };";

	private static final String COMPLETE_SCENARIO_RECURSIVE_FUNCTION = "declare function local:groupContextByCompleteScenario($contexts,$contextGrp){ if(empty($contexts)) then ($contextGrp) else (\n "
			+ "\tlet $contextcount := count($contexts) \n "
			+ "\tlet $contextOne := $contexts[1] \n "
			+ "\tlet $newContext := if($contextcount eq 1) then ($contexts) else (let $aspectTest:b :=  $contextOne/xbrli:scenario  for $aspectTest:a in $contexts return if((xfi:nodes-correspond($aspectTest:a/xbrli:scenario , $aspectTest:b))) then   $aspectTest:a  else () ) \n "
			+ "\tlet $newContextGrp := ($contextGrp,array{if(empty($newContext)) then data($contextOne/@id) else data($newContext/@id)}) \n "
			+ "\tlet $newContextN := if(empty($newContext)) then $contextOne else $newContext \n "
			+ "\treturn if($contextcount <= 1) then ($newContextGrp) else (local:groupContextByCompleteScenario(for $j in $contexts where (not(some $i in $newContextN satisfies (($i is $j)))) return $j,$newContextGrp)) ) \n "
			+ " };";

	private static final String NONXDT_SEGMENT_RECURSIVE_FUNCTION = "declare function local:groupContextBynonXDTSegment($contexts,$contextGrp){ if(empty($contexts)) then ($contextGrp) else (\n "
			+ "\tlet $contextcount := count($contexts) \n "
			+ "\tlet $contextOne := $contexts[1] \n "
			+ "\tlet $newContext := if($contextcount eq 1) then ($contexts) else ( let $aspectTest:b :=  $contextOne/xbrli:entity/xbrli:segment/*[local-name() ne 'explicitMember' and local-name() ne 'typedMember']  for $aspectTest:a in $contexts  let $aspectB := $aspectTest:a/xbrli:entity/xbrli:segment/*[local-name() ne 'explicitMember' and local-name() ne 'typedMember'] return if( (count($aspectB) eq count($aspectTest:b)) and (every $s in 1 to count($aspectB) satisfies xfi:nodes-correspond(($aspectB)[$s],($aspectTest:b)[$s]))) then   $aspectTest:a  else () ) \n "
			+ "\tlet $newContextGrp := ($contextGrp,array{if(empty($newContext)) then data($contextOne/@id) else data($newContext/@id)}) \n "
			+ "\tlet $newContextN := if(empty($newContext)) then $contextOne else $newContext \n "
			+ "\treturn if($contextcount <= 1) then ($newContextGrp) else (local:groupContextBynonXDTSegment(for $j in $contexts where (not(some $i in $newContext satisfies (($i is $j)))) return $j,$newContextGrp)) ) \n "
			+ " };";

	private static final String NONXDT_SCENARIO_RECURSIVE_FUNCTION = "declare function local:groupContextBynonXDTScenario($contexts,$contextGrp){   if(empty($contexts)) then ($contextGrp) else (\n "
			+ "\tlet $contextcount := count($contexts) \n "
			+ "\tlet $contextOne := $contexts[1] \n "
			+ "\tlet $newContext := if($contextcount eq 1) then ($contexts) else ( let $aspectTest:b :=  $contextOne/xbrli:scenario/*[local-name() ne 'explicitMember' and local-name() ne 'typedMember']  for $aspectTest:a in $contexts let $aspectB :=  $aspectTest:a/xbrli:scenario/*[local-name() ne 'explicitMember' and local-name() ne 'typedMember'] return if( (count($aspectB) eq count($aspectTest:b)) and ( every $s in 1 to count($aspectB) satisfies xfi:nodes-correspond(($aspectB)[$s],($aspectTest:b)[$s]))) then   $aspectTest:a  else () ) \n "
			+ "\tlet $newContextGrp := ($contextGrp,array{if(empty($newContext)) then data($contextOne/@id) else data($newContext/@id)}) \n "
			+ "\tlet $newContextN := if(empty($newContext)) then $contextOne else $newContext \n "
			+ "\treturn if($contextcount <= 1) then ($newContextGrp) else (local:groupContextBynonXDTScenario(for $j in $contexts where (not(some $i in $newContextN satisfies (($i is $j)))) return $j,$newContextGrp)) ) \n "
			+ "};";

	/**
	 * The module namespace URI is this class's fully qualified name, so the aspectDistro:get and
	 * aspectDistro:set calls in the grouping queries resolve to this class's get and set.
	 */
	private static final String NAMESPACE_DECLARATION = " import module namespace aspectDistro = '" + AspectDistorGeneratorImpl.class.getName() + "' ; " +
			// namespace declaration
			"declare namespace xfi = \"http://www.xbrl.org/2008/function/instance\"; \n " +
			"declare namespace map ='http://www.w3.org/2005/xpath-functions/map' ;  declare namespace xbrli=\"http://www.xbrl.org/2003/instance\";  declare namespace xbrldi=\"http://xbrl.org/2006/xbrldi\"; \n "
			+
			// For aspectTest Namespace
			"declare namespace aspectTest =\"http://xbrl.org/2008/variable/aspectTest\"; \n";

	private static final String FIXED_VARIABLE_DECLARATION = " declare variable  $aspectDistroObject external; \n " +
			"declare variable  $aspect external; \n " +
			"declare variable  $xfi:xbrlapi := '' ; \n";

	/**
	 * Prolog shared by all four grouping queries: namespace lines and the module import first,
	 * then the two external variables that groupIt binds.
	 */
	private static final String FIXED_PROLOG_STM = NAMESPACE_DECLARATION+
	"\n"+" declare variable  $aspectDistroObject external; \n "
	+ "declare variable  $aspect external; \n "
	+ "declare variable  $xfi:xbrlapi := '' ; \n";

	/**
	 * The main expression allows one round per context in the instance; each round asks get for
	 * the next group, and an empty result makes that round false, which makes the every expression
	 * false. A non-empty group goes to set as an array placed after an empty one. Each non-empty
	 * round consumes at least one key run, and runs never outnumber ids, so when the ids are the
	 * instance's contexts the bound covers every run.
	 */
	private String buildSegmentGroupingQuery() {
		StringBuilder builder = new StringBuilder();
		// The fixed prolog goes first so its namespace and import lines come before the
		// Connection's static variable declarations and the local function declaration.
		builder.append(FIXED_PROLOG_STM).append(xc.getStaticVariableDeclarations()).append("\n")
		.append(COMPLETE_SEGMENT_RECURSIVE_FUNCTION)
		.append(" every $i in 1 to count(xfi:getInstanceDB()/xbrli:xbrl/xbrli:context) satisfies (  \n ")
		.append("\t\tlet $contextsSequence := aspectDistro:get($" + VAR_THIS + ",$" + VAR_ASPECT + ") \n      ")
		.append(" return if(count($contextsSequence) ne 0) then (\n ")	
		.append("\t\tlet $contextGroups as array(*)+ :=([],array{$contextsSequence}(:local:groupContextByCompleteSegment($contexts,()):)) \n")
		.append("\t\tlet $output := aspectDistro:set($" + VAR_THIS + ",$" + VAR_ASPECT + ",$contextGroups)   \t    return true()) else (false()) )");
		return builder.toString();
	}

	/**
	 * Same main expression as buildSegmentGroupingQuery, declaring the complete-scenario function
	 * instead.
	 */
	private String buildScenarioGroupingQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append(FIXED_PROLOG_STM).append(xc.getStaticVariableDeclarations()).append("\n")
		.append(COMPLETE_SCENARIO_RECURSIVE_FUNCTION)
		.append(" every $i in 1 to count(xfi:getInstanceDB()/xbrli:xbrl/xbrli:context) satisfies (  \n ")
		.append("\t\tlet $contextsSequence := aspectDistro:get($" + VAR_THIS + ",$" + VAR_ASPECT + ") \n      ")
		.append(" return if(count($contextsSequence) ne 0) then (\n ")	
		.append("\t\tlet $contextGroups as array(*)+ :=([],array{$contextsSequence}(:local:groupContextByCompleteScenario($contexts,()):)) \n")
		.append("\t\tlet $output := aspectDistro:set($" + VAR_THIS + ",$" + VAR_ASPECT + ",$contextGroups)   \t    return true()) else (false()) )");
		return builder.toString();
	}

	/**
	 * Same main expression as buildSegmentGroupingQuery, declaring the non-XDT segment function
	 * instead.
	 */
	private String buildNonXDTSegmentGroupingQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append(FIXED_PROLOG_STM).append(xc.getStaticVariableDeclarations()).append("\n")
		.append(NONXDT_SEGMENT_RECURSIVE_FUNCTION)
		.append(" every $i in 1 to count(xfi:getInstanceDB()/xbrli:xbrl/xbrli:context) satisfies (  \n ")
		.append("\t\tlet $contextsSequence := aspectDistro:get($" + VAR_THIS + ",$" + VAR_ASPECT + ") \n      ")
		.append(" return if(count($contextsSequence) ne 0) then (\n ")	
		.append("\t\tlet $contextGroups as array(*)+ :=([],array{$contextsSequence}(:local:groupContextBynonXDTSegment($contexts,()):)) \n")
		.append("\t\tlet $output := aspectDistro:set($" + VAR_THIS + ",$" + VAR_ASPECT + ",$contextGroups)   \t    return true()) else (false()) )");
		return builder.toString();
	}

	/**
	 * Same main expression as buildSegmentGroupingQuery, declaring the non-XDT scenario function
	 * instead.
	 */
	private String buildNonXDTScenarioGroupingQuery() {
		StringBuilder builder = new StringBuilder();
		builder.append(FIXED_PROLOG_STM).append(xc.getStaticVariableDeclarations()).append("\n")
		.append(NONXDT_SCENARIO_RECURSIVE_FUNCTION)
		.append(" every $i in 1 to count(xfi:getInstanceDB()/xbrli:xbrl/xbrli:context) satisfies (  \n ")
		.append("\t\tlet $contextsSequence := aspectDistro:get($" + VAR_THIS + ",$" + VAR_ASPECT + ") \n      ")
		.append(" return if(count($contextsSequence) ne 0) then (\n ")	
		.append("\t\tlet $contextGroups as array(*)+ :=([],array{$contextsSequence}(:local:groupContextBynonXDTScenario($contexts,()):)) \n")
		.append("\t\tlet $output := aspectDistro:set($" + VAR_THIS + ",$" + VAR_ASPECT + ",$contextGroups)   \t    return true()) else (false()) )");
		return builder.toString();

	}

	/**
	 * Leaves xc and aspectDistroModel null and the group maps immutable and empty; the generate
	 * methods use all of these, so they need the other constructor.
	 */
	public AspectDistorGeneratorImpl() {

	}

	/**
	 * Creates the four mutable group maps that get and set write into and the model that the
	 * generate methods fill.
	 */
	public AspectDistorGeneratorImpl(Connection xc) {
		this.xc = xc;
		segment = new HashMap<String, Set<String>>();
		scenario = new HashMap<String, Set<String>>();
		nscenario = new HashMap<String, Set<String>>();
		nsegment = new HashMap<String, Set<String>>();
		aspectDistroModel = new AspectDistroModelImpl();
	}

	@Override
	public AspectDistroModel getAspectDistroModel() {
		return aspectDistroModel;
	}

	/**
	 * ic.ids and ic.limitedKeys are parallel arrays; mapIt puts adjacent ids with equal keys into
	 * one shared set.
	 */
	@Override
	public void generateUnitDistro(InstanceStore.IdRefsWithLimitedKey ic) {
		unit = mapIt(ic.ids, ic.limitedKeys);
		aspectDistroModel.setUnitAspectContextMap(unit);

	}

	/**
	 * Both dimension views come from the same list; non-dimensional refs are added to the
	 * context-to-dimension map after it is built, before that map goes to the model.
	 */
	@Override
	public void generateDimensionDistro(List<Dimension> dims, List<String> nonDimensionalContextRefs) {
		dimension = mapIt(dims);
		aspectDistroModel.setDimensionContextMap(dimension);
		contextDimension = mapItContextDimension(dims);
		// A null or empty list becomes the shared immutable empty set, which
		// appendNonDimensionalContextRefs returns on at once.
		Set<String> nonDimCRs = nonDimensionalContextRefs != null && !nonDimensionalContextRefs.isEmpty()
				? new HashSet<>(nonDimensionalContextRefs)
				: Collections.EMPTY_SET;
		appendNonDimensionalContextRefs(nonDimCRs);
		aspectDistroModel.setContextDimensionMap(contextDimension);
		aspectDistroModel.setNonDimensionalContextRefs(nonDimCRs);

	}

	/**
	 * Puts each ref with an empty set, replacing any QName set an earlier dimension gave that ref.
	 * The identity check swaps the shared immutable empty map for a HashMap before any put, since
	 * putting into the former would throw.
	 */
	private void appendNonDimensionalContextRefs(Set<String> nonDimCRs) {
		if (nonDimCRs.isEmpty())
			return;
		if (contextDimension == Collections.EMPTY_MAP)
			contextDimension = new HashMap<String, Set<QName>>(nonDimCRs.size());
		for (String nonDimCR : nonDimCRs)
			contextDimension.put(nonDimCR, Collections.EMPTY_SET);
	}

	/**
	 * The function library import goes ahead of the whole query so the xfi: functions the query
	 * calls can resolve; its location comes from the Connection.
	 */
	private String appendImportXFunctionLibraryStatement(String query) {
		StringBuilder builder = new StringBuilder();
		builder.append(" import module 'http://www.xbrl.org/2008/function/instance' at '" + xc.getBasexFuncLibPath() + "'; \n");
		builder.append(query);
		return builder.toString();
	}

	@Override
	public void generateEntityDistro(InstanceStore.IdRefsWithLimitedKey ic) {
		entity = mapIt(ic.ids, ic.limitedKeys);
		aspectDistroModel.setEntityAspectContextMap(entity);

	}

	@Override
	public void generatePeriodDistro(InstanceStore.IdRefsWithLimitedKey ic) {
		period = mapIt(ic.ids, ic.limitedKeys);
		aspectDistroModel.setPeriodAspectContextMap(period);

	}

	/**
	 * When the head entry of the deque already holds all ids, every id shares one key and there is
	 * nothing to split, so the sentinel replaces the deque and no query runs; with no ids, dequeIt
	 * yields one empty array, which also matches. A query failure is logged and rethrown unchecked
	 * before the model is updated.
	 */
	@Override
	public void generateCompleteSegmentDistro(InstanceStore.IdRefsWithLimitedKey ic) {
		csegDeque = dequeIt(ic.ids, ic.limitedKeys);
		// Example: ids [c1,c2,c3] with keys [4,4,4] give one array of length 3, equal to
		// ids.length, so no grouping is done.
		if (csegDeque.getFirst().length == ic.ids.length)
			csegDeque = EMPTY_DEQUE;
		if (csegDeque != EMPTY_DEQUE)
			try {
				groupIt(Aspect.SEGMENT);
			} catch (XQException e) {
				LOGGER.error(e, e);
				throw new RuntimeException(e);
			}
		aspectDistroModel.setCompleteSegmentAspectContextMap(segment);

	}

	/**
	 * Same flow as generateCompleteSegmentDistro, using csceDeque and the scenario map.
	 */
	@Override
	public void generateCompleteScenarioDistro(InstanceStore.IdRefsWithLimitedKey ic) {
		csceDeque = dequeIt(ic.ids, ic.limitedKeys);
		if (csceDeque.getFirst().length == ic.ids.length)
			csceDeque = EMPTY_DEQUE;
		if (csceDeque != EMPTY_DEQUE)
			try {
				groupIt(Aspect.SCENARIO);
			} catch (XQException e) {
				LOGGER.error(e, e);
				throw new RuntimeException(e);
			}
		aspectDistroModel.setCompleteScenarioAspectContextMap(scenario);

	}

	/**
	 * Same flow as generateCompleteSegmentDistro, using nXdtSegDeque and the nsegment map.
	 */
	@Override
	public void generateNonXDTSegmentDistro(InstanceStore.IdRefsWithLimitedKey ic) {
		nXdtSegDeque = dequeIt(ic.ids, ic.limitedKeys);
		if (nXdtSegDeque.getFirst().length == ic.ids.length)
			nXdtSegDeque = EMPTY_DEQUE;
		if (nXdtSegDeque != EMPTY_DEQUE)
			try {
				groupIt(Aspect.NON_XDT_SEGMENT);
			} catch (XQException e) {
				LOGGER.error(e, e);
				throw new RuntimeException(e);
			}
		aspectDistroModel.setNonXDTSegmentAspectContextMap(nsegment);

	}

	/**
	 * Same flow as generateCompleteSegmentDistro, using nXdtSceDeque and the nscenario map.
	 */
	@Override
	public void generateNonXDTScenarioDistro(InstanceStore.IdRefsWithLimitedKey ic) {
		nXdtSceDeque = dequeIt(ic.ids, ic.limitedKeys);
		if (nXdtSceDeque.getFirst().length == ic.ids.length)
			nXdtSceDeque = EMPTY_DEQUE;
		if (nXdtSceDeque != EMPTY_DEQUE)
			try {
				groupIt(Aspect.NON_XDT_SCENARIO);
			} catch (XQException e) {
				LOGGER.error(e, e);
				throw new RuntimeException(e);
			}
		aspectDistroModel.setNonXDTScenarioAspectContextMap(nscenario);

	}

	@Override
	public void setEntiityPLimitedKeys() {

	}

	/**
	 * Starts a new set whenever the key differs from the previous one, so only adjacent equal keys
	 * share a set. Example: refs [a,b,c] with keys [5,5,9] give a and b the set {a,b} and c the
	 * set {c}. Empty refs give the immutable empty map; the loop runs over keys.length and reads
	 * refs at the same index, so refs must be at least as long as keys.
	 */
	private Map<String, Set<String>> mapIt(String[] refs, long[] keys) {
		Map<String, Set<String>> m = Collections.EMPTY_MAP;
		if (refs.length > 0) {
			m = new HashMap<String, Set<String>>(refs.length);
			Set<String> refSet = new HashSet<String>();
			refSet.add(refs[0]);
			m.put(refs[0], refSet);
			for (int i = 1; i < keys.length; i++) {
				if (keys[i - 1] != keys[i]) {
					refSet = new HashSet<String>();
				}
				refSet.add(refs[i]);
				m.put(refs[i], refSet);
			}
		}
		return m;
	}

	/**
	 * Groups context refs by member limited key across all dimensions, then files each ref under
	 * its dimension QName with that key's set. Example: (D1, key 7, c1), (D1, key 7, c2), (D2, key
	 * 9, c1) give D1 to {c1: {c1,c2}, c2: {c1,c2}} and D2 to {c1: {c1}}. Sets are shared and keep
	 * growing during the loop, so earlier entries see refs added later.
	 */
	private Map<QName, Map<String, Set<String>>> mapIt(List<Dimension> dims) {
		Map<QName, Map<String, Set<String>>> m = new HashMap<QName, Map<String, Set<String>>>(50);
		Map<Long, Set<String>> temp = new HashMap<Long, Set<String>>(dims.size());
		Set<String> dcs;
		com.valrotra.jCComponents.xbrldm.instance.Dimension dim;
		com.valrotra.jCComponents.xbrldm.xml.QName qnm;
		QName qn;
		Map<String, Set<String>> mapSet;

		for (int i = 0; i < dims.size(); i++) {
			dim = dims.get(i);
			qnm = dim.getDimensionName();
			// Built from namespace URI and local part only, so map keys compare on those two.
			qn = new QName(qnm.getUri(), qnm.getLocalpart());
			dcs = temp.get(dim.getMemberLimitedPKey());
			if (dcs == null) {
				dcs = new HashSet<String>(2);
				temp.put(dim.getMemberLimitedPKey(), dcs);
			}
			dcs.add(dim.getContextRef());

			mapSet = m.get(qn);
			if (mapSet == null) {
				mapSet = new HashMap<String, Set<String>>(3);
				m.put(qn, mapSet);
			}
			mapSet.put(dim.getContextRef(), dcs);
		}
		// Clearing temp only drops the key index; the sets stay reachable through m.
		temp.clear();
		return m;
	}

	/**
	 * Collects the distinct dimension QNames named for each context ref; a ref with no entry in
	 * dims gets no key here.
	 */
	private Map<String, Set<QName>> mapItContextDimension(List<Dimension> dims) {
		Map<String, Set<QName>> m = new HashMap<String, Set<QName>>(100);
		String contextRef = null;
		Set<QName> refSet = null;
		com.valrotra.jCComponents.xbrldm.instance.Dimension dim;
		com.valrotra.jCComponents.xbrldm.xml.QName qnm;
		QName qn;
		for (int i = 0; i < dims.size(); i++) {
			dim = dims.get(i);
			contextRef = dim.getContextRef();
			qnm = dim.getDimensionName();
			qn = new QName(qnm.getUri(), qnm.getLocalpart());
			refSet = m.get(contextRef);
			if (refSet != null) {
				refSet.add(qn);
			} else {
				refSet = new HashSet<QName>(1);
				refSet.add(qn);
				m.put(contextRef, refSet);
			}
		}
		return m;
	}

	/**
	 * Splits refs into runs of adjacent equal keys and pushes each run on the head, so the last
	 * run comes out first. Example: refs [c1,c3,c4,c5] with keys [1,2,2,3] give, from the head,
	 * [c5], [c3,c4], [c1]. The final run is pushed after the loop unconditionally, so empty refs
	 * still yield one empty array.
	 */
	private Deque<String[]> dequeIt(String[] refs, long[] keys) {
		Deque<String[]> m = new ArrayDeque<String[]>();
		List<String> refList = new ArrayList<String>();
		if (refs.length > 0)
			refList.add(refs[0]);
		for (int i = 1; i < keys.length; i++) {
			if (keys[i - 1] != keys[i]) {
				m.push(refList.toArray(new String[refList.size()]));
				refList = new ArrayList<String>();
			}
			refList.add(refs[i]);
		}
		// Last refs
		m.push(refList.toArray(new String[refList.size()]));
		return m;
	}

	/**
	 * Builds the query for the aspect, binds this object and the aspect to the external variables,
	 * and runs it; results land in the group maps through the get and set callbacks. Aspects other
	 * than the four segment and scenario kinds are rejected before any query is built.
	 */
	private void groupIt(Aspect aspect) throws XQException {
		String query = null;
		if (aspect == Aspect.SEGMENT) {
			query = appendImportXFunctionLibraryStatement(buildSegmentGroupingQuery());
		} else if (aspect == Aspect.SCENARIO) {
			query = appendImportXFunctionLibraryStatement(buildScenarioGroupingQuery());
		} else if (aspect == Aspect.NON_XDT_SCENARIO) {
			query = appendImportXFunctionLibraryStatement(buildNonXDTScenarioGroupingQuery());
		} else if (aspect == Aspect.NON_XDT_SEGMENT) {
			query = appendImportXFunctionLibraryStatement(buildNonXDTSegmentGroupingQuery());
		} else {
			throw new IllegalArgumentException();
		}

		QueryExecutor qe = xc.getQueryExecutor(query);
		// Binding this object is what lets get and set reach this instance's deques and maps from
		// inside the query.
		qe.bind(VAR_THIS, this);
		qe.bind(VAR_ASPECT, aspect);
		qe.execute();
		if (LOGGER.isDebugEnabled())
			LOGGER.debug("===================DataSet=======================");
	}

	// Called from the grouping query: stores single-ref groups directly and returns the next larger group
	@Override
	public String[] get(AspectDistroGenerator thisObject, Aspect aspect) {

		// Returns the first run with more than one ref; if the deque runs out first it returns the
		// last ref popped, already stored, and an empty array when the deque was empty on entry.
		// Example with [c5], [c3,c4], [c1] from the head: the first call stores c5 and returns
		// [c3,c4]; the second stores c1 and returns [c1]; the third returns an empty array.
		AspectDistorGeneratorImpl obj = (AspectDistorGeneratorImpl) thisObject;
		String[] refs = new String[0];
		Deque<String[]> d = null;
		Map<String, Set<String>> map = null;
		if (aspect == Aspect.SEGMENT) {
			d = obj.csegDeque;
			map = obj.segment;
		} else if (aspect == Aspect.SCENARIO) {
			d = obj.csceDeque;
			map = obj.scenario;
		} else if (aspect == Aspect.NON_XDT_SCENARIO) {
			d = obj.nXdtSceDeque;
			map = obj.nscenario;
		} else if (aspect == Aspect.NON_XDT_SEGMENT) {
			d = obj.nXdtSegDeque;
			map = obj.nsegment;
		} else {
			throw new IllegalArgumentException();
		}
		while (!d.isEmpty()) {
			refs = d.pop();
			// A multi-ref run is handed back to the query rather than stored here; set records it
			// once the query passes it back.
			if (refs.length != 1)
				break;
			Set<String> s = new HashSet<String>(1);
			s.add(refs[0]);
			map.put(refs[0], s);
		}
		return refs;
	}

	/**
	 * Converts the query's array of arrays through the Connection into sets and points each ref at
	 * its own group's set in the aspect's map, overwriting any earlier entry for that ref. A
	 * conversion failure is logged and rethrown unchecked.
	 */
	@Override
	public void set(AspectDistroGenerator thisObject, Aspect aspect, Object value) {
		AspectDistorGeneratorImpl obj = (AspectDistorGeneratorImpl) thisObject;
		List<Set<String>> contextRefsGroupSet;
		try {
			contextRefsGroupSet = obj.xc.getSetOfListFromArrayOfArray(value);
		} catch (XQException e1) {
			LOGGER.error(e1, e1);
			throw new RuntimeException(e1);
		}
		Map<String, Set<String>> m = null;
		if (aspect == Aspect.SEGMENT) {
			m = obj.segment;
		} else if (aspect == Aspect.SCENARIO) {
			m = obj.scenario;
		} else if (aspect == Aspect.NON_XDT_SCENARIO) {
			m = obj.nscenario;
		} else if (aspect == Aspect.NON_XDT_SEGMENT) {
			m = obj.nsegment;
		} else {
			throw new IllegalArgumentException();
		}
		// Refs in one group share one set object, the same sharing mapIt uses.
		for (Set<String> s : contextRefsGroupSet) {
			for (String r : s) {
				m.put(r, s);
			}
		}

	}

}
