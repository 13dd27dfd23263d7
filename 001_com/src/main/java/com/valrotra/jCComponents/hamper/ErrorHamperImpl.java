/*
 * Collects findings into one ErrorTrace per Specification, held in an EnumMap filled through
 * addToHamper, so each specification must be registered before anything is lodged for it. Located
 * messages are routed by the rule's reporting type to the error, ok or warning hoards; coded
 * messages are first looked up in the locale's err bundle and filled with message data. Character
 * output is stored only for OUTPUT and TRACE rules, under a lock on the trace, and all XBRL output
 * goes to the FORMULA trace. File system ids are shortened relative to a base directory taken from
 * the constructor URI.
 */
package com.valrotra.jCComponents.hamper;

import com.valrotra.jCComponents.ruleReg.ReportingType;
import com.valrotra.jCComponents.ruleReg.Rule;
import com.valrotra.jCComponents.ruleReg.Specification;
import com.valrotra.jCComponents.util.CommonFunctions;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.io.File;
import java.net.URI;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ErrorHamperImpl implements ErrorHamper {
	private static final Logger logger = LogManager.getLogger(ErrorHamperImpl.class);
	private static final String NAMESPACE_INSTANCE = "http://www.xbrl.org/2003/instance";

	/**
	 * Starts empty; lodging or XBRL writing for a specification with no trace added via
	 * addToHamper has no trace to write to.
	 */
	private Map<Specification, ErrorTrace> hamper = null;
	private String locale;
	/**
	 * Directory used to relativize file system ids; it stays null unless the constructor received
	 * a file: URI.
	 */
	private Path basePath = null;
	private static ResourceBundle langprops;
	private static ResourceBundle eprops;

	static {
		langprops = null;
		eprops = null;
		// The LanguageCode bundle is loaded once per class; if it is missing, the error is logged
		// and langprops stays null.
		try {
			langprops = ResourceBundle.getBundle("LanguageCode");
		} catch (MissingResourceException e) {
			logger.error(e, e);
		}
	}

	public ErrorHamperImpl(String locale) {
		// EnumMap keeps the traces in Specification declaration order.
		hamper = new EnumMap<>(Specification.class);
		this.locale = locale;
	}

	public ErrorHamperImpl(URI baseUri, String locale) {
		this(locale);
		// Only file: URIs set a base: a regular file gives its parent directory, and anything
		// else, such as a directory or a missing path, is used as is.
		if (baseUri != null && "file".equals(baseUri.getScheme())) {
			File f = Paths.get(baseUri).toFile();
			if (f.isFile()) {
				basePath = Paths.get(baseUri).getParent();
				
			} else {
				basePath = Paths.get(baseUri);
			}
		}
	}

	public String getErrorMsg(String code) {
		// Loads the err bundle for the current locale on every call; an unknown code throws
		// MissingResourceException.
		return ResourceBundle.getBundle("err", getLocale()).getString(code);
	}

	private void initErrProperties() {
		if (eprops == null)
			eprops = ResourceBundle.getBundle("err", getLocale());
	}

	public Locale getLocale() {
		// Splits the locale string on underscores: en gives a language only, en_US adds a country,
		// and three parts add a variant; null or four or more parts fall back to English.
		Locale locale = Locale.ENGLISH;
		String l = this.locale;
		if (l != null) {
			String cont_lang[] = l.split("_");
			if (cont_lang.length == 1)
				locale = new Locale(cont_lang[0]);
			else if (cont_lang.length == 2)
				locale = new Locale(cont_lang[0], cont_lang[1]);
			else if (cont_lang.length == 3)
				locale = new Locale(cont_lang[0], cont_lang[1], cont_lang[2]);
		}
		return locale;
	}

	public String getDelimiter(Specification specification) {
		// Null when no trace is registered for the specification.
		return hamper.get(specification) != null ? hamper.get(specification).getDelimiter():null;
	}

	public String getRelativeSystemId(String systemId) {
		if(systemId == null)
			return null;
		// Ids that are neither file: URIs nor absolute paths, such as schema.xsd, are returned
		// unchanged.
		if(!systemId.startsWith("file:") && !new File(systemId).isAbsolute())
			return systemId;
		URI uri = URI.create(systemId);
		// Only file: URIs without an authority are relativized, and only when a base exists; for
		// example, base /data and file:/data/sub/a.xml give sub/a.xml, while absolute plain paths
		// fall through unchanged.
		if(basePath != null && uri.getScheme() != null && "file".equals(uri.getScheme()) && uri.getAuthority() == null) {
			Path p= Paths.get(uri) ;
			return basePath.relativize(p).toString();
		}
		return systemId;
	}

	public void lodgeError(Rule rule, String[] msgDataSet, int lineNumber, int columnNumber, String systemId) {
		// A sub-code of -1 means none, so the rule code is used alone.
		lodgeError(rule, msgDataSet, lineNumber, columnNumber, systemId, -1);
	}

	public void lodgeError(Rule rule, String[] msgDataSet, int lineNumber, int columnNumber, String systemId,
			int subErrorCode) {
		// For example, rule code R1 with sub-code 3 looks up message key R1_3; the filled message
		// is passed on with the same sub-code, which rebuilds the same code for storage.
		String errorCode = subErrorCode == -1 ? rule.getCode() : rule.getCode() + "_" + subErrorCode;
		lodgeError(rule, evaluateErrorMsg(errorCode, msgDataSet), lineNumber, columnNumber, systemId, subErrorCode);
	}

	public void lodgeError(Rule rule, String msg, int lineNumber, int columnNumber, String systemId,
			int subErrorCode) {
		systemId = getRelativeSystemId(systemId);
		// The trace for the rule's specification must already be registered.
		ErrorTrace errorTrace = hamper.get(rule.getSpecification());
		String errorCode = subErrorCode == -1 ? rule.getCode() : rule.getCode() + "_" + subErrorCode;
		// ERROR and OK reporting types have their own hoards; every other type is stored as a
		// warning.
		if (ReportingType.ERROR == rule.getReportingType())
			errorTrace.hoardError(errorCode, lineNumber, columnNumber, msg, null, systemId);
		else if (ReportingType.OK == rule.getReportingType())
			errorTrace.hoardOk(errorCode, lineNumber, columnNumber, msg, null, systemId);
		else
			errorTrace.hoardWarning(errorCode, lineNumber, columnNumber, msg, null, systemId);
	}

	public void lodgeError(Rule rule, String msg, int lineNumber, int columnNumber, String systemId) {
		lodgeError(rule, msg, lineNumber, columnNumber, systemId, -1);
	}

	public void lodgeError(Rule rule, char[][][] collection) {
		lodgeError(rule, collection, null, false);
	}

	public void lodgeError(Rule rule, char[][][] collection, String severity, boolean isUnsatisfied) {
		ErrorTrace errorTrace = hamper.get(rule.getSpecification());
		// Only OUTPUT and TRACE rules store anything; other reporting types ignore the collection.
		if (ReportingType.OUTPUT == rule.getReportingType()) {
			// Synchronizing on the trace keeps other lodging calls from this class from
			// interleaving with this batch and its count update.
			synchronized (errorTrace) {
				// An unsatisfied result adds to the count once per call, not once per entry.
				if (isUnsatisfied)
					updateSeverityCount(errorTrace, severity);
				for (char[][] o : collection) {

					// Null entries are skipped.
					if (o != null)
						errorTrace.hoardOutput(o);
				}
			}
		} else if (ReportingType.TRACE == rule.getReportingType()) {
			synchronized (errorTrace) {
				if (isUnsatisfied)
					updateSeverityCount(errorTrace, severity);
				for (char[][] o : collection) {

					if (o != null)
						errorTrace.hoardOutput(o);
				}
			}
		}
	}

	private void updateSeverityCount(ErrorTrace et, String severity) {
		if (severity == null)
			return;
		// Severity is matched after trimming; ERROR and WARNING raise their counts, while null, OK
		// or any other text leaves the counts unchanged.
		if ("ERROR".equals(severity.trim()))
			et.updateErrorCount();
		else if ("WARNING".equals(severity.trim()))
			et.updateWarningCount();
		else if ("OK".equals(severity.trim()))
			;
	}

	public void writeXBRL(char collection[][][]) {
		// The FORMULA trace must be registered; every entry, null or not, is passed on as it is.
		ErrorTrace errorTrace = hamper.get(Specification.FORMULA);
		for (char[][] o : collection) {

			errorTrace.hoardXBRL(o);
		}
	}

	/**
	 * Writes to the trace the caller passes in, not to one looked up in the hamper.
	 */
	public void writeCAFinalOutput(String msg, ErrorTrace errorTrace) {
		errorTrace.hoardFinalCA(msg);
	}

	public void writeXBRLFinalOutput(Map<String, String> namespace, List<String> schemaRefs) {
		ErrorTrace errorTrace = hamper.get(Specification.FORMULA);
		String xmlns = " xmlns=\"" + NAMESPACE_INSTANCE + "\"";
		String xc = " xmlns:";
		StringBuilder ns = new StringBuilder(xmlns);
		// Appends one xmlns:prefix="uri" per map entry after the default instance namespace, in
		// the map's iteration order; for example, an entry with key xbrli adds xmlns:xbrli
		// followed by its quoted value.
		Iterator<Entry<String, String>> nsiterator = namespace.entrySet().iterator();
		while (nsiterator.hasNext()) {
			Entry<String, String> entry = nsiterator.next();
			ns.append(xc).append(entry.getKey()).append("=\"").append(entry.getValue()).append("\"");
		}

		errorTrace.writeXBRLFinalOutput(ns.toString(), schemaRefs);
	}

	public void lodgeError(Specification specification, String msg) {

	}

	private String evaluateErrorMsg(String errorCode, String[] msgDataSet) {
		// Looks up the template for the code in the current locale, then merges msgDataSet into it
		// via CommonFunctions.replaceIndices.
		String newMsg = getErrorMsg(errorCode);
		return CommonFunctions.replaceIndices(msgDataSet, newMsg);
	}

	public Map<Specification, ErrorTrace> getHamper() {
		// Returns the map itself, so changes made through it affect later lodging.
		return hamper;
	}


	public static void main(String[] args) {

	}

	public void addToHamper(Specification specification, ErrorTrace errorTrace) {
		// Adding a second trace for the same specification replaces the first.
		hamper.put(specification, errorTrace);
	}
}
