/*
 * Streams an OIM-style JSON document to a file through the shared writer bw, writing text piece by
 * piece rather than building one JSON tree. createOIMJson opens the output file, fills
 * namespacePrefixMap and writes a concepts block. The populate overrides write to the same writer,
 * so they only work while bw is open. populateFacts opens an outer object that
 * populateDocumentInfo's final brace closes, so facts must be written before document info. As
 * facts and dimension members are written, their labels are collected into standardLabelsJO under
 * "prefix:local" keys built from namespacePrefixMap, so that map must be filled before any fact is
 * written.
 */
package com.valrotra.jCComponents.oim.json;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeConcept;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.oim.OIMException;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.Dimension;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.xlink.Resource;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.Namespace;
import com.valrotra.jCComponents.xml.QNameImpl;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Writes XBRL data as OIM JSON.
 *
 */
public class HelperJSON extends AbstractJSON {

	private static final Logger logger = LogManager.getLogger(OIMJSON.class);
	/**
	 * Writer shared by every write method here; it is null until createOIMJson opens it and is
	 * closed in that method's finally block.
	 */
	protected BufferedWriter bw = null;
	protected static Map<String, String> entitySchemeNamespaceMap= null;
	/**
	 * Label objects keyed by "prefix:local"; because JsonObject.add replaces an existing key, a
	 * concept or dimension met many times keeps a single entry, and a null labels object is stored
	 * as JSON null.
	 */
	private JsonObject standardLabelsJO = new JsonObject();
	
	protected static final String COMMA = ",";
	protected static final String COLON = ":";
	protected int customPrefixId = 0;

	public HelperJSON(XBRLApi api, RequestParam requestParam) {
		super(api, requestParam);
	}

	@Override
	public void generate() throws OIMException {

		// Keeps the URI of the file that was written in the inherited uri field.
		uri = createOIMJson().toURI();
	}

	public File createOIMJson() throws OIMException {
 
		File inputFile = null;
		try {
			inputFile = new File(requestParam.getOutputPath());
			// The writer opens in append mode, so the old file is deleted first; otherwise new
			// output would be added after the previous run's content.
			Files.deleteIfExists(inputFile.toPath());
			bw = new BufferedWriter(new FileWriter(inputFile, true));
			// Prefixes are loaded before anything is written, because every "prefix:local" key
			// built later reads from this map.
			populateNamespaceMap2();
			
			Iterator<Concept> conceptItr = api.getConcepts();
			
			bw.write("{\"concepts\":[");
			while(conceptItr.hasNext()) {
				//write concepts
				
				Concept concept = conceptItr.next();
				bw.write("\"{" + concept.getTargetNamespace() + "}" + concept.getName() + "\"");
				
				// A separator is written only when another concept follows, so there is no comma
				// after the last entry.
				if ( conceptItr.hasNext())
					bw.write(",\n");
			}
			
			bw.write("]}");
			bw.flush();
		} catch (Exception e) {
			throw new OIMException(e);
		} finally {
			// The writer is closed whether or not writing failed; an error from close itself is
			// ignored, so the OIMException from the catch block is the one that reaches the
			// caller.
			if (bw != null) {
				try {
					bw.close();
				} catch (IOException e1) {
				}
			}
		}

		return inputFile;
	}

	
	
	/**
	 * Stores the dimension members of the context in a JsonObject.
	 *
	 * @param jsonObject that receives the dimension members
	 * @param context
	 * Structure : {"dimension" : "member"}
	 */
	//Abstract method from abstract class AbstractJSON
	@Override
	//get explicit and typed member for each scenario
	//get explicit and typed member for each segment
	protected void populateDimensionMember(JsonObject jsonObject, Context context) {
		// Scenario members are added before segment members; addProperty replaces a duplicate key,
		// so if both name the same dimension the segment's member wins.
		if(context.getScenario() != null) {
			for(ExplicitMember em :  context.getScenario().getExplicitMembers()){
				// Both the key and the value take the form "prefix:local", e.g. a dimension Axis
				// whose namespace maps to prefix ex becomes the key "ex:Axis".
				jsonObject.addProperty(getPrefixFromNamespace(em.getDimensionName().getUri())+ ":" +em.getDimensionName().getLocalpart(), getPrefixFromNamespace(em.getDomainMember().getUri())+ ":" +em.getDomainMember().getLocalpart());
				addDimDomLblToStandardLabelsJO(em);
			}
			for(TypedMember tm : context.getScenario().getTypedMembers()) {
				// A typed member has no member QName, so its value is the text content of its
				// domain XML.
				jsonObject.addProperty(getPrefixFromNamespace(tm.getDimensionName().getUri())+ ":" +tm.getDimensionName().getLocalpart(), getTextContentFromXml(tm.getDomain()));
				addDimDomLblToStandardLabelsJO(tm);
			}
		}
		if (context.getEntity().getSegment() != null) {
			for(ExplicitMember em :  context.getEntity().getSegment().getExplicitMembers()){
				jsonObject.addProperty(getPrefixFromNamespace(em.getDimensionName().getUri())+ ":" +em.getDimensionName().getLocalpart(), getPrefixFromNamespace(em.getDomainMember().getUri())+ ":" +em.getDomainMember().getLocalpart());
				addDimDomLblToStandardLabelsJO(em);
			}
			for(TypedMember tm : context.getEntity().getSegment().getTypedMembers()) {
				jsonObject.addProperty(getPrefixFromNamespace(tm.getDimensionName().getUri())+ ":" +tm.getDimensionName().getLocalpart(), getTextContentFromXml(tm.getDomain()));
				addDimDomLblToStandardLabelsJO(tm);
			}
		}
	}	
	
