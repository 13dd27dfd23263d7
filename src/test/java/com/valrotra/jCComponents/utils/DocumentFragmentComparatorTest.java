/*
 * Checks that compare treats fragments differing only in the id attribute and in the numeric form
 * of size (1.0 against 1) as equal, and fragments with different text as unequal.
 */
package com.valrotra.jCComponents.utils;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class DocumentFragmentComparatorTest {

	@Test
	void tellsEquivalentFragmentsFromDifferentOnes() {
		assertTrue(DocumentFragmentComparator.compare("<m:Region xmlns:m='urn:m' id='a' size='1.0'>north</m:Region>",
				"<m:Region xmlns:m='urn:m' id='b' size='1'>north</m:Region>"));
		assertFalse(DocumentFragmentComparator.compare("<m:Region xmlns:m='urn:m'>north</m:Region>",
				"<m:Region xmlns:m='urn:m'>south</m:Region>"));
	}
}
