/*
 * Runs the report transformers on CSV files copied into a JUnit temporary directory, then checks
 * the HTML and XML they produce there. The tests drive BushchatTrans.main with an argument array
 * that starts with the mode, "sp" or "fr", followed by the CSV paths, then a separator and options
 * as each test shows. The outputs are read back from the same temporary directory that holds the
 * copied inputs. The last test instead calls the CSV-to-XML converters directly, and also the
 * converter that rewrites the CSV in place.
 */
package com.valrotra.bushchat.transformer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BushchatTransTest {

	@TempDir
	Path dir;

	/**
	 * Copies the named resource from the transformer folder into the temporary directory and
	 * returns the copy's path. Files.copy without a replace option throws if the same name is
	 * copied twice in one test.
	 */
	private String copy(String name) throws Exception {
		Path target = dir.resolve(name);
		Files.copy(Paths.get("src/test/resources/transformer", name), target);
		return target.toString();
	}

	private String read(String path) throws Exception {
		return Files.readString(dir.resolve(path));
	}

	@Test
	void specificationErrorsBecomeAReport() throws Exception {
		// The arguments are the mode, two comma-joined CSV paths, their report names in the same
		// order, and the separator.
		BushchatTrans.main(new String[] { "sp", copy("XBRL.csv") + "," + copy("FORMULA.csv"), "XBRL,FORMULA", "," });

		assertTrue(Files.exists(dir.resolve("SPECIFICATION/errorHome.html")));
		String menu = read("SPECIFICATION/html/html/abstract.html");
		assertTrue(menu.contains(">XBRL</a>") && menu.contains(">FORMULA</a>"));
		// The menu links each error id through showElementWithID, for example xbrl.4.6 and
		// xbrl.5.2.
		assertTrue(menu.contains("showElementWithID('xbrl.4.6')") && menu.contains("showElementWithID('xbrl.5.2')"));
		String xbrl = read("SPECIFICATION/html/html/XBRLError.html");
		// A full error row in column order: severity E, id xbrl.4.6, then 12, 5 and the source
		// file name.
		assertTrue(xbrl.contains("<td>E</td><td>xbrl.4.6</td><td>12</td><td>5</td><td>instance.xbrl</td>"));
		assertTrue(xbrl.contains("<td>W</td><td>xbrl.5.2</td>"));
		// The FORMULA page is written but must hold no table cell at all.
		assertFalse(read("SPECIFICATION/html/html/FORMULAError.html").contains("<td>"));
	}

	@Test
	void formulaResultsBecomeAPagePerAssertion() throws Exception {
		String csv = copy("formulaOut.csv");
		// Mode fr takes a single CSV path and the separator.
		BushchatTrans.main(new String[] { "fr", csv, "," });

		assertTrue(Files.exists(dir.resolve("FORMULA/formulaHome.html")));
		assertTrue(Files.exists(dir.resolve("FORMULA/html/js/template.js")));
		// Each assertion gets its own page whose name ends in a running index, here 0 and 1.
		assertTrue(read("FORMULA/html/html/va_assets0.html").contains("<td>gaap:Assets</td><td>100</td><td>c1</td>"));
		String equity = read("FORMULA/html/html/va_equity1.html");
		assertTrue(equity.contains("Equity is not positive") && equity.contains("<td>-5</td>"));
		assertTrue(read("FORMULA/html/html/abstract.html").contains("va_equity1.html"));

		// A rerun with a trailing "true" rewrites abstract.html so that it still lists va_assets0
		// but no longer va_equity1.
		BushchatTrans.main(new String[] { "fr", csv, ",", "true" });
		String menu = read("FORMULA/html/html/abstract.html");
		assertTrue(menu.contains("va_assets0.html"));
		assertFalse(menu.contains("va_equity1.html"));
	}

	@Test
	void aMissingArgumentWritesNothing() throws Exception {
		// Each call lacks an argument its mode needs: sp gets no report names or separator, and fr
		// gets no CSV at all.
		BushchatTrans.main(new String[] { "sp", copy("XBRL.csv") });
		BushchatTrans.main(new String[] { "fr" });
		// Only the XBRL.csv copied for the first call is left in the directory, so neither call
		// created a file or folder.
		assertEquals(1, new File(dir.toString()).list().length);
	}

	@Test
	void formulaOutputBecomesXml() throws Exception {
		String csv = copy("formulaOut.csv");
		// Rewrites the copy so that one message holds an ampersand and one expression holds a
		// function call; the XML parses below then show that both came out escaped.
		Files.writeString(Paths.get(csv), Files.readString(Paths.get(csv)).replace("Assets are positive,", "Assets & equity are positive,")
				.replace("$Equity gt 0", "max($Equity, 0) gt 0"));
		// Gives the default converter its own folder, so its FormulaError.xml does not collide
		// with the one the new converter writes at the top level.
		Files.createDirectories(dir.resolve("default"));
		DefaultFormulaOUTCsvToXmlConversion.getOutputXML(csv, dir.resolve("default").toString(), ",");
		String xml = read("default/FormulaError.xml");
		// Parsing throws if the written XML is malformed.
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dir.resolve("default/FormulaError.xml").toFile());
		// Splitting on "<result " yields one more piece than there are result elements, so 3
		// pieces means 2 results.
		assertEquals(2, xml.split("<result ").length - 1);
		assertTrue(xml.contains("<value factname=\"gaap:Assets\" contextref=\"c1\" reportvalue=\"100\" unit=\"EUR\"/>"));

		// convertToCsv rewrites the CSV at the same path, and the next steps read that rewritten
		// form.
		FormulaCsvTOExcel.convertToCsv(csv, ",");
		// The rewritten file holds the Equity fact and the value 7 as bracketed groups; the new
		// converter runs on this form.
		assertTrue(Files.readAllLines(Paths.get(csv)).contains(", , ,[gaap:Equity;c1;EUR;0;INF;-5],[7],"));
		NewFormulaOUTCsvToXmlConversion.getOutputXML(csv, dir.toString(), ",");
		String converted = read("FormulaError.xml");
		DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dir.resolve("FormulaError.xml").toFile());
		assertEquals(2, converted.split("<result ").length - 1);
		// The 7 from the rewritten row comes out as the fallback value of the variable named
		// Fallback.
		assertTrue(converted.contains("<var name=\"Fallback\"><value fallbackvalue=\"7\"/></var>"));
	}
}
