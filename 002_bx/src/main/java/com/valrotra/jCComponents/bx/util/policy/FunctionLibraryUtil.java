/*
 * Answers XBRL-style questions about facts, units, periods, entities, dimensions and footnotes by
 * writing XQuery text in Java and running it on BaseX. A fact arrives as XML text and becomes a
 * node through xmlFragment. Its contextRef or unitRef is then followed into an instance document
 * written into the query itself, and the period, entity, unit or dimension data is read from
 * there. Other methods work on JSON report text, on instance_5, or on plain period, unit and
 * Clark-notation strings. Caller text enters the query through stringLiteral, stringSequence,
 * xmlFragment or inline quote doubling.
 */
package com.valrotra.jCComponents.bx.util.policy;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.xml.utils.QName;
import org.basex.core.BaseXException;
import org.basex.core.Context;
import org.basex.query.QueryException;
import org.basex.query.QueryProcessor;
import org.basex.query.value.Value;
import org.basex.query.value.item.Item;

/**
 * Holds static and instance methods, but none of the instance methods read a field, so any
 * instance gives the same answers. Each call builds its own query text, opens its own BaseX
 * Context and closes it at the end, so calls share no engine state. The one mutable shared value
 * is the non-final instance_5, which fNotes, rFacts, rNonNilFacts and rFactsWithId embed in their
 * queries. The period, entity and unit methods do not read INSTANCE_XML_1 or INSTANCE_XML_2; they
 * carry their own inline copies of that XML, so editing a constant leaves those methods unchanged.
 */
public class FunctionLibraryUtil {
    /**
     * Prefixed instance with two contexts, C_r_1.value and C_r_2.value, both carrying identifier
     * 01 under the same scheme, and two ex:n1 facts that point at them. Passed to
     * XFISingleUniqueIdentifier it gives true, because both referenced contexts yield exactly one
     * distinct identifier text and one distinct scheme.
     */
    public static final String INSTANCE_1 = "<xbrli:xbrl xmlns:ex=\"http://xbrl.org/oim/conformance/example\" xmlns:scheme=\"http://xbrl.org/entity/identification/scheme\" xmlns:link=\"http://www.xbrl.org/2003/linkbase\" xmlns:xbrli=\"http://www.xbrl.org/2003/instance\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:ix=\"http://www.xbrl.org/2013/inlineXBRL\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" >\n<link:schemaRef xlink:href=\"value-tests.xsd\" xlink:type=\"simple\" />\n<xbrli:context id=\"C_r_1.value\">\n<xbrli:entity>\n<xbrli:identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</xbrli:identifier>\n</xbrli:entity>\n<xbrli:period>\n<xbrli:instant>2008-01-01T00:00:00</xbrli:instant>\n</xbrli:period>\n</xbrli:context>\n<xbrli:context id=\"C_r_2.value\">\n<xbrli:entity>\n<xbrli:identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</xbrli:identifier>\n</xbrli:entity>\n<xbrli:period>\n<xbrli:instant>2008-01-01T00:00:00</xbrli:instant>\n</xbrli:period>\n</xbrli:context>\n<xbrli:unit id=\"U0\">\n<xbrli:measure>xbrli:shares</xbrli:measure>\n</xbrli:unit>\n<ex:n1 id=\"numberUnit-pure-facts.r_1.value\" contextRef=\"C_r_2.value\" unitRef=\"U0\" decimals=\"-5\">1.2</ex:n1>\n<ex:n1 id=\"numberUnit-pure-facts.r_2.value\" contextRef=\"C_r_1.value\" unitRef=\"U0\" decimals=\"-5\" >3450000</ex:n1> </xbrli:xbrl>";
    /**
     * Instance in the default instance namespace with an instant context ci1, a duration context
     * cd1 and a single-measure unit u1. The period, entity and fUnit methods embed the same XML
     * inline rather than reading this field, so the sample facts fact and fact4 in main resolve
     * against that inline copy.
     */
    public static final String INSTANCE_XML_1 = "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \nxmlns:link=\"http://www.xbrl.org/2003/linkbase\" \nxmlns:xlink=\"http://www.w3.org/1999/xlink\" \nxmlns:example=\"http://example.com/xbrl/taxonomy\" \nxmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \nxmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n\t<context id=\"ci1\">\n\t\t<entity>\n\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n\t\t</entity>\n\t\t<period>\n\t\t\t<instant>2003-03-31</instant>\n\t\t</period>\n\t</context>\n\t<context id=\"cd1\">\n\t\t<entity>\n\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n\t\t</entity>\n\t\t<period>\n\t\t\t<startDate>2002-04-01</startDate>\n\t\t\t<endDate>2003-03-31</endDate>\n\t\t</period>\n\t</context>\t\n\t<unit id=\"u1\">\n\t\t<measure>iso4217:USD</measure>\n\t</unit>\n</xbrl>";
    /**
     * Instance whose unit GBP has four numerator and four denominator measures, plus two
     * dimensional contexts. fUnitNumerators and fUnitDenominators embed matching XML inline. The
     * xbrli prefix is bound to the same URI as the default namespace, so unprefixed context and
     * prefixed xbrli:unit both match the xbrli steps in those queries.
     */
    public static final String INSTANCE_XML_2 = "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \nxmlns:eg=\"http://xbrl.org/oim/conformance/example\" \nxmlns:link=\"http://www.xbrl.org/2003/linkbase\" \nxmlns:xlink=\"http://www.w3.org/1999/xlink\" \nxmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\"\nxmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \nxmlns:xbrli = \"http://www.xbrl.org/2003/instance\"\nxmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\nxsi:schemaLocation=\"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd\"\n>\n  \n  <link:schemaRef \n    xlink:type=\"simple\" \n    xlink:arcrole=\"http://www.w3.org/1999/xlink/properties/linkbase\" \n    xlink:href=\"dimension-two-container-concepts.xsd\"/>\n\n  <context id=\"c-everest\">\n    <entity>\n      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n      <segment>\n        <xbrldi:explicitMember dimension=\"eg:Location\">eg:Nepal</xbrldi:explicitMember>\n        <xbrldi:typedMember dimension=\"eg:HeightDimension\">\n          <eg:peakHeight>8850</eg:peakHeight>\n        </xbrldi:typedMember>\n      </segment>\n    </entity>\n    <period>\n      <instant>2007-12-31</instant>\n    </period>\n  </context>  \n  \n  <context id=\"c-aconcagua\">\n    <entity>\n      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n    <segment>\n       <xbrldi:explicitMember dimension=\"eg:Location\">eg:Argentina</xbrldi:explicitMember>\n    </segment>\n    </entity>\n    <period>\n      <instant>2007-12-31</instant>\n    </period>\n  </context>  \n  \n\t  <xbrli:unit id=\"GBP\">\n\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n\t\n\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n\t</xbrli:unit>\n  \n  <eg:Peak contextRef=\"c-everest\" unitRef=\"GBP\">Mount Everest</eg:Peak>\n  <eg:Place contextRef=\"c-aconcagua\">Aconcagua</eg:Place>\n\n</xbrl>";
    /**
     * Dimensional instance with no unit element. Context c-everest holds an explicit Location
     * member and a typed HeightDimension member, and c-aconcagua holds only a Location member.
     * fTaxonomyDefinedDimensions, fHasDimension and fDimensionValue embed matching XML inline
     * rather than reading this field.
     */
    public static final String instance_4 = "<xbrl \nxmlns=\"http://www.xbrl.org/2003/instance\" \nxmlns:eg=\"http://xbrl.org/oim/conformance/example\" \nxmlns:link=\"http://www.xbrl.org/2003/linkbase\" \nxmlns:xlink=\"http://www.w3.org/1999/xlink\" \nxmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\"\nxmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \nxmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\nxsi:schemaLocation=\"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd\"\n>\n  \n  <link:schemaRef \n    xlink:type=\"simple\" \n    xlink:arcrole=\"http://www.w3.org/1999/xlink/properties/linkbase\" \n    xlink:href=\"dimension-two-container-concepts.xsd\"/>\n\n  <context id=\"c-everest\">\n    <entity>\n      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n      <segment>\n        <xbrldi:explicitMember dimension=\"eg:Location\">eg:Nepal</xbrldi:explicitMember>\n        <xbrldi:typedMember dimension=\"eg:HeightDimension\">\n          <eg:peakHeight>8850</eg:peakHeight>\n        </xbrldi:typedMember>\n      </segment>\n    </entity>\n    <period>\n      <instant>2007-12-31</instant>\n    </period>\n  </context>  \n  \n  <context id=\"c-aconcagua\">\n    <entity>\n      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n    <segment>\n       <xbrldi:explicitMember dimension=\"eg:Location\">eg:Argentina</xbrldi:explicitMember>\n    </segment>\n    </entity>\n    <period>\n      <instant>2007-12-31</instant>\n    </period>\n  </context>  \n  \n\n  \n  <eg:Peak contextRef=\"c-everest\">Mount Everest</eg:Peak>\n  <eg:Place contextRef=\"c-aconcagua\">Aconcagua</eg:Place>\n\n</xbrl>\n";
    /**
     * Instance with one fact, test:X with id f1, and a footnote link that ties that fact to one
     * footnote. The field is not final, so reassigning it changes what fNotes, rFacts,
     * rNonNilFacts and rFactsWithId see. Those methods paste it raw into the query as a direct
     * element constructor, not through parse-xml. Any replacement must therefore be well-formed
     * XQuery element syntax, with no unescaped curly braces or ampersands in its content.
     */
    public static String instance_5 = "<xbrl \n  xmlns=\"http://www.xbrl.org/2003/instance\" \n  xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n  xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n  xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n  xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n  xmlns:test=\"http://abc.com/test\"\n  xmlns:xhtml=\"http://www.w3.org/1999/xhtml\"\n>\n  <link:schemaRef xlink:href=\"../base/fact-footnotes-test1.xsd\" xlink:type=\"simple\" />\n  <link:roleRef roleURI=\"http://abc.com/role/link3\" xlink:href=\"../base/fact-footnotes-test1.xsd#link3\" xlink:type=\"simple\"/>\n  <context id=\"context\">\n    <entity>\n      <identifier scheme=\"http://abc.com\">abc</identifier>\n    </entity>\n    <period>\n      <instant>2007-12-31</instant>\n    </period>\n  </context>\n  <test:X id=\"f1\" contextRef=\"context\">abc</test:X> \n  <link:footnoteLink xlink:type=\"extended\" xlink:role=\"http://www.xbrl.org/2003/role/link\">\n    <link:loc xlink:type=\"locator\" xlink:href=\"#f1\" xlink:label=\"item1loc\"/>\n    <link:footnote xlink:type=\"resource\" xlink:label=\"footnotes\" xlink:role=\"http://abc.com/role/link3\" xml:lang=\"en\">\n      <xhtml:p>\n        Hello to\n        <xhtml:bl>\n          <xhtml:li>Earth</xhtml:li>\n          <xhtml:li>Moon</xhtml:li>\n          <xhtml:li>Mars</xhtml:li>\n        </xhtml:bl>\n      </xhtml:p>\n    </link:footnote>\n    <link:footnoteArc xlink:type=\"arc\" xlink:arcrole=\"http://www.xbrl.org/2003/arcrole/fact-footnote\" xlink:from=\"item1loc\" xlink:to=\"footnotes\" order=\"1.0\"/>\n  </link:footnoteLink>\n</xbrl>\t\t";

