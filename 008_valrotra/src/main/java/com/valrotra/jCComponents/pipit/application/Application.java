/*
 * Holds one process-wide Application instance and, on request, lists the XML Schema files found in
 * a "grammar" directory on the class path. getInstance creates the instance on its first call;
 * getGrammarSource scans the directory on its first call and returns the same list afterwards.
 */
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

import org.apache.log4j.Logger;

/**
 * The class encapsulates the utility instances used by the application.
 *
 */
public class Application {

	/**
	 * Instantiate logger.
	 * @see Logger
	 */
	private static final Logger LOGGER = Logger.getLogger(Application.class);

    /**
     * An instance of Application <code> appUtil</code>.
     */
    private static Application appUtil = null;

    /**
     * The repository object which stores the data of the reference of the incoming URI.
     */
    private Repository repo = null;
    
    /**
     * The entity resolver to resolve incoming URIs.
     */
    private EntityResolver entityResolver = null;

    /**
     * The resolver registry to provide resolvers for different type of incoming URI.
     */
    private ResolverRegistry resolverRegistry = null;

    /**
     * List of paths of the XML Schema grammar files.
     * @see List
     */
    private List<String> grammars = null;

    /**
     * Private so instances come only from getInstance.
     */
    private Application() {
    }

    /**
     * Synchronized Singleton instantiator for the Application.
     * @return the Application unique instance
     */
    public static synchronized Application getInstance() {
        // The check and the creation both run under the class lock, so concurrent first calls
        // still produce a single instance.
        if (appUtil == null) {
            appUtil = new Application();
        }
        return appUtil;
    }

    public synchronized List<String> getGrammarSource() {
        // Lazy fill: the directory scan runs only while grammars is still null.
        if(grammars == null) {
            setGrammarSource();
        }
        return grammars;
    }

    private void setGrammarSource() throws GrammarInitializationError{
        // Starts as the shared immutable empty list, which is what callers get when the directory
        // is missing, is not a directory, or cannot be listed.
        grammars = Collections.EMPTY_LIST;
        File src = null;
        try {
            final URL grammarUrl = Application.class.getClassLoader().getResource("grammar");
            if (grammarUrl == null) {
                return;
            }
            src = new File ( grammarUrl.toURI());
        } catch (URISyntaxException urise) {
            LOGGER.error(urise, urise);
        }
        // The double negation reads as "exists and is a directory".
        if(!(!src.exists() || !src.isDirectory())){
            final String path = src.getAbsolutePath();
            // Keeps only names ending in ".xsd"; for a directory holding a.xsd and notes.txt, the
            // list gets one entry, the absolute directory path plus the separator plus "a.xsd".
            final String[] files = src.list(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return name.endsWith(".xsd");
                }
            });
            // File.list returns null on an I/O error, and the empty list set above is then left in
            // place.
            if (files == null) {
                return;
            }
            grammars = new ArrayList<String>(files.length);
            for (String fileName : files) {
                grammars.add(path + File.separator + fileName);        
            }
        }
    }
}
