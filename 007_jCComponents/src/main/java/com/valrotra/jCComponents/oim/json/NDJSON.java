/*
 * Writes the facts of every instance as one JSON array of flat fact objects, each with its id,
 * value, concept, entity, period, unit, language and dimension members. Facts that have dimensions
 * are written straight to the output through the inherited writer bw. Facts without dimensions go
 * to a temporary file through bw2, each starting with a comma, and that file's text is appended to
 * the output after each instance. namespacePrefixMap is rebuilt for each instance before its facts
 * are written, so concept prefixes match that instance.
 */
package com.valrotra.jCComponents.oim.json;

import com.google.gson.JsonObject;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.oim.OIMException;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.Scenario;
import com.valrotra.jCComponents.xbrldm.instance.Segment;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NDJSON extends AbstractJSON {

	private static final Logger logger = LogManager.getLogger(NDJSON.class);

	/**
	 * Writer for the temporary file that holds facts without dimensions; it is opened in
	 * createNDJSON.
	 */
	private BufferedWriter bw2 = null;

	public NDJSON(XBRLApi api, RequestParam requestParam) {
		super(api, requestParam);
	}

	@Override
	public void generate() throws OIMException {
		uri = createNDJSON().toURI();
	}

	public File createNDJSON() throws OIMException {

		File inputFile = null;
		File inputFileDim = null;
		try {
			inputFile = new File(requestParam.getOutputPath());
			// createTempFile gives a unique name in the default temporary directory, so separate
			// runs do not share the file.
			inputFileDim = File.createTempFile("OIM_NON_DIM_", ".json");
			logger.info(inputFile.getAbsolutePath() + "\n" + inputFileDim.getAbsolutePath());
			Files.deleteIfExists(inputFile.toPath());
			// Append mode is used, so the old output is deleted first to start from an empty file.
			bw = new BufferedWriter(new FileWriter(inputFile, true));
			bw2 = new BufferedWriter(new FileWriter(inputFileDim, true));

			// Opens the array that holds all the fact objects.
			bw.write("[");
			Iterator<Instance> itr = api.getInstances();
			while (itr.hasNext()) {
				Instance instance = itr.next();
				populateNamespaceMap(instance);
				populateFacts(instance, api);
				// bw has already been flushed in populateFacts, so the appended temporary content
				// lands after this instance's dimensional facts.
				concatenateBothFiles(inputFile, inputFileDim);
				// A comma separates the facts of one instance from those of the next.
				if (itr.hasNext()) {
					bw.write(",");
				}
				// Starts the temporary file afresh for the next instance.
				bw2.close();
				bw2 = new BufferedWriter(new FileWriter(inputFileDim));
			}
			// Closes the array after the facts of the last instance.
			bw.write("]");
		} catch (Exception e) {
			throw new OIMException(e);
		} finally {
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e1) {
				}
			}
			if (bw2 != null) {
				try {
					bw2.close();
				} catch (IOException e1) {
				}
			}
			if (inputFileDim != null) {
				inputFileDim.delete();
			}
		}

		return inputFile;
	}

	/**
	 * concatenateBothFiles opens a second writer on the output in append mode; readLine drops line
	 * breaks, so the temporary text is appended as one run, and any IOException is caught and
	 * ignored, so createNDJSON carries on.
	 */
	private void concatenateBothFiles(File inputFile, File inputFileDim) {
		try {
			BufferedWriter out = new BufferedWriter(new FileWriter(inputFile, true));
			BufferedReader in = new BufferedReader(new FileReader(inputFileDim));
			String str;
			while ((str = in.readLine()) != null) {
				out.write(str);
			}
			in.close();
			out.close();
		} catch (IOException e) {
		}

	}

	/**
	 * Generates the document info of XBRL JSON and writes it to the document.
	 * 
	 * @param instance
	 * @param api
	 * @throws IOException
	 */
	@Override
	public void populateDocumentInfo(Instance instance, XBRLApi api) throws IOException {
		// Document info
		bw.write("\n{");
		// Writes the document info as its own object, started on a new line, with no separator
		// before it.
		bw.write("\"documentInfo\" :");
		bw.write(generateDocInfo(instance, api).toString());
		bw.write("}");
		bw.flush();
	}

	/**
	 * Writes dimensional facts to the output file and the others to the temporary file
	 * 
	 * @param instance
	 * @param api
	 * @throws IOException
	 */
	@Override
	protected void populateFacts(Instance instance, XBRLApi api) throws IOException {

		// Facts
		Iterator<Fact> factIterator = api.getFacts(instance);
		Fact fact = null;
		boolean dimWritten = false, nonDimWritten = false;
		while (factIterator.hasNext()) {
			fact = factIterator.next();
			// A dimensional fact goes straight to the output; any other fact goes to the temporary
			// file; in each, a comma separates a fact from the one before it.
			if (factHasDim(fact, api)) {
				if (dimWritten) {
					bw.write(",");
				}
				bw.write(getJsonForFact(api, fact, api.getContext(fact), api.getUnitForFact(fact)).toString());
				dimWritten = true;
				bw.flush();
			} else {
				if (nonDimWritten) {
					bw2.write(",");
				}
				bw2.write(getJsonForFact(api, fact, api.getContext(fact), api.getUnitForFact(fact)).toString());
				nonDimWritten = true;
				bw2.flush();
			}
		}
		// the appended temporary content continues the list after the last dimensional fact
		if (dimWritten && nonDimWritten) {
			bw.write(",");
		}
		bw2.flush();
		bw.flush();

	}

	/**
	 * to find if the scenario or the segment contains a dimension
	 * @param fact
	 * @param api
	 * @return true if any dimension exists else false
	 * @throws IOException
	 */
	private boolean factHasDim(Fact fact, XBRLApi api) throws IOException {
		
		Scenario scenario = api.getContext(fact).getScenario();
		Segment segment = api.getContext(fact).getEntity().getSegment();
		// True only when the scenario or the segment holds at least one explicit or typed member;
		// a present but empty container counts as having no dimension.
		return (scenario != null && (!scenario.getExplicitMembers().isEmpty() || !scenario.getTypedMembers().isEmpty()))
				|| (segment != null && (!segment.getExplicitMembers().isEmpty() || !segment.getTypedMembers().isEmpty()));
	}

	/**
	 * FactJSON from the given Fact, context and Unit
	 * 
	 * @param api
	 * @param fact
	 * @param context
	 * @param unit
	 * @return FactJSON
	 */
	@Override
	protected JsonObject getJsonForFact(XBRLApi api, Fact fact, Context context, Unit unit) {

		JsonObject jsonObject = new JsonObject();

		jsonObject.addProperty("factId", resolveId(fact));
		// Facts with a unitRef put their value in nValue with a null sValue, and all other facts
		// do the reverse; both keys are always present, and Gson writes the null one as null.
		if (fact.getUnitRef() != null) {
			if (fact.getUnitRef() != null) {
				String decimals = resolveAccuracy(fact);

				if ("INF".equals(decimals)) {
					// nothing will be added as decimals attribute is not required for decimal
					// infinity
				} else {
					jsonObject.addProperty("decimals", Integer.parseInt(decimals));
				}
			}

			jsonObject.addProperty("nValue", resolveFactValue(fact, api.getConcept(fact)));
			jsonObject.add("sValue", null);
		} else {
			jsonObject.add("nValue", null);
			jsonObject.addProperty("sValue", resolveFactValue(fact, api.getConcept(fact)));

		}

		jsonObject.addProperty("concept",
				namespacePrefixMap.get(fact.getLocalNamespace()) + ":" + fact.getLocalName());
		// The strings returned by these calls are discarded.
		populateJsonEntityScheme(jsonObject, context).toString();
		populateJsonPeriod(jsonObject, context).toString();
		// A unit is written only when the fact has one.
		if (unit != null) {
			jsonObject.addProperty("unit", getJsonUnit(unit));
		}
		if (fact.getXmllang() != null) {
			jsonObject.addProperty("language", fact.getXmllang());
		}
		// The context's dimension members are added as properties of the same flat fact object,
		// keyed "prefix:local".
		populateDimensionMember(jsonObject, context);

		JsonObject linksValue = populateLinksForFact(api, fact);
		if (!linksValue.entrySet().isEmpty()) {
			jsonObject.add("links", linksValue);
		}

		return jsonObject;
	}

	// ---------------------------------------------------------------------------------------------

	@Override
	protected void populateFootnotes(Instance instance, XBRLApi api) throws IOException {
		// Each role's graph is walked once, and each footnote resource is written once, as in
		// HelperJSON; here the footnote objects are written one after another with nothing between
		// them.
		Set<String> extendedLinkSet = new HashSet<>(5);
		Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();
		while (footnoteLinks.hasNext()) {
			FootnoteLink link = footnoteLinks.next();
			if (extendedLinkSet.add(link.getRole())) {

				Graph<NVerticeFact, NArc<NVerticeFact>> footnoteGraph = api.getStructuredFootnoteLink(link.getRole());

				int arcsCount = footnoteGraph.edgeSet().size();
				Set<NVerticeFact> processedTargets = null;
				if (arcsCount > 0) {
					processedTargets = new HashSet<>();
				}

				// Iterate over all the arcs to get the footnotes
				for (NArc<NVerticeFact> arc : footnoteGraph.edgeSet()) {
					NVerticeFact target = arc.getTarget();
					if (target.getVertice() instanceof Resource && processedTargets.add(target)) {
						bw.write(createJsonForFootnote(arc, api).toString());
					}
					bw.flush();
				}

			}
		}
		bw.flush();
	}

	@Override
	protected JsonObject createJsonForFootnote(NArc<NVerticeFact> arc, XBRLApi api) throws IOException {

		JsonObject jsonObject = new JsonObject();

		Footnote footnote = (Footnote) arc.getTarget().getVertice();

		// Unlike HelperJSON, the id is stored as a footnoteId property inside the object, and the
		// aspects go under "aspects".
		jsonObject.addProperty("footnoteId", resolveId(footnote));
		jsonObject.addProperty("value", footnote.getTextContent());

		jsonObject.add("aspects", getFootnoteAspects(arc, api, footnote));
		
		return jsonObject;
	}

}
