/*
 * Exposes Java helper functions to BaseX XQuery: it extends QueryModule, and most methods take
 * loosely typed query values (a single item or an Object[] sequence), cast or normalize them, and
 * delegate to an XBRLApi or AspectDistroModel. Some methods get the XBRLApi from the query's
 * static variables through getXbrlApi instead of from an argument, so those need that variable to
 * be bound. Context and unit refs are grouped by maps from a ref to its group set, and two refs
 * count as equal when both map to the very same set instance. The rest are plain collection
 * helpers: set building, merging and intersection, group picking, and Cartesian products of
 * sequences.
 */
package com.valrotra.jCComponents.bx;

import com.valrotra.jCComponents.api.AspectDistroModel;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.util.DecimalHandler;
import com.valrotra.jCComponents.util.PrecisionHandler;
import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xbrldm.xlink.Locator;
import com.valrotra.jCComponents.xbrldmImpl.xlink.LocatorImpl;
import com.valrotra.jCComponents.xml.QNameImpl;
import com.valrotra.jCComponents.xprocessor.JavaFunctionLibrary;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.xml.namespace.QName;

import org.basex.api.dom.BXElem;
import org.basex.query.QueryException;
import org.basex.query.QueryModule;
import org.basex.query.var.StaticVar;
import org.jetbrains.annotations.NotNull;
import org.w3c.dom.Node;

public class XFunctionsLibrary extends QueryModule implements JavaFunctionLibrary {

	/**
	 * Builds a javax QName from the fact element's namespace and local name, then asks the api
	 * whether that fact has a default for the given dimension.
	 */
	public boolean hasExplicitDefaultMember(Object xbrlapiO, Object factO, Object dimQnameO) throws IOException {
		XBRLApi xbrlapi = (XBRLApi) xbrlapiO;
		Node fact = (Node) factO;
		QName dimQname = (QName) dimQnameO;
		QName factQName = new QName(new String(fact.getNamespaceURI()), new String(fact.getLocalName()));
		return xbrlapi.isFactHasDefaultDimension(factQName, dimQname);
	}

	/**
	 * Compares the given member with the dimension's default member. A null member always yields
	 * false, even when the dimension has no default and the lookup also returns null.
	 */
	public boolean isExplicitDimensionDefaultMember(Object xbrlapiO, Object factO, Object dimQnameO, Object memQNameO) throws IOException {
		XBRLApi xbrlapi = (XBRLApi) xbrlapiO;
		QName dimQname = (QName) dimQnameO;
		QName memQName = (QName) memQNameO;
		QName member = xbrlapi.getMemberForDefaultDimension(dimQname);
		return memQName != null && memQName.equals(member);
	}

	public QName getExplicitDimensionDefaultMember(Object xbrlapiO, Object factO, Object dimQnameO) throws IOException {
		XBRLApi xbrlapi = (XBRLApi) xbrlapiO;
		QName dimQname = (QName) dimQnameO;
		return xbrlapi.getMemberForDefaultDimension(dimQname);
	}

	/**
	 * Gets the api from the query-bound variable through getXbrlApi, not from its first argument.
	 */
	public QName getDimensionDefaultMember(Object xbrlapiO, Object dimQnameO) throws IOException {
		XBRLApi api = getXbrlApi();
		QName dimQname = (QName) dimQnameO;
		return api.getMemberForDefaultDimension(dimQname);
	}

	/**
	 * Returns an empty array when no XBRLApi is bound to the query, instead of calling the
	 * overload that takes an explicit api.
	 */
	public QName[] getExplicitDimensionMemberInNetwork(Object dimQnameO, Object memQNameO, String linkrole, String arcrole, String axis) throws IOException {
		XBRLApi api = getXbrlApi();
		return api != null ? getExplicitDimensionMemberInNetwork(api, dimQnameO, memQNameO, linkrole, arcrole, axis) : Collections.emptyList().toArray(new QName[0]);
	}

	// Looks up the XBRLApi instance bound to the "local_xbrlapi" query variable.
	private XBRLApi getXbrlApi() {
		// Variables are scanned in the query context's order, and the first matching one wins.
		Iterator<StaticVar> bindingVar = queryContext.vars.iterator();
		XBRLApi api = null;

		while (bindingVar.hasNext()) {
			StaticVar sv = bindingVar.next();

			if ("local_xbrlapi".equals(new String(sv.name.local()))) {
				try {
					// A variable with the right name whose value is not an XBRLApi, or whose
					// evaluation throws, is skipped, so a later variable with the same name can
					// still match; null is returned if none does.
					if (!(sv.expr.value(queryContext).toJava() instanceof XBRLApi)) {
						continue;
					}
					api = (XBRLApi) sv.expr.value(queryContext).toJava();
				}
				catch (QueryException e) {
					continue;
				}
				break;
			}
		}
		return api;
	}

