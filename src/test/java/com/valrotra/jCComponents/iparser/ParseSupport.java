/*
 * Builds the policies and registries that parser tests need and hands plain and inline documents
 * to ReportParser. Both paths share pipitPolicy, which points at a local repository, turns
 * internet access off and treats a file that cannot be found as an error. parseInstance seeds its
 * folder as a repository before parsing, while parseInline uses the given repository path as it is
 * and also turns schema validation off. Each call builds a new document registry, so separate
 * parses share no registry state.
 */
package com.valrotra.jCComponents.iparser;

import java.nio.file.Path;

import com.valrotra.bushchat.Bushchat;
import com.valrotra.bushchat.ReportParser;
import com.valrotra.jCComponents.iparser.app.IparserPolicy;
import com.valrotra.jCComponents.iparser.app.IparserProperty;
import com.valrotra.jCComponents.iparser.app.XBRLContainer;
import com.valrotra.jCComponents.ixparser.app.IXBRLContainer;
import com.valrotra.jCComponents.ixparser.policy.IXBRLParserPolicy;
import com.valrotra.jCComponents.ixparser.policy.IXBRLParserProperty;
import com.valrotra.jCComponents.pipit.application.PipitFeature;
import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.application.PipitProperty;
import com.valrotra.jCComponents.pipit.registry.DefaultRegistry;
import com.valrotra.jCComponents.pipit.registry.DocumentRegistryImpl;
import com.valrotra.jCComponents.woods.ErrorTrace;

/** Parses test documents through the validator's wiring (ReportParser), with test policies. */
public class ParseSupport {

	/**
	 * Makes the folder a local repository holding the preloaded XBRL 2.1 schemas at their
	 * official addresses, as a repository of a machine without internet access does.
	 */
	public static Path repository(Path folder) throws Exception {
		Bushchat.seedRepository(folder.toString());
		return folder;
	}

	public static PipitPolicy pipitPolicy(Path repository) {
		PipitPolicy policy = new PipitPolicy();
		// With internet access off, referenced documents have to be found in this local
		// repository.
		policy.setProperty(PipitProperty.repository_local, repository.toString());
		policy.setProperty(PipitProperty.internet_access, "false");
		policy.setProperty(PipitProperty.fnfe_severity, "error");
		return policy;
	}

	public static XBRLContainer parseInstance(Path instance, Path folder, ErrorTrace trace) throws Exception {
		IparserPolicy iparserPolicy = new IparserPolicy();
		// The instance, schema and linkbase stores are Lucene-backed and are named here by fully
		// qualified class name.
		iparserPolicy.setProperty(IparserProperty.store_instance, "com.valrotra.jCComponents.datastore.lucene.InstanceLuceneStore");
		iparserPolicy.setProperty(IparserProperty.store_schema, "com.valrotra.jCComponents.datastore.lucene.SchemaLuceneStore");
		iparserPolicy.setProperty(IparserProperty.store_linkbase, "com.valrotra.jCComponents.datastore.lucene.LinkbaseLuceneStore");
		// The instance path is made absolute before it becomes a URI, so relative test paths work.
		// A fresh repository is seeded on every call.
		return ReportParser.parseXBRL(instance.toAbsolutePath().toUri(), false, pipitPolicy(repository(folder)),
				iparserPolicy, new DocumentRegistryImpl(new DefaultRegistry()), null, trace);
	}

	public static IXBRLContainer parseInline(Path document, Path repository, ErrorTrace trace) throws Exception {
		PipitPolicy pipitPolicy = pipitPolicy(repository);
		// Inline parsing skips schema validation. IXBRLParserTest validates through
		// IXBRLParser.validateIXBRL instead.
		pipitPolicy.setFeature(PipitFeature.validate_with_schema, false);
		IXBRLParserPolicy ixbrlPolicy = new IXBRLParserPolicy();
		ixbrlPolicy.setProperty(IXBRLParserProperty.store_ixbrl, "com.valrotra.jCComponents.datastore.ixbrlStore.IXBRLLuceneStoreImpl");
		return ReportParser.parseIXBRL(document.toAbsolutePath().toUri(), pipitPolicy, ixbrlPolicy,
				new DocumentRegistryImpl(new DefaultRegistry()), trace);
	}
}
