/*
 * Checks FNV.getFNV1a64 against a fixed 64-bit value for "a", and checks that a string and a
 * stream of its bytes hash alike.
 */
package org.melmetro.util.hash;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.jupiter.api.Test;

class FNVTest {

	@Test
	void hashesStringsAndStreamsAlike() throws Exception {
		assertEquals(0xaf63dc4c8601ec8cL, FNV.getFNV1a64("a"));
		assertEquals(FNV.getFNV1a64("foobar"), FNV.getFNV1a64(new ByteArrayInputStream("foobar".getBytes())));
	}
}