	/**
	 * Returns an empty array when the concept, lang or link role is null, when no api is bound, or
	 * when the api has no label graph for that link role.
	 */
	public String[] getConceptLabel(Object conceptQname, String linkrole, String labelRole, String lang) {
		System.currentTimeMillis();
		List<String> labels = new ArrayList<String>();
		if (conceptQname != null && lang != null && linkrole != null) {
			XBRLApi api = getXbrlApi();
			Graph<NVerticeConcept, NArc<NVerticeConcept>> labelGraph = api != null ? api.getLabelLBGraph(linkrole) : null;
			if (labelGraph != null) {
				QName concept = (QName) conceptQname;
				// Builds a probe vertex from the concept's namespace and local name with no
				// prefix, plus a locator that carries only the link role. It serves as the key for
				// getSortedChildren.
				Locator empty_loc = new LocatorImpl("");
				empty_loc.setExtendedLinkRole(linkrole);
				NVerticeConcept vert = new NVerticeConcept(new QNameImpl(concept.getNamespaceURI(), concept.getLocalPart(), null), empty_loc);
				// Children come in the graph's sorted order, so the labels keep that order. Only
				// Label vertices whose role and xml:lang both match exactly are kept, and every
				// match is returned.
				for (NVerticeConcept nc : labelGraph.getSortedChildren(vert)) {
					if (nc.getVertice() instanceof Label) {
						Label target = (Label) nc.getVertice();
						if (labelRole.equals(target.getRole()) && lang.equals(target.getXmllang())) {
							labels.add(target.getTextContent());
						}
					}
				}
			}
		}
		return labels.toArray(new String[0]);
	}

	/**
	 * Returns an empty array unless both the dimension and the member are javax QNames; otherwise
	 * it copies the api's selection list in its order.
	 */
	public QName[] getExplicitDimensionMemberInNetwork(Object xbrlapiO, Object dimQnameO, Object memQNameO, String linkrole, String arcrole, String axis) throws IOException {
		QName[] qnms = new QName[0];
		if ((memQNameO instanceof QName) && (dimQnameO instanceof QName)) {
			XBRLApi xbrlapi = (XBRLApi) xbrlapiO;
			QName dimQname = (QName) dimQnameO;
			QName memQName = (QName) memQNameO;
			List<QName> qnames = xbrlapi.getMemberNetworkSelectionForDimension(dimQname, memQName, linkrole, arcrole, axis);
			qnms = new QName[qnames.size()];
			for (int count = 0; count < qnms.length; count++) {
				QName qnm = qnames.get(count);
				qnms[count] = qnm;
			}
		}

		return qnms;
	}

	/**
	 * The first argument is cast to a map keyed by the library's own QName type. The dimension is
	 * rebuilt as a QNameImpl with namespace, local part and prefix before the key-set lookup.
	 */
	public boolean isTypedDimension(Object xbrlapiO, Object dimQnameO) {
		Map<com.valrotra.jCComponents.xbrldm.xml.QName, String> map = (Map<com.valrotra.jCComponents.xbrldm.xml.QName, String>) xbrlapiO;
		QName dimQname = (QName) dimQnameO;
		Set<com.valrotra.jCComponents.xbrldm.xml.QName> typedDimensions = map.keySet();
		if ((typedDimensions != null) && (typedDimensions.contains(new QNameImpl(dimQname.getNamespaceURI(), dimQname.getLocalPart(), dimQname.getPrefix())))) {
			return true;
		}
		return false;
	}

	/**
	 * Returns true both when the dimension has no entry and when its entry is an empty string, so
	 * any dimension missing from the map counts as default.
	 */
	public boolean isTypedDimensionDefault(Object xbrlapiO, Object dimQnameO) {
		QName dimQname = (QName) dimQnameO;
		Map<com.valrotra.jCComponents.xbrldm.xml.QName, String> map = (Map<com.valrotra.jCComponents.xbrldm.xml.QName, String>) xbrlapiO;
		String typeDomainRef = map.get(new QNameImpl(dimQname.getNamespaceURI(), dimQname.getLocalPart(), dimQname.getPrefix()));
		if ((typeDomainRef == null) || (typeDomainRef.equals(""))) {
			return true;
		}
		return false;
	}

	public QName[] getAllDefaultDimension(Object xbrlapiO) {
		XBRLApi xbrlapi = (XBRLApi) xbrlapiO;
		return xbrlapi.getDefaultDimensions();
	}

	/**
	 * Normalizes the unit refs, whether a single item or an array, into a set of their string
	 * forms. For example, "u1" becomes {"u1"}; that set and the unit's string are passed to the
	 * model.
	 */
	public String[] getFilteredUnitRef(AspectDistroModel model, Object unit, Object ounits) {
		Object[] units = null;
		String unitstr = unit.toString();
		if (ounits instanceof Object[]) {
			units = (Object[]) ounits;
		}
		else {
			units = new Object[1];
			units[0] = ounits;
		}
		Set<String> unitSet = new HashSet<String>(units.length);
		for (int i = 0; i < units.length; i++) {
			unitSet.add(units[i].toString());
		}
		return model.getFilteredUnitRefs(unitstr, unitSet);
	}

	/**
	 * Returns true when every dimension of the context is among the given dimensions. For example,
	 * context dims {A,B} with dims {A,B,C} gives true, and with dims {A} gives false. A context
	 * with no dimensions gives true.
	 */
	public boolean hasContextDimension(Object contextRef, Object dimensions, @NotNull AspectDistroModel model) {
		String contextRefStr = (String) contextRef;
		Set<QName> dims = (Set<QName>) dimensions;

		// Copying into a new set lets removeAll run without touching the collection the model
		// returned.
		Set<QName> contextDims = new HashSet<>(model.getDimensionsForContext(contextRefStr));
		contextDims.removeAll(dims);

		return contextDims.isEmpty();
	}

