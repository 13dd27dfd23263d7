/*
 * Parses the sample taxonomy's instance through ParseSupport and checks what the container
 * exposes: facts, contexts, units, schema concepts, label and calculation arcs, and the document
 * tree. A second test parses copies rewritten with less usual but valid markup and checks that
 * parsing still succeeds and gives the expected keys. Two more tests check that an undeclared fact
 * and an unresolvable schema reference are written to the trace as errors rather than thrown.
 * Every test writes to a CSV trace in the temp folder, read back through errors().
 */
package com.valrotra.jCComponents.iparser;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valrotra.jCComponents.iparser.app.XBRLContainer;
import com.valrotra.jCComponents.woods.ErrorTraceCvsImpl;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseType;
import com.valrotra.jCComponents.xbrldm.xlink.Arcs;

class XBRLParserTest {

	static final Path TAXONOMY = Paths.get("src/test/resources/taxonomy");

	@TempDir
	Path dir;

	/**
	 * Closes the trace before reading its file, so it is called once, after the parse has
	 * finished.
	 */
	private String errors(ErrorTraceCvsImpl trace) throws Exception {
		trace.close();
		return Files.readString(Paths.get(trace.getErrors()));
	}

	@Test
	void drivesAnInstanceWithItsTaxonomy() throws Exception {
		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "XBRL");
		XBRLContainer container = ParseSupport.parseInstance(TAXONOMY.resolve("instance.xbrl"), dir, trace);
		// The trace's file content is the assertion message, so a failure shows the reported
		// errors.
		assertEquals(0, trace.getErrorCount(), errors(trace));

		InstanceStore instance = container.getInstanceRefs().get(0);
		// A TreeSet keeps the summaries sorted. CompanyName has no unit, so its unitRef prints as
		// "null".
		Set<String> facts = instance.getFacts().stream()
				.map(f -> f.getLocalName() + "=" + f.getReportValue() + "@" + f.getContextRef() + "/" + f.getUnitRef())
				.collect(Collectors.toCollection(TreeSet::new));
		assertEquals(Set.of("Assets=100@c2023/EUR", "Liabilities=60@c2023/EUR", "Equity=40@c2023/EUR",
				"CompanyName=ACME Ltd@d2023/null"), facts);
		// The contexts are c2023 and d2023.
		assertEquals(2, instance.getContexts().size());
		assertEquals("EUR", instance.getUnits().get(0).getId());

		// Besides the four fact concepts, the schema declares an abstract, an axis and a member.
		assertEquals(Set.of("Assets", "Liabilities", "Equity", "CompanyName", "BalanceSheetAbstract", "RegionAxis",
				"AllRegionsMember"), container.getSchemaRefs().get(0)
				.getConcepts().stream().map(c -> c.getName()).collect(Collectors.toSet()));

		// Label arcs are summed over every linkbase, and calculation arcs are written as
		// from>to:weight.
		int labelArcs = 0;
		List<String> weights = new java.util.ArrayList<>();
		for (LinkbaseStore linkbase : container.getLinkbaseRefs()) {
			labelArcs += linkbase.getAllArcs(LinkbaseType.labelLink).size();
			for (Arcs arc : linkbase.getAllArcs(LinkbaseType.calculationLink)) {
				weights.add(arc.getFrom() + ">" + arc.getTo() + ":" + arc.getWeight());
			}
		}
		assertEquals(5, labelArcs);
		assertEquals(Set.of("Assets>Liabilities:1", "Assets>Equity:1"), Set.copyOf(weights));

