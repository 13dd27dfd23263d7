/*
 * Parses the reports a validation takes: an XBRL instance or taxonomy schema with its DTS through
 * the XBRL parser, an inline XBRL document through the inline XBRL parser. Each parse runs a
 * pipit DriverImpl over the document queue, with the stores the parser policies name; what the
 * parse finds wrong (schema-validation errors, files not found) goes to the ErrorTrace.
 */
package com.valrotra.bushchat;

import com.valrotra.jCComponents.api.IXBRLApi;
import com.valrotra.jCComponents.api.IXBRLApiImpl;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.api.XBRLApiImpl;
import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.StandardEdge;
import com.valrotra.jCComponents.iparser.app.IparserPolicy;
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
import com.valrotra.jCComponents.ixparser.resolver.FactTagResolver;
import com.valrotra.jCComponents.ixparser.resolver.HeaderTagResolver;
import com.valrotra.jCComponents.ixparser.resolver.IXBRLDocumentResolver;
import com.valrotra.jCComponents.ixparser.resolver.IXBRLResolverFactoryImpl;
import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.process.DriverImpl;
import com.valrotra.jCComponents.pipit.process.Request;
import com.valrotra.jCComponents.pipit.registry.DocumentRegistry;
import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;
import com.valrotra.jCComponents.pipit.resolver.ResolverRegistryHandler;
import com.valrotra.jCComponents.pipit.process.Container;
import com.valrotra.jCComponents.pipit.process.DocumentFactory;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;
import com.valrotra.jCComponents.policy.APIPolicy;
import com.valrotra.jCComponents.standardTaxonomy.StandardRegistryImpl;
import com.valrotra.jCComponents.system.SystemManager;
import com.valrotra.jCComponents.system.SystemManagerImpl;
import com.valrotra.jCComponents.woods.ErrorTrace;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xprocessor.Connection;
import com.valrotra.jCComponents.xp.IXBRLBookKeepingManager;

import java.net.URI;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ReportParser {

	private static final Logger LOGGER = LogManager.getLogger(ReportParser.class);

	/**
	 * Parses an XBRL instance with its DTS, or a taxonomy schema with its linkbases.
	 * 
	 * @param schemaInput
	 *            true when the input is a taxonomy schema (the entry of its DTS), false for an
	 *            instance
	 * @param uriMapping
	 *            a folder where references that are not found are looked up, or null
	 * @return the container of the parsed stores, or null when the input could not be read (the
	 *         trace tells why)
	 */
	public static XBRLContainer parseXBRL(URI input, boolean schemaInput, PipitPolicy pipitPolicy, IparserPolicy iparserPolicy,
			DocumentRegistry registry, URI uriMapping, ErrorTrace trace) throws Exception {
		SAXParserImpl inputParser = new SAXParserImpl(pipitPolicy);
		try {
			inputParser.processInput(input);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			DriverImpl.fnfeHandler(pipitPolicy, trace, "File not found : " + input, null, input.toString());
			return null;
		}
		XBRLRequest request = new XBRLRequest();
		if (schemaInput) {
			request.setGrammarURI(input);
		} else {
			request.setServicingURI(input);
			for (URI schema : inputParser.getSchemaList()) {
				request.setGrammarURI(input.resolve(schema));
			}
		}
		XBRLContainer container = new XBRLContainer();
		drive(request, pipitPolicy, uriMapping, trace, container,
				new DocumentFactoryImpl(registry, pipitPolicy, iparserPolicy),
				new ResolverFactoryImpl(new ResolverRegistryHandler(AppInfoResolver.resolverSet())));
		return container;
	}

	/**
	 * Parses an inline XBRL document; it is not schema-validated here (IXBRLParser does that).
	 */
	public static IXBRLContainer parseIXBRL(URI document, PipitPolicy pipitPolicy, IXBRLParserPolicy ixbrlPolicy,
			DocumentRegistry registry, ErrorTrace trace) throws Exception {
		IXBRLContainer container = new IXBRLContainer();
		drive(new IXBRLRequest(new ArrayList<URI>(Arrays.asList(document))), pipitPolicy, null, trace,
				container, new IXBRLDocumentFactoryImpl(registry, ixbrlPolicy),
				new IXBRLResolverFactoryImpl(new ResolverRegistryHandler(new HashSet<>(Arrays.asList(
						IXBRLDocumentResolver.class, HeaderTagResolver.class, FactTagResolver.class)))));
		return container;
	}

	/**
	 * The XBRL API over a parsed instance or taxonomy: its documents registered by location with a
	 * SystemManager over the DTS, so that hrefs lead to them.
	 * 
	 * @param connection
	 *            the XQuery connection over the instance the API's aspect distribution queries, or
	 *            null
	 */
	public static XBRLApi getXBRLApi(XBRLContainer container, Connection connection) {
		List<GenericStore> stores = new ArrayList<GenericStore>(container.getSchemaRefs());
		stores.addAll(container.getLinkbaseRefs());
		stores.addAll(container.getInstanceRefs());
		return new XBRLApiImpl(container.getSchemaRefs(), container.getLinkbaseRefs(), container.getInstanceRefs(),
				systemManager(container.getDocumentTree(), stores), new StandardRegistryImpl(null, null),
				container.getGrammarStore(), connection, new APIPolicy(), container.getDocumentTree(), null);
	}

	/**
	 * The inline XBRL API over a parsed inline document.
	 */
	public static IXBRLApi getIXBRLApi(IXBRLContainer container) {
		return new IXBRLApiImpl(container.getIXBRLStoreRefs(), systemManager(container.getDocumentTree(),
				new ArrayList<GenericStore>(container.getIXBRLStoreRefs())), container.getGrammarStore());
	}

	private static SystemManager systemManager(BaseGraph<Source, StandardEdge<Source>> dts,
			List<GenericStore> stores) {
		SystemManager systemManager = new SystemManagerImpl(dts);
		for (GenericStore store : stores) {
			systemManager.registerSystemId(store.getLocation().toString(), store.getDocumentId());
		}
		return systemManager;
	}

	private static void drive(Request request, PipitPolicy pipitPolicy, URI uriMapping, ErrorTrace trace,
			Container container, DocumentFactory documentFactory, ResolverFactory resolverFactory) throws Exception {
		DriverImpl driver = new DriverImpl(request, pipitPolicy, IXBRLBookKeepingManager.EMPTY_MANAGER);
		EntityResolverImpl entityResolver = new EntityResolverImpl(new LocalRepoImpl(pipitPolicy.getRepositoryLocation()));
		if (uriMapping != null) {
			entityResolver.setURIMap(uriMapping);
		}
		driver.setEntityResolver(entityResolver);
		driver.setErrorTrace(trace);
		driver.setContainer(container);
		driver.setDocumentFactory(documentFactory);
		driver.setResolverFactory(resolverFactory);
		driver.drive();
	}
}