	/**
	 * Copies the key set of the model's map for the dimension into an Object[], in that map's
	 * iteration order.
	 */
	public Object[] getContextRefByDimension(QName dimensions, AspectDistroModel model) {
		Set<String> contextRef = model.getContextRefByDimension(dimensions).keySet();
		String[] cRef = contextRef.toArray(new String[contextRef.size()]);
		Object obj[] = new Object[cRef.length];
		for (int j = 0; j < cRef.length; j++)
			obj[j] = cRef[j];

		return obj;
	}

	/**
	 * Returns the key-set view of the map the model returned, so removing from it removes from
	 * that map. When the model returns null, an immutable empty set is returned.
	 */
	public Set<String> getContextRefByDimensionInSet(QName dimensions, AspectDistroModel model) {
		Map<String, Set<String>> map = model.getContextRefByDimension(dimensions);
		Set<String> contextRef = Collections.EMPTY_SET;
		if (map != null)
			contextRef = map.keySet();

		return contextRef;
	}

	/**
	 * Collects the union of the group sets of every filtered ref that is a key in the dimension
	 * map; refs with no entry add nothing. For example, map {c1:{c1,c2}, c3:{c3}} with filtered
	 * [c1,c9] gives {c1,c2}, in HashSet order.
	 */
	public Object[] getContextRefByDimensionWithGroupMember(QName dimensions, Object filteredContextRef, AspectDistroModel model) {

		Map<String, Set<String>> contextRef = Collections.EMPTY_MAP;
		Set<String> finalContextRef = new HashSet<String>();
		contextRef = model.getContextRefByDimension(dimensions);
		String filteredCR[] = null;
		int c = 0;
		if (filteredContextRef instanceof Object[]) {
			Object obj[] = (Object[]) filteredContextRef;
			filteredCR = new String[obj.length];
			for (Object o : obj) {
				filteredCR[c] = (String) o;
				c++;
			}

		}
		else {
			filteredCR = new String[1];
			filteredCR[c] = (String) filteredContextRef;
		}
		for (String s : filteredCR) {
			if (contextRef.containsKey(s)) {
				Set<String> grpSet = contextRef.get(s);
				for (String cR : grpSet) {
					if (!finalContextRef.contains(cR))
						finalContextRef.add(cR);
				}
			}
		}
		Object[] obj = new Object[finalContextRef.size()];
		int i = 0;
		for (String s : finalContextRef) {
			obj[i] = s;
			i++;
		}
		return obj;
	}

	/**
	 * An empty ref array returns an empty result at once. A null uncovered dimension leaves varUD
	 * null, and that null is passed to the model as is.
	 */
	public Object[] getFilteredContextRefByDimension(AspectDistroModel model, Object variableUncoveredDimension, Object coveredDimension, Object contextRefs, HashMap map) {
		System.currentTimeMillis();
		AspectDistroModel aspectDistroModel = (AspectDistroModel) model;
		Object[] diffContextRefs = null;
		QName[] varUD = null;

		if (contextRefs instanceof Object[]) {
			diffContextRefs = (Object[]) contextRefs;
			if (diffContextRefs.length == 0)
				return new String[0];
		}
		else {
			diffContextRefs = new Object[1];
			diffContextRefs[0] = contextRefs;
		}

		int i = 0;
		if (variableUncoveredDimension instanceof Object[]) {
			Object[] obj = (Object[]) variableUncoveredDimension;
			varUD = new QName[obj.length];
			for (Object o : obj) {
				varUD[i] = (QName) o;
				i++;
			}
		}
		else if (variableUncoveredDimension != null) {
			varUD = new QName[1];
			varUD[0] = (QName) variableUncoveredDimension;
		}

		i = 0;
		Set<String> diffContx = new HashSet<String>(diffContextRefs.length);
		for (i = 0; i < diffContextRefs.length; i++) {
			diffContx.add(diffContextRefs[i].toString());
		}
		String[] ans = aspectDistroModel.getFilteredContextRefByDimension(varUD, diffContx);

		Object[] obj = new Object[ans.length];
		// Each ref the model keeps is turned into its value in the caller's map, so the output
		// matches the model's order. A ref with no entry becomes null.
		for (int j = 0; j < ans.length; j++) {
			obj[j] = map.get(ans[j]);
		}
		return obj;
	}

	/**
	 * When isDefaultMem is false, returns the group set of contextRef in the dimension map, or
	 * nothing if contextRef is not a String or has no entry. Otherwise contextRef is ignored and
	 * the result is the universal refs minus every ref keyed under the dimension. For example,
	 * universal {c1,c2,c3} with keys {c1} gives [c2,c3].
	 */
	public Object[] getContextSetForDimension(AspectDistroModel model, Object dimension, Object contextRef, boolean isDefaultMem) {
		Set<String> set = Collections.EMPTY_SET;
		if (isDefaultMem == false) {
			Map<String, Set<String>> m = model.getContextRefByDimension((QName) dimension);
			if (contextRef instanceof String) {
				Set<String> setTemp = m.get((String) contextRef);
				if (setTemp != null) {
					set = setTemp;
				}
			}
		}
		else {
			// The universal refs are copied first so that removeAll changes only this local set.
			set = new HashSet<String>(model.getUniversalContextRefs());
			Set<String> setTemp = model.getContextRefByDimension((QName) dimension).keySet();
			set.removeAll(setTemp);
		}

		Object[] obj = new Object[set.size()];
		int c = 0;
		for (String s : set) {
			obj[c] = s;
			c++;
		}
		return obj;

	}

