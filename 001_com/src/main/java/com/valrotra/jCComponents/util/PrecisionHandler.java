/*
 * Works with the precision of numeric facts: infers their decimals by the XBRL 2.1 rule and
 * rounds a value to a number of significant digits.
 */
package com.valrotra.jCComponents.util;

import java.math.BigDecimal;

public class PrecisionHandler {

	/**
	 * Infers the decimals of a fact from its precision (XBRL 2.1, 4.6.6): precision INF gives
	 * INF, otherwise precision - int(floor(log10(abs(value)))) - 1; a zero value gives INF.
	 * 
	 * @throws UnsupportedZeroPrecisionFactError
	 *             when the precision is 0, which tells nothing of the decimals
	 */
	public static String inferDecimalsFromPrecision(String precision, BigDecimal value) {
		if ("INF".equals(precision.trim())) {
			return "INF";
		}
		int p = Integer.parseInt(precision.trim());
		if (p == 0) {
			throw new UnsupportedZeroPrecisionFactError();
		}
		if (value.signum() == 0) {
			return "INF";
		}
		// floor(log10(abs(value))) is the position of the first significant digit
		int magnitude = value.precision() - value.scale() - 1;
		return String.valueOf(p - magnitude - 1);
	}

	/**
	 * Rounds the value to the given number of significant digits.
	 */
	public static BigDecimal convertPrecision(BigDecimal value, int precision, int roundingMode) {
		return CommonFunctions.convertPrecision(value, precision, roundingMode);
	}
}
