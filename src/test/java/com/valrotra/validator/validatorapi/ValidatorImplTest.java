/*
 * Calls ValidatorImpl directly, without the UI, on files under src/test/resources and checks the
 * FileSheet list it returns. It checks each sheet's file name, marked with * by names when the
 * sheet has the error header, and the CSV text that content reads from disk. The cases cover
 * instance and schema validation, turning schema validation off, and inline documents where only
 * the malformed file may report errors.
 */
package com.valrotra.validator.validatorapi;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valrotra.validator.validatorapi.ValidatorInterface.FileSheet;

class ValidatorImplTest {

	static final String TAXONOMY = "src/test/resources/taxonomy/";
	static final String INLINE = "src/test/resources/inline/";

	/**
	 * Sets one file as both the instance and the schema path, so one helper serves INSTANCE and
	 * SCHEMA runs. The specifications go in as a mutable ArrayList.
	 */
	static GUIProperty xbrl(FileType type, String file, String... specifications) {
		GUIProperty property = new GUIProperty();
		property.setSpecifications(new ArrayList<>(List.of(specifications)));
		property.setFileType(type);
		property.setInstanceFilePath(file);
		property.setXsdFilePath(file);
		return property;
	}

	/** file name of each sheet, with * when it has the error header */
	static List<String> names(List<FileSheet> sheets) {
		return sheets.stream().map(s -> Paths.get(s.getPath()).getFileName() + (s.isHeader() ? "*" : ""))
				.collect(Collectors.toList());
	}

	static String content(List<FileSheet> sheets, String name) throws Exception {
		for (FileSheet sheet : sheets) {
			// Matching on the separator plus the name keeps, for example, "SCHEMA.csv" from
			// matching ".../XBRL_SCHEMA.csv". The first match wins.
			if (sheet.getPath().endsWith(File.separator + name)) {
				return Files.readString(Paths.get(sheet.getPath()));
			}
		}
		throw new AssertionError(name + " not listed");
	}

	@Test
	void validatesAnInstance(@TempDir Path temp) throws Exception {
		String tmpdir = System.getProperty("java.io.tmpdir");
		System.setProperty("java.io.tmpdir", temp.toString()); // a fresh local repository under it
		try {
			// The second run works against what the first left under the same temporary directory
			// and must give the same names and contents.
			for (int run = 0; run < 2; run++) {
				GUIProperty property = xbrl(FileType.INSTANCE, TAXONOMY + "instance.xbrl", "XBRL", "FORMULA", "XBRL_SCHEMA");
				List<FileSheet> sheets = new ValidatorImpl().validateXBRL(property);
				assertEquals(List.of("XBRL.csv*", "FORMULAout.csv", "FORMULA.csv*", "XBRL_SCHEMA.csv*"), names(sheets));
				// A valid instance yields an empty schema sheet.
				assertEquals("", content(sheets, "XBRL_SCHEMA.csv"));
				// After validation the property carries a comma as its delimiter.
				assertEquals(",", property.getDelimiter());
				sheets = new ValidatorImpl().validateXBRL(xbrl(FileType.SCHEMA, TAXONOMY + "gaap.xsd", "XBRL"));
				assertEquals("", content(sheets, "XBRL_SCHEMA.csv"));
			}
		} finally {
			// The original value is restored even when an assertion fails, so later tests see the
			// usual temporary directory.
			System.setProperty("java.io.tmpdir", tmpdir);
		}

		List<FileSheet> sheets = new ValidatorImpl().validateXBRL(xbrl(FileType.INSTANCE, TAXONOMY + "instance-invalid.xbrl", "XBRL"));
		assertTrue(content(sheets, "XBRL_SCHEMA.csv").contains("-1,E,19,63,instance-invalid.xbrl,cvc-complex-type.2.4.a"));

		GUIProperty property = xbrl(FileType.INSTANCE, TAXONOMY + "instance-invalid.xbrl", "XBRL");
		property.setDisableSchemaValidation(true);
		// With schema validation off, no XBRL_SCHEMA.csv sheet is returned.
		assertEquals(List.of("XBRL.csv*"), names(new ValidatorImpl().validateXBRL(property)));
	}

	@Test
	void validatesASchema() throws Exception {
		List<FileSheet> sheets = new ValidatorImpl().validateXBRL(xbrl(FileType.SCHEMA, TAXONOMY + "broken.xsd", "XBRL"));
		assertTrue(content(sheets, "XBRL_SCHEMA.csv").contains("-1,E,5,116,"), content(sheets, "XBRL_SCHEMA.csv"));
	}

	@Test
	void validatesInlineDocuments() throws Exception {
		GUIProperty property = new GUIProperty();
		property.setSpecifications(new ArrayList<>(List.of("IXBRL")));
		property.setIxbrlFiles(List.of(new File(INLINE + "report.xhtml"), new File(INLINE + "malformed.xhtml")));
		List<FileSheet> sheets = new ValidatorImpl().validateIXBRL(property);
		assertEquals(List.of("IXBRL.csv*", "IXBRL_SCHEMA.csv*"), names(sheets));
		// Index 1 is IXBRL_SCHEMA.csv by the order asserted just above.
		List<String> errors = Files.readAllLines(Paths.get(sheets.get(1).getPath()));
		assertFalse(errors.isEmpty());
		// Every error line names malformed.xhtml, so report.xhtml contributes no errors.
		assertTrue(errors.stream().allMatch(line -> line.contains(",malformed.xhtml,")), errors.toString());
	}
}
