/*
 * Parses XBRL instance resources together with their taxonomy and checks them through the API that
 * ReportParser builds. The checks cover facts, concepts, labels, calculation and presentation
 * networks, dimension defaults, OIM JSON output and aspect grouping. parse gives each test a fresh
 * container in the temporary directory. The tests that pass a null connection read only from the
 * container, while groupsContextsByAspect first loads two documents into an embedded database and
 * passes that connection instead.
 */
package com.valrotra.jCComponents.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.google.gson.JsonParser;
import com.google.gson.Strictness;
import com.google.gson.stream.JsonReader;
import com.valrotra.bushchat.ReportParser;
import com.valrotra.jCComponents.bx.emb.EmbBXConnection;
import com.valrotra.jCComponents.iparser.ParseSupport;
import com.valrotra.jCComponents.iparser.app.XBRLContainer;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.oim.OIMFactory.OIM_TYPE;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.oim.generationRequest.RequestParamImpl;
import com.valrotra.jCComponents.woods.ErrorTraceCvsImpl;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.linkbase.Label;
import com.valrotra.jCComponents.xbrldm.variable.filter.Aspect;
import com.valrotra.jCComponents.xml.QNameImpl;

class XBRLApiTest {

	/**
	 * Made absolute once, so every resolved resource path, and the URIs handed to the database, is
	 * a full path.
	 */
	static final Path TAXONOMY = Paths.get("src/test/resources/taxonomy").toAbsolutePath();

	@TempDir
	Path dir;

	/**
	 * Parses the named instance from the taxonomy folder, using the temporary directory as working
	 * space and an error trace labelled XBRL.
	 */
	XBRLContainer parse(String instance) throws Exception {
		return ParseSupport.parseInstance(TAXONOMY.resolve(instance), dir, new ErrorTraceCvsImpl(dir.toString(), "XBRL"));
	}

	/**
	 * Gives the name of the concept behind a network vertex, which is used to render arcs as
	 * Source>Target.
	 */
	static String concept(NVerticeConcept vertex) {
		return vertex.getConcept().getName();
	}

	@Test
	void readsTheInstanceAndItsTaxonomy() throws Exception {
		// A null connection is passed; everything this test reads comes from the parsed container.
		XBRLApi api = ReportParser.getXBRLApi(parse("instance.xbrl"), null);
		// The instance's dimension-default arc makes AllRegionsMember the default member of
		// RegionAxis.
		assertTrue(api.isDimensionDefaultMember(api.getConceptByURI("RegionAxis", "http://example.com/gaap"),
				api.getConceptByURI("AllRegionsMember", "http://example.com/gaap")));

		// Each fact is flattened to concept=value@entity/date/unit, using the instant date when
		// there is one and otherwise the period end; a fact with no unit, such as CompanyName,
		// shows "-" for its unit.
		Set<String> facts = new TreeSet<>();
		for (java.util.Iterator<Fact> it = api.getFacts(); it.hasNext();) {
			Fact fact = it.next();
			Context context = api.getContext(fact);
			facts.add(api.getConcept(fact).getName() + "=" + fact.getReportValue() + "@" + context.getEntity().getIdentifierValue()
					+ "/" + (context.getPeriod().getInstantDate() != null ? context.getPeriod().getInstantDate() : context.getPeriod().getEndDate())
					+ "/" + (api.getUnitForFact(fact) == null ? "-" : api.getUnitForFact(fact).getId()));
		}
		assertEquals(Set.of("Assets=100@ACME/2023-12-31/EUR", "Liabilities=60@ACME/2023-12-31/EUR",
				"Equity=40@ACME/2023-12-31/EUR", "CompanyName=ACME Ltd@ACME/2023-12-31/-"), facts);

		// The base type is returned as a bare local name, with no prefix.
		assertEquals("monetaryItemType", api.getConceptByURI("Assets", "http://example.com/gaap").getBaseType());
		List<String> labels = new ArrayList<>();
		// Label arcs are looked up by qualified name, and the label itself is the vertex at each
		// arc's target.
		for (NArc<NVerticeConcept> arc : api.getLabelArcs(new QNameImpl("http://example.com/gaap", "Assets", "gaap"))) {
			labels.add(((Label) arc.getTarget().getVertice()).getTextContent());
		}
		assertEquals(List.of("Total assets"), labels);

		Set<String> calculation = new TreeSet<>();
		for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : api.getCalculationGraphs()) {
			for (NArc<NVerticeConcept> arc : graph.edgeSet()) {
				calculation.add(concept(arc.getSource()) + ">" + concept(arc.getTarget()) + ":" + arc.getArc().getWeight());
			}
		}
		// Both calculation arcs run from Assets, and each has a weight of 1.
		assertEquals(Set.of("Assets>Equity:1", "Assets>Liabilities:1"), calculation);

		List<String> presentation = new ArrayList<>();
		for (Graph<NVerticeConcept, NArc<NVerticeConcept>> graph : api.getPresentationGraphs()) {
			for (NArc<NVerticeConcept> arc : graph.edgeSet()) {
				presentation.add(concept(arc.getSource()) + ">" + concept(arc.getTarget()));
			}
		}
		// The edges are compared as a set, so neither their order nor any arc repeated across
		// graphs is checked.
		assertEquals(Set.of("BalanceSheetAbstract>Assets", "BalanceSheetAbstract>Liabilities", "BalanceSheetAbstract>Equity"),
				Set.copyOf(presentation));

