/*
 * Checks how DecimalHandler turns a precision into decimals for a given value.
 */
package com.valrotra.jCComponents.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;

class DecimalHandlerTest {

	@Test
	void infersDecimalsByTheXbrlRule() {
		// 1234.5 has four integer digits, so precision 4 leaves 0 decimals.
		assertEquals("0", DecimalHandler.inferDecimalsFromPrecision("4", new BigDecimal("1234.5")));
		// The first significant digit of -0.0012 is in the third decimal place, so precision 2
		// reaches the fourth place and gives 4 decimals.
		assertEquals("4", DecimalHandler.inferDecimalsFromPrecision("2", new BigDecimal("-0.0012")));
		assertEquals("INF", DecimalHandler.inferDecimalsFromPrecision("INF", new BigDecimal("1234.5")));
		// A precision of zero cannot give decimals and is expected to throw.
		assertThrows(UnsupportedZeroPrecisionFactError.class,
				() -> DecimalHandler.inferDecimalsFromPrecision("0", new BigDecimal("1234.5")));
	}
}