    /**
     * Runs rdefaultDimensionValue on the sample dimension concept:m1 with the sample schema and
     * linkbase text, and prints the list. The schema declares an element with id m1 and the
     * linkbase has a loc whose href holds #m1. That loc has no xlink:label, though, so the arc
     * whose from is loc_expected matches no loc label and the printed list is empty, shown as [].
     * The other locals are sample inputs whose results for the matching methods are worked out
     * beside them.
     */
    public static void main(String... args) throws QueryException, BaseXException {
        // A fact in context cd1, whose period has a start and an end date. With the inline
        // instance, fPeriod gives 2002-04-01 to 2003-03-31, fPeriodType gives duration,
        // fPeriodStart gives 2002-04-01T00:00:01 and fPeriodEnd gives 2003-03-31T00:00:01.
        String fact = "<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>";
        // A fact in context ci1, whose period is the instant 2003-03-31. fPeriodIsInstant gives
        // true, fPeriodInstant gives 2003-03-31T00:00:01 and fUnit gives iso4217:USD from unit u1.
        // The tab before the closing bracket of the end tag is legal XML whitespace.
        String fact4 = "<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets	>";
        // A fact in context c-everest with unitRef GBP. fUnitNumerators gives four entries, one
        // for each numerator of the inline GBP unit, and fUnitDenominators likewise gives four.
        String fact1 = "<eg:Peak contextRef=\"c-everest\" unitRef=\"GBP\">Mount Everest</eg:Peak>";
        // A fact with id f1 in context context. fId gives f1. fNotes with the link group of
        // instance_5's footnote link returns the text of the one footnote tied to f1.
        String fact2 = """
                <test:X id="f1" contextRef="context">abc</test:X>""";
        // The c-everest fact without a unit. fTaxonomyDefinedDimensions on it gives the Location
        // and HeightDimension dimension names.
        String fact3 = "<eg:Peak contextRef=\"c-everest\">Mount Everest</eg:Peak>";
        // Names the Location dimension by namespace URI and local part. fHasDimension with fact3
        // gives true, because eg:Location on c-everest resolves to the same URI and local name.
        // fDimensionValue with fact3 returns the explicit member text eg:Nepal.
        QName qName = new QName("http://xbrl.org/oim/conformance/example", "Location");
        // rperiodStringStart splits this value on the slash and trims it, giving
        // 2000-06-23T00:00:01. rperiodStringEnd takes the second piece and gives
        // 2023-06-23T00:00:01.
        String period = "2000-06-23 / 2023-06-23";
        // Declares the xbrli prefix itself, which is required because rUnitStringNumerators and
        // rUnitStringDenominators parse it with parse-xml directly, not through xmlFragment.
        // Numerators come back as iso4217:GBP 1 to iso4217:GBP 4 and denominators as iso4217:GBP 5
        // to iso4217:GBP 8.
        String unitString = """
                <xbrli:unit id="GBP" xmlns:xbrli="http://www.xbrl.org/2003/instance">
                        <xbrli:numerator>iso4217:GBP 1</xbrli:numerator>
                        <xbrli:numerator>iso4217:GBP 2</xbrli:numerator>
                        <xbrli:numerator>iso4217:GBP 3</xbrli:numerator>
                        <xbrli:numerator>iso4217:GBP 4</xbrli:numerator>
                        <xbrli:denominator>iso4217:GBP 5</xbrli:denominator>
                        <xbrli:denominator>iso4217:GBP 6</xbrli:denominator>
                        <xbrli:denominator>iso4217:GBP 7</xbrli:denominator>
                        <xbrli:denominator>iso4217:GBP 8</xbrli:denominator>
                    </xbrli:unit>""";
        // Clark notation is {uri}local. rparseClark returns the URI and local-part joined by a
        // comma inside parentheses, rentityStringScheme returns the URI, and
        // rentityStringIdentifier returns local-part.
        String clarkValue = "{http://www.example.com/}local-part";
        // With namespaceMap1, rprefixedunitString gives iso4217:EUR. Only the first pair's URI
        // equals the braced URI here, so exactly one prefix is found.
        String unit = "{http://example.com/ns1}EUR";
        // Two whitespace-separated Clark names. With namespaceMap, rprefixedString maps both to
        // the ns1 prefix and gives ns1:element1 ns1:element2.
        String clarkString = "{http://example.com/ns1}element1 {http://example.com/ns1}element2";
        // Each entry is a prefix, then whitespace, then a namespace URI; the prefixed-string
        // queries split each entry on whitespace into exactly that order.
        String namespaceMap[] = {"ns1 http://example.com/ns1", "ns2 http://example.com/ns2"};
        // Binds one prefix to two URIs, so a Clark name in either namespace maps to iso4217.
        String namespaceMap1[] = {"iso4217 http://example.com/ns1", "iso4217 http://example.com/ns2"};
        // The part before the colon is copied into every result of rdefaultDimensionValue, and the
        // part after it is looked up as an xs:element id in the schema.
        String dimension1 = "concept:m1";
        // Declares xs itself; xmlFragment also declares xs, so the element would still parse
        // without it.
        String xsdContent = """
                <xs:schema xmlns:xs="http://www.w3.org/2001/XMLSchema"><xs:element id="m1"/></xs:schema>""";
        // Uses the link and xlink prefixes without declaring them. It parses only because
        // xmlFragment declares both prefixes on its wrapper element.
        String xmlContent = """
                <root><link:loc xlink:href="#m1"/><link:definitionArc xlink:arcrole="http://example.com/arcrole/dimension-default" xlink:from="loc_expected"/></root>""";
        // For rDistinctDimensionValues, f1 contributes eg:height 8000 and note1 contributes
        // eg:height 6000; the other keys are core or note keys and are skipped. rTaxonomy on the
        // same text returns ../base/value-tests.xsd.
        String jsonContent = """
                {
                  "documentInfo": {
                    "documentType": "https://xbrl.org/2021/xbrl-json",
                    "features": {
                      "xbrl:canonicalValues": true
                    },
                    "namespaces": {
                      "eg": "http://xbrl.org/oim/conformance/example",
                      "scheme": "http://xbrl.org/entity/identification/scheme",
                      "xbrl": "https://xbrl.org/2021"
                    },
                    "taxonomy": [
                      "../base/value-tests.xsd"
                    ],
                    "linkGroups":  {
                      "foo": "http://abc.com/role/inc_group"
                    },
                    "linkTypes": {
                      "footnote": "http://www.xbrl.org/2003/arcrole/fact-footnote"
                    }
                  },
                  "facts": {
                    "f1": {
                      "value": "Mount Everest",
                      "dimensions": {
                        "concept": "eg:c1",
                        "entity": "scheme:01",
                        "period": "2008-01-01T00:00:00",
                        "eg:height": "8000"
                      },
                      "links": {
                        "footnote": {\s
                            "foo": [ "note1" ]
                        }
                      }
                    },
                    "note1": {
                      "value": "My footnote",
                      "dimensions": {
                        "concept": "xbrl:note",
                        "noteId": "note1",
                        "language": "en-us",
                        "eg:height": "6000"
                      }
                    }
                  }
                }""";


        // With these samples the result is an empty list, as traced on main.
        List<String> prefixedString= rdefaultDimensionValue(dimension1, xsdContent, xmlContent);
        System.out.println(prefixedString);

    }

