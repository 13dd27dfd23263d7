/*
 * Parses an inline XBRL resource with the temporary directory as its working space and wraps the
 * result in the API through ReportParser. It then checks the non-fraction and non-numeric facts
 * together, and separately checks a continuation chain and the text of that continuation.
 */
package com.valrotra.jCComponents.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valrotra.bushchat.ReportParser;
import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.iparser.ParseSupport;
import com.valrotra.jCComponents.ixbrldm.NonFraction;
import com.valrotra.jCComponents.ixbrldm.NonNumeric;
import com.valrotra.jCComponents.woods.ErrorTraceCvsImpl;

class IXBRLApiTest {

	@TempDir
	Path dir;

	@Test
	void readsTheInlineFactsAndJoinsContinuations() throws Exception {
		IXBRLApi api = ReportParser.getIXBRLApi(ParseSupport.parseInline(Paths.get("src/test/resources/inline/report.xhtml"),
				dir, new ErrorTraceCvsImpl(dir.toString(), "IXBRL")));

		// A sorted set of name=text@context strings merges both fact kinds and makes the
		// comparison independent of iteration order.
		Set<String> facts = new TreeSet<>();
		for (Iterator<NonFraction> it = api.getNonFraction(); it.hasNext();) {
			NonFraction fact = it.next();
			facts.add(fact.getName().qname() + "=" + fact.getTextValue() + "@" + fact.getContextRef());
		}
		for (Iterator<NonNumeric> it = api.getNonNumeric(); it.hasNext();) {
			NonNumeric fact = it.next();
			facts.add(fact.getName().qname() + "=" + fact.getTextValue() + "@" + fact.getContextRef());
		}
		// Assets keeps its formatted text 1,200, and Description holds only its own text; the
		// continued part is checked separately below.
		assertEquals(Set.of("gaap:Assets=1,200@c2023", "gaap:CompanyName=ACME Ltd@d2023", "gaap:Description=ACME makes@d2023"), facts);

		// The chain graph is keyed by the fact id and holds an edge to each continuation, here
		// from f-desc to cont1.
		BaseGraph<String, String> chain = api.getContinuationChainGraph("f-desc");
		assertTrue(chain.containsEdge("f-desc", "cont1"), chain.edgeSet().toString());
		// The leading space of the continuation text is kept.
		assertEquals(" rockets.", api.getContinuationById("cont1").getTextValue());
	}
}
