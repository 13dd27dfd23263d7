package com.valrotra.jCComponents.iparser;

import java.net.URI;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.valrotra.jCComponents.iparser.app.IparserPolicy;
import com.valrotra.jCComponents.iparser.app.IparserProperty;
import com.valrotra.jCComponents.iparser.app.SAXParserImpl;
import com.valrotra.jCComponents.iparser.app.XBRLContainer;
import com.valrotra.jCComponents.iparser.app.XBRLRequest;
import com.valrotra.jCComponents.iparser.document.DocumentFactoryImpl;
import com.valrotra.jCComponents.iparser.resolver.ResolverFactoryImpl;
import com.valrotra.jCComponents.iparser.resolver.xbrl.schema.AppInfoResolver;
import com.valrotra.jCComponents.ixparser.app.IXBRLContainer;
import com.valrotra.jCComponents.ixparser.app.IXBRLRequest;
import com.valrotra.jCComponents.ixparser.document.IXBRLDocumentFactoryImpl;
import com.valrotra.jCComponents.ixparser.policy.IXBRLParserPolicy;
import com.valrotra.jCComponents.ixparser.policy.IXBRLParserProperty;
import com.valrotra.jCComponents.ixparser.resolver.FactTagResolver;
import com.valrotra.jCComponents.ixparser.resolver.HeaderTagResolver;
import com.valrotra.jCComponents.ixparser.resolver.IXBRLDocumentResolver;
import com.valrotra.jCComponents.ixparser.resolver.IXBRLResolverFactoryImpl;
import com.valrotra.jCComponents.pipit.application.PipitFeature;
import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.application.PipitProperty;
import com.valrotra.jCComponents.pipit.process.DriverImpl;
import com.valrotra.jCComponents.pipit.registry.DefaultRegistry;
import com.valrotra.jCComponents.pipit.registry.DocumentRegistryImpl;
import com.valrotra.jCComponents.pipit.resolver.Resolver;
import com.valrotra.jCComponents.pipit.resolver.ResolverRegistryHandler;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;
import com.valrotra.jCComponents.woods.ErrorTrace;
import com.valrotra.jCComponents.xp.IXBRLBookKeepingManager;

/** Drives documents through the parsers the way their callers wire them. */
public class ParseSupport {

	/**
	 * Makes the folder a local repository holding the preloaded XBRL 2.1 schemas at their
	 * official addresses, as a repository of a machine without internet access does.
	 */
	public static Path repository(Path folder) throws Exception {
		Path standard = Files.createDirectories(folder.resolve("http/www.xbrl.org/2003"));
		try (DirectoryStream<Path> grammars = Files.newDirectoryStream(
				Paths.get(ParseSupport.class.getClassLoader().getResource("grammar").toURI()), "*.xsd")) {
			for (Path grammar : grammars) {
				Files.copy(grammar, standard.resolve(grammar.getFileName()), StandardCopyOption.REPLACE_EXISTING);
			}
		}
		return folder;
	}

	public static PipitPolicy pipitPolicy(Path repository) {
		PipitPolicy policy = new PipitPolicy();
		policy.setProperty(PipitProperty.repository_local, repository.toString());
		policy.setProperty(PipitProperty.internet_access, "false");
		policy.setProperty(PipitProperty.fnfe_severity, "error");
		return policy;
	}

	public static XBRLContainer parseInstance(Path instance, Path folder, ErrorTrace trace) throws Exception {
		Path repository = repository(folder);
		PipitPolicy pipitPolicy = pipitPolicy(repository);
		IparserPolicy iparserPolicy = new IparserPolicy();
		iparserPolicy.setProperty(IparserProperty.store_instance, "com.valrotra.jCComponents.datastore.lucene.InstanceLuceneStore");
		iparserPolicy.setProperty(IparserProperty.store_schema, "com.valrotra.jCComponents.datastore.lucene.SchemaLuceneStore");
		iparserPolicy.setProperty(IparserProperty.store_linkbase, "com.valrotra.jCComponents.datastore.lucene.LinkbaseLuceneStore");

		URI uri = instance.toAbsolutePath().toUri();
		SAXParserImpl input = new SAXParserImpl(pipitPolicy);
		input.processInput(uri);
		XBRLRequest request = new XBRLRequest();
		request.setServicingURI(uri);
		for (URI schema : input.getSchemaList()) {
			request.setGrammarURI(uri.resolve(schema));
		}
		XBRLContainer container = new XBRLContainer();
		DriverImpl driver = new DriverImpl(request, pipitPolicy, IXBRLBookKeepingManager.EMPTY_MANAGER);
		driver.setEntityResolver(new EntityResolverImpl(new LocalRepoImpl(repository.toString())));
		driver.setErrorTrace(trace);
		driver.setContainer(container);
		driver.setDocumentFactory(new DocumentFactoryImpl(new DocumentRegistryImpl(new DefaultRegistry()), pipitPolicy, iparserPolicy));
		driver.setResolverFactory(new ResolverFactoryImpl(new ResolverRegistryHandler(AppInfoResolver.resolverSet())));
		driver.drive();
		return container;
	}

	public static IXBRLContainer parseInline(Path document, Path repository, ErrorTrace trace) throws Exception {
		PipitPolicy pipitPolicy = pipitPolicy(repository);
		pipitPolicy.setFeature(PipitFeature.validate_with_schema, false);
		IXBRLParserPolicy ixbrlPolicy = new IXBRLParserPolicy();
		ixbrlPolicy.setProperty(IXBRLParserProperty.store_ixbrl, "com.valrotra.jCComponents.datastore.ixbrlStore.IXBRLLuceneStoreImpl");

		IXBRLContainer container = new IXBRLContainer();
		DriverImpl driver = new DriverImpl(new IXBRLRequest(new String[] { document.toAbsolutePath().toString() }),
				pipitPolicy, IXBRLBookKeepingManager.EMPTY_MANAGER);
		driver.setEntityResolver(new EntityResolverImpl(new LocalRepoImpl(repository.toString())));
		driver.setErrorTrace(trace);
		driver.setContainer(container);
		driver.setDocumentFactory(new IXBRLDocumentFactoryImpl(new DocumentRegistryImpl(new DefaultRegistry()), ixbrlPolicy));
		Set<Class<? extends Resolver>> resolvers = new HashSet<>(
				Arrays.asList(IXBRLDocumentResolver.class, HeaderTagResolver.class, FactTagResolver.class));
		driver.setResolverFactory(new IXBRLResolverFactoryImpl(new ResolverRegistryHandler(resolvers)));
		driver.drive();
		return container;
	}
}