    /**
     * Parses JSON report text and collects every distinct value of a non-core dimension across all
     * facts. The values are returned as one string in List.toString form, for example [8000, 6000]
     * for the sample in main. Unlike the other methods, a query error propagates as the checked
     * QueryException instead of being wrapped, and the Context is closed in finally either way.
     */
    public static String rDistinctDimensionValues(String jsonContent) throws QueryException {
        List<String> distinctDimensionValues = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();

        query.append("declare namespace r = \"https://xbrl.org/${STATUS_DATE_URI}/function/report\";\n");
        query.append("declare function r:distinct-dimension-values($jsonContent as xs:string) as xs:string* {\n");

        // parse-json turns the text into maps and arrays. The facts map is expanded with ?* so
        // every fact object is visited whatever its id.
        query.append(" let $data := parse-json($jsonContent)\n");
        query.append(" return distinct-values(\n");
        query.append("     for $fact in $data?facts?*\n");
        query.append("     let $dimensions := $fact?dimensions\n");
        // Each dimension key of a fact is tested on its own, so one fact can contribute several
        // values.
        query.append("     for $key in map:keys($dimensions)\n");
        // The core aspects and the note-only keys are excluded by exact key name. A key such as
        // eg:height passes and its value is returned.
        query.append("     where not($key = \"concept\" or $key = \"entity\" or $key = \"period\" or $key = \"unit\" or $key = \"language\" or $key = \"noteId\")\n");
        query.append("     return $dimensions($key)\n");
        query.append(" )\n");
        query.append("};\n");
        // The JSON goes in as a quoted XQuery string literal. stringLiteral doubles apostrophes
        // and escapes ampersands, so the text reaches parse-json unchanged.
        query.append("let $jsonContent := " + stringLiteral(jsonContent) + "\n");
        query.append("return r:distinct-dimension-values($jsonContent)");
        // The processor is closed by try-with-resources before the finally block closes the
        // Context, so the Context outlives every processor that uses it.
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            // loop resource sequence
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                // strip the quotes of string items
                String value = String.valueOf(item);
                // Only quoting at both ends is removed. Quote marks inside the value stay, so a
                // printed "8000" becomes 8000.
                if (value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                distinctDimensionValues.add(value);
            }
        } finally {
            context.close();
        }
        // The list is flattened to its toString form: values in iteration order, comma-separated,
        // inside square brackets. An empty result gives [].
        return distinctDimensionValues.toString();
    }

    /**
     * Finds the default member of a prefixed dimension from schema and definition-linkbase text.
     * The dimension's local part must be an xs:element id in the schema. A loc whose href holds
     * #local must share a parent with a definitionArc ending in /dimension-default whose from
     * equals that loc's label. Each loc the arc's to label names then yields prefix:fragment. Any
     * missing step gives an empty list.
     */
    public static List<String> rdefaultDimensionValue(String dimension1, String xsdContent, String xmlContent) {
        List<String> values = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace link='http://www.xbrl.org/2003/linkbase';\n");
        query.append("declare namespace xlink='http://www.w3.org/1999/xlink';\n");
        query.append("declare namespace xs='http://www.w3.org/2001/XMLSchema';\n");
        query.append("declare namespace r = 'http://example.com/functions';\n");
        query.append("declare namespace concept='http://example.com/concept';\n");
        query.append("declare function r:default-dimension-value(\n");
        query.append("  $dimension as xs:string,\n");
        query.append("  $xsdContent as document-node(),\n");
        query.append("  $xmlContent as document-node()\n");
        query.append(") as xs:string* {\n");
        // For concept:m1, $wordBeforeColon is concept and $wordAfterColon is m1. A dimension with
        // no colon makes both empty, so no schema element id matches and the result is empty.
        query.append("  let $wordBeforeColon := substring-before($dimension, \":\")\n");
        query.append("  let $wordAfterColon := substring-after($dimension, \":\")\n");
        query.append("  let $isPresent := $xsdContent//xs:element[@id = $wordAfterColon]\n");
        query.append("  return\n");
        // The nested ifs stop at the first missing piece and return the empty sequence, so each
        // lookup after this runs only when the one before found something.
        query.append("    if ($isPresent) then\n");
        query.append("      let $desiredHref := concat('#', $wordAfterColon)\n");
        // Every loc whose href contains the fragment is kept, so several locators for the same
        // element all feed the arc search.
        query.append("      let $Locs := $xmlContent//link:loc[contains(@xlink:href, $desiredHref)]\n");
        query.append("      return\n");
        query.append("        if ($Locs) then\n");
        // Arcs are sought only among the siblings of the matched locs, that is inside the same
        // extended link, and must have a from equal to one of those locs' labels. A loc without a
        // label can never match.
        query.append("          let $Arcs := $Locs/../link:definitionArc[ends-with(@xlink:arcrole, '/dimension-default')][@xlink:from = $Locs/@xlink:label]\n");
        query.append("          return\n");
        query.append("            if ($Arcs) then\n");
        query.append("              let $result := for $arc in $Arcs\n");
        // Each arc's to label picks target locs in the same link. The text after # in a target
        // href becomes the member name. For example, an href of schema.xsd#m0 gives concept:m0.
        query.append("                                for $target in $arc/../link:loc[@xlink:label = $arc/@xlink:to]\n");
        query.append("                                return concat($wordBeforeColon, \":\", substring-after($target/@xlink:href, '#'))\n");
        query.append("              return $result\n");
        query.append("            else ()\n");
        query.append("        else ()\n");
        query.append("    else ()\n");
        query.append("};\n");
        // document { } wraps the element returned by xmlFragment in a document node, which is what
        // the function's document-node() parameter type requires.
        query.append("let $xmlContent := document {\n");
        query.append(xmlFragment(xmlContent));
        query.append("}\n");
        query.append("let $xsdContent := document {\n");
        query.append(xmlFragment(xsdContent));
        query.append("}\n");
        // The dimension goes in as a double-quoted literal with inner double quotes doubled. A
        // null dimension becomes the text null through String.valueOf.
        query.append("let $input := \"" + String.valueOf(dimension1).replace("\"", "\"\"") + "\"\n");
        query.append("return r:default-dimension-value($input, $xsdContent, $xmlContent)");
        // The function returns xs:string*, so each default member is its own item and becomes its
        // own list entry.
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            // loop resource sequence
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                // strip the quotes of string items
                String value = String.valueOf(item);
                if (value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                values.add(value);
            }
        } catch (QueryException e) {
            // Query errors become unchecked RuntimeExceptions, so callers need no throws clause;
            // the finally block still closes the Context.
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return values;
    }

    /**
     * Returns the entries of documentInfo.taxonomy from JSON report text, one list entry per
     * schema reference, in array order. For the sample JSON in main this is a single entry,
     * ../base/value-tests.xsd.
     */
    public static List<String> rTaxonomy(String jsonContent) {
        List<String> taxonomy = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace r = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace fn = 'http://www.w3.org/2005/xpath-functions';\n");
        // The JSON goes in through stringLiteral so apostrophes and ampersands in it survive as
        // literal characters.
        query.append("let $json := fn:parse-json(" + stringLiteral(jsonContent) + ")\n");
        query.append("let $documentInfo := map:get($json, 'documentInfo')\n");
        query.append("let $taxonomy := map:get($documentInfo, 'taxonomy')\n");
        // array:flatten turns the JSON array into a plain sequence, so the iterator below sees one
        // string per entry. If the taxonomy key is absent, map:get yields the empty sequence and
        // the list stays empty.
        query.append("return array:flatten($taxonomy)\n");
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            // loop resource sequence
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                // process next item
                taxonomy.add(item.toJava().toString());

            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return taxonomy;
    }

    /**
     * Returns the period of a fact's context in the inline instance. An instant yields its date, a
     * start and end pair yields "start to end", and anything else yields an empty string. The fact
     * must name ci1 or cd1 as its contextRef; any other id finds no context.
     */
    public String fPeriod(String fact) {
        String result = "";
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        // Inline copy of the INSTANCE_XML_1 text, written as a direct element constructor. Its
        // default namespace is the instance namespace, so the unprefixed context and period
        // elements match the xbrli-prefixed steps below.
        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        // $fact is the fact element itself, not a wrapper, because xmlFragment selects the
        // children of its wrapper element.
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        // The lookup is by context id only. A fact without contextRef, or one naming a missing id,
        // leaves $requireContext empty, and the query falls through to the empty-string branch.
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]/xbrli:period\n");
        query.append("let $result :=\n");
        // An instant is checked first. For ci1 the result is 2003-03-31.
        query.append("      if (exists($requireContext/xbrli:instant)) then\n");
        query.append("         string($requireContext/xbrli:instant)\n");
        // Both dates must be present. For cd1 the result is 2002-04-01 to 2003-03-31.
        query.append("      else if (exists($requireContext/xbrli:startDate) and exists($requireContext/xbrli:endDate)) then\n");
        query.append("         concat($requireContext/xbrli:startDate, ' to ', $requireContext/xbrli:endDate)\n");
        query.append("      else\n");
        query.append("          ''\n");
        query.append("return $result\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            // The result is the printed form of the single item from Value.toString, taken as is
            // with no quote stripping.
            result = value.toString();


        } catch (QueryException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
        // The Context is closed only after the try block completes normally, because the catch
        // rethrows.
        context.close();
        return result;

    }

    /**
     * Classifies a fact's period in the inline instance as instant or duration from its context. A
     * context that has neither, or a fact whose contextRef finds no context, yields an empty
     * string. For example, ci1 gives instant and cd1 gives duration.
     */
    public static String fPeriodType(String fact) {
        String result = "";
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        // The fact node comes from xmlFragment, so a fact using the example prefix parses through
        // the wrapper's declaration even when the fact text declares no namespaces.
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]/xbrli:period\n");
        query.append("let $result :=\n");
        query.append("      if (exists($requireContext/xbrli:instant)) then\n");
        query.append("         string('instant')\n");
        // A duration needs both startDate and endDate; a context with only one of them falls to
        // the empty string.
        query.append("      else if (exists($requireContext/xbrli:startDate) and exists($requireContext/xbrli:endDate)) then\n");
        query.append("         string('duration')\n");
        query.append("      else\n");
        query.append("          ''\n");
        query.append("return $result\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            result = value.toString();


        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * True only when the fact's context in the inline instance has an instant period. A fact in
     * ci1 gives true, and a fact in cd1 or an unknown context gives false.
     */
    public boolean fPeriodIsInstant(String fact) {
        boolean result = false;
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]/xbrli:period\n");
        query.append("let $result :=\n");
        query.append("      if (exists($requireContext/xbrli:instant)) then\n");
        query.append("         true()\n");
        query.append("      else\n");
        query.append("          false()\n");
        query.append("return $result\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            // The answer is read by comparing the printed form with true(), which is how the
            // boolean true prints, so every other result counts as false.
            result = value.toString().equals("true()");
        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * True only when the fact's context in the inline instance has both a start and an end date. A
     * fact in cd1 gives true, and a fact in ci1 or an unknown context gives false.
     */
    public boolean fPeriodIsDuration(String fact) {
        boolean result = false;
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]/xbrli:period\n");
        query.append("let $result :=\n");
        // A context holding only one of the two dates is not treated as a duration.
        query.append("      if (exists($requireContext/xbrli:startDate) and exists($requireContext/xbrli:endDate)) then\n");
        query.append("         true()\n");
        query.append("      else\n");
        query.append("          false()\n");
        query.append("return $result\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            result = value.toString().equals("true()");

        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * Returns the start of a fact's period as a LocalDateTime, or null when the context or a
     * usable date is missing. An instant counts as both start and end. A bare date gets the time
     * 00:00:01 appended, so ci1 gives 2003-03-31T00:00:01 and cd1 gives 2002-04-01T00:00:01.
     */
    public LocalDateTime fPeriodStart(String fact) {
        LocalDateTime result = null;
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        // The context element is kept apart from its period so the query can check that both exist
        // before reading dates.
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]\n");
        query.append("let $period := $requireContext/xbrli:period\n");

        query.append("let $result :=\n");
        query.append("      if (exists($requireContext) and exists($period)) then\n");
        query.append("          let $instant := $period/xbrli:instant\n");
        query.append("          let $startDate := $period/xbrli:startDate\n");
        query.append("          return\n");
        query.append("              if (exists($instant)) then\n");
        // A date that already contains T is cast unchanged. Otherwise T00:00:01 is appended before
        // the cast, so the time of day is one second past midnight, not midnight.
        query.append("                  xs:dateTime(if (contains($instant, 'T')) then $instant else concat($instant, 'T00:00:01'))\n");
        query.append("              else if (exists($startDate)) then\n");
        query.append("                  xs:dateTime(if (contains($startDate, 'T')) then $startDate else concat($startDate, 'T00:00:01'))\n");
        query.append("              else\n");
        query.append("                  ()\n");
        query.append("      else\n");
        query.append("          ()\n");
        query.append("return $result\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            String dateTimeString = value.toString();
            // The pattern expects exactly year to seconds. A date carrying fractional seconds or a
            // time zone would not match, and LocalDateTime.parse would throw
            // DateTimeParseException.
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            // A fact without its context or period date gives no date.
            if (!value.isEmpty()) {
                // Drops the first and last characters, the quote marks around the item's printed
                // form, before parsing. For example, "2003-03-31T00:00:01" becomes
                // 2003-03-31T00:00:01.
                result = LocalDateTime.parse(dateTimeString.substring(1, dateTimeString.length() - 1), formatter);
            }


        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;

    }

    /**
     * Returns the end of a fact's period as a LocalDateTime, or null when no context or usable
     * date is found. An instant is both start and end, so ci1 gives 2003-03-31T00:00:01. For cd1
     * the endDate 2003-03-31 also gives 2003-03-31T00:00:01.
     */
    public static LocalDateTime fPeriodEnd(String fact) {
        LocalDateTime result = null;
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]\n");
        query.append("let $period := $requireContext/xbrli:period\n");

        query.append("let $result :=\n");
        query.append("      if (exists($requireContext) and exists($period)) then\n");
        query.append("          let $instant := $period/xbrli:instant\n");
        query.append("          let $endDate := $period/xbrli:endDate\n");
        query.append("          return\n");
        // An instant takes precedence over endDate, mirroring fPeriodStart, so the same time rule
        // applies to both methods.
        query.append("              if (exists($instant)) then\n");
        query.append("                  xs:dateTime(if (contains($instant, 'T')) then $instant else concat($instant, 'T00:00:01'))\n");
        query.append("              else if (exists($endDate)) then\n");
        query.append("                  xs:dateTime(if (contains($endDate, 'T')) then $endDate else concat($endDate, 'T00:00:01'))\n");
        query.append("              else\n");
        query.append("                  ()\n");
        query.append("      else\n");
        query.append("          ()\n");
        query.append("return $result\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            String dateTimeString = value.toString();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            // A fact without its context or period date gives no date.
            if (!value.isEmpty()) {
                result = LocalDateTime.parse(dateTimeString.substring(1, dateTimeString.length() - 1), formatter);
            }


        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * Returns a fact's instant as a LocalDateTime, and null when its context has no instant, as
     * with a duration context like cd1. For ci1 it gives 2003-03-31T00:00:01.
     */
    public static LocalDateTime fPeriodInstant(String fact) {
        LocalDateTime result = null;
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]\n");
        query.append("let $period := $requireContext/xbrli:period\n");

        query.append("let $result :=\n");
        // All three checks guard the cast, so a start and end period never reaches xs:dateTime
        // here.
        query.append("      if (exists($requireContext) and exists($period) and exists($period/xbrli:instant)) then\n");
        query.append("          xs:dateTime(if (contains($period/xbrli:instant, 'T')) then $period/xbrli:instant else concat($period/xbrli:instant, 'T00:00:01'))\n");
        query.append("      else\n");
        query.append("          ()\n");
        query.append("return $result\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            String dateTimeString = value.toString();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            // A fact without its context or period date gives no date.
            if (!value.isEmpty()) {
                result = LocalDateTime.parse(dateTimeString.substring(1, dateTimeString.length() - 1), formatter);
            }


        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * Returns the text of the entity identifier in the fact's context within the inline instance,
     * for example example for ci1 or cd1. A missing context, missing entity or empty identifier
     * yields an empty string.
     */
    public static String fEntityIdentifier(String fact) {
        String result = "";
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]\n");
        query.append("let $temp := $requireContext/xbrli:entity\n");
        query.append("let $result :=\n");
        query.append("      if (exists($temp)) then\n");
        // The identifier must have a text node. An empty identifier element takes the else branch
        // instead of yielding its empty string value.
        query.append("         if (exists($temp/xbrli:identifier/text())) then\n");
        query.append("              string($temp/xbrli:identifier/data())\n");
        query.append("         else\n");
        query.append("              ''\n");
        query.append("      else\n");
        query.append("          ''\n");
        query.append("return $result\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            result = value.toString();


        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * Returns the scheme attribute of the entity identifier in the fact's context within the
     * inline instance. A missing entity yields an empty string, and so does a missing scheme
     * attribute, because string() of an empty sequence is empty.
     */
    public String fEntityScheme(String fact) {
        String result = "";
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]\n");
        query.append("let $temp := $requireContext/xbrli:entity\n");
        query.append("return if (exists($temp)) then string($temp/xbrli:identifier/@scheme) else ''\n");


        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            // The loop keeps the last item; the query returns a single string, so that is the
            // scheme.
            while ((item = iter.next()) != null) {
                result = item.toString();
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    public static String fEntity(String fact) {
        String result = "";
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]\n");
        query.append("let $entity := $requireContext/xbrli:entity\n");
        query.append("let $scheme := $entity/xbrli:identifier/@scheme\n");
        query.append("let $identifier := $entity/xbrli:identifier/text()\n");
        // concat joins the attribute's string value and the text node's value, so the result is
        // plain text, not a node.
        query.append("return if (exists($scheme) and exists($identifier)) then concat($scheme, '/', $identifier) else ()\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            // With the empty sequence the loop never runs and result keeps its empty-string start
            // value.
            while ((item = iter.next()) != null) {
                result = item.toString();
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;

    }

    /**
     * Returns the id attribute of the fact's own element, with no instance document involved. A
     * fact without an id yields an empty string, and fact2 in main gives f1.
     */
    public String fId(String fact) {
        String result = "";
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace test ='http://abc.com/test';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");

        query.append("let $fact := " + xmlFragment(fact) + "\n");
        // string() turns a missing id into an empty string instead of an empty sequence.
        query.append("return string($fact/@id)\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            processor.bind("fact", fact);
            Value value = processor.value();
            result = value.toString();
        } catch (QueryException e) {
            throw new RuntimeException(e);

        }
        context.close();
        return result;
    }

    /**
     * True when every context referenced by a contextRef in the document uses exactly one distinct
     * identifier value and exactly one distinct scheme. If there are no referenced contexts, the
     * counts are zero and the result is false. INSTANCE_1 gives true, since both its contexts use
     * identifier 01 under the same scheme.
     */
    public static boolean XFISingleUniqueIdentifier(String docData) {
        boolean flag = false;
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append(" declare namespace xfi = 'http://www.xbrl.org/2008/function/instance';\n" +
                "declare namespace xbrli=\"http://www.xbrl.org/2003/instance\";");
        // The document goes through xmlFragment, so $doc is its root element, for example
        // xbrli:xbrl, and not a document node.
        query.append("let $doc:=" + xmlFragment(docData) + "\n");
        // Collects contextRef values from any element at any depth, so the check covers all facts.
        query.append("let $allContextRefs:=distinct-values(data($doc//@contextRef))\n");
        // The comparison matches any context whose id is among the collected refs. Only contexts
        // that are direct children of the root are searched, and contexts no fact references are
        // ignored.
        query.append("let $allIdentifier:=$doc/xbrli:context[@id=$allContextRefs]//xbrli:identifier\n");
        // Identifier text is deduplicated, so two contexts sharing the value 01 count once.
        query.append("let $values:=for $identifier in distinct-values($allIdentifier//text())\n");
        query.append("  return $identifier\n");
        // //@scheme also reaches the scheme attribute on each identifier itself, so every
        // identifier's scheme is counted.
        query.append("let $schemes:=for $identifier in distinct-values($allIdentifier//@scheme)\n");
        query.append("  return $identifier\n");
        query.append("let $result:= if(count($values)=1 and count($schemes)=1)\n");
        query.append("  then(true())\n");
        query.append("  else(false())\n");
        query.append("return $result\n");
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value result = processor.value();
            // Compared with the printed form of boolean true; any other result counts as false.
            flag = result.toString().equals("true()");
        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return flag;
    }

    /**
     * Returns the measure text of the unit a fact refers to in the inline instance, for example
     * iso4217:USD for unitRef u1. A fact without unitRef, or naming an unknown unit, yields an
     * empty string.
     */
    public String fUnit(String fact) {
        String result = "";
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace xbrl = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");

        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:example=\"http://example.com/xbrl/taxonomy\" \n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:schemaLocation=\"http://example.com/xbrl/taxonomy IdScope.xsd\">\n" +
                "\t<link:schemaRef xlink:href=\"IdScope.xsd\" xlink:type=\"simple\"/>\n" +
                "\t<example:fixedAssets precision=\"4\" contextRef=\"ci1\" unitRef=\"u1\">5000</example:fixedAssets\t>\n" +
                "\t<example:changeInRetainedEarnings precision=\"4\" contextRef=\"cd1\" unitRef=\"u1\">3000</example:changeInRetainedEarnings>\n" +
                "\t<context id=\"ci1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<instant>2003-03-31</instant>\n" +
                "\t\t</period>\n" +
                "\t</context>\n" +
                "\t<context id=\"cd1\">\n" +
                "\t\t<entity>\n" +
                "\t\t\t<identifier scheme=\"www.example.com\">example</identifier>\n" +
                "\t\t</entity>\n" +
                "\t\t<period>\n" +
                "\t\t\t<startDate>2002-04-01</startDate>\n" +
                "\t\t\t<endDate>2003-03-31</endDate>\n" +
                "\t\t</period>\n" +
                "\t</context>\t\n" +
                "\t<unit id=\"u1\">\n" +
                "\t\t<measure>iso4217:USD</measure>\n" +
                "\t</unit>\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        // The attribute node is compared directly with each unit's id attribute; comparing an
        // empty sequence is false, so a fact with no unitRef finds no unit.
        query.append("let $unitRef := $fact/@unitRef\n");
        query.append("let $requireUnit := $doc//xbrli:unit[@id=$unitRef]\n");
        // This reads only single measures. A unit built from numerators and denominators has no
        // direct measure child and gives empty output; fUnitNumerators and fUnitDenominators read
        // those.
        query.append("return if (exists($requireUnit)) then $requireUnit/xbrli:measure/text() else ''\n");


        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            result = value.toString();


        } catch (QueryException e) {
            throw new RuntimeException(e);

        }
        context.close();
        return result;
    }

    /**
     * Returns each numerator measure of the fact's unit in the inline copy of INSTANCE_XML_2, one
     * entry per numerator element, duplicates included. For fact1, with unitRef GBP, this gives
     * four entries, all iso4217:GBP. A fact without a matching unit gives an empty list.
     */
    public List<String> fUnitNumerators(String fact) {
        List<String> numerators = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace eg = 'http://xbrl.org/oim/conformance/example';\n");

        // This inline instance declares iso4217 on its root, which the resolve-QName call below
        // relies on to resolve the measure prefixes.
        query.append("let $doc:=" + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:eg=\"http://xbrl.org/oim/conformance/example\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\"\n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xbrli = \"http://www.xbrl.org/2003/instance\"\n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
                "xsi:schemaLocation=\"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd\"\n" +
                ">\n" +
                "  \n" +
                "  <link:schemaRef \n" +
                "    xlink:type=\"simple\" \n" +
                "    xlink:arcrole=\"http://www.w3.org/1999/xlink/properties/linkbase\" \n" +
                "    xlink:href=\"dimension-two-container-concepts.xsd\"/>\n" +
                "\n" +
                "  <context id=\"c-everest\">\n" +
                "    <entity>\n" +
                "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                "      <segment>\n" +
                "        <xbrldi:explicitMember dimension=\"eg:Location\">eg:Nepal</xbrldi:explicitMember>\n" +
                "        <xbrldi:typedMember dimension=\"eg:HeightDimension\">\n" +
                "          <eg:peakHeight>8850</eg:peakHeight>\n" +
                "        </xbrldi:typedMember>\n" +
                "      </segment>\n" +
                "    </entity>\n" +
                "    <period>\n" +
                "      <instant>2007-12-31</instant>\n" +
                "    </period>\n" +
                "  </context>  \n" +
                "  \n" +
                "  <context id=\"c-aconcagua\">\n" +
                "    <entity>\n" +
                "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                "    <segment>\n" +
                "       <xbrldi:explicitMember dimension=\"eg:Location\">eg:Argentina</xbrldi:explicitMember>\n" +
                "    </segment>\n" +
                "    </entity>\n" +
                "    <period>\n" +
                "      <instant>2007-12-31</instant>\n" +
                "    </period>\n" +
                "  </context>  \n" +
                "  \n" +
                "\t  <xbrli:unit id=\"GBP\">\n" +
                "\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n" +
                "\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n" +
                "\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n" +
                "\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n" +
                "\t\n" +
                "\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n" +
                "\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n" +
                "\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n" +
                "\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n" +
                "\t</xbrli:unit>\n" +
                "  \n" +
                "  <eg:Peak contextRef=\"c-everest\" unitRef=\"GBP\">Mount Everest</eg:Peak>\n" +
                "  <eg:Place contextRef=\"c-aconcagua\">Aconcagua</eg:Place>\n" +
                "\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        // string() makes the ref a plain string, so a missing unitRef compares as an empty string
        // and matches no unit id.
        query.append("let $unitRef := $fact/@unitRef/string()\n");
        query.append("let $requireUnit := $doc//xbrli:unit[@id=$unitRef]\n");
        // resolve-QName reads each measure as a prefixed name using the namespaces in scope on the
        // unit. string() prints it back in prefix:local form. A prefix that is not in scope raises
        // a query error, which the catch turns into a RuntimeException.
        query.append("let $numerators := for $numerator in $requireUnit/xbrli:numerator return string(resolve-QName($numerator, $numerator/parent::*))\n");
        query.append("return $numerators");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                // item.toString gives the item's printed form, so entries keep whatever quoting
                // that form carries.
                numerators.add(item.toString());
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return numerators;
    }

    /**
     * Returns each denominator measure of the fact's unit in the inline copy of INSTANCE_XML_2,
     * one entry per element, duplicates included. For fact1 this gives four entries, all
     * iso4217:GBP, and a fact without a matching unit gives an empty list.
     */
    public List<String> fUnitDenominators(String fact) {
        List<String> denominators = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace eg = 'http://xbrl.org/oim/conformance/example';\n");
        query.append("let $doc := " + "<xbrl xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:eg=\"http://xbrl.org/oim/conformance/example\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\"\n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xbrli = \"http://www.xbrl.org/2003/instance\"\n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
                "xsi:schemaLocation=\"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd\"\n" +
                ">\n" +
                "  \n" +
                "  <link:schemaRef \n" +
                "    xlink:type=\"simple\" \n" +
                "    xlink:arcrole=\"http://www.w3.org/1999/xlink/properties/linkbase\" \n" +
                "    xlink:href=\"dimension-two-container-concepts.xsd\"/>\n" +
                "\n" +
                "  <context id=\"c-everest\">\n" +
                "    <entity>\n" +
                "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                "      <segment>\n" +
                "        <xbrldi:explicitMember dimension=\"eg:Location\">eg:Nepal</xbrldi:explicitMember>\n" +
                "        <xbrldi:typedMember dimension=\"eg:HeightDimension\">\n" +
                "          <eg:peakHeight>8850</eg:peakHeight>\n" +
                "        </xbrldi:typedMember>\n" +
                "      </segment>\n" +
                "    </entity>\n" +
                "    <period>\n" +
                "      <instant>2007-12-31</instant>\n" +
                "    </period>\n" +
                "  </context>  \n" +
                "  \n" +
                "  <context id=\"c-aconcagua\">\n" +
                "    <entity>\n" +
                "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                "    <segment>\n" +
                "       <xbrldi:explicitMember dimension=\"eg:Location\">eg:Argentina</xbrldi:explicitMember>\n" +
                "    </segment>\n" +
                "    </entity>\n" +
                "    <period>\n" +
                "      <instant>2007-12-31</instant>\n" +
                "    </period>\n" +
                "  </context>  \n" +
                "  \n" +
                "\t  <xbrli:unit id=\"GBP\">\n" +
                "\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n" +
                "\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n" +
                "\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n" +
                "\t<xbrli:numerator>iso4217:GBP</xbrli:numerator>\n" +
                "\t\n" +
                "\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n" +
                "\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n" +
                "\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n" +
                "\t<xbrli:denominator>iso4217:GBP</xbrli:denominator>\n" +
                "\t</xbrli:unit>\n" +
                "  \n" +
                "  <eg:Peak contextRef=\"c-everest\" unitRef=\"GBP\">Mount Everest</eg:Peak>\n" +
                "  <eg:Place contextRef=\"c-aconcagua\">Aconcagua</eg:Place>\n" +
                "\n" +
                "</xbrl>\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $unitRef := $fact/@unitRef/string()\n");
        query.append("let $requireUnit := $doc//xbrli:unit[@id=$unitRef]\n");
        // Same resolution as for numerators, applied to the denominator children; the same
        // in-scope prefix rule applies.
        query.append("let $denominators := for $denominator in $requireUnit/xbrli:denominator return string(resolve-QName($denominator, $denominator/parent::*))\n");
        query.append("return $denominators");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                denominators.add(item.toString());
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }

        return denominators;

    }

    /**
     * Lists the distinct dimension names used in a fact's context within the inline copy of
     * instance_4. Explicit and typed members are both found through their dimension attribute. For
     * a fact in c-everest the list holds the Location and HeightDimension names; for c-aconcagua
     * it holds Location only. A fact with no matching context gives an empty list.
     */
    public static List<String> fTaxonomyDefinedDimensions(String fact) {
        List<String> result = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace eg='http://xbrl.org/oim/conformance/example';\n");
        query.append("declare namespace test='http://abc.com/test';\n");
        // Inline copy of the instance_4 text; its contexts are c-everest and c-aconcagua, so only
        // facts naming one of those ids get dimensions.
        query.append("let $doc := ").
                append("<xbrl \n" +
                        "xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                        "xmlns:eg=\"http://xbrl.org/oim/conformance/example\" \n" +
                        "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                        "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                        "xmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\"\n" +
                        "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                        "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
                        "xsi:schemaLocation=\"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd\"\n" +
                        ">\n" +
                        "  \n" +
                        "  <link:schemaRef \n" +
                        "    xlink:type=\"simple\" \n" +
                        "    xlink:arcrole=\"http://www.w3.org/1999/xlink/properties/linkbase\" \n" +
                        "    xlink:href=\"dimension-two-container-concepts.xsd\"/>\n" +
                        "\n" +
                        "  <context id=\"c-everest\">\n" +
                        "    <entity>\n" +
                        "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                        "      <segment>\n" +
                        "        <xbrldi:explicitMember dimension=\"eg:Location\">eg:Nepal</xbrldi:explicitMember>\n" +
                        "        <xbrldi:typedMember dimension=\"eg:HeightDimension\">\n" +
                        "          <eg:peakHeight>8850</eg:peakHeight>\n" +
                        "        </xbrldi:typedMember>\n" +
                        "      </segment>\n" +
                        "    </entity>\n" +
                        "    <period>\n" +
                        "      <instant>2007-12-31</instant>\n" +
                        "    </period>\n" +
                        "  </context>  \n" +
                        "  \n" +
                        "  <context id=\"c-aconcagua\">\n" +
                        "    <entity>\n" +
                        "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                        "    <segment>\n" +
                        "       <xbrldi:explicitMember dimension=\"eg:Location\">eg:Argentina</xbrldi:explicitMember>\n" +
                        "    </segment>\n" +
                        "    </entity>\n" +
                        "    <period>\n" +
                        "      <instant>2007-12-31</instant>\n" +
                        "    </period>\n" +
                        "  </context>  \n" +
                        "  \n" +
                        "\n" +
                        "  \n" +
                        "  <eg:Peak contextRef=\"c-everest\">Mount Everest</eg:Peak>\n" +
                        "  <eg:Place contextRef=\"c-aconcagua\">Aconcagua</eg:Place>\n" +
                        "\n" +
                        "</xbrl>\n").
                append("\n");
        query.append("let $fact := ").append(xmlFragment(fact)).append("\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]\n");
        query.append("let $dimensions :=\n");
        // Every descendant of the context is visited, including identifier, segment and period
        // elements that carry no dimension attribute.
        query.append("    for $descendant in $requireContext/descendant::*\n");
        query.append("    let $dimension := $descendant/@dimension\n");
        // For descendants without a dimension attribute, resolve-QName gets an empty sequence and
        // returns empty, and string() of that gives an empty string.
        query.append("    return string(resolve-QName($dimension, $descendant))\n");
        // distinct-values folds all of those empty strings into one, so at most one empty entry
        // reaches Java.
        query.append("return distinct-values($dimensions)\n");
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                // Drops that single empty entry by its printed form, two quote marks, so only real
                // dimension names are returned.
                if (!Objects.equals(item.toString(), "\"\"")) {
                    result.add(item.toString());
                }
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * Returns the text of each footnote tied to the fact in instance_5, within the footnote link
     * whose role equals linkGroup. The path is fact id, then loc href #id, then the loc's label,
     * then arcs whose from is that label, then the footnotes those arcs point to. A fact without
     * an id, or a role that no footnote link uses, gives an empty list.
     */
    public static List<String> fNotes(String fact, String linkGroup) {
        List<String> result = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace link = 'http://www.xbrl.org/2003/linkbase';\n");
        query.append("declare namespace example = 'http://example.com/xbrl/taxonomy';\n");

        query.append("declare namespace test='http://abc.com/test';");
        query.append("declare namespace eg='http://xbrl.org/oim/conformance/example';\n");
        query.append("declare namespace xlink='http://www.w3.org/1999/xlink';");

        // instance_5 is embedded raw; it carries its own namespace declarations, so its prefixed
        // elements resolve without the wrapper used for facts.
        query.append("let $doc := ").append(instance_5).append("\n");

        query.append("let $fact := ").append(xmlFragment(fact)).append("\n");
        query.append("let $fact-id := $fact/@id/string()\n");
        // linkGroup is placed in a single-quoted literal with apostrophes doubled. The match is on
        // the footnoteLink's own role, not on the role of each footnote.
        query.append("let $footnote-link := $doc//link:footnoteLink[@xlink:role = '").append(String.valueOf(linkGroup).replace("'", "''")).append("']\n");

        query.append("let $footnote-label :=\n");
        // The loc must point at exactly #id. For fact2 in main this selects the loc labelled
        // item1loc.
        query.append("    $footnote-link/link:loc[@xlink:href = concat('#', $fact-id)]/@xlink:label/string()\n");

        query.append("let $footnote-arc :=\n");
        // Several arcs may leave the same label, and each adds its own target footnotes.
        query.append("    $footnote-link/link:footnoteArc[@xlink:from = $footnote-label]\n");

        query.append("let $footnote-target :=\n");
        // string() gives the full text content of each footnote, including the text of nested
        // elements and the whitespace between them.
        query.append("    $footnote-link/link:footnote[@xlink:label = $footnote-arc/@xlink:to]/string()\n");
        query.append("return $footnote-target\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                // Each footnote becomes one entry in its printed form.
                result.add(item.toString());
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * True when the fact's context in the inline copy of instance_4 has a member for the given
     * dimension. Names are compared by namespace URI and local part, so the prefix written in the
     * instance does not matter. The sample qName in main gives true for facts in c-everest or
     * c-aconcagua, and an unknown context gives false.
     */
    public static boolean fHasDimension(String fact, QName dimension) {
        boolean result = false;
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example= 'http://example.com/xbrl/taxonomy'; \n");
        query.append("declare namespace eg='http://xbrl.org/oim/conformance/example';\n");

        query.append("let $doc := " + "<xbrl \n" +
                "xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:eg=\"http://xbrl.org/oim/conformance/example\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\"\n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
                "xsi:schemaLocation=\"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd\"\n" +
                ">\n" +
                "  \n" +
                "  <link:schemaRef \n" +
                "    xlink:type=\"simple\" \n" +
                "    xlink:arcrole=\"http://www.w3.org/1999/xlink/properties/linkbase\" \n" +
                "    xlink:href=\"dimension-two-container-concepts.xsd\"/>\n" +
                "\n" +
                "  <context id=\"c-everest\">\n" +
                "    <entity>\n" +
                "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                "      <segment>\n" +
                "        <xbrldi:explicitMember dimension=\"eg:Location\">eg:Nepal</xbrldi:explicitMember>\n" +
                "        <xbrldi:typedMember dimension=\"eg:HeightDimension\">\n" +
                "          <eg:peakHeight>8850</eg:peakHeight>\n" +
                "        </xbrldi:typedMember>\n" +
                "      </segment>\n" +
                "    </entity>\n" +
                "    <period>\n" +
                "      <instant>2007-12-31</instant>\n" +
                "    </period>\n" +
                "  </context>  \n" +
                "  \n" +
                "  <context id=\"c-aconcagua\">\n" +
                "    <entity>\n" +
                "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                "    <segment>\n" +
                "       <xbrldi:explicitMember dimension=\"eg:Location\">eg:Argentina</xbrldi:explicitMember>\n" +
                "    </segment>\n" +
                "    </entity>\n" +
                "    <period>\n" +
                "      <instant>2007-12-31</instant>\n" +
                "    </period>\n" +
                "  </context>  \n" +
                "  \n" +
                "\n" +
                "  \n" +
                "  <eg:Peak contextRef=\"c-everest\">Mount Everest</eg:Peak>\n" +
                "  <eg:Place contextRef=\"c-aconcagua\">Aconcagua</eg:Place>\n" +
                "\n" +
                "</xbrl>\n" +
                "\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        // An unmatched contextRef leaves this empty, and the some-expression over an empty
        // sequence is false.
        query.append("let $requireContext := $doc//xbrli:context[@id = $contextRef]\n");

        query.append("let $contextDimensions :=\n");
        query.append("  for $descendant in $requireContext/descendant::*\n");
        query.append("  let $dim := $descendant/@dimension\n");
        // Descendants without a dimension attribute yield no QName, so only real dimension names
        // enter the sequence.
        query.append("  return resolve-QName($dim, $descendant)\n");

        // The Java QName's URI and local part go in as escaped string literals, and a QName is
        // rebuilt in the query. deep-equal on two QNames compares namespace URI and local name
        // only.
        query.append("return some $dim in $contextDimensions satisfies deep-equal($dim, QName(" + stringLiteral(dimension.getNamespaceURI()) + ", " + stringLiteral(dimension.getLocalPart()) + "))\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            // Compared with the printed form of boolean true; any other result, including false(),
            // counts as false.
            result = value.toString().equals("true()");

        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return result;
    }

    /**
     * Returns the member values of one dimension in a fact's context within the inline copy of
     * instance_4. An explicit member yields its text, such as eg:Nepal for Location in c-everest.
     * A typed member yields its child element, such as the peakHeight element for HeightDimension.
     * An absent dimension or unknown context gives an empty list.
     */
    public static List<String> fDimensionValue(String fact, QName dimension) {
        List<String> dimensionValues = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace eg='http://xbrl.org/oim/conformance/example';\n");

        query.append("let $doc := " + "<xbrl \n" +
                "xmlns=\"http://www.xbrl.org/2003/instance\" \n" +
                "xmlns:eg=\"http://xbrl.org/oim/conformance/example\" \n" +
                "xmlns:link=\"http://www.xbrl.org/2003/linkbase\" \n" +
                "xmlns:xlink=\"http://www.w3.org/1999/xlink\" \n" +
                "xmlns:xbrldi=\"http://xbrl.org/2006/xbrldi\"\n" +
                "xmlns:iso4217=\"http://www.xbrl.org/2003/iso4217\" \n" +
                "xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"\n" +
                "xsi:schemaLocation=\"http://xbrl.org/2006/xbrldi http://www.xbrl.org/2006/xbrldi-2006.xsd\"\n" +
                ">\n" +
                "  \n" +
                "  <link:schemaRef \n" +
                "    xlink:type=\"simple\" \n" +
                "    xlink:arcrole=\"http://www.w3.org/1999/xlink/properties/linkbase\" \n" +
                "    xlink:href=\"dimension-two-container-concepts.xsd\"/>\n" +
                "\n" +
                "  <context id=\"c-everest\">\n" +
                "    <entity>\n" +
                "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                "      <segment>\n" +
                "        <xbrldi:explicitMember dimension=\"eg:Location\">eg:Nepal</xbrldi:explicitMember>\n" +
                "        <xbrldi:typedMember dimension=\"eg:HeightDimension\">\n" +
                "          <eg:peakHeight>8850</eg:peakHeight>\n" +
                "        </xbrldi:typedMember>\n" +
                "      </segment>\n" +
                "    </entity>\n" +
                "    <period>\n" +
                "      <instant>2007-12-31</instant>\n" +
                "    </period>\n" +
                "  </context>  \n" +
                "  \n" +
                "  <context id=\"c-aconcagua\">\n" +
                "    <entity>\n" +
                "      <identifier scheme=\"http://xbrl.org/entity/identification/scheme\">01</identifier>\n" +
                "    <segment>\n" +
                "       <xbrldi:explicitMember dimension=\"eg:Location\">eg:Argentina</xbrldi:explicitMember>\n" +
                "    </segment>\n" +
                "    </entity>\n" +
                "    <period>\n" +
                "      <instant>2007-12-31</instant>\n" +
                "    </period>\n" +
                "  </context>  \n" +
                "  \n" +
                "\n" +
                "  \n" +
                "  <eg:Peak contextRef=\"c-everest\">Mount Everest</eg:Peak>\n" +
                "  <eg:Place contextRef=\"c-aconcagua\">Aconcagua</eg:Place>\n" +
                "\n" +
                "</xbrl>\n" +
                "\n");
        query.append("let $fact := " + xmlFragment(fact) + "\n");
        query.append("let $contextRef := $fact/@contextRef/string()\n");
        query.append("let $unitRef := $fact/@unitRef/string()\n");

        query.append("let $requireContext := $doc//xbrli:context[@id=$contextRef]\n");

        query.append("let $contextDimensions :=\n");
        query.append("  for $descendant in $requireContext/descendant::*\n");
        query.append("  let $dim := $descendant/@dimension\n");
        query.append("  let $resolvedDim := resolve-QName($dim, $descendant)\n");
        // The requested dimension is rebuilt as a QName from its URI and local part, both escaped
        // through stringLiteral.
        query.append("  let $paramDim := QName(" + stringLiteral(dimension.getNamespaceURI()) + ", " + stringLiteral(dimension.getLocalPart()) + ")\n");
        query.append("  let $temp :=\n");
        // For descendants without a dimension attribute, $resolvedDim is empty and the comparison
        // is false, so only the matching member elements survive.
        query.append("    if ($resolvedDim = $paramDim) then\n");
        query.append("      $descendant\n");
        query.append("    else ()\n");
        query.append("  return $temp\n");

        // A member with child elements returns those elements, as for a typed member. Otherwise it
        // returns its text nodes, as for an explicit member.
        query.append("return $contextDimensions/(if (*) then * else text())\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                // Each node is added in its printed form, so a typed value arrives as serialized
                // XML and an explicit value as its text.
                dimensionValues.add(item.toString());
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return dimensionValues;
    }

    /**
     * Returns every element in instance_5 that has a contextRef attribute, each as its printed
     * form. With the current instance_5 that is only test:X with id f1, since the contexts, links
     * and footnotes carry no contextRef.
     */
    public static List<String> rFacts() {
        List<String> facts = new ArrayList<>();
        Context context = new Context();

        StringBuilder query = new StringBuilder();
        query.append("declare namespace r = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace xfi = 'http://example.com/xbrl/taxonomy';\n");
        query.append("let $doc := " + instance_5 + "\n");
        // Any element at any depth with a contextRef counts as a fact, whatever its namespace.
        query.append("let $facts := $doc//*[boolean(@contextRef)]\n");
        query.append("return $facts\n");
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            // loop resource sequence
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                facts.add(String.valueOf(item));
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return facts;

    }

    /**
     * Returns the facts in instance_5 that have at least one text child, each as its printed form.
     * With the current instance_5 this is test:X, whose text is abc.
     */
    public static List<String> rNonNilFacts() {
        List<String> nonNilFacts = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace r = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace xfi = 'http://example.com/xbrl/taxonomy';\n");
        query.append("let $doc := " + instance_5 + "\n");
        query.append("let $facts := $doc//*[boolean(@contextRef)]\n");
        query.append("let $nonNilFact := for $fact in $facts\n");
        // Keeps a fact only when it has a direct text node. A fact that is empty, or holds only
        // child elements, is dropped. No nil attribute is consulted.
        query.append("                    return $fact[boolean($fact/text())]\n");
        query.append("return $nonNilFact\n");
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            // loop resource sequence
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                nonNilFacts.add(String.valueOf(item));
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return nonNilFacts;

    }

    /**
     * Returns the facts in instance_5 that carry an id attribute, each as its printed form; with
     * the current instance_5 that is test:X with id f1.
     */
    public static List<String> rFactsWithId() {
        List<String> factsWithId = new ArrayList<>();
        Context context = new Context();

        StringBuilder query = new StringBuilder();
        query.append("declare namespace r = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace xfi = 'http://example.com/xbrl/taxonomy';\n");

        query.append("let $doc := " + instance_5 + "\n");

        query.append("let $facts := $doc//*[boolean(@contextRef)]\n");
        // The predicate runs on the fact sequence from the line above, so an element with an id
        // but no contextRef is never returned.
        query.append("let $factsWithId := $facts[boolean(@id)]\n");
        query.append("return $factsWithId\n");
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            // loop resource sequence
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                factsWithId.add(String.valueOf(item));
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return factsWithId;

    }

    /**
     * Parses the start of a period string into a LocalDateTime, adding the time 00:00:01. With a
     * slash the text before it is trimmed and used, so 2000-06-23 / 2023-06-23 gives
     * 2000-06-23T00:00:01. Without a slash the whole string is used. Text that does not form a
     * valid date before the added time raises a query error, rethrown as RuntimeException.
     */
    public static LocalDateTime rperiodStringStart(String period) {
        LocalDateTime result = null;
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example = 'http://example.com/xbrl/taxonomy';\n");
        // The period goes in as a single-quoted literal with apostrophes doubled; a null period
        // becomes the text null, which then fails the date cast.
        query.append("let $period := '" + String.valueOf(period).replace("'", "''") + "'\n");
        // normalize-space strips the space left before the slash, so the cast sees a clean date.
        query.append("let $start := if(contains" + "(" + "$period, '/')) then normalize-space(tokenize($period, '/')[1]) else $period\n");
        // The time is always appended, so a start that already has a time component produces an
        // invalid dateTime and a query error.
        query.append("return xs:dateTime(concat($start, 'T00:00:01'))\n");
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            String dateTimeString = value.toString();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            // Drops the quote marks around the printed dateTime before parsing with the
            // seconds-precision pattern.
            result = LocalDateTime.parse(dateTimeString.substring(1, dateTimeString.length() - 1), formatter);

        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * Parses the end of a period string into a LocalDateTime with the time 00:00:01. With a slash
     * the second piece is used, so 2000-06-23 / 2023-06-23 gives 2023-06-23T00:00:01. Without a
     * slash the whole string is used, so start and end match.
     */
    public static LocalDateTime rperiodStringEnd(String period) {
        LocalDateTime result = null;
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace example = 'http://example.com/xbrl/taxonomy';\n");
        query.append("let $period := '" + String.valueOf(period).replace("'", "''") + "'\n");
        // The second piece keeps its leading space. The cast to xs:dateTime trims surrounding
        // whitespace, so " 2023-06-23T00:00:01" still parses. With more than one slash, only the
        // second piece is read.
        query.append("let $start := if(contains" + "(" + "$period, '/')) then tokenize($period, '/')[2] else $period\n");
        // As for the start, T00:00:01 is always appended, so the piece must be a bare date.
        query.append("return xs:dateTime(concat($start, 'T00:00:01'))\n");
        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            Value value = processor.value();
            String dateTimeString = value.toString();
            DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
            result = LocalDateTime.parse(dateTimeString.substring(1, dateTimeString.length() - 1), formatter);

        } catch (QueryException e) {
            throw new RuntimeException(e);
        }
        context.close();
        return result;
    }

    /**
     * Returns the text of every xbrli:numerator in a unit XML string, in document order. The
     * string must declare the instance namespace for the xbrli prefix itself, since parse-xml sees
     * it without any wrapper. For the unitString sample in main the result is iso4217:GBP 1
     * through iso4217:GBP 4.
     */
    public static List<String> rUnitStringNumerators(String unitString) {
        List<String> numerators = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace xs = 'http://www.w3.org/2001/XMLSchema';\n"); // Declare the XML Schema namespace

        // parse-xml gives a document node, so // finds numerators at any depth, whether the unit
        // is the root or nested inside another element.
        query.append("let $xmlDoc := parse-xml(" + stringLiteral(unitString) + ")\n");
        // string() returns the raw text, not a resolved QName, so values such as iso4217:GBP 1
        // that are not valid names still come back unchanged.
        query.append("return $xmlDoc//xbrli:numerator/string()\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                // toJava yields a Java string, so entries carry no quote marks.
                numerators.add(item.toJava().toString());
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return numerators;
    }

    /**
     * Returns the text of every xbrli:denominator in a unit XML string, in document order. The
     * string must declare the xbrli prefix itself. For the unitString sample in main the result is
     * iso4217:GBP 5 through iso4217:GBP 8.
     */
    public static List<String> rUnitStringDenominators(String unitString) {
        List<String> denominators = new ArrayList<>();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace f = 'http://example.com/xbrl/taxonomy';\n");
        query.append("declare namespace xbrli = 'http://www.xbrl.org/2003/instance';\n");
        query.append("declare namespace xs = 'http://www.w3.org/2001/XMLSchema';\n"); // Declare the XML Schema namespace

        query.append("let $xmlDoc := parse-xml(" + stringLiteral(unitString) + ")\n");
        // Raw text is returned without prefix resolution, as for numerators.
        query.append("return $xmlDoc//xbrli:denominator/string()\n");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                denominators.add(item.toJava().toString());
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return denominators;
    }

    /**
     * Splits a Clark-notation name {uri}local into its URI and local part and returns them as
     * "(uri, local)". Input without braces gives empty parts: the query returns a lone comma and
     * space, so the method returns "(, )". A null argument throws NullPointerException from
     * replace.
     */
    public static String rparseClark(String clarkValue) {
        StringBuilder parsedClark = new StringBuilder();
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace r = 'http://example.com/functions';\n");
        query.append("declare function r:parse-clark($clark-value as xs:string) as xs:string* {\n");
        // Takes the text between the first opening brace and the next closing brace; with no
        // opening brace the URI is empty.
        query.append("    let $uri := substring-before(substring-after($clark-value, '{'), '}')\n");
        query.append("    let $token := substring-after($clark-value, '}')\n");
        // The function returns one string with the two parts joined by a comma and space, so the
        // loop below appends a single item.
        query.append("    return string-join(($uri, $token), ', ')\n");
        query.append("};\n");

        // The value is inlined in single quotes with apostrophes doubled.
        query.append("let $parsedClark := r:parse-clark('" + clarkValue.replace("'", "''") + "')\n");
        query.append("return $parsedClark");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                parsedClark.append(item.toJava().toString());
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        // Parentheses are added in Java around the joined parts, not in the query.
        return "(" + parsedClark.toString() + ")";
    }

    /**
     * Returns the URI between the braces of a Clark-notation value, as text; for {uri}local it
     * returns uri. With no braces the URI is an empty string.
     */
    public static String rentityStringScheme(String clarkValue) {
        String scheme = "";
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace r = 'http://example.com/functions';\n");
        query.append("declare function r:entity-string-scheme($clark-value as xs:string) as xs:anyURI {\n");
        // The cast to xs:anyURI trims surrounding whitespace in the braced text.
        query.append("       let $uri := xs:anyURI(substring-before(substring-after($clark-value, '{'), '}'))\n");
        query.append("        return $uri\n");
        query.append("};\n");

        query.append("r:entity-string-scheme('" + clarkValue.replace("'", "''") + "')");


        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                // The query yields one item; its Java form is turned into a string for the result.
                scheme = item.toJava().toString();
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return scheme;
    }

    /**
     * Returns the part after the closing brace of a Clark-notation value, normalized as an
     * xs:token. With no closing brace the result is an empty string.
     */
    public static String rentityStringIdentifier(String clarkValue) {
        String identifierPart = "";
        Context context = new Context();
        StringBuilder query = new StringBuilder();
        query.append("declare namespace r = 'http://example.com/functions';\n");
        query.append("declare function r:entity-string-identifier($clark-value as xs:string) as xs:token {\n");
        // The cast to xs:token trims leading and trailing spaces and collapses inner runs of
        // whitespace to one space, so {uri}  a   b  gives a b.
        query.append("    let $token := xs:token(substring-after($clark-value, '}'))\n");
        query.append("    return $token\n");
        query.append("};\n");

        query.append("r:entity-string-identifier('" + clarkValue.replace("'", "''") + "')");


        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                identifierPart = item.toJava().toString();
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }
        return identifierPart;
    }

    /**
     * Rewrites each whitespace-separated Clark name as prefix:local using a list of "prefix uri"
     * pairs, and joins the results with single spaces. With the samples from main,
     * {ns1-uri}element1 {ns1-uri}element2 gives ns1:element1 ns1:element2. A URI with no pair
     * gives :local with an empty prefix. If two pairs share a URI, concat receives two prefixes
     * and the query fails with a type error, rethrown as RuntimeException.
     */
    public static String rprefixedString(String clarkString, String[] namespaceMap) {
        StringBuilder result = new StringBuilder();
        Context context = new Context();
        StringBuilder query = new StringBuilder();

        query.append("declare namespace r = 'http://example.com/custom-functions';\n");
        query.append("declare function r:prefixed-string($clark-string as xs:string, $namespace-map as xs:string*) as xs:string {\n");
        // The Java string '\\s+' reaches XQuery as the regex \s+. A leading space yields an empty
        // first token, which becomes a lone colon in the output.
        query.append("  let $clark-values := tokenize($clark-string, '\\s+')\n");
        query.append("  return string-join(\n");
        query.append("    for $clark-value in $clark-values\n");
        query.append("    let $uri := substring-before(substring-after($clark-value, '{'), '}')\n");
        query.append("    let $local-name := substring-after($clark-value, '}')\n");
        query.append("    let $prefix :=\n");
        // Each pair is split on whitespace. Its second part must equal the braced URI exactly, and
        // its first part is taken as the prefix.
        query.append("      for $pair in $namespace-map\n");
        query.append("      let $pairParts := tokenize($pair, '\\s+')\n");
        query.append("      where $pairParts[2] = $uri\n");
        query.append("      return $pairParts[1]\n");
        // An empty $prefix counts as an empty string in concat, which is why an unmapped URI keeps
        // its local name after a bare colon.
        query.append("    return concat($prefix, \":\", $local-name), \" \"\n");
        query.append("  )\n");
        query.append("};\n");
        // The Clark string is inlined in single quotes with apostrophes doubled; a null string
        // throws NullPointerException.
        query.append("r:prefixed-string('" + clarkString.replace("'", "''") + "', ");
        // The prefix pairs become an XQuery sequence of string literals, matching the xs:string*
        // parameter.
        query.append(stringSequence(namespaceMap) + ")");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                result.append(item.toJava().toString());
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }

        return result.toString();
    }

    /**
     * Applies the same prefixing as rprefixedString to unit Clark names. With namespaceMap1,
     * {ns1-uri}EUR gives iso4217:EUR, because only the first pair's URI matches. A URI matched by
     * two pairs with different or equal prefixes gives two prefixes and a query type error.
     */
    public static String rprefixedunitString(String unit, String[] namespaceMap) {
        StringBuilder result = new StringBuilder();
        Context context = new Context();

        StringBuilder query = new StringBuilder();
        query.append("declare namespace r = 'http://example.com/custom-functions';\n");
        query.append("declare function r:prefixed-unit-string($clark-string as xs:string, $namespace-map as xs:string*) as xs:string {\n");
        query.append("  let $clark-values := tokenize($clark-string, '\\s+')\n");
        query.append("  return string-join(\n");
        query.append("    for $clark-value in $clark-values\n");
        query.append("    let $uri := substring-before(substring-after($clark-value, '{'), '}')\n");
        query.append("    let $local-name := substring-after($clark-value, '}')\n");
        query.append("    let $prefix :=\n");
        query.append("      for $pair in $namespace-map\n");
        query.append("      let $pairParts := tokenize($pair, '\\s+')\n");
        query.append("      where $pairParts[2] = $uri\n");
        query.append("      return $pairParts[1]\n");
        // Each unit name becomes prefix:local, and the names are joined with single spaces.
        query.append("    return concat($prefix, \":\", $local-name), \" \"\n");
        query.append("  )\n");
        query.append("};\n");
        // Same inlining as rprefixedString: apostrophes doubled, and a null unit throws
        // NullPointerException.
        query.append("r:prefixed-unit-string('" + unit.replace("'", "''") + "', ");
        query.append(stringSequence(namespaceMap) + ")");

        try (QueryProcessor processor = new QueryProcessor(query.toString(), context)) {
            var iter = processor.iter();
            Item item;
            while ((item = iter.next()) != null) {
                result.append(item.toJava().toString());
            }
        } catch (QueryException e) {
            throw new RuntimeException(e);
        } finally {
            context.close();
        }

        return result.toString();
    }

    /**
     * Turns any Java text into a single-quoted XQuery string literal. Ampersands become &amp;
     * because XQuery reads & inside a literal as the start of an entity reference. Apostrophes are
     * doubled because that is how a literal holds one. For example, A&B's becomes 'A&amp;B''s',
     * which the query evaluates back to A&B's. A null value becomes 'null'.
     */
    private static String stringLiteral(String value) {
        return "'" + String.valueOf(value).replace("&", "&amp;").replace("'", "''") + "'";
    }

    /**
     * Builds an XQuery sequence of string literals. {"a", "b"} becomes ('a', 'b') and an empty
     * array becomes (), the empty sequence. A null array throws NullPointerException on its
     * length.
     */
    private static String stringSequence(String[] values) {
        StringBuilder sequence = new StringBuilder("(");
        // The separator is written before every element after the first, so no trailing comma
        // appears.
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sequence.append(", ");
            }
            sequence.append(stringLiteral(values[i]));
        }
        return sequence.append(")").toString();
    }

    /**
     * Turns XML text into nodes inside a query. The text is wrapped in a fragment element that
     * declares the prefixes used across this class, so a fact such as eg:Peak or test:X parses
     * without its own declarations. A prefix outside this list that the text does not declare
     * makes parse-xml fail.
     */
    private static String xmlFragment(String xml) {
        // The fragment's own name is never returned; it exists only to carry the namespace
        // declarations and to allow several top-level elements.
        String wrapped = "<fragment"
                + " xmlns:f=\"http://example.com/xbrl/taxonomy\""
                + " xmlns:example=\"http://example.com/xbrl/taxonomy\""
                + " xmlns:xbrl=\"http://www.xbrl.org/2003/instance\""
                + " xmlns:xbrli=\"http://www.xbrl.org/2003/instance\""
                + " xmlns:eg=\"http://xbrl.org/oim/conformance/example\""
                + " xmlns:test=\"http://abc.com/test\""
                + " xmlns:link=\"http://www.xbrl.org/2003/linkbase\""
                + " xmlns:xlink=\"http://www.w3.org/1999/xlink\""
                + " xmlns:xs=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xfi=\"http://www.xbrl.org/2008/function/instance\""
                + " xmlns:concept=\"http://example.com/concept\">"
                + xml + "</fragment>";
        return "parse-xml(" + stringLiteral(wrapped) + ")/*/*";
    }


}
