/*
 * Extracts dependency names from formula select expressions by scanning them with regular
 * expressions rather than parsing them. The interface declares two lookups that return QName
 * arrays, one for variable references and one for custom function calls, plus a shared empty
 * result. The nested TestVariables class holds the static helpers that do the scanning. For
 * variables, a first pass collects names bound by "for $x in" clauses, and a second pass collects
 * every $name reference and drops the bound ones. For functions, comments and quoted literals are
 * removed first. Prefixed names followed by "(" are then kept unless they begin with an entry of
 * the exclusion list, and prefixes resolve through the caller's prefix-to-namespace map.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This provides the dependancies information on the components in the variable or formula's
 * select expression.
 * 
 * @see com.valrotra.jCComponents.xbrldm.xml.QName
 */
public interface DependancyContainer {

	/**
	 * 
	 * Returns a array of <code>QName</code>s that forms the dependencies of
	 * variable on component/aspects on the data or variable/formula's
	 * 
	 * @return array of <code>QName</code> that represents the dependency on the
	 *         data component or variable/formula.
	 * @param namespaces namespaces
	 * @see com.valrotra.jCComponents.xbrldm.xml.QName
	 */
	QName[] getDepedancyData(Map<String, String> namespaces);

	/**
	 * 
	 * Returns a array of <code>QName</code>s that forms the dependencies of
	 * variable on custom function used in the select expression
	 * 
	 * @return array of <code>QName</code> that represents the dependency on the
	 *         custom functions.
	 * @param namespaces namespaces
	 * @see com.valrotra.jCComponents.xbrldm.xml.QName
	 */
	QName[] getDepedancyCustFunData(Map<String, String> namespaces);

	/**
	 * Empty Dependency Array
	 */
	public static final QName[] EMPTY_ARRAY = new QName[] {};
	
	/**
	 * Holds only static helpers and immutable compiled patterns, so concurrent callers share them
	 * without per-call setup.
	 */
	public static final class TestVariables {
		/**
		 * Matches a "$" reference: a letter or underscore, then letters, digits, underscores or
		 * hyphens, with an optional ":"-separated local part, so "$ns:amount-1" matches as one
		 * name.
		 */
		private static final Pattern V_PATTERN = Pattern
		.compile("\\$(_|[a-zA-Z])(\\d|[a-zA-Z]|_|-)*(:(_|[a-zA-Z])(\\d|[a-zA-Z]|_|-)*){0,1}");
		/**
		 * Uses the same name shape as V_PATTERN, and the name must be followed by whitespace,
		 * "in" and whitespace. So "$x in " and "$a-b in " both match.
		 */
		private static final Pattern FOR_V_PATTERN = Pattern.compile(
				"\\$(_|[a-zA-Z])(\\d|[a-zA-Z]|_|-)*(:(_|[a-zA-Z])(\\d|[a-zA-Z]|_|-)*){0,1}\\s+(in)\\s");
		/**
		 * Matches a possibly prefixed name followed by optional whitespace and "(". Whitespace is
		 * also allowed inside the local part, so "my:calc (" matches up to and including the
		 * parenthesis.
		 */
		private static final Pattern CUST_FUN_PATTERN = Pattern.compile(
				"(_|[a-zA-Z])(\\d|[a-zA-Z]|_|-)*(:(_|[a-zA-Z])(\\d|[a-zA-Z]|_|\\s|-)*){0,1}(\\s*)\\(");
		 /**
		  * Entries are checked with startsWith, so each one excludes every name beginning with it:
		  * "xs" covers "xs:date", "fn" covers "fn:count", and "if" keeps "if (" from being read as
		  * a call. Repeated entries change nothing.
		  */
		 private static final String[] EXCLUDE_FUN = {
             		"xfi", "xff", "false", "true", "node-name", "xs", 
             		"time", "dateTime", "xs:dateTime", "sum", "QName", "xs", "doc",
             		"string-length", "concat", "empty", "element", 
					"namespace-uri", "fn", "local-name",  "string",
					"substring", "nilled", "default-collation",  "string-join", 
					"count", "text", "data", "exists", "local-name-from-QName",
					"index-of", "subsequence", "QName", "abs", "adjust-date-to-timezone",
					"adjust-dateTime-to-timezone", "adjust-time-to-timezone", "avg",
					"base-uri", "boolean", "ceiling", "codepoint-equal", "codepoints-to-string",
					"collection", "compare", "concat", "contains", "count",
					"current-date", "current-dateTime", "current-time", "data",
					"dateTime", "day-from-date", "day-from-dateTime",
					"days-from-duration", "deep-equal", "default-collation",
					"distinct-values", "doc-available", "doc", "document-uri",
					"empty", "encode-for-uri", "ends-with", "error",
					"escape-html-uri", "exactly-one", "exists", "false", "floor",
					"hours-from-dateTime", "hours-from-duration",
					"hours-from-time", "id", "idref", "implicit-timezone",
					"in-scope-prefixes", "index-of", "insert-before", "iri-to-uri",
					"lang", "last", "local-name-from-QName", "local-name",
					"lower-case", "matches", "max", "min", "minutes-from-dateTime",
					"minutes-from-duration", "minutes-from-time",
					"month-from-date", "month-from-dateTime",
					"months-from-duration", "name", "namespace-uri-for-prefix",
					"namespace-uri-from-QName", "namespace-uri", "nilled",
					"node-name", "normalize-space", "normalize-unicode", "not",
					"number", "one-or-more", "position", "prefix-from-QName",
					"remove", "replace", "resolve-QName", "resolve-uri",
					"reverse", "root", "round-half-to-even", "round",
					"seconds-from-dateTime", "seconds-from-duration",
					"seconds-from-time", "starts-with", "static-base-uri",
					"string-join", "string-length", "string-to-codepoints",
					"string", "subsequence", "substring-after",
					"substring-before", "substring", "sum", "timezone-from-date",
					"timezone-from-dateTime", "timezone-from-time", "tokenize",
					"trace", "translate", "true", "unordered", "upper-case",
					"year-from-date", "year-from-dateTime", "years-from-duration",
					"zero-or-one","if","then","else"};

