/*
 * The validator engine. A caller sets the input files, the specifications and the switches, then
 * calls validate: the settings of /bushchat.properties are read into the parser policies, one
 * result trace is opened per specification (ErrorTraceCvsImpl files in the output folder, held in
 * an ErrorHamperImpl) and one for schema validation, the input is parsed (an XBRL instance or a
 * taxonomy schema with its DTS, or inline XBRL documents, which are also validated against the
 * Inline XBRL grammar), and every trace is closed. The checks of the specifications themselves
 * are not part of this code; their traces hold what the project's code reports.
 */
package com.valrotra.bushchat;

import com.valrotra.bushchat.utils.BushchatPolicy;
import com.valrotra.bushchat.utils.Feature;
import com.valrotra.bushchat.utils.Property;
import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.hamper.ErrorHamperImpl;
import com.valrotra.jCComponents.iparser.app.IparserPolicy;
import com.valrotra.jCComponents.iparser.app.IparserProperty;
import com.valrotra.jCComponents.iparser.app.XBRLContainer;
import com.valrotra.jCComponents.ixparser.app.IXBRLContainer;
import com.valrotra.jCComponents.ixparser.app.IXBRLParser;
import com.valrotra.jCComponents.ixparser.app.IXBRLRequest;
import com.valrotra.jCComponents.ixparser.app.IXBRLSAXParser;
import com.valrotra.jCComponents.ixparser.policy.IXBRLParserPolicy;
import com.valrotra.jCComponents.ixparser.policy.IXBRLParserProperty;
import com.valrotra.jCComponents.pipit.application.Application;
import com.valrotra.jCComponents.pipit.application.PipitFeature;
import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.application.PipitProperty;
import com.valrotra.jCComponents.pipit.process.DriverImpl;
import com.valrotra.jCComponents.pipit.registry.DefaultRegistry;
import com.valrotra.jCComponents.pipit.registry.DocumentRegistry;
import com.valrotra.jCComponents.pipit.registry.DocumentRegistryImpl;
import com.valrotra.jCComponents.pipit.sax.repository.LocalRepoImpl;
import com.valrotra.jCComponents.policy.Policy;
import com.valrotra.jCComponents.ruleReg.Specification;
import com.valrotra.jCComponents.woods.ErrorTrace;
import com.valrotra.jCComponents.woods.ErrorTraceCvsImpl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Bushchat {

	private static final Logger LOGGER = LogManager.getLogger(Bushchat.class);

	/**
	 * Parsed taxonomy documents shared by the validations that preload the taxonomy (Feature.p).
	 */
	private static final DocumentRegistry SHARED_REGISTRY = new DocumentRegistryImpl(new DefaultRegistry());

	private final BushchatPolicy policy = new BushchatPolicy();

	private Result result = null;

	public void setProperty(Property property, Object value) {
		policy.setProperty(property, value);
	}

	public void setFeature(Feature feature) {
		policy.setFeature(feature, true);
	}

	public BushchatPolicy getPolicy() {
		return policy;
	}

	public Result getResult() {
		return result;
	}

	/**
	 * Validates the input; what it finds is in {@link #getResult()}. A file that can't be read is
	 * reported in the schema trace, not thrown.
	 */
	@SuppressWarnings("unchecked")
	public void validate() throws Exception {
		PipitPolicy pipitPolicy = new PipitPolicy();
		pipitPolicy.setProperty(PipitProperty.repository_local,
				Paths.get(System.getProperty("java.io.tmpdir"), "bushchat", "repository").toString());
		IparserPolicy iparserPolicy = new IparserPolicy();
		IXBRLParserPolicy ixbrlPolicy = new IXBRLParserPolicy();
		applySettings(pipitPolicy, iparserPolicy, ixbrlPolicy);
		Files.createDirectories(Paths.get(pipitPolicy.getRepositoryLocation()));
		seedRepository(pipitPolicy.getRepositoryLocation());
		boolean schemaValidation = !policy.isSetBushchatFeature(Feature.d);
		pipitPolicy.setFeature(PipitFeature.validate_with_schema, schemaValidation);
		DocumentRegistry registry = policy.isSetBushchatFeature(Feature.p) ? SHARED_REGISTRY
				: new DocumentRegistryImpl(new DefaultRegistry());

		String delimiter = policy.getReportingDelimiter();
		String outputFolder = (String) policy.getProperty(Property.output_folder);
		Path output = outputFolder == null || outputFolder.isEmpty() ? Files.createTempDirectory("bushchat")
				: Files.createDirectories(Paths.get(outputFolder));
		String[] inputs = (String[]) policy.getProperty(Property.input);
		boolean inline = policy.isSetBushchatFeature(Feature.X);

		ErrorHamperImpl hamper = new ErrorHamperImpl(new File(inputs[0]).toURI(), null);
		Set<Specification> specifications = (Set<Specification>) policy.getProperty(Property.specification);
		for (Specification specification : specifications == null ? EnumSet.noneOf(Specification.class) : specifications) {
			if (Specification.XBRL_SCHEMA == specification || Specification.IXBRL_SCHEMA == specification) {
				continue; // the schema trace below is that sheet
			}
			boolean hasOutput = Specification.FORMULA == specification
					|| (Specification.TABLE == specification && policy.isSetBushchatFeature(Feature.T));
			hamper.addToHamper(specification, new ErrorTraceCvsImpl(output.toString(), specification.name(), false,
					hasOutput, delimiter, Specification.FORMULA == specification));
		}
		ErrorTrace schemaTrace = new ErrorTraceCvsImpl(output.toString(),
				(inline ? Specification.IXBRL_SCHEMA : Specification.XBRL_SCHEMA).name(), false, false, delimiter, false);
		List<ErrorTrace> schemaTraces = new ArrayList<ErrorTrace>(1);
		schemaTraces.add(schemaTrace);
		result = new Result(hamper.getHamper(), schemaTraces);

		try {
			if (inline) {
				validateIXBRL(inputs, pipitPolicy, ixbrlPolicy, registry, schemaValidation, schemaTrace);
			} else {
				String mapping = (String) policy.getProperty(Property.urimapping);
				XBRLContainer container = ReportParser.parseXBRL(new File(inputs[0]).getAbsoluteFile().toURI(),
						policy.isSetBushchatFeature(Feature.s), pipitPolicy, iparserPolicy, registry,
						mapping == null ? null : new File(mapping).getAbsoluteFile().toURI(), schemaTrace);
				if (container != null) {
					// the API the checks of the specifications read the report through
					XBRLApi api = ReportParser.getXBRLApi(container, null);
					LOGGER.info("Parsed " + inputs[0] + ": " + api.getDTSLocations().size() + " DTS document(s)");
				}
			}
		} finally {
			for (ErrorTrace trace : hamper.getHamper().values()) {
				trace.close();
			}
			schemaTrace.close();
		}
	}

	private void validateIXBRL(String[] inputs, PipitPolicy pipitPolicy, IXBRLParserPolicy ixbrlPolicy,
			DocumentRegistry registry, boolean schemaValidation, ErrorTrace schemaTrace) throws Exception {
		IXBRLParser.loadGrammar(pipitPolicy.getRepositoryLocation());
		// the inline grammar is not in the driver's pool: the documents are validated by IXBRLParser
		pipitPolicy.setFeature(PipitFeature.validate_with_schema, false);
		for (String input : inputs) {
			URI document = new File(input).getAbsoluteFile().toURI();
			if (!new File(input).isFile()) {
				DriverImpl.fnfeHandler(pipitPolicy, schemaTrace, "File not found : " + document, null, document.toString());
				continue;
			}
			if (schemaValidation) {
				IXBRLRequest request = new IXBRLRequest(new ArrayList<URI>(List.of(document)));
				request.setVersion(new IXBRLSAXParser(pipitPolicy).getVersion(document).getVersion());
				IXBRLParser.validateIXBRL(request, schemaTrace);
			}
			IXBRLContainer container = ReportParser.parseIXBRL(document, pipitPolicy, ixbrlPolicy, registry, schemaTrace);
			LOGGER.info("Parsed " + input + ": " + container.getIXBRLStoreRefs().size() + " store(s)");
		}
	}

	/**
	 * The XBRL 2.1 schemas are not downloaded: the grammar/ stand-ins of the classpath are copied,
	 * where missing, to the repository path of their official address.
	 */
	public static void seedRepository(String repository) throws IOException {
		for (String grammar : Application.getInstance().getGrammarSource()) {
			File source = new File(grammar);
			File target = new File(repository,
					LocalRepoImpl.generateRepoPath(URI.create("http://www.xbrl.org/2003/" + source.getName())));
			if (!target.exists()) {
				Files.createDirectories(target.getParentFile().toPath());
				Files.copy(source.toPath(), target.toPath());
			}
		}
	}

	/**
	 * Reads /bushchat.properties into the policies, each key into the policy whose property or
	 * feature enum has it.
	 */
	private void applySettings(PipitPolicy pipitPolicy, IparserPolicy iparserPolicy, IXBRLParserPolicy ixbrlPolicy) {
		Properties settings = new Properties();
		// through the thread's class loader, which may hold a folder of the user's (ClassPathAdder)
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		try (InputStream in = loader != null ? loader.getResourceAsStream("bushchat.properties")
				: Bushchat.class.getResourceAsStream("/bushchat.properties")) {
			if (in != null) {
				settings.load(in);
			}
		} catch (IOException e) {
			LOGGER.error(e, e);
		}
		for (String key : settings.stringPropertyNames()) {
			String value = settings.getProperty(key).trim();
			set(pipitPolicy, PipitProperty.getProperty(key), PipitFeature.getFeature(key), value);
			set(iparserPolicy, IparserProperty.getProperty(key), null, value);
			set(ixbrlPolicy, IXBRLParserProperty.getProperty(key), null, value);
			Property property = Property.getProperty(key);
			// a value the caller set stays
			if (property != null && Objects.equals(policy.getProperty(property), property.getDefaultValue())) {
				policy.setProperty(property, value);
			}
		}
	}

	private static void set(Policy target, com.valrotra.jCComponents.policy.Property property,
			com.valrotra.jCComponents.policy.Feature feature, String value) {
		if (property != null) {
			target.setProperty(property, value);
		}
		if (feature != null) {
			target.setFeature(feature, Boolean.parseBoolean(value));
		}
	}
}
