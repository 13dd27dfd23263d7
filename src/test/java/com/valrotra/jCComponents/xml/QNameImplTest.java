/*
 * Checks that QNameImpl reads its text form back, that its equality ignores the prefix, and that
 * it splits a prefixed name.
 */
package com.valrotra.jCComponents.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import org.junit.jupiter.api.Test;

class QNameImplTest {

	@Test
	void textFormReadsBackWithUriAndPrefix() {
		QNameImpl name = new QNameImpl("http://example.com/gaap", "Assets", "gaap");
		// The round trip through toString keeps both the URI and the prefix.
		QNameImpl back = new QNameImpl(name.toString());
		assertEquals("http://example.com/gaap", back.getUri());
		assertEquals("gaap", back.getPrefix());
		assertEquals("gaap:Assets", back.qname());
		// Equality compares the URI and the local part only, so a different prefix still counts as
		// equal.
		assertEquals(name, new QNameImpl("http://example.com/gaap", "Assets", "other"));
		assertNotEquals(name, new QNameImpl("http://example.com/ifrs", "Assets", "gaap"));

		// A single prefixed string is split at the colon into prefix and local part.
		QNameImpl plain = new QNameImpl("iso4217:EUR");
		assertEquals("iso4217", plain.getPrefix());
		assertEquals("EUR", plain.getLocalpart());
	}
}
