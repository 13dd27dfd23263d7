/*
 * Tests an embedded connection that loads a calculation linkbase and an XBRL instance into two
 * databases, opens the instance database, and answers fact queries, set operations and custom
 * query functions over it. The setup copies the sample instance into the temp folder with one more
 * fact, a nil Equity in context c2023, so fact lists hold the four sample facts plus that nil one.
 * Results are read through names, which drains a DataSet and keeps each node's local name, so a
 * set already read must be reset before it is read again. createsAndDropsDatabases builds its own
 * connections and checks through the shared one that the dropped databases are gone.
 */
package com.valrotra.jCComponents.bx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.basex.query.value.node.ANode;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.valrotra.jCComponents.bx.emb.EmbBXConnection;
import com.valrotra.jCComponents.xprocessor.DataSet;
import com.valrotra.jCComponents.xprocessor.Database;
import com.valrotra.jCComponents.xprocessor.QueryExecutor;

class EmbBXConnectionTest {

	/**
	 * Made absolute so the URIs handed to the connection name the resource files directly.
	 */
	static final Path TAXONOMY = Paths.get("src/test/resources/taxonomy").toAbsolutePath();

	@TempDir
	Path dir;

	EmbBXConnection connection;

	/** Linkbase first, then the instance (with one nil fact more), as the connection expects. */
	@BeforeEach
	void open() throws Exception {
		Path instance = dir.resolve("instance.xbrl");
		// The added fact declares the xsi namespace on itself, so its nil attribute is bound
		// inside the inserted fragment whatever the root element declares.
		Files.writeString(instance, Files.readString(TAXONOMY.resolve("instance.xbrl")).replace("</xbrli:xbrl>",
				"<gaap:Equity xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:nil=\"true\" contextRef=\"c2023\" unitRef=\"EUR\"/></xbrli:xbrl>"));
		connection = new EmbBXConnection();
		// The nanoTime suffix gives each setup distinct database names. The linkbase database is
		// created but never opened, and its returned handle is not kept.
		connection.createDatabase("lb" + System.nanoTime(), TAXONOMY.resolve("gaap-cal.xml").toUri());
		Database instanceDb = connection.createDatabase("ins" + System.nanoTime(), instance.toUri());
		// Only the instance database is opened, and the commit comes before any test queries it.
		connection.openDatabase(instanceDb);
		connection.commit();
	}

	@AfterEach
	void close() throws Exception {
		connection.close();
	}

	/**
	 * Reads with hasNext and next until the set is exhausted, so the set is consumed afterwards.
	 * Each datum is cast to a BaseX node, so a set holding atomic values would fail here with a
	 * ClassCastException.
	 */
	static List<String> names(DataSet set) {
		List<String> names = new ArrayList<>();
		while (set.hasNext()) {
			names.add(new String(((ANode) set.next().getData()).qname().local()));
		}
		return names;
	}

	@Test
	void answersQueriesOverTheInstance() throws Exception {
		// Facts come in document order, and the second Equity is the nil fact appended in open().
		assertEquals(List.of("Assets", "Liabilities", "Equity", "CompanyName", "Equity"), names(connection.getFactSet()));
		// Runs twice to show that repeated calls return fresh sets with the same content.
		// getDataSet gives one root element per database, the linkbase first and then the
		// instance.
		for (int call = 0; call < 2; call++) {
			assertEquals(List.of("Equity"), names(connection.getXsiNilFacts()));
			assertEquals(List.of("linkbase", "xbrl"), names(connection.getDataSet()));
		}

		// Keeps facts in context c2023 whose number is above 50. Assets (100) and Liabilities (60)
		// pass, Equity (40) fails, the nil Equity gives NaN and fails, and CompanyName is in
		// d2023.
		QueryExecutor query = connection.getQueryExecutor("declare namespace xbrli='http://www.xbrl.org/2003/instance';"
				+ " declare variable $facts external; $facts[@contextRef = 'c2023' and number(.) > 50]");
		query.bind("facts", connection.getFactSet());
		DataSet large = query.execute();
		assertEquals(List.of("Assets", "Liabilities"), names(large));

		// names drained the result above, so it is rewound before merge reads it again.
		large.reset();
		DataSet nil = connection.getXsiNilFacts();
		// merge keeps both inputs in order. minus removes only the nil node, so the first Equity
		// stays because it is a different node. intersect keeps only the nil Equity.
		assertEquals(List.of("Assets", "Liabilities", "Equity"), names(connection.merge(large, nil)));
		assertEquals(List.of("Assets", "Liabilities", "Equity", "CompanyName"), names(connection.minus(connection.getFactSet(), nil)));
		assertEquals(List.of("Equity"), names(connection.intersect(connection.getFactSet(), nil)));
	}

