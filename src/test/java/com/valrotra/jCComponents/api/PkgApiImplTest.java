/*
 * Builds a zip in memory from two taxonomy resources, hands it to PkgApiImpl, and checks the
 * extracted package's mime type, file listing and file contents.
 */
package com.valrotra.jCComponents.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

import com.valrotra.jCComponents.policy.APIPolicy;
import com.valrotra.jCComponents.xpdm.PkgSource;

class PkgApiImplTest {

	@Test
	void extractsAPackageAndListsItsFiles() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		// try-with-resources closes the stream, which finishes the zip before its bytes are taken
		// below.
		try (ZipOutputStream out = new ZipOutputStream(zip)) {
			for (String name : List.of("gaap.xsd", "gaap-lab.xml")) {
				out.putNextEntry(new ZipEntry("gaap/taxonomy/" + name));
				out.write(Files.readAllBytes(Paths.get("src/test/resources/taxonomy", name)));
				out.closeEntry();
			}
		}
		PkgSource source = new PkgApiImpl(new ByteArrayInputStream(zip.toByteArray()), new APIPolicy(), "gaap.zip").getPkgSource();
		assertTrue(source.performExtract());
		assertEquals("zip", source.getSourceMimeType());
		// Walks from the gaap folder for .xsd and .xml files; each path is compared as a string
		// and must match the zip entry name, for example gaap/taxonomy/gaap.xsd.
		Set<String> files = source.getFilePathsWalk("gaap", new String[] { ".xsd", ".xml" }).stream().map(Path::toString)
				.collect(Collectors.toSet());
		assertEquals(Set.of("gaap/taxonomy/gaap.xsd", "gaap/taxonomy/gaap-lab.xml"), files);
		assertTrue(new String(source.getInputStream("gaap/taxonomy/gaap.xsd").readAllBytes()).contains("gaap_Assets"));
	}
}
