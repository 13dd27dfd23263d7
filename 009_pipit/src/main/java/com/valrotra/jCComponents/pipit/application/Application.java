package com.valrotra.jCComponents.pipit.application;

import com.valrotra.jCComponents.pipit.resolver.ResolverRegistry;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolver;
import com.valrotra.jCComponents.pipit.sax.preparser.GrammarInitializationError;
import com.valrotra.jCComponents.pipit.sax.repository.Repository;

import java.io.File;
import java.io.FilenameFilter;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Singleton holding application-wide resources such as the grammar source.
 * 
 */
public class Application {

	/**
	 * Logger
	 */
	private static final Logger LOGGER = LogManager
			.getLogger(Application.class);

	/**
	 * Single instance of class
	 */
	private static Application appUtil = null;
	private Repository repo;
	private EntityResolver entityResolver;
	private ResolverRegistry resolverRegistry;
	private List<String> grammars;

	private Application() {

		repo = null;
		entityResolver = null;
		resolverRegistry = null;
		grammars = null;
	}

	/**
	 * Method to provide singleton object of this class.
	 * 
	 * @return singleton object of this class
	 */
	public static synchronized Application getInstance() {
		if (appUtil == null) {
			appUtil = new Application();
		}
		return appUtil;
	}

	/**
	 * method to retrieve grammar Source.
	 * 
	 * @return grammar Source
	 */
	public synchronized List<String> getGrammarSource() {
		if (grammars == null) {
			setGrammarSource();
		}
		return grammars;
	}

	/**
	 * Collects the paths of the .xsd files in the "grammar" classpath
	 * directory.
	 */
	private void setGrammarSource() throws GrammarInitializationError {
		grammars = Collections.EMPTY_LIST;
		File src = null;
		try {
			URL grammarUrl = Application.class.getClassLoader().getResource("grammar");
			if (grammarUrl != null) {
				src = new File(grammarUrl.toURI());
			}
		} catch (URISyntaxException e) {
			LOGGER.error(e,e);
		} catch (IllegalArgumentException e) {
			LOGGER.error(e,e);
		}
		if (src != null && src.exists() && src.isDirectory()) {
			String path = src.getAbsolutePath();
			String[] files = src.list(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".xsd");
				}
			});
			if (files != null) {
				grammars = new ArrayList<String>(files.length);
				for (String fileName : files) {
					grammars.add(path + File.separator + fileName);
				}
			}
		}
	}
}