	/**
	 * Stores labels for each dimensions and domains
	 * @param dim Dimension
	 */
	private void addDimDomLblToStandardLabelsJO(Dimension dim) {
		
		// The label key is built from namespacePrefixMap directly, so it matches the keys that
		// populateFacts uses for concepts.
		standardLabelsJO.add(namespacePrefixMap.get(dim.getDimensionName().getUri())+ ":" +dim.getDimensionName().getLocalpart(), getLabelsJOForEnity(dim.getDimensionName()));
		// Only explicit members carry a domain member QName with labels of its own; a typed member
		// contributes only its dimension's labels.
		if (dim instanceof ExplicitMember) {
			standardLabelsJO.add(namespacePrefixMap.get(((ExplicitMember)dim).getDomainMember().getUri())+ ":" +((ExplicitMember)dim).getDomainMember().getLocalpart(), getLabelsJOForEnity(((ExplicitMember)dim).getDomainMember()));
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
	protected void populateDocumentInfo(Instance instance, XBRLApi api) throws IOException {
		// The closing brace ends the outer object that populateFacts opened, so this must run
		// after populateFacts.
		bw.write("\"documentInfo\" :");
		bw.write(generateDocInfo(instance,api).toString());
		bw.write("}");
		bw.flush();		
	}
	/**
	 * Writes the facts of the instance, followed by the footnotes
	 * @param instance
	 * @param api
	 * @throws IOException 
	 */
	@Override
	protected void populateFacts(Instance instance, XBRLApi api)throws IOException { 
		Iterator<Fact> factIterator =api.getFacts(instance);
		
		// Opens both the outer object and the facts object; populateFacts closes only the facts
		// object, with "}, ".
		bw.write("{ \"facts\": {");
		
		while(factIterator.hasNext()) {
			Fact fact = factIterator.next();
			
			// Each fact is written as a member of the facts object, keyed by its resolved id.
			String id = resolveId(fact);
			
			bw.write("\"" + id + "\"");
			
			bw.write(" : ");
			
			bw.write(getJsonForFact(api, fact, api.getContext(fact), api.getUnitForFact(fact)).toString());
			
			// A comma is written only when another fact follows, so the last fact has no trailing
			// comma.
			if (factIterator.hasNext()) {
				bw.write(",");
			}
			
			bw.flush();
			
			// The concept's labels are recorded after the fact is written, keyed the same way as
			// the concept field in NDJSON's fact objects.
			standardLabelsJO.add(namespacePrefixMap.get(fact.getLocalNamespace())+ ":" +fact.getLocalName(), getLabelsJOForEnity(new QNameImpl(fact.getLocalNamespace(), fact.getLocalName(), null)));
		}
		
		// Footnotes go inside the facts object, after the last fact, so each footnote entry starts
		// with its own comma.
		populateFootnotes(instance, api);
		
		bw.write("}, ");
		bw.flush();
	}
	
	/**
	 * stores label specific to an Entity, Dimension and Domain for labels block
	 * @param qn : QName
	 * @return JsonObject, or null if there are no standard labels
	 */
	private JsonObject getLabelsJOForEnity(QName qn) {
		// getLabelsJOForEnity returns null when there are no standard label arcs; otherwise it
		// maps each label's xml:lang to its text.
		List<NArc<NVerticeConcept>> standardLabelArcsForXBRLEntity =  api.getStandardLabelArcs(qn);
		JsonObject labelsJO = null;
		if(standardLabelArcsForXBRLEntity.size() > 0) {
			labelsJO = new JsonObject();
			for (NArc<NVerticeConcept> labelArc : standardLabelArcsForXBRLEntity) {
				Vertice targetVertex = labelArc.getTarget().getVertice();
				// Each target is cast to Resource, and the language is the key, so two labels in
				// the same language leave only the one read last.
				labelsJO.addProperty(((Resource)targetVertex).getXmllang(), ((Resource)targetVertex).getTextContent());
			}
		}
		return labelsJO;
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
		
		jsonObject.addProperty("value", fact.getReportValue());
		
		// Only facts that have a unitRef get a decimals value; "INF" is left out, and any other
		// value is parsed as an integer, e.g. "-3" becomes -3, while text that is not an integer
		// throws NumberFormatException.
		if (fact.getUnitRef() != null) {
			String decimals = resolveAccuracy(fact);
			
			if("INF".equals(decimals)) {
				//nothing will be added as decimals attribute is not required for decimal infinity
			}else {
				jsonObject.addProperty("decimals", Integer.parseInt(decimals));
			}
		}
		
		//Populates all the dimension including unit dimension + normal dimension
		jsonObject.add("dimensions", populateAspects(fact, context, unit));
		
		// The links key is added only when the fact has at least one link.
		JsonObject linksValue = populateLinksForFact(api, fact);
		if(!linksValue.entrySet().isEmpty()) {
			jsonObject.add("links", linksValue);
		}
		
		return jsonObject;
	}

	@Override
	protected void populateFootnotes(Instance instance, XBRLApi api) throws IOException {
		// Several footnote links can share a role, and the set makes sure each role's graph is
		// walked once.
		Set<String> extendedLinkSet = new HashSet<>(5);
		Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();
		while(footnoteLinks.hasNext()) {
			FootnoteLink link = footnoteLinks.next();
			if(extendedLinkSet.add(link.getRole())) {
				
				Graph<NVerticeFact, NArc<NVerticeFact>> footnoteGraph =api.getStructuredFootnoteLink(link.getRole());
				
				int arcsCount = footnoteGraph.edgeSet().size();
				// The set is created only when there are arcs; with none the loop below never
				// runs, so the null is never used.
				Set<NVerticeFact> processedTargets = null;
				if(arcsCount > 0) {
					processedTargets = new HashSet<>();
				}
				
				//Iterate over all the arcs to get the footnotes
				for (NArc<NVerticeFact> arc : footnoteGraph.edgeSet()) {
					NVerticeFact target = arc.getTarget();
					// Only resource targets are written, and the set skips a footnote that several
					// arcs point to, so each footnote is written once.
					if (target.getVertice() instanceof Resource && processedTargets.add(target)) {
						bw.write(",");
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

		// The arc target is cast to Footnote, so every resource reached by a footnote arc must be
		// a Footnote.
		Footnote footnote = (Footnote) arc.getTarget().getVertice();
		
		// The id key is written straight to the stream and the caller then writes the returned
		// object as its value, so this method is only usable at a point where a "key": value pair
		// can follow.
		bw.write("\"" + resolveId(footnote) + "\": ");
		jsonObject.addProperty("value", footnote.getTextContent());
		
		jsonObject.add("dimensions", getFootnoteAspects(arc, api, footnote));
		return jsonObject;
	}
	

	protected void populateNamespaceMap2() {

		// A new map is built on each call, replacing any prefixes from an earlier call.
		namespacePrefixMap = new HashMap<>();
		for (Namespace namespace : api.getAllNamespaces()) {
			namespacePrefixMap.put(namespace.getUri(), namespace.getPrefix());
		}

		// These fixed prefixes are added after the API's namespaces, so they override any prefix
		// the API gives to the same URIs.
		namespacePrefixMap.put("http://www.xbrl.org/CR/2018-12-12", "xbrl");
		namespacePrefixMap.put("http://www.xbrl.org/2003/instance", "xbrli");
		namespacePrefixMap.put("http://www.w3.org/2001/XMLSchema", "xsd");
		namespacePrefixMap.put("http://www.xbrl.org/CR/2018-12-12/xbrl-json/error", "xbrlje");
	}

	
	@Override
	protected JsonElement addFeatures() {
		JsonObject featuresJsonObj = new JsonObject();
		// Tells readers of the document that values are written in canonical form.
		featuresJsonObj.addProperty("xbrl:canonicalValues", true);
		return featuresJsonObj;
	}


}