		// Each edge is reduced to the file names of its two documents, so absolute temp paths do
		// not matter.
		Set<String> edges = container.getDocumentTree().edgeSet().stream()
				.map(e -> Paths.get(e.getSource().getSystemId()).getFileName() + ">" + Paths.get(e.getTarget().getSystemId()).getFileName())
				.collect(Collectors.toSet());
		// containsAll lets the tree hold further edges besides these three.
		assertTrue(edges.containsAll(Set.of("instance.xbrl>gaap.xsd", "gaap.xsd>gaap-lab.xml", "gaap.xsd>gaap-cal.xml")), edges.toString());
	}

	@Test
	void readsLessUsualButValidMarkup() throws Exception {
		Path taxonomy = Files.createDirectories(dir.resolve("taxonomy"));
		// Works on copies, so the edits below leave the shared resources unchanged.
		for (String file : List.of("gaap.xsd", "gaap-lab.xml", "gaap-cal.xml", "gaap-pre.xml", "gaap-def.xml", "instance.xbrl")) {
			Files.copy(TAXONOMY.resolve(file), taxonomy.resolve(file));
		}
		Path labels = taxonomy.resolve("gaap-lab.xml");
		// Puts an xml:base with a space on one label resource. The label arc count must stay at 5.
		Files.writeString(labels, Files.readString(labels).replace("<link:label xlink:type=\"resource\" xlink:label=\"Assets_lbl\"",
				"<link:label xml:base=\"a b/\" xlink:type=\"resource\" xlink:label=\"Assets_lbl\""));
		Path instance = taxonomy.resolve("instance.xbrl");
		// Binds the XML Schema instance namespace to the prefix xs instead of xsi, then appends a
		// nil Liabilities fact in d2023, two divide units with numerator and denominator swapped,
		// and two typed contexts whose members are TRUE and 1.
		Files.writeString(instance, Files.readString(instance)
				.replace("xmlns:gaap=\"http://example.com/gaap\">", "xmlns:gaap=\"http://example.com/gaap\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema-instance\">")
				.replace("</xbrli:xbrl>", "<gaap:Liabilities contextRef=\"d2023\" unitRef=\"EUR\" xs:nil=\"true\"/>" + unit("perShare", "iso4217:EUR", "xbrli:shares")
						+ unit("sharesPerEur", "xbrli:shares", "iso4217:EUR") + typed("t1", "TRUE") + typed("t2", "1") + "</xbrli:xbrl>"));

		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "XBRL");
		XBRLContainer container = ParseSupport.parseInstance(instance, dir, trace);
		assertEquals(0, trace.getErrorCount(), errors(trace));
		int labelArcs = 0;
		for (LinkbaseStore linkbase : container.getLinkbaseRefs()) {
			labelArcs += linkbase.getAllArcs(LinkbaseType.labelLink).size();
		}
		assertEquals(5, labelArcs);
		// Only the added fact is nil, and it is found even though its nil attribute uses the xs
		// prefix.
		assertEquals(List.of("Liabilities@d2023"), container.getInstanceRefs().get(0).getFacts().stream()
				.filter(f -> Boolean.TRUE.equals(f.isXsiNil())).map(f -> f.getLocalName() + "@" + f.getContextRef())
				.collect(Collectors.toList()));
		Map<String, Long> units = container.getInstanceRefs().get(0).getUnits().stream()
				.collect(Collectors.toMap(u -> u.getId(), u -> u.getLimitedPkey()));
		// Swapping numerator and denominator must give different unit keys.
		assertNotEquals(units.get("perShare"), units.get("sharesPerEur"));
		Map<String, Long> segments = container.getInstanceRefs().get(0).getContexts().stream()
				.filter(c -> c.getId().startsWith("t")).collect(Collectors.toMap(c -> c.getId(), c -> c.getCompleteSegmentLimitedPkey()));
		// The two typed segments, TRUE and 1, are expected to get the same segment key.
		assertEquals(segments.get("t1"), segments.get("t2"));
	}

	/** A context whose segment holds a typed member with the given boolean value. */
	private static String typed(String id, String value) {
		return "<xbrli:context id=\"" + id + "\"><xbrli:entity><xbrli:identifier scheme=\"http://example.com/id\">ACME</xbrli:identifier>"
				+ "<xbrli:segment><xbrldi:typedMember xmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\" dimension=\"gaap:RegionAxis\"><gaap:Flag>" + value
				+ "</gaap:Flag></xbrldi:typedMember></xbrli:segment></xbrli:entity><xbrli:period><xbrli:instant>2023-12-31</xbrli:instant></xbrli:period></xbrli:context>";
	}

	/**
	 * Builds a divide unit with one measure in the numerator and one in the denominator.
	 */
	private static String unit(String id, String numerator, String denominator) {
		return "<xbrli:unit id=\"" + id + "\"><xbrli:divide><xbrli:unitNumerator><xbrli:measure>" + numerator
				+ "</xbrli:measure></xbrli:unitNumerator><xbrli:unitDenominator><xbrli:measure>" + denominator
				+ "</xbrli:measure></xbrli:unitDenominator></xbrli:divide></xbrli:unit>";
	}

	@Test
	void anUndeclaredFactIsASchemaErrorWithItsLine() throws Exception {
		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "XBRL");
		ParseSupport.parseInstance(TAXONOMY.resolve("instance-invalid.xbrl"), dir, trace);
		String errors = errors(trace);
		assertEquals(1, trace.getErrorCount(), errors);
		assertTrue(errors.contains("-1,E,19,63,instance-invalid.xbrl,cvc-complex-type.2.4.a") && errors.contains("Revenue"), errors);
	}

	@Test
	void aMissingSchemaIsReportedNotThrown() throws Exception {
		ErrorTraceCvsImpl trace = new ErrorTraceCvsImpl(dir.toString(), "XBRL");
		// The instance refers to a schema file that cannot be resolved from the repository.
		XBRLContainer container = ParseSupport.parseInstance(TAXONOMY.resolve("instance-missing-schema.xbrl"), dir, trace);
		String errors = errors(trace);
		assertEquals(1, trace.getErrorCount(), errors);
		// The error names the schema, and no instance store is produced.
		assertTrue(errors.contains("File not found") && errors.contains("missing.xsd"), errors);
		assertTrue(container.getInstanceRefs().isEmpty());
	}
}