		/**
		 * Exposes the same compiled pattern that getVariables uses, so other code finds references
		 * by identical rules.
		 */
		public static Pattern getVPattern() {
			return V_PATTERN;
		}

		/**
		 * Returns one QName per reference in document order, duplicates included, so "$a + $a"
		 * yields two entries. Null or empty input returns the shared EMPTY_ARRAY.
		 */
		public static QName[] getVariables(String data, Map<String, String> namespaces) {
			if (data == null || data.length() == 0) {
				return DependancyContainer.EMPTY_ARRAY;
			}
			List<QName> matches = null;
			String qname[] = null;
			if (data != null && data.length() != 0) {
				// Bound names are collected from the whole expression first, so a name bound
				// anywhere is dropped everywhere, even outside its "for" clause.
				Set<QName> forLoopVariable = getForLoopVariable(data, namespaces);
				Matcher m = V_PATTERN.matcher(data);
				matches = new ArrayList<QName>(2);
				while (m.find()) {
					// Skips the "$" and splits on ":", so "$ns:amt" gives ["ns", "amt"] and
					// becomes QNameImpl(namespaces.get("ns"), "amt", "ns"). An unprefixed name
					// gets a null namespace and a null prefix.
					qname = data.substring(m.start() + 1, m.end()).split("\\:");
					QName matchedQname = null;
					if (qname.length == 1) {
						matchedQname = new QNameImpl(null, qname[0], null);
					} else {
						matchedQname = new QNameImpl(namespaces.get(qname[0]), qname[1], qname[0]);
					}
					// variables bound by a "for ... in" clause are not dependencies
					if ((forLoopVariable.isEmpty() || !forLoopVariable.contains(matchedQname))) {
						matches.add(matchedQname);
					}
				}
			}
			if (matches == null) {
				return DependancyContainer.EMPTY_ARRAY;
			}
			return matches.toArray(new QName[matches.size()]);
		}

		/**
		 * Trace for "for $x in $y return $x": the match "$x in " is trimmed, cut before whitespace
		 * plus "in", stripped of "$" and split on ":", giving x. Membership relies on QNameImpl
		 * equality and hashing, which lets getVariables drop both $x references and keep $y.
		 */
		private static Set<QName> getForLoopVariable(String data, Map<String, String> namespaces) {
			Matcher m;
			String matchedString;
			String qname[];
			// An immutable empty set is used when input is blank; otherwise it is replaced with a
			// fresh HashSet.
			Set<QName> matches = Collections.emptySet();
			if (data != null && data.length() != 0) {
				m = FOR_V_PATTERN.matcher(data);
				matches = new HashSet<QName>();
				while (m.find()) {
					matchedString = m.group(0);
					qname = matchedString.trim().split("\\s+in")[0].trim().substring(1)
							.split("\\:");
					if (qname.length == 1) {
						matches.add(new QNameImpl(null, qname[0], null));
					} else {
						matches.add(new QNameImpl(namespaces.get(qname[0]),
								qname[1], qname[0]));
					}
				}
			}
			return matches;
		}

		/**
		 * Only prefixed calls are reported: "foo(" splits into one part and is skipped, while
		 * "my:calc(" gives QNameImpl(namespaces.get("my"), "calc", "my"). A function called twice
		 * is reported twice.
		 */
		public static QName[] getCustomFunctionNames(String data, Map<String, String> namespaces) {
			if (data == null || data.length() == 0) {
				return DependancyContainer.EMPTY_ARRAY;
			}
			// strip comments and string literals before looking for function calls
			data = data.replaceAll("\\(:.*?:\\)|'([^'\\\\]|\\\\.|\\\\\\s+)*'|\"([^\"\\\\]|\\\\.|\\\\\\s+)*\"", "");
			List<QName> matches = null;
			String matchedString;
			String qname[] = null;
			if (data != null && data.length() != 0) {
				Matcher m = CUST_FUN_PATTERN.matcher(data);
				matches = new ArrayList<QName>(2);
				while (m.find()) {
					// Drops the trailing "(" and any whitespace before it, so "my:calc ("
					// yields the local name "calc".
					matchedString = data.substring(m.start(), m.end() - 1).trim();
					boolean isValidContent = true;
					for (String s : EXCLUDE_FUN) {
						if (matchedString.startsWith(s)) {
							isValidContent = false;
							break;
						}
					}
					if (isValidContent) {
						qname = matchedString.split("\\:");
						if (qname.length == 2) {
							matches.add(new QNameImpl(namespaces.get(qname[0]),
									qname[1], qname[0]));
						}
					}
				}
			}
			if (matches == null) {
				return DependancyContainer.EMPTY_ARRAY;
			}
			return matches.toArray(new QName[matches.size()]);
		}

	}
}
