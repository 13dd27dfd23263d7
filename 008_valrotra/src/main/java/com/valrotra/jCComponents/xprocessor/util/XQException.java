/*
 * Wraps an XQuery error as a checked exception that carries an error QName and a message. The
 * constructor translates two XQuery static error codes into their XBRL variable error equivalents,
 * and isXBRLException reports whether a code is one of those translated ones.
 */
package com.valrotra.jCComponents.xprocessor.util;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

public class XQException extends Exception {

	public final QName err;
	public final String msg;
	private static final String EMPTY_MSG = "";
	private final Throwable throwable;

	private static final String XQT_ERROR_URI = "http://www.w3.org/2005/xqt-errors";
	private static final String XQT_ERROR_PREFIX = "xqt-err";
	private static final String XBRLVE_URI = "http://xbrl.org/2008/variable/error";
	private static final String XBRLVE_PREFIX = "xbrlve";
	/**
	 * Keys are compared by namespace URI and local part only, so a code with a different prefix
	 * still matches.
	 */
	private static final Map<QName, QName> XBRL_ERROR_MAP = new HashMap<QName, QName>();
	static {
		XBRL_ERROR_MAP.put(new QName(XQT_ERROR_URI, "XPST0008", XQT_ERROR_PREFIX), new QName(XBRLVE_URI,
				"unresolvedDependency", XBRLVE_PREFIX));
		XBRL_ERROR_MAP.put(new QName(XQT_ERROR_URI, "XPST0017", XQT_ERROR_PREFIX), new QName(XBRLVE_URI,
				"noCustomFunctionSignature", XBRLVE_PREFIX));
	}

	public XQException(QName err, String msg, Throwable cause) {
		super(cause);
		QName xbrlQName = XBRL_ERROR_MAP.get(err);
		// Unmapped codes are kept unchanged.
		this.err = xbrlQName != null ? xbrlQName : err;
		// A null message is replaced with EMPTY_MSG, so callers reading msg never see null.
		this.msg = msg != null ? msg : EMPTY_MSG;
		this.throwable = cause;
	}

	/**
	 * Returns true only for the original XQuery codes. A code already translated into the xbrlve
	 * namespace returns false.
	 */
	public static boolean isXBRLException(QName error) {
		if (XBRL_ERROR_MAP.get(error) != null) {
			return true;
		}
		return false;
	}

}