	/**
	 * Same selection as getContextSetForDimension but returns a Set. In the non-default branch it
	 * returns the set stored in the dimension map itself, not a copy.
	 */
	public Set<String> getContextSetForDimensionInSet(AspectDistroModel model, Object dimension, Object contextRef, boolean isDefaultMem) {

		System.currentTimeMillis();
		Set<String> set = Collections.EMPTY_SET;
		if (isDefaultMem == false) {
			Map<String, Set<String>> m = model.getContextRefByDimension((QName) dimension);
			if (contextRef instanceof String) {
				Set<String> setTemp = m.get((String) contextRef);
				if (setTemp != null) {
					set = setTemp;
				}
			}
		}
		else {
			set = new HashSet<String>(model.getUniversalContextRefs());
			Set<String> setTemp = model.getContextRefByDimension((QName) dimension).keySet();
			set.removeAll(setTemp);
		}
		return set;

	}

	@Deprecated
	public Object[] getContextSetForDimensionWithoutMember(AspectDistroModel model, Object dimension, boolean isDefaultMem) {
		Set<String> set = Collections.EMPTY_SET;
		if (isDefaultMem == false) {
			Map<String, Set<String>> m = model.getContextRefByDimension((QName) dimension);
			set = m.keySet();
		}
		else {
			set = new HashSet<String>(model.getUniversalContextRefs());
			Set<String> setTemp = model.getContextRefByDimension((QName) dimension).keySet();
			set.removeAll(setTemp);
			set.addAll(model.getNonDimensionalContextRefs());
		}

		Object[] obj = new Object[set.size()];
		int c = 0;
		for (String s : set) {
			obj[c] = s;
			c++;
		}

		return obj;

	}

	/**
	 * An empty ref array returns an empty result at once, and a single item is wrapped into a
	 * one-element array.
	 */
	public String[] getExplicitDimensionFilteredContext(AspectDistroModel model, Object dimension, Object contextRefs) {
		QName dimen = (QName) dimension;
		Object[] diffContextRefs = null;
		if (contextRefs instanceof Object[]) {
			diffContextRefs = (Object[]) contextRefs;
			if (diffContextRefs.length == 0)
				return new String[0];
		}
		else {
			diffContextRefs = new Object[1];
			diffContextRefs[0] = contextRefs;
		}
		Set<String> diffContx = new HashSet<String>(diffContextRefs.length);
		for (int i = 0; i < diffContextRefs.length; i++) {
			diffContx.add(diffContextRefs[i].toString());
		}
		String[] ans = null;
		return ans;
	}

	/**
	 * Puts the refs into a TreeSet, so the model receives them sorted by string and without
	 * duplicates. The withDimension flag is passed through unchanged.
	 */
	public Object[] getContextRefsByDimensionOrNotDimension(AspectDistroModel model, QName dimension, Object contextRefs, boolean withDimension) {
		System.currentTimeMillis();
		QName dimen = (QName) dimension;
		Object[] diffContextRefs = null;
		if (contextRefs instanceof Object[]) {
			diffContextRefs = (Object[]) contextRefs;
			if (diffContextRefs.length == 0)
				return new String[0];
		}
		else {
			diffContextRefs = new Object[1];
			diffContextRefs[0] = contextRefs;
		}
		SortedSet<String> diffContx = new TreeSet<String>();
		for (int i = 0; i < diffContextRefs.length; i++) {
			diffContx.add(diffContextRefs[i].toString());
		}
		return model.getFilteredContextRefByDimensionOrNotDimension(diffContx, dimen, withDimension);
	}

	/**
	 * Unlike its siblings it does not stop early on an empty array: an empty set of comparison
	 * refs is passed on to performImplicit.
	 */
	public String[] doImplicit(Object omodel, Object oaspects, Object ocontextRef, Object odiffContextRefs) {
		System.currentTimeMillis();
		AspectDistroModel model = (AspectDistroModel) omodel;
		Set<Aspect> aspects = (Set<Aspect>) oaspects;
		String contextRef = (String) ocontextRef;
		Object[] diffContextRefs = null;
		if (odiffContextRefs instanceof Object[]) {
			diffContextRefs = (Object[]) odiffContextRefs;
		}
		else {
			diffContextRefs = new Object[1];
			diffContextRefs[0] = odiffContextRefs;
		}
		Set<String> diffContx = new HashSet<String>(diffContextRefs.length);
		for (int i = 0; i < diffContextRefs.length; i++) {
			diffContx.add(diffContextRefs[i].toString());
		}
		Set<String> result = model.performImplicit(aspects, contextRef, diffContx);
		return result.toArray(new String[result.size()]);
	}