	@Test
	void arrayItemsCompareByAllTheirMembers() throws Exception {
		// $f holds every gaap element in the instance. The query returns a two-member array, a
		// bare node, an array whose second member differs, a one-member array, an empty array and
		// a numeric array, in that order.
		DataSet items = connection.getQueryExecutor("declare namespace gaap='http://example.com/gaap';"
				+ " let $f := xfi:getInstanceDB()//gaap:* return ([$f[1], $f[2]], $f[1], [$f[1], $f[3]], [$f[1]], [], [1])").execute();
		DataBX pair = new DataBX(items.next().getData());
		DataBX single = new DataBX(items.next().getData());
		DataBX otherPair = new DataBX(items.next().getData());
		DataBX wrapped = new DataBX(items.next().getData());
		DataBX empty = new DataBX(items.next().getData());
		DataBX number = new DataBX(items.next().getData());
		assertTrue(!pair.equals(single) && !single.equals(pair));
		// A one-member array is expected to equal the bare node it wraps, in both directions.
		assertTrue(wrapped.equals(single) && single.equals(wrapped));
		// Arrays that differ in any member must differ in both hash code and equality.
		assertTrue(pair.hashCode() != otherPair.hashCode() && !pair.equals(otherPair));
		assertTrue(!empty.equals(pair) && !number.equals(single));
	}

	/** One database at a time with dropDatabase, then all of them with drop(), after data sets were read. */
	@Test
	void createsAndDropsDatabases() throws Exception {
		// The first pass drops the databases one at a time with dropDatabase, and the second drops
		// them all with drop().
		for (boolean all : new boolean[] { false, true }) {
			EmbBXConnection other = new EmbBXConnection();
			String name = "drop" + System.nanoTime();
			Database linkbase = other.createDatabase(name + "lb", TAXONOMY.resolve("gaap-lab.xml").toUri());
			Database instance = other.createDatabase(name, TAXONOMY.resolve("instance.xbrl").toUri());
			other.openDatabase(instance);
			other.commit();
			List<Long> sizes = new ArrayList<>();
			for (DataSet set : List.of(other.getFactSet(), other.getDataSet(), other.getXsiNilFacts())) {
				sizes.add(set.getSize());
				set.release(); // what the caller was handed, the caller releases
			}
			// The unmodified instance has four facts and no nil fact, and the two databases give
			// two roots.
			assertEquals(List.of(4L, 2L, 0L), sizes);
			if (all) {
				other.drop();
			} else {
				other.dropDatabase(instance);
				other.dropDatabase(linkbase);
			}
			assertTrue(other.getDatabases().isEmpty());
			// Asked through the setup's separate connection, so the check does not depend on the
			// connection that did the dropping.
			assertEquals(false, connection.getQueryExecutor("db:exists('" + name + "') or db:exists('" + name + "lb')").execute().getValue());
			other.close();
		}
	}

	@Test
	void runsLibraryFunctionsAndJavaCallbacks() throws Exception {
		DataSet count = connection.getQueryExecutor("declare namespace xbrli='http://www.xbrl.org/2003/instance';"
				+ " count(xfi:getInstanceDB()/xbrli:xbrl/xbrli:context[xfi:nodes-correspond(xbrli:entity, (//xbrli:entity)[1])])").execute();
		assertEquals(2, ((Number) count.getValue()).intValue());

		DataSet converted = connection.getQueryExecutor("import module namespace xfl = 'com.valrotra.jCComponents.bx.XFunctionsLibrary';"
				+ " (xfl:convertPrecision('1234.5', '2'), xfl:getMaxCount([[1, 2, 3], [4]]), count(xfi:getInstanceDB()/*/*:context))").execute();
		List<Object> values = new ArrayList<>(converted.getValues());
		assertEquals(0, new BigDecimal("1.2E+3").compareTo(new BigDecimal(values.get(0).toString())), values.toString());
		assertEquals("3", values.get(1).toString());
		assertEquals("2", values.get(2).toString());
	}
}