		// The javax QName is used here, and it compares by namespace and local part.
		assertEquals(new QName("http://example.com/gaap", "AllRegionsMember"),
				api.getMemberForDefaultDimension(new QName("http://example.com/gaap", "RegionAxis")));
		// Following the dimension-default arcrole from RegionAxis in the standard link role, with
		// "child" as the last argument, yields only the default member.
		assertEquals(List.of(new QName("http://example.com/gaap", "AllRegionsMember")),
				api.getChildrens(new QName("http://example.com/gaap", "RegionAxis"), "http://www.xbrl.org/2003/role/link",
						"http://xbrl.org/int/dim/arcrole/dimension-default", "child"));
	}

	@Test
	void writesOimJson() throws Exception {
		XBRLApi api = ReportParser.getXBRLApi(parse("instance-regions.xbrl"), null);
		// Each of the three JSON forms is written to its own file and must parse under strict Gson
		// rules.
		for (OIM_TYPE type : new OIM_TYPE[] { OIM_TYPE.JSON, OIM_TYPE.FLAT_JSON, OIM_TYPE.ND_JSON }) {
			RequestParam request = new RequestParamImpl();
			request.setOutputPath(dir.resolve(type + ".json").toString());
			// getOIM returns the URI of the file it wrote, and that file is then read back.
			URI written = api.getOIM(type, request);
			String json = Files.readString(Paths.get(written));
			JsonReader strict = new JsonReader(new StringReader(json));
			strict.setStrictness(Strictness.STRICT);
			// Strict mode rejects lenient JSON, such as unquoted names or trailing content.
			JsonParser.parseReader(strict);
			// Values appear as quoted strings, "70" and "30", and the date appears in full
			// date-time form.
			assertTrue(json.contains("Assets") && json.contains("Equity") && json.contains("ACME") && json.contains("EUR")
					&& json.contains("2023-01-01T00:00:00") && json.contains("\"70\"") && json.contains("\"30\""), type + ": " + json);
		}
	}

	@Test
	void answersGenericLabelsAndWritesTheHelperJson() throws Exception {
		XBRLApi api = ReportParser.getXBRLApi(parse("instance.xbrl"), null);
		// Takes the label resource of the Assets concept so that getLabel can be asked about it.
		Label label = (Label) api.getLabelArcs(new QNameImpl("http://example.com/gaap", "Assets", "gaap")).get(0).getTarget().getVertice();
		// With null in its first two arguments, getLabel returns an empty result for this label.
		assertTrue(api.getLabel(null, null, label).isEmpty());

		RequestParam request = new RequestParamImpl();
		request.setOutputPath(dir.resolve("helper.json").toString());
		// HELPER_JSON writes a concepts array, which is read back with strict parsing.
		JsonReader strict = new JsonReader(Files.newBufferedReader(Paths.get(api.getOIM(OIM_TYPE.HELPER_JSON, request))));
		strict.setStrictness(Strictness.STRICT);
		Set<String> written = new TreeSet<>();
		JsonParser.parseReader(strict).getAsJsonObject().getAsJsonArray("concepts").forEach(c -> written.add(c.getAsString()));
		Set<String> concepts = new TreeSet<>();
		api.getConcepts().forEachRemaining(c -> concepts.add("{" + c.getTargetNamespace() + "}" + c.getName()));
		assertTrue(written.contains("{http://example.com/gaap}Assets"), written.toString());
		// The written array must hold exactly the {namespace}name of every concept that
		// getConcepts yields, no more and no fewer.
		assertEquals(concepts, written);
	}

	@Test
	void groupsContextsByAspect() throws Exception {
		XBRLContainer container = parse("instance-regions.xbrl");
		EmbBXConnection connection = new EmbBXConnection();
		// The database names get a nanoTime suffix, so that each run creates fresh names.
		connection.createDatabase("lb" + System.nanoTime(), TAXONOMY.resolve("gaap-cal.xml").toUri());
		connection.createDatabase("ins" + System.nanoTime(), TAXONOMY.resolve("instance-regions.xbrl").toUri());
		// Commits both created databases before the API reads through the connection.
		connection.commit();
		AspectDistroModel model = ReportParser.getXBRLApi(container, connection).generateAspectsDistribution();
		// The connection is closed once the model is built, and the assertions read only the
		// returned model.
		connection.close();

		// Each distribution maps a context id to the set of context ids that share that aspect
		// value with it, itself included: north shares its segment with north2, while south stands
		// alone.
		Map<String, Set<String>> segments = model.getDistro(Aspect.SEGMENT);
		assertEquals(Set.of("north", "north2"), segments.get("north"));
		assertEquals(Set.of("south"), segments.get("south"));
		assertEquals(Set.of("north", "north2"), model.getDistro(Aspect.PERIOD).get("north2"));
		assertEquals(Set.of("north", "north2", "south"), model.getDistro(Aspect.ENTITY_IDENTIFIER).get("south"));
		// RegionAxis is the only dimension found in this instance.
		assertEquals(Set.of(new QName("http://example.com/gaap", "RegionAxis")), model.getDimensionSet());
	}
}