	@SuppressWarnings("rawtypes")
	public BXElem[] getContextRefsByDimensionOrNotDimensionT(Object nodes, Object mems, AspectDistroModel model, QName dimension, Object contextRefs, boolean withDimension) {
		BXElem[] ele = null;
		QName[] members = null;
		if ((mems instanceof Object[])) {
			Object[] arr = (Object[]) mems;
			members = new QName[arr.length];
			int i = 0;
			for (Object ob : arr) {
				members[i] = (QName) ob;
				i++;
			}
		}
		else {
			members = new QName[1];
			members[0] = (QName) mems;
		}

		System.currentTimeMillis();
		QName dimen = (QName) dimension;
		Object[] diffContextRefs = null;
		if (contextRefs instanceof Object[]) {
			diffContextRefs = (Object[]) contextRefs;
			if (diffContextRefs.length == 0) {
				return new BXElem[0];
			}
		}
		else {
			diffContextRefs = new Object[1];
			diffContextRefs[0] = contextRefs;
		}
		SortedSet<String> diffContx = new TreeSet();
		for (int i = 0; i < diffContextRefs.length; i++) {
			diffContx.add(diffContextRefs[i].toString());
		}
		String[] ans = model.getFilteredContextRefByDimensionOrNotDimension(diffContx, dimen, withDimension);
		int outFound = 0;
		List factNodes = new ArrayList();

		List<BXElem> ou = new ArrayList<BXElem>();
		if ((nodes instanceof Object[])) {
			Object[] arr = (Object[]) nodes;
			ele = new BXElem[arr.length];
			int i = 0;
			for (Object ob : arr) {
				ele[i] = (BXElem) ob;
				// Scanning stops once the matches reach the number of refs, because each node
				// counts at most one match.
				if (outFound == ans.length)
					break;
				for (int j = 0; j < ans.length; j++) {
					if (ele[i].getAttribute("id").equals(ans[j])) {
						outFound++;
						ou.add(ele[i]);
						break;
					}

				}
				i++;
			}

		}
		else {
			ele = new BXElem[1];
			ele[0] = (BXElem) nodes;
			for (int j = 0; j < ans.length; j++) {
				if (ele[0].getAttribute("id").equals(ans[j])) {
					ou.add(ele[0]);
					break;
				}

			}
		}
		return ou.toArray(new BXElem[ou.size()]);
	}

	/**
	 * Compares local parts only: a QName {ns}A matches element text "dim:A" or "A", whatever the
	 * namespace.
	 */
	public boolean checkDimensionValue(QName[] qns, BXElem ele) {
		for (QName q : qns) {
			String nm = q.getLocalPart();
			if (nm.equals(getLocalPart(ele.getTextContent())))
				return true;
		}
		return false;

	}

	/**
	 * True when the dimension attribute, with any prefix removed, equals the QName's local part;
	 * namespaces are not compared.
	 */
	public boolean checkDimensionAttribute(QName dims, BXElem ele) {
		String nm = dims.getLocalPart();
		if (nm.equals(getLocalPart(ele.getAttribute("dimension"))))
			return true;

		return false;
	}

	// Strips a "prefix:" from a prefixed name.
	public String getLocalPart(String dim) {
		// Keeps only the segment after the first colon: "a:b" gives "b", "b" stays "b", "a:b:c"
		// gives "b", and ":x" gives "x".
		String parts[] = dim.split(":");
		if (parts.length > 1) {
			return parts[1];
		}
		return parts[0];
	}

	/**
	 * Returns an empty array unless the single context ref is a String, or when the ref array is
	 * empty. The comparison refs first go through performImplicit with the aspects and that
	 * context ref, and the result is then passed with the uncovered dimensions to
	 * getFilteredContextRefByDimensionAndContext.
	 */
	public String[] getFilteredContextRefByDimensionPlusImplicit(AspectDistroModel model, Object variableUncoveredDimension, Object contextRefs, Object oaspects, Object ocontextOne) {
		if (!(ocontextOne instanceof String))
			return new String[0];
		AspectDistroModel aspectDistroModel = (AspectDistroModel) model;
		Object[] diffContextRefs = null;
		QName[] varUD = null;
		if (contextRefs instanceof Object[]) {
			diffContextRefs = (Object[]) contextRefs;
			if (diffContextRefs.length == 0)
				return new String[0];

		}
		else {
			diffContextRefs = new Object[1];
			diffContextRefs[0] = contextRefs;
		}

		int i = 0;
		if (variableUncoveredDimension instanceof Object[]) {
			Object[] obj = (Object[]) variableUncoveredDimension;
			varUD = new QName[obj.length];
			for (Object o : obj) {
				varUD[i] = (QName) o;
				i++;
			}
		}
		else if (variableUncoveredDimension != null) {
			varUD = new QName[1];
			varUD[0] = (QName) variableUncoveredDimension;
		}

		i = 0;
		Set<String> diffContx = new HashSet<String>(diffContextRefs.length);
		for (i = 0; i < diffContextRefs.length; i++) {
			diffContx.add(diffContextRefs[i].toString());
		}

		System.currentTimeMillis();

		Set<Aspect> aspects = (Set<Aspect>) oaspects;
		String contextRef = (String) ocontextOne;
		Set<String> implResult = model.performImplicit(aspects, contextRef, diffContx);

		System.currentTimeMillis();
		return aspectDistroModel.getFilteredContextRefByDimensionAndContext(varUD, implResult, contextRef);
	}

	/**
	 * Parses the value as a BigDecimal and the precision as an int, so non-numeric text throws
	 * NumberFormatException; the fixed 4 is passed to PrecisionHandler unchanged.
	 */
	public static BigDecimal convertPrecision(String db, String precision) {
		return PrecisionHandler.convertPrecision(new BigDecimal(db), Integer.parseInt(precision), 4);
	}

