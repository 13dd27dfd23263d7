/*
 * Parses an inline XBRL document through ParseSupport and checks the store's facts, contexts,
 * units and a hidden fraction with its numerator. A second test runs only schema validation,
 * through validate, on a well-formed and a malformed document. The temp folder serves both as the
 * repository and as the folder for trace files.
 */
package com.valrotra.jCComponents.ixparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valrotra.jCComponents.iparser.ParseSupport;
import com.valrotra.jCComponents.ixbrldm.Fraction;
import com.valrotra.jCComponents.ixbrldm.IXBRLStore;
import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.ixparser.app.IXBRLParser;
import com.valrotra.jCComponents.ixparser.app.IXBRLRequest;
import com.valrotra.jCComponents.ixparser.app.IXBRLSAXParser;
import com.valrotra.jCComponents.woods.ErrorTraceCvsImpl;

class IXBRLParserTest {

	static final Path INLINE = Paths.get("src/test/resources/inline");

	@TempDir
	Path dir;

	@Test
	void drivesAnInlineDocument() throws Exception {
		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "IXBRL");
		// The temp folder is passed as the repository, and the first store from the container is
		// read.
		IXBRLStore store = ParseSupport.parseInline(INLINE.resolve("report.xhtml"), dir, trace).getIXBRLStoreRefs().get(0);
		// The trace is closed before its error count is checked.
		trace.close();
		assertEquals(0, trace.getErrorCount());

		List<NonFraction> nonFractions = store.getNonFractionList(0, 10);
		assertEquals(1, nonFractions.size());
		assertEquals("gaap:Assets", nonFractions.get(0).getName().qname());
		// The text value keeps the displayed form, grouping comma included.
		assertEquals("1,200", nonFractions.get(0).getTextValue());
		assertEquals("c2023", nonFractions.get(0).getContextRef());
		assertEquals(Set.of("gaap:CompanyName=ACME Ltd", "gaap:Description=ACME makes"), store.getNonNumericList(0, 10)
				.stream().map(f -> f.getName().qname() + "=" + f.getTextValue()).collect(Collectors.toSet()));
		assertNotNull(store.getContextById("d2023"));
		assertNotNull(store.getUnitById("EUR"));

		// The only fraction is hidden, and its numerator is linked to it by unique ID.
		Fraction hidden = store.getFractionList(0, 10).get(0);
		assertTrue(hidden.isHidden());
		assertEquals("1", store.getNumeratorList(0, 10).get(0).getTextValue());
		assertEquals(hidden.getNumeratorUniqueID(), store.getNumeratorList(0, 10).get(0).getUniqueCode());
	}

	/**
	 * Loads the grammar into the temp folder, detects the document's inline version with a SAX
	 * parser, sets that version on the request, then validates. It returns the trace file's
	 * content, so an empty string means no errors or warnings were written.
	 */
	private String validate(String document) throws Exception {
		IXBRLParser.loadGrammar(dir.toString());
		IXBRLRequest request = new IXBRLRequest(new String[] { INLINE.resolve(document).toAbsolutePath().toString() });
		IXBRLSAXParser.IXBRL version = new IXBRLSAXParser(ParseSupport.pipitPolicy(dir)).getVersion(request.getServicingURI().get(0));
		request.setVersion(version.getVersion());
		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "IXBRL_SCHEMA");
		IXBRLParser.validateIXBRL(request, trace);
		trace.close();
		return Files.readString(Paths.get(trace.getErrors()));
	}

	@Test
	void validatesWellFormedAndMalformedDocuments() throws Exception {
		assertEquals("", validate("report.xhtml"));
		String errors = validate("malformed.xhtml");
		assertTrue(errors.startsWith("-1,E,5,32,malformed.xhtml,The element type \"b\" must be terminated"), errors);
	}
}
