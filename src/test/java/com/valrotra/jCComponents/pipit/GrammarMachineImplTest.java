/*
 * Preparses the sample taxonomy schema into a GrammarMachineImpl and validates instances with the
 * machine's own parser, sending parser errors to a CSV trace. machine wires an entity resolver
 * over a local repository in the temp folder and the trace. The instance tests preparse before
 * they validate, and the first also reads element types and substitution groups from the grammar
 * store. A schema that refers to an undefined type is reported by preparse itself.
 */
package com.valrotra.jCComponents.pipit;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.xml.namespace.QName;

import org.apache.xerces.parsers.SAXParser;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.preparser.GrammarMachineImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;
import com.valrotra.jCComponents.woods.ErrorTraceCvsImpl;

class GrammarMachineImplTest {

	private static final Path TAXONOMY = Paths.get("src/test/resources/taxonomy").toAbsolutePath();

	@TempDir
	Path dir;

	private GrammarMachineImpl machine(ErrorTraceCvsImpl trace) throws Exception {
		GrammarMachineImpl machine = new GrammarMachineImpl();
		machine.setEntityResolver(new EntityResolverImpl(new LocalRepoImpl(dir.toString())));
		machine.setErrorTrace(trace);
		return machine;
	}

	/** Validates the instance with the machine's parser, its errors going to the trace. */
	private void validate(GrammarMachineImpl machine, ErrorTraceCvsImpl trace, String instance) throws Exception {
		SAXParser parser = machine.getParser();
		// Routes SAX warnings and errors into the trace with code -1. Fatal errors go through
		// error, so they are counted as errors.
		parser.setErrorHandler(new ErrorHandler() {
			public void warning(SAXParseException e) {
				trace.hoardWarning("-1", e.getLineNumber(), e.getColumnNumber(), e.getMessage(), null, e.getSystemId());
			}

			public void error(SAXParseException e) {
				trace.hoardError("-1", e.getLineNumber(), e.getColumnNumber(), e.getMessage(), null, e.getSystemId());
			}

			public void fatalError(SAXParseException e) {
				error(e);
			}
		});
		parser.parse(TAXONOMY.resolve(instance).toUri().toString());
		// Closing the trace fixes its counts and file before the assertions.
		trace.close();
	}

	@Test
	void preparsedTaxonomyValidatesInstances() throws Exception {
		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "valid");
		GrammarMachineImpl machine = machine(trace);
		machine.preparse(TAXONOMY.resolve("gaap.xsd").toUri());
		validate(machine, trace, "instance.xbrl");
		assertEquals(0, trace.getErrorCount());

		GrammarStore store = machine.getGrammarStore();
		assertEquals(new QName("http://www.xbrl.org/2003/instance", "monetaryItemType"),
				store.getElementType("http://example.com/gaap", "Assets"));
		// getSubstitutionGroup gives the group's local name, and getSubstitutionGrp keeps its
		// namespace at index 1.
		assertEquals("item", store.getSubstitutionGroup("http://example.com/gaap", "Assets"));
		assertEquals("http://www.xbrl.org/2003/instance", store.getSubstitutionGrp("http://example.com/gaap", "Assets")[1]);
	}

	@Test
	void anUndeclaredFactIsASchemaError() throws Exception {
		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "invalid");
		GrammarMachineImpl machine = machine(trace);
		machine.preparse(TAXONOMY.resolve("gaap.xsd").toUri());
		validate(machine, trace, "instance-invalid.xbrl");
		assertEquals(1, trace.getErrorCount());
		String errors = Files.readString(Paths.get(trace.getErrors()));
		assertTrue(errors.contains("-1,E,19,") && errors.contains("Revenue"), errors);
	}

	@Test
	void aBrokenSchemaIsReportedByPreparse() throws Exception {
		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "broken");
		// The schema refers to the undefined type xbrli:noSuchItemType, and preparse reports this
		// as one error.
		machine(trace).preparse(TAXONOMY.resolve("broken.xsd").toUri());
		trace.close();
		assertEquals(1, trace.getErrorCount());
		assertTrue(Files.readString(Paths.get(trace.getErrors())).contains("xbrli:noSuchItemType"));
	}
}