	public static BigDecimal convertDecimal(String db, String decimal) {
		return DecimalHandler.applyDecimals(db, decimal);
	}

	@SuppressWarnings("rawtypes")
	public boolean isContextEqual(Object map, Object crf1, Object crf2) {
		Map<String, Set<String>> sEqualContextMap = map instanceof Map ? (Map<String, Set<String>>) map : null;
		String contextRef1 = crf1 instanceof String ? (String) crf1 : null;
		String contextRef2 = crf2 instanceof String ? (String) crf2 : null;

		if ((contextRef1 == null && contextRef2 == null) || (contextRef1 != null && contextRef1.equals(contextRef2))) {
			return true;
		}

		if (sEqualContextMap == null) {
			return false;
		}

		// s-equal contexts share the same group set instance
		Set<String> set = sEqualContextMap.get(contextRef1);
		// With map {c1:S, c2:S, c3:T}, (c1,c2) is true because both hold the same instance S, and
		// (c1,c3) is false. A ref with no entry is false even if the sets would compare equal by
		// content.
		return !(set == null || set != sEqualContextMap.get(contextRef2));
	}

	@SuppressWarnings("rawtypes")
	public String getSEqualContext(Object map, Object crf1) {
		Map<String, Set<String>> sEqualContextMap = map instanceof Map ? (Map<String, Set<String>>) map : null;
		String contextRef1 = crf1 instanceof String ? (String) crf1 : null;

		if (contextRef1 == null) {
			return "";
		}

		if (sEqualContextMap == null) {
			return contextRef1;
		}

		Set<String> set = sEqualContextMap.get(contextRef1);
		if (set == null || set.isEmpty()) {
			return contextRef1;
		}

		List<String> s = new ArrayList<String>(set);
		Collections.sort(s);

		StringBuilder sb = new StringBuilder("");
		for (String string : s) {
			sb.append(string);
		}

		return sb.toString();
	}

	@SuppressWarnings("rawtypes")
	public boolean isUnitEqual(Object map, Object urf1, Object urf2) {
		Map<String, Set<String>> sEqualUnitMap = map instanceof Map ? (Map<String, Set<String>>) map : null;
		String unitRef1 = urf1 instanceof String ? (String) urf1 : null;
		String unitRef2 = urf2 instanceof String ? (String) urf2 : null;

		if ((unitRef1 == null && unitRef2 == null) || (unitRef1 != null && unitRef1.equals(unitRef2))) {
			return true;
		}
		else {
			if (sEqualUnitMap == null) {
				return false;
			}
			Set<String> set = sEqualUnitMap.get(unitRef1);
			return !(set == null || set != sEqualUnitMap.get(unitRef2));
		}
	}

	@SuppressWarnings("rawtypes")
	public String getSEqualUnit(Object map, Object urf1) {
		Map<String, Set<String>> sEqualUnitMap = map instanceof Map ? (Map<String, Set<String>>) map : null;
		String unitRef1 = urf1 instanceof String ? (String) urf1 : null;

		if (unitRef1 == null) {
			return "";
		}

		if (sEqualUnitMap == null) {
			return unitRef1;
		}

		Set<String> set = sEqualUnitMap.get(unitRef1);
		if (set == null || set.isEmpty()) {
			return unitRef1;
		}

		List<String> s = new ArrayList<String>(set);
		Collections.sort(s);

		StringBuilder sb = new StringBuilder("");
		for (String string : s) {
			sb.append(string);
		}

		return sb.toString();
	}

	/**
	 * Appends the group of each ref from the model's distribution for the aspect, without removing
	 * duplicates. For example, refs [c1,c2] that share group {c1,c2} give four entries.
	 */
	public String[] getContextAspectRefsGrp(AspectDistroModel model, Object conRefs, Aspect aspect) {
		List<String> nConRefs = new ArrayList<String>();
		Map<String, Set<String>> contextContextsMap = model.getDistro(aspect);
		if (conRefs instanceof Object[]) {
			Object obj[] = (Object[]) conRefs;
			for (Object o : obj) {
				nConRefs.addAll(contextContextsMap.get((String) o));
			}
		}
		else if (conRefs != null) {
			nConRefs.addAll(contextContextsMap.get((String) conRefs));
		}
		return nConRefs.toArray(new String[nConRefs.size()]);
	}

	@SuppressWarnings("rawtypes")
	public Integer getMaxCount(Object arrOfArr) {

		int maxCount = 0;
		if (arrOfArr instanceof Object[]) {
			Object[] array = (Object[]) arrOfArr;
			List<Object[]> list = new ArrayList(array.length);
			for (Object obj : array) {
				if (obj instanceof Object[]) {
					list.add((Object[]) obj);
				}

				if (obj instanceof Object[] && ((Object[]) obj).length > maxCount)
					maxCount = ((Object[]) obj).length;
			}
		}
		return maxCount;

	}

