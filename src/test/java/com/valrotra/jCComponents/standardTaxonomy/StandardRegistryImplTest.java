/*
 * Builds a StandardRegistryImpl from two small CSV files in the temp folder, one for schemas and
 * one for linkbases. It checks lookups by document ID and by href.
 */
package com.valrotra.jCComponents.standardTaxonomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StandardRegistryImplTest {

	@TempDir
	Path dir;

	@Test
	void answersForTheListedDocuments() throws Exception {
		// The header names ten columns. Only href (the third) and documentId (the last) matter to
		// these assertions.
		String header = "c0,c1,href,c3,c4,c5,c6,c7,c8,documentId\n";
		File schemas = Files.writeString(dir.resolve("schemas.csv"), header
				+ "XII,XBRL 2.1,http://www.xbrl.org/2003/xbrl-instance-2003-12-31.xsd,x,-,-,a,b,c,11\n").toFile();
		File linkbases = Files.writeString(dir.resolve("linkbases.csv"), header
				+ "XII,XBRL 2.1,http://www.xbrl.org/2008/generic-label.xml,x,-,-,a,b,c,22\n").toFile();
		StandardRegistry registry = new StandardRegistryImpl(schemas, linkbases);

		assertEquals("http://www.xbrl.org/2003/xbrl-instance-2003-12-31.xsd", registry.getStandardSchema("11").getHref());
		// ID 22 is listed only in the linkbase file, so the schema lookup returns null.
		assertNull(registry.getStandardSchema("22"));
		assertTrue(registry.isStandardSchema("http://www.xbrl.org/2003/xbrl-instance-2003-12-31.xsd"));
		assertTrue(registry.isStandardLinkbase("http://www.xbrl.org/2008/generic-label.xml"));
		// A name that neither file lists is not standard.
		assertFalse(registry.isStandardLinkbase("gaap-lab.xml"));
	}
}
