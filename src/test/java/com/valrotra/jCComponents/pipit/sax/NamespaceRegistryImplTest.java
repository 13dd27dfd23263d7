/*
 * Checks that NamespaceRegistryImpl scopes prefix mappings the way nested elements do, following
 * the document in the test's comment.
 */
package com.valrotra.jCComponents.pipit.sax;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class NamespaceRegistryImplTest {

	/** &lt;r xmlns:p="u1"&gt;&lt;a xmlns:p="u2"/&gt;&lt;c&gt;p:x&lt;/c&gt;&lt;/r&gt; */
	@Test
	void prefixesResolveInTheirScope() throws Exception {
		NamespaceRegistryImpl registry = new NamespaceRegistryImpl();
		registry.startPrefixMapping("p", "u1");
		registry.startPrefixMapping("p", "u2");
		assertEquals("u2", registry.getNamespaceURI("p"));
		// Ending the inner mapping brings back the outer URI, u1.
		registry.endPrefixMapping("p");
		assertEquals("u1", registry.getNamespaceURI("p"));
		// Both URIs are still listed after the inner scope has ended.
		assertEquals(2, registry.getAllNamespace().size());
	}
}