	@SuppressWarnings("rawtypes")
	public Object[][] getCartesianProduct(Object arrOfArr) {
		Object[][] arr = null;
		if (arrOfArr instanceof Object[] && !(arrOfArr instanceof Object[][])) {
			arr = new Object[((Object[]) arrOfArr).length][];
			for (int i = 0; i < ((Object[]) arrOfArr).length; i++) {
				arr[i] = new Object[] { ((Object[]) arrOfArr)[i] };
			}
		}
		else if (arrOfArr instanceof Object[][]) {

			Object[][] inp = (Object[][]) arrOfArr;

			// Folds pairwise from left to right. For example, [[a,b],[x],[1,2]] gives [a,x],[b,x],
			// then [a,x,1],[a,x,2],[b,x,1],[b,x,2].
			arr = doCartesian(inp[0], inp[1]);
			for (int i = 2; i < inp.length; i++)
				arr = doCartesian(arr, inp[i]);
		}
		return arr;
	}

	@SuppressWarnings("rawtypes")
	public Object[] getDuplicateGroup(Object arrOfArr, BigInteger current) {
		Object[] arr = null;
		if (arrOfArr instanceof Object[]) {
			int currentValue = current.intValue();
			Object[] array = (Object[]) arrOfArr;
			List<Object[]> list = new ArrayList(array.length);
			for (Object obj : array) {
				if (obj instanceof Object[]) {
					list.add((Object[]) obj);
				}
			}
			arr = new Object[list.size()];
			for (int listCount = 0; listCount < list.size(); listCount++) {
				Object[] comb = list.get(listCount);
				if (currentValue < comb.length)
					arr[listCount] = comb[currentValue];
				else
					arr[listCount] = comb[comb.length - 1];
			}
		}

		return arr;

	}

	/**
	 * Returns the group of one context ref from the model's distribution for the aspect, or an
	 * empty array for null.
	 */
	public String[] getContextRefsGroupAgainstContext(AspectDistroModel model, Object conRefs, Aspect aspect) {
		List<String> nConRefs = new ArrayList<String>();
		Map<String, Set<String>> contextContextsMap = model.getDistro(aspect);
		if (conRefs != null) {
			nConRefs.addAll(contextContextsMap.get((String) conRefs));
		}
		return nConRefs.toArray(new String[nConRefs.size()]);
	}

	/**
	 * Same as getContextAspectRefsGrp but for unit refs: the groups are concatenated and
	 * duplicates are kept.
	 */
	public String[] getSEqualUnitsGroup(AspectDistroModel model, Aspect aspect, Object oUnits) {
		List<String> nUnitRefs = new ArrayList<String>();
		Map<String, Set<String>> contextContextsMap = model.getDistro(aspect);
		if (oUnits instanceof Object[]) {
			Object obj[] = (Object[]) oUnits;
			int i = 0;
			for (Object o : obj) {
				nUnitRefs.addAll(contextContextsMap.get((String) o));
			}
		}
		else if (oUnits != null) {
			nUnitRefs.addAll(contextContextsMap.get((String) oUnits));
		}
		return nUnitRefs.toArray(new String[nUnitRefs.size()]);
	}

	/**
	 * Wraps a single object, or the elements of an array, in a new HashSet, so duplicates
	 * collapse; a single null becomes {null}.
	 */
	public Set createSet(Object objArr) {
		Object crefs[] = null;
		if (objArr instanceof Object[])
			crefs = (Object[]) objArr;
		else {
			crefs = new Object[1];
			crefs[0] = objArr;
		}

		Set out = new HashSet(crefs.length);
		for (Object cref : crefs)
			out.add(cref);

		return out;
	}

	public boolean containtsInSet(Object seto, Object o) {
		Set set = (Set) seto;
		return set.contains(o);
	}

	/**
	 * Returns the union of the Set elements of an array, ignoring anything else. A single Set is
	 * returned as the same instance, and any other input gives a new empty set.
	 */
	public Set mergeSets(Object seto) {
		System.currentTimeMillis();
		Set outputSet = new HashSet();
		if ((seto instanceof Object[])) {
			Object[] oArr = (Object[]) seto;
			for (Object o : oArr) {
				if ((o instanceof Set))
					outputSet.addAll((Set) o);
			}
		}
		else if ((seto instanceof Set)) {
			outputSet = (Set) seto;
		}
		return outputSet;
	}

	/**
	 * Prints the size, then clears the collection in place, so every holder of it sees it empty;
	 * other types are left alone.
	 */
	public void clearCollection(Object obj) {
		if ((obj instanceof Collection)) {
			Collection c = (Collection) obj;
			System.out.println("clear----" + c.size());
			c.clear();
		}
	}

	/**
	 * The first argument always ends up in a fresh set, so retainAll never changes the caller's
	 * collection; the second is only read. A null argument gives an empty result. For example,
	 * [a,b,c] with {b,c,d} gives {b,c}.
	 */
	public Collection intersectCollection(Object co1, Object co2) {
		Collection c1 = new HashSet();
		Collection c2 = new HashSet();

		if ((co1 instanceof Object[]))
			c1 = createSet(co1);
		else if ((co1 instanceof Collection))
			c1 = new HashSet((Collection) co1);
		else if (co1 != null)
			c1.add(co1);
		if ((co2 instanceof Object[]))
			c2 = createSet(co2);
		else if ((co2 instanceof Collection))
			c2 = (Collection) co2;
		else if (co2 != null) {
			c2.add(co2);
		}

		c1.retainAll(c2);
		return c1;
	}

