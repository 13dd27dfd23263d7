/*
 * Writes every instance the API exposes to one JSON file at the request's output path, streaming
 * text through a shared writer instead of building a whole document tree. For each instance,
 * createOIMJson first fills the namespace maps. The populate methods then append, in a fixed
 * order, an instance reference, DTS references, role types, facts, footnotes, the prefix map and
 * relationships as elements of one JSON array. Entity scheme prefixes are created while facts are
 * written and read back when the prefix map is written, so that order must hold. With more than
 * one instance, the per-instance arrays are wrapped in an outer array.
 */
package com.valrotra.jCComponents.oim.jsonLegacy;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.network.Graph;
import com.valrotra.jCComponents.network.NArc;
import com.valrotra.jCComponents.network.NVerticeFact;
import com.valrotra.jCComponents.oim.AbstractOIM;
import com.valrotra.jCComponents.oim.OIMException;
import com.valrotra.jCComponents.oim.generationRequest.RequestParam;
import com.valrotra.jCComponents.xbrldm.instance.Context;
import com.valrotra.jCComponents.xbrldm.instance.ExplicitMember;
import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Instance;
import com.valrotra.jCComponents.xbrldm.instance.Period;
import com.valrotra.jCComponents.xbrldm.instance.TypedMember;
import com.valrotra.jCComponents.xbrldm.instance.Unit;
import com.valrotra.jCComponents.xbrldm.linkbase.Footnote;
import com.valrotra.jCComponents.xbrldm.linkbase.FootnoteLink;
import com.valrotra.jCComponents.xbrldm.linkbase.SchemaRef;
import com.valrotra.jCComponents.xbrldm.schema.Concept;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xml.Namespace;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public class OIMJSONLegacy extends AbstractOIM {

  /**
   * Shared writer opened by createOIMJson; every populate method writes through it, so they can
   * only run inside that method's try block.
   */
  BufferedWriter bw = null;

  /**
   * Namespace URI to prefix for the current instance, held statically so all objects of this class
   * share it. populateNamespaceMap rebuilds it for each instance, and getPrefixFromNamespace reads
   * it when dimension members are written.
   */
  private static Map<String, String> namespacePrefixMap = null;
  /**
   * Entity identifier scheme to generated prefix; filled while facts are written and emitted later
   * in the prefix map.
   */
  private Map<String, String> entitySchemeNamespaceMap = null;
  private static final String COMMA = ",";
  private static final String COLON = ":";
  /**
   * Set by generate to the written file and returned by getOutput; null until generate succeeds.
   */
  private URI uri = null;

  public OIMJSONLegacy(XBRLApi api, RequestParam requestParam) {
    super(api, requestParam);
  }

  @Override
  public void generate() throws OIMException {
    // Must run before getOutput, which otherwise returns null.
    uri = createOIMJson().toURI();
  }

  @Override
  public URI getOutput() {
    return this.uri;
  }

  private File createOIMJson() throws OIMException {
    File inputFile = null;
    try {
      /* Clean up the file */
      inputFile = new File(this.requestParam.getOutputPath());
      // The writer below opens in append mode, so the old file is removed first to start from an
      // empty file.
      Files.deleteIfExists(inputFile.toPath());
      bw = new BufferedWriter(new FileWriter(inputFile, true));
      Iterator<Instance> itr = this.api.getInstances();
      boolean multiple = false;

      while (itr.hasNext()) {
        Instance instance = itr.next();
        // The outer array is opened only when a second instance exists; a single instance is
        // written as a bare per-instance array.
        if (!multiple && itr.hasNext()) {
          multiple = true;
          bw.write("[");
        }
        // Must precede the populate calls, because it resets the scheme map and loads the prefixes
        // that dimension members depend on.
        populateNamespaceMap(instance);


        populateInstanceRef(api);
        populateDtsReference(api);
        populateroleTypes(instance);
        populateFacts(instance, this.api);
        populateFootntes(instance, this.api);
        // Runs after populateFacts because the entity scheme prefixes it writes are created while
        // facts are written.
        populateNamespace(instance);
        populateRelationships(instance, this.api);
        // Separates per-instance arrays; the last one gets no trailing comma.
        if (itr.hasNext()) {
          bw.write(COMMA);
        }
      }
      if (multiple) {
        bw.write("]");
      }
      bw.flush();
    } catch (Exception e) {
      // Any failure, I/O or otherwise, reaches callers only as OIMException, and the partly
      // written file is left on disk.
      throw new OIMException(e);
    } finally {
      if (null != bw) {
        try {
          bw.close();
        } catch (IOException e) {
          // A failure to close is ignored and does not replace an exception thrown in the try
          // block.
          ;
        }
      }
    }
    return inputFile;
  }

  private void populateInstanceRef(XBRLApi api) throws IOException {
    // Opens the per-instance array that populateRelationships closes.
    bw.write("[");
    JsonObject instanceRefObject = new JsonObject();
    // Only the first location is used because of the break; with no locations an empty object {}
    // is written.
    for (Iterator iterator = api.getInstanceLocations().iterator(); iterator.hasNext();) {
      String instanceLocation = (String) iterator.next();
      instanceRefObject.addProperty("url", instanceLocation);
      break;
    }
    bw.write(instanceRefObject.toString());
    bw.write(COMMA);
    bw.flush();
  }

  private void populateNamespaceMap(Instance instance) {
    namespacePrefixMap = new HashMap<String, String>();
    entitySchemeNamespaceMap = new HashMap<String, String>();
    for (Namespace namespace : instance.getNamespace()) {
      namespacePrefixMap.put(namespace.getUri(), namespace.getPrefix());
    }
  }

  private void populateFacts(Instance instance, XBRLApi api) throws IOException {
    Iterator<Fact> facts = api.getFacts(instance);
    // Opens an object whose facts array and braces are closed at the end of this method; the
    // trailing comma separates it from the footnotes.
    bw.write("{ \"facts\": [");
    boolean first = true;
    while (facts.hasNext()) {
      Fact fact = facts.next();
      // The first flag is shared by both loops, so commas appear only between entries, even when
      // there are tuples but no ordinary facts.
      if (!first) {
        bw.write(COMMA);
      }
      first = false;
      bw.write(getJsonForFact(fact, api.getConcept(fact), api.getContext(fact), api.getUnitForFact(fact)).toString());
      bw.flush();
    }
    // Tuples come from the API as a whole, not from this instance, and follow the ordinary facts.
    Iterator<Fact> tuples = api.getTuples();
    while (tuples.hasNext()) {
      Fact fact = tuples.next();
      if (!first) {
        bw.write(COMMA);
      }
      first = false;
      bw.write(getJsonForTupleFact(fact, api.getConcept(fact)).toString());
      bw.flush();
    }
    bw.write("] } ,");
    bw.flush();
  }

  private String getPrefixFromNamespace(String ns) {
    return namespacePrefixMap.get(ns);
  }

  private JsonObject getJsonForTupleFact(Fact fact, Concept concept) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("id", fact.getUniqueCode());
    jsonObject.addProperty("oim:concept", concept.getName());
    // A tuple parent is written only when it differs from the fact's own code.
    if (!(fact.getParentTuple().equals(fact.getUniqueCode()))) {
      jsonObject.addProperty("oim:tupleParent", fact.getParentTuple());
    }
    return jsonObject;
  }

  /**
   * Builds one fact object; Gson keeps insertion order, so dimension members are written last,
   * each keyed by its dimension name.
   */
  private JsonObject getJsonForFact(Fact fact, Concept concept, Context context, Unit unit) {
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("oim:concept", fact.getLocalNamespace() + "}" + fact.getLocalName());

    populateJsonEntityScheme(jsonObject, context);
    jsonObject.addProperty("oim:id", fact.getUniqueCode());
    populateJsonPeriod(jsonObject, context);

    jsonObject.addProperty("oim:type", concept.getType().getUri() + "}" + concept.getType().getLocalpart());
    // Unit, tuple parent and language are optional, and their keys are omitted when null.
    if (unit != null) {
      jsonObject.add("oim:unit", getJsonUnit(unit));
    }
    if (fact.getParentTuple() != null) {
      jsonObject.addProperty("oim:tupleParent", fact.getParentTuple());
    }
    if (fact.getXmllang() != null) {
      jsonObject.addProperty("oim:language", fact.getXmllang());

    }
    jsonObject.addProperty("oim:value", fact.getReportValue());
    populateDimensionMember(jsonObject, context);
    return jsonObject;
  }

  private void populateJsonEntityScheme(JsonObject jsonObject, Context context) {
    // Guards against use before populateNamespaceMap has created the map.
    if (null == entitySchemeNamespaceMap) {
      entitySchemeNamespaceMap = new HashMap<String, String>();
    }
    // Nothing is added when either the scheme or the value is missing.
    if (context.getEntity().getIdentifierScheme() != null && context.getEntity().getIdentifierValue() != null) {
      if (entitySchemeNamespaceMap.keySet().contains(context.getEntity().getIdentifierScheme())) {
        jsonObject.addProperty("oim:entity",
            entitySchemeNamespaceMap.get(context.getEntity().getIdentifierScheme()) + COLON + context.getEntity().getIdentifierValue());
      } else {
        // New schemes get numbered prefixes in order of first use: the first is scheme1, the
        // second scheme2. An entity value of 123 under the first scheme becomes scheme1:123.
        String prefix = "scheme" + (entitySchemeNamespaceMap.keySet().size() + 1);
        entitySchemeNamespaceMap.put(context.getEntity().getIdentifierScheme(), prefix);
        jsonObject.addProperty("oim:entity", prefix + COLON + context.getEntity().getIdentifierValue());
      }
    }
  }

  private void populateJsonPeriod(JsonObject jsonObject, Context context) {
    if (context.getPeriod() != null) {
      Period period = context.getPeriod();
      // The period type selects the format: instant gives the instant date, duration gives start
      // and end joined by a slash, and any other type gives forever. No period means no key.
      if ("instant".equals(period.getPeriodType())) {
        jsonObject.addProperty("oim:period", period.getInstantDate());
      } else if ("duration".equals(period.getPeriodType())) {
        jsonObject.addProperty("oim:period", period.getStartDate() + "/" + period.getEndDate());
      } else {
        jsonObject.addProperty("oim:period", "forever");
      }
    }
  }

  private void populateDimensionMember(JsonObject jsonObject, Context context) {
    if (context.getScenario() != null) {
      for (ExplicitMember em : context.getScenario().getExplicitMembers()) {
        // Each dimension becomes its own key, written as prefix:localpart, with the member's
        // prefixed name as the value.
        jsonObject.addProperty((getPrefixFromNamespace(em.getDimensionName().getUri()) + COLON + em.getDimensionName().getLocalpart()),
            getPrefixFromNamespace(em.getDomainMember().getUri()) + COLON + em.getDomainMember().getLocalpart());
      }
      // Typed members take the domain text as their value.
      for (TypedMember tm : context.getScenario().getTypedMembers()) {
        jsonObject.addProperty((getPrefixFromNamespace(tm.getDimensionName().getUri()) + COLON + tm.getDimensionName().getLocalpart()),
            tm.getDomain());
      }
    }
    // Segment members are written after scenario members, so a dimension present in both keeps the
    // segment value, because Gson replaces an existing key.
    if (context.getEntity().getSegment() != null) {
      for (ExplicitMember em : context.getEntity().getSegment().getExplicitMembers()) {
        jsonObject.addProperty((getPrefixFromNamespace(em.getDimensionName().getUri()) + COLON + em.getDimensionName().getLocalpart()),
            getPrefixFromNamespace(em.getDomainMember().getUri()) + COLON + em.getDomainMember().getLocalpart());
      }

      for (TypedMember tm : context.getEntity().getSegment().getTypedMembers()) {
        jsonObject.addProperty((getPrefixFromNamespace(tm.getDimensionName().getUri()) + COLON + tm.getDimensionName().getLocalpart()),
            tm.getDomain());
      }
    }
  }

  private JsonArray getJsonUnit(Unit unit) {
    // Returns [numerators, denominators]; plain measures and the divide's numerator measures share
    // the first array. A unit with one plain measure gives one entry in the first array and an
    // empty second array.
    JsonArray mainArray = new JsonArray();
    JsonArray numeratorArray = new JsonArray();
    JsonArray denominatorArray = new JsonArray();

    if (unit.getMeasure() != null && !unit.getMeasure().isEmpty()) {
      for (QName qName : unit.getMeasure()) {
        JsonElement measureElement = new JsonPrimitive(qName.qname());
        numeratorArray.add(measureElement);
      }
    }
    if (unit.getDivide() != null) {
      if (!(unit.getDivide().getNumerator().getMeasure().isEmpty())) {
        for (QName qName : unit.getDivide().getNumerator().getMeasure()) {
          JsonElement measureElement = new JsonPrimitive(qName.qname());
          numeratorArray.add(measureElement);
        }
      }
      if (!(unit.getDivide().getDenominator().getMeasure().isEmpty())) {
        for (QName qName : unit.getDivide().getDenominator().getMeasure()) {
          JsonElement measureElement = new JsonPrimitive(qName.qname());
          denominatorArray.add(measureElement);
        }
      }
    }
    mainArray.add(numeratorArray);
    mainArray.add(denominatorArray);
    return mainArray;
  }

  private void populateFootntes(Instance instance, XBRLApi api) throws IOException {
    JsonArray footnoteArray = new JsonArray();
    // Roles already seen are skipped, so each role's footnote graph is read once even when several
    // links share that role.
    Set<String> extendedLinkSet = new HashSet<String>(5);
    Iterator<FootnoteLink> footnoteLinks = api.getFootnoteLinks();
    while (footnoteLinks.hasNext()) {
      FootnoteLink link = footnoteLinks.next();
      if (extendedLinkSet.add(link.getRole())) {
        Graph<NVerticeFact, NArc<NVerticeFact>> footnoteGraph = api.getStructuredFootnoteLink(link.getRole());
        // Each arc in the role's graph becomes one footnote object.
        for (NArc<NVerticeFact> arc : footnoteGraph.edgeSet()) {
          footnoteArray.add(createJsonForFootnote(arc, api));
        }
      }
    }
    JsonObject footnoteJson = new JsonObject();
    footnoteJson.add("footnotes", footnoteArray);
    bw.write(footnoteJson.toString());
    bw.write(COMMA);
    bw.flush();
  }



  private JsonObject createJsonForFootnote(NArc<NVerticeFact> arc, XBRLApi api) {
    JsonObject jsonObject = new JsonObject();
    Fact fact = null;
    // The fact id is the part of the resolved href after #, so doc.xml#f1 yields f1; with no #,
    // indexOf gives -1 and the whole href is used.
    String id =
        arc.getSource().getResolvedLocatorHref().substring((arc.getSource().getResolvedLocatorHref().indexOf("#") + 1));
    fact = api.getFactById(null, id);
    // The target vertex must hold a Footnote, otherwise the cast throws.
    Footnote footnote = (Footnote) arc.getTarget().getVertice();
    jsonObject.addProperty("group", footnote.getExtendedLinkRole());
    jsonObject.addProperty("footnoteType", footnote.getType());
    // factRef is omitted when no fact has that id.
    if (fact != null) {
      jsonObject.addProperty("factRef", fact.getUniqueCode());
    }
    jsonObject.addProperty("footnote", footnote.getTextContent());

    jsonObject.addProperty("language", footnote.getXmllang());

    return jsonObject;
  }

  private void populateRelationships(Instance instance, XBRLApi api) throws IOException {
    JsonArray oimRelationships = new JsonArray();
    JsonObject relationShipsObject = new JsonObject();
    // relationships is always empty; the bracket written next closes the per-instance array opened
    // in populateInstanceRef.
    relationShipsObject.add("relationships", oimRelationships);
    bw.write(relationShipsObject.toString());
    bw.write("]");
    bw.flush();
  }

  private void populateroleTypes(Instance instance) throws IOException {
    // roleTypes is always written as an empty array.
    JsonArray oimRoleTypes = new JsonArray();
    JsonObject roleTypesJsonObject = new JsonObject();
    roleTypesJsonObject.add("roleTypes", oimRoleTypes);
    bw.write(roleTypesJsonObject.toString());
    bw.write(COMMA);
    bw.flush();
  }

  private void populateDtsReference(XBRLApi api) throws IOException {
    JsonArray referenceArray = new JsonArray();
    Iterator<SchemaRef> schemaRefs = api.getSchemaRefs();
    // Each schema reference becomes an entry with its href and the fixed type schema.
    while (schemaRefs.hasNext()) {
      SchemaRef schemaRef = schemaRefs.next();
      JsonObject dtsReferenceJsonObject = new JsonObject();
      dtsReferenceJsonObject.addProperty("href", schemaRef.getHref());
      dtsReferenceJsonObject.addProperty("type", "schema");
      referenceArray.add(dtsReferenceJsonObject);
    }
    JsonObject mainReferenceObject = new JsonObject();
    mainReferenceObject.add("DTSreferences", referenceArray);
    bw.write(mainReferenceObject.toString());
    bw.write(COMMA);
    bw.flush();
  }

  private void populateNamespace(Instance instance) throws IOException {
    JsonObject jsonObjectPrefix = new JsonObject();
    for (Namespace namespace : instance.getNamespace()) {
      // Excluded namespaces and declarations without a prefix are left out of the prefix map.
      if (validNamespace(namespace.getUri()) && namespace.getPrefix() != null) {
        jsonObjectPrefix.addProperty(namespace.getPrefix(), namespace.getUri());
      }
    }
    // Generated entity scheme prefixes are added, mapped to their scheme as the namespace.
    if (entitySchemeNamespaceMap != null) {
      for (String ns : entitySchemeNamespaceMap.keySet()) {
        jsonObjectPrefix.addProperty(entitySchemeNamespaceMap.get(ns), ns);
      }
    }
    JsonObject mainPrefixJsonObject = new JsonObject();
    mainPrefixJsonObject.add("prefixMap", jsonObjectPrefix);
    bw.write(mainPrefixJsonObject.toString());
    bw.write(COMMA);
    bw.flush();
  }

  private boolean validNamespace(String namespace) {
    // Returns false for the linkbase, XLink and XML Schema instance namespaces, which keeps them
    // out of the prefix map.
    if ("http://www.xbrl.org/2003/linkbase".equals(namespace)
        || "http://www.w3.org/1999/xlink".equals(namespace) || "http://www.w3.org/2001/XMLSchema-instance".equals(namespace)) {
      return false;
    }
    return true;
  }
}