	/**
	 * Keeps one representative per group, walking the input in order and dropping the rest of each
	 * chosen ref's group. For example, refs [c1,c2,c3] with groups {c1,c2} and {c3} give {c1,c3}.
	 * The DIMENSION aspect is left to the overload below and returns an empty set here.
	 */
	public Set<String> getOneConRefFromEachGrp(AspectDistroModel model, Object conRefs, Aspect aspect) {
		if (Aspect.DIMENSION == aspect)
			return Collections.EMPTY_SET;
		Map<String, Set<String>> contextContextsMap = model.getDistro(aspect);
		Set<String> outCRefs = new HashSet<String>();
		if (conRefs instanceof Object[]) {
			Object obj[] = (Object[]) conRefs;
			Set<String> inCRefs = new HashSet<String>(obj.length);
			for (Object o : obj) {
				inCRefs.add((String) o);
			}
			for (Object o : obj) {

				if (inCRefs.isEmpty()) {

					return outCRefs;
				}
				if (inCRefs.contains(o)) {
					outCRefs.add(o.toString());
					inCRefs.removeAll(contextContextsMap.get(o));

				}

			}

			return outCRefs;
		}
		else if (conRefs != null) {
			outCRefs.add((String) conRefs);
		}
		return outCRefs;
	}

	/**
	 * Handles only DIMENSION, using the dimension map as the groups. Refs with no entry are
	 * skipped and remove nothing, and the set's iteration order decides each representative. Empty
	 * input returns an immutable empty set.
	 */
	public Set<String> getOneConRefFromEachGrp(AspectDistroModel model, Set<String> conRefs, Aspect aspect, QName dimension) {
		if (Aspect.DIMENSION != aspect)
			return Collections.EMPTY_SET;
		Map<String, Set<String>> contextContextsMap = model.getContextRefByDimension(dimension);
		Set<String> outCRefs = new HashSet<String>();
		if (!conRefs.isEmpty()) {
			Set<String> inCRefs = new HashSet<String>(conRefs);

			for (String o : conRefs) {

				if (inCRefs.isEmpty()) {

					return outCRefs;
				}

				if (inCRefs.contains(o)) {

					Set<String> tmp = contextContextsMap.get(o);
					if (tmp == null)
						continue;
					else {
						outCRefs.add(o.toString());

					}
					inCRefs.removeAll(tmp);

				}

			}

			return outCRefs;
		}
		else {
			outCRefs = Collections.EMPTY_SET;
		}
		return outCRefs;
	}

	public Set<String> findContextsWithoutDimension(AspectDistroModel model, Set<String> contextRefs, QName dimension) {
		Set<String> contextRefWithoutDimensionSet = model.findContextsWithoutDimension(dimension);
		// retainAll is applied directly to the set the model returns.
		contextRefWithoutDimensionSet.retainAll(contextRefs);
		return contextRefWithoutDimensionSet;
	}

	/**
	 * True when at least one given ref is among the contexts the model reports as lacking the
	 * dimension.
	 */
	public boolean hasContextsWithoutDimension(AspectDistroModel model, Set<String> contextRefs, QName dimension) {
		return !findContextsWithoutDimension(model, contextRefs, dimension).isEmpty();
	}

	/**
	 * Takes the first ref's group in the dimension map and returns true only if every ref lies in
	 * it. For example, [c1,c2] with c1 grouped as {c1,c2} gives true. A non-array or empty input
	 * gives true, and a first ref with no entry gives false.
	 */
	public boolean checkConsistentMemberForDimension(AspectDistroModel model, Object conRefs, QName dimension) {
		Set<String> cSet = new HashSet<String>();
		if (conRefs instanceof Object[] && ((Object[]) conRefs).length > 0) {
			Object obj[] = (Object[]) conRefs;
			String c = obj[0].toString();

			for (Object o : obj) {
				cSet.add(o.toString());
			}
			Map<String, Set<String>> map = model.getContextRefByDimension(dimension);
			Set<String> s = map.get(c);
			if (s != null) {
				cSet.removeAll(s);
				return cSet.isEmpty() ? true : false;
			}

			return false;
		}
		else {
			return true;
		}
	}

	/**
	 * Only null and zero-length arrays count as empty; any other value, including an empty
	 * collection, gives false.
	 */
	public boolean isEmpty(Object o) {

		if (o == null) {
			return true;
		}
		if (o instanceof Object[]) {
			return ((Object[]) o).length == 0 ? true : false;
		}

		return false;
	}

	/**
	 * Produces a.length times b.length rows, ordered by a and then by b.
	 */
	private Object[][] doCartesian(Object[] a, Object[] b) {

		Object[][] out = new Object[a.length * b.length][];
		int k = 0;
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < b.length; j++) {
				out[k] = new Object[]{a[i], b[j]};
				k++;
			}
		}
		return out;
	}

	/**
	 * Copies each existing row into a new list before appending, so no output rows share an array.
	 */
	private Object[][] doCartesian(Object[][] a, Object[] b) {
		Object[][] out = new Object[a.length * b.length][];
		int k = 0;
		for (int i = 0; i < a.length; i++) {
			for (int j = 0; j < b.length; j++) {
				List<Object> al = new ArrayList<Object>();
				Collections.addAll(al, a[i]);
				al.add(b[j]);
				out[k] = al.toArray(new Object[0]);
				k++;
			}
		}
		return out;
	}

	/**
	 * Prints convertPrecision applied to a sample value with precision "0".
	 */
	public static void main(String[] args) {
		System.out.println("Pre.." + convertPrecision("6255000000", "0"));
	}
}
