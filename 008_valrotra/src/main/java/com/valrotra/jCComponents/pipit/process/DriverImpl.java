/*
 * Runs a parse loop over a work queue of XML sources. drive first wires the grammar machine,
 * preparses every grammar URI of the request and queues the request's servicing URIs, plus the
 * grammar URIs when parseGrammar is set, then pops sources one at a time and parses each with a
 * SAX parser taken from the grammar machine. Every URI is first resolved to an XMLInputSource by
 * an entity resolver built on the repository; duplicates, the current document and URIs already
 * recorded as processed or erroneous are not queued again. The container and error trace must be
 * set through their setters before drive, and listener events go to the single registered
 * DriverEventListener.
 */
package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;
import com.valrotra.jCComponents.pipit.sax.parser.ContentHandler;
import com.valrotra.jCComponents.pipit.sax.parser.DefaultContentHandler;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolver;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolverImpl;
import com.valrotra.jCComponents.pipit.sax.preparser.GrammarMachine;
import com.valrotra.jCComponents.pipit.sax.preparser.GrammarMachineImpl;
import com.valrotra.jCComponents.pipit.sax.repository.Repository;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.util.SoftReferenceSymbolTable;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * This class provides the mechanism to {@link Driver#drive()} the XML into a conversion cycle.
 *
 */
public class DriverImpl implements Driver, DriverEventListener {

    /**
     * Instantiate the Logger.
     * @see Logger
     */
    private static final Logger LOGGER = Logger.getLogger(DriverImpl.class);
    
    /**
     * Represents the <code>request</code> on which conversion job is being carried.
     */
    private Request request;

    /**
     * Instance of Container.
     * @see Container
     */
    private Container container = null;

    /**
     * The work queue which is populated usually by relational documents and is driven by the {@link Driver}.
     * @see Driver
     */
    private Deque<Src> documentQueue = new ArrayDeque<Src>(5);

    /**
     * Represents the state of the instance. It determines weather the driving is on or off.
     * Setting it to <code>true</code> will turn on the drive.
     */
    private boolean isDrivingOn = false;

    /**
     * The document on which resolving is performed by the driver.
     */
    private Src documentURI = null;

    /**
     * A Registry or set of URIs which has been processed by the Driver.
     */
    private Set<URI> processed = new HashSet<URI>(5);

    /**
     * Set of erroneous URIs encountered during processing.
     */
    private Set<URI> err = new HashSet<URI>(1);

    /**
     * Instance of GrammarMachine used by the Driver.
     * @see GrammarMachine
     */
    private GrammarMachine gMachine = null;

    /**
     * The driver's repository instance.
     * @see Repository
     */
    private Repository repository = null;

    /**
     * The driver's Entity resolver instance.
     * @see EntityResolver
     */
    private EntityResolver entityResolver = null;

    /**
     * The error trace instance to hold track of all the errors or warning encountered by the driver.
     * @see ErrorTrace
     */
    private ErrorTrace errorTrace = null;

    /**
     * The driver's resolver factory instance.
     * @see ResolverFactory
     */
    private ResolverFactory resolverFactory = null;


    /**
     * The driver's document factory instance.
     * @see DocumentFactory
     */
    private DocumentFactory documentFactory = null;

    /**
     * Helper instance.
     * @see Helper
     */
    private Helper helper = null;

    /**
     * Driver Event listener
     * @see DriverEventListener
     */
    private DriverEventListener del = null;

    /**
     * Flag to determine whether grammar sources are to parsed or not.
     */
    private boolean parseGrammar = true;

	/**
	 * The policy handed to the grammar machine and to every content handler created in process.
	 */
	private PipitPolicy pPolicy = null;
    /**
     * Constructs the instance of the Driver.
     * @param request
     * @param repo
     * @param pPolicy
     * @throws XMLException
     */
    public DriverImpl(final Request request, final Repository repo, final PipitPolicy pPolicy) throws XMLException {
        // The helper is given this driver, so it works against the same driver state for every
        // document.
        helper = new HelperImpl(this);
        this.pPolicy = pPolicy;
        this.request = request;
        repository = repo;
        // The entity resolver reads the repository, so the repository is assigned first; the same
        // resolver is later shared by the grammar machine and every parser.
        entityResolver = new EntityResolverImpl(this.repository);
        // The grammar machine owns the grammar store and supplies the parser used in process.
        gMachine = new GrammarMachineImpl(new SoftReferenceSymbolTable(2039), this.pPolicy);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void drive() throws XMLException, IOException {
        // commence needs the container and error trace already set: it calls
        // container.setGrammarStore, and resolution failures during enqueue are reported through
        // errorTrace.
        commence();
        onDriveStart();
        while (keepDriving()) {
            final Src src = getNextDocument();
            setDocumentURI(src);
            // The base document is reset to each source's public id before parsing, so relative
            // references inside that document resolve against it.
            entityResolver.setBaseDocument(src.publicId);
            final boolean success = process(src);
            // Recording the id in processed or err lets enqueue reject the same URI later.
            trackDocuments(success, src.publicId);
        }
        onDriveEnd();
    }

    /**
     * Tracks the driven or processed URI.
     * @param success
     * @param uri
     */
    private void trackDocuments(final boolean success, final URI uri) {
        if (success) {
            processed.add(uri);
        } else {
            err.add(uri);
        }
    }

    /**
     * Provides the next document to be driven from {@link DriverImpl#documentQueue}.
     * @return
     */
    private Src getNextDocument() {
        // pop takes from the head, where push also inserts, so the queue is last in, first out:
        // enqueuing a then b makes b the first to be parsed.
        return documentQueue.pop();
    }

    /**
     * Provides the status of the queue and determines weather driving process should continue.
     *
     * @return
     */
    private boolean keepDriving() {
        return !documentQueue.isEmpty();
    }

    /**
     * returns the flag {@link DriverImpl#isDrivingOn}.
     * @return the isDrivingOn
     */
    public boolean isDrivingOn() {
        return isDrivingOn;
    }

    /**
     * Sets the flag {@link DriverImpl#isDrivingOn}.
     * @param isDriving
     *            the isDrivingOn to set
     */
    public void setDrivingOn(final boolean isDriving) {
        isDrivingOn = isDriving;
    }

    private void commence() throws XMLException, IOException {
        gMachine.setEntityResolver(entityResolver);
        gMachine.setErrorTrace(errorTrace);
        container.setGrammarStore(gMachine.getGrammarStore());
        helper.setGrammarStore(gMachine.getGrammarStore());
        // The first servicing URI serves as the base; with no servicing URIs an empty URI is used.
        final URI base = request.getServicingURI().isEmpty()? URI.create(""): request.getServicingURI().get(0);
        for (final URI uri : request.getGrammarURI()) {
            // uri.resolve(base) resolves base against the grammar URI, so an absolute base comes
            // back unchanged.
            entityResolver.setBaseDocument(uri.resolve(base));
            // All grammars are preparsed before any document is queued, so the grammar store is
            // filled before the first parse.
            updateGrammar(uri);
        }

        // Servicing URIs are pushed first; when parseGrammar is true, the grammar URIs are pushed
        // after them and therefore popped before them.
        enqueue(request.getServicingURI());

        if(parseGrammar){
            enqueue(request.getGrammarURI());
        }
    }

    /**
     * Provides the current document being driven.
     * @return
     */
    @Override
    public Src getDocumentURI() {
        return documentURI;
    }

    /**
     * Provides the String URI of the current document being tracked by the driver.
     * @return
     */
    private String getDocumentURIString() {
        // Prefers the public id, falls back to the system id, and gives an empty string when no
        // document is current, so warnings raised in enqueue have a source label even before
        // driving starts.
        return documentURI == null ? "" : documentURI.publicId != null ? documentURI.publicId.toString() : documentURI.systemId.toString();
    }

    /**
     * Sets the {@link DriverImpl#documentURI}.
     * @param src
     */
    private void setDocumentURI(final Src src) {
        documentURI = src;
    }

    /**
     * Enqueues the given URI into {@link DriverImpl#documentQueue}.
     * @param uri
     * @throws XMLException
     */
    @Override
    public void enqueue(final URI uri) throws XMLException {
        Src src = null;
        try {
            // The entity resolver may map the URI, so the ids of the resolved source can differ
            // from the URI passed in.
            final XMLInputSource xis = entityResolver.resolveURI(uri);
            src = new Src(xis);
            // Four checks: the system id differs from the current document's (equals(null) is
            // false when nothing is current), no queued source equals this one by public id, and
            // the public id is in neither err nor processed. A document that refers to itself is
            // therefore not queued again.
            if (!src.systemId.equals(getDocumentURI() == null ? null : getDocumentURI().systemId) && !documentQueue.contains(src) && !err.contains(src.publicId) && !processed.contains(src.publicId)) {
                documentQueue.push(src);
            }
        } catch (MalformedURLException muEx) {
            // Resolution failures do not stop the drive; they become warnings on errorTrace with
            // line and column -1 and the current document as source.
            errorTrace.hoardWarning("", -1, -1, "Malformed URI:" + (src != null ? src.publicId : uri), getDocumentURIString(), getDocumentURIString());
            LOGGER.error(muEx, muEx);
        } catch (IOException ioEx) {
            final String msg = ioEx.getMessage() == null ? "File not found : " + uri : "File not found : " + ioEx.getMessage();
            errorTrace.hoardWarning("", -1, -1, msg, getDocumentURIString(), getDocumentURIString());
            LOGGER.error(ioEx, ioEx);
        } catch (NullPointerException nEx) {
            // URI.create throws NullPointerException when the resolved source has no public or
            // system id, and that case is reported in the same way as a missing file.
            final String msg = nEx.getMessage() == null ? "File not found : " + uri : "File not found : " + nEx.getMessage();
            errorTrace.hoardWarning("", -1, -1, msg, getDocumentURIString(), getDocumentURIString());
            LOGGER.error(nEx, nEx);
        }
    }

    /**
     * Enqueues the given {@link List} of URI into {@link DriverImpl#documentQueue}.
     * @param uris
     * @throws XMLException
     */
    @Override
    public void enqueue(final List<URI> uris) throws XMLException {
        for (final URI uri : uris) {
            this.enqueue(uri);
        }
    }

    /**
     * Processes the given source using SAXParser.
     * @param source
     */
    @Override
    public boolean process(final Driver.Source source) {
        // Only Src instances are accepted; any other Driver.Source makes this cast throw
        // ClassCastException, which the catch-all below logs.
        final Src src = (Src)source;
        try {
            final SAXParser parser = gMachine.getParser();
            // A fresh content handler is made for each source and bound to its public id, while
            // the parser comes from the grammar machine and so works with its grammar store.
            final ContentHandler contentHandler = new DefaultContentHandler(helper, errorTrace, resolverFactory, documentFactory, container, src.publicId);
            contentHandler.setPipitPolicy(pPolicy);
            parser.setEntityResolver(entityResolver);
            // The content handler also receives the parser's error callbacks.
            parser.setErrorHandler((ErrorHandler) contentHandler);
            parser.setContentHandler(contentHandler);
            LOGGER.info("Loading..................." + src.xis.getPublicId());
            contentHandler.setOriginalURI(src.publicId);
            // beforeDrivingURI fires before parse, but afterDrivingURI fires only when parse
            // returns normally, so after an exception the listener sees only the first event.
            beforeDrivingURI(src.systemId);
            parser.parse(src.xis);
            if(LOGGER.isDebugEnabled()){
                LOGGER.debug(src.systemId);
            }
            afterDrivingURI(src.systemId, contentHandler.getRoot());
            return true;
        } catch (SAXNotRecognizedException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (SAXNotSupportedException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (MalformedURLException e) {
            // Malformed and missing files become warnings on the error trace; the other failures
            // below are only logged.
            errorTrace.hoardWarning("", -1, -1, "Malformed URI:" + src.publicId,"","");
            LOGGER.error(e, e);
        } catch (FileNotFoundException e) {
            errorTrace.hoardWarning("", -1, -1, "File Not Found :" + src.publicId,"","");
            LOGGER.error(e, e);
        } catch (XNIException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Provides the container.
     */
    @Override
    public Container getContainer() {
        return container;
    }

    /**
     * Sets the container.{@link DriverImpl#container}
     */
    @Override
    public void setContainer(final Container container) {
        this.container = container;
    }

    /**
     * Sets the resolver factory.{@link DriverImpl#resolverFactory}
     */
    @Override
    public void setResolverFactory(final ResolverFactory resolverFactory) {
        this.resolverFactory = resolverFactory;
    }

    /**
     * Provides the resolver factory.
     * {@link DriverImpl#resolverFactory}
     */
    @Override
    public ResolverFactory getResolverFactory() {
        return resolverFactory;
    }

    /**
     * Provides the currently registered document factory.
     * @return
     */
    @Override
    public DocumentFactory getDocumentFactory() {
        return documentFactory;
    }

    /**
     * Sets the current document factory. This overrides the currently registered factory.
     * @param factory
     */
    @Override
    public void setDocumentFactory(final DocumentFactory factory) {
        this.documentFactory = factory;
    }

    /**
     * Provides the error trace.
     */
    @Override
    public ErrorTrace getErrorTrace() {
        return errorTrace;
    }

    /**
     * Sets the error trace.
     * @param errorTrace
     */
    @Override
    public void setErrorTrace(final ErrorTrace errorTrace) {
        this.errorTrace = errorTrace;
    }

    /**
     * Updates the grammar of the current document through the {@link GrammarMachine}.
     * @throws XMLException 
     * @throws MalformedURLException 
     */
    @Override
    public void updateGrammar() throws XMLException, MalformedURLException, IOException {
        // Uses the current document, so it needs a drive in progress; before the first source is
        // taken, getDocumentURI returns null.
        updateGrammar(getDocumentURI().systemId);
    }

    /**
     * Preparses the grammar at the given URI using the {@link GrammarMachine}.
     * @param uri
     * @throws XMLException 
     */
    private void updateGrammar(final URI uri) throws XMLException, IOException {
        // Preparsing adds to the grammar machine's store, which commence shares with the container
        // and the helper.
        gMachine.preparse(uri);
    }

    /**
     * Registers the {@link DriverEventListener}.
     * @param del
     */
    @Override
    public void registerDriverEventListener(final DriverEventListener del) {
        // Only one listener is kept; a second registration replaces the first.
        this.del = del;
    }

    /**
     * Event handler for the driver onDriveEnd event.
     * Invoked when the driver ends the driving process.
     */
    @Override
    public void onDriveEnd() {
        // These forwarding methods do nothing when no listener is registered.
        if (del != null) {
            del.onDriveEnd();
        }
    }

    /**
     * Event handler for the driver onDriveStart event.
     * Invoked when the driver starts the driving process.
     */
    @Override
    public void onDriveStart() {
        if (del != null) {
            del.onDriveStart();
        }

    }

    /**
     * Event handler for POST process.
     * @param uri
     * @param root
     */
    @Override
    public void afterDrivingURI(final URI uri, final QName root) {
        if (del != null) {
            del.afterDrivingURI(uri, root);
        }
    }

    /**
     * Event handler for the PRE process.
     * Invoked before driving an document.
     * @param uri
     */
    @Override
    public void beforeDrivingURI(final URI uri) {
        if (del != null) {
            del.beforeDrivingURI(uri);
        }

    }

    /**
     * Flag for parsing grammar files. <code>true</code> it is intended to parse the grammar files.
     * <code>false</code> it is not intended to parse the grammar files.
     * @param parseGrammar
     */
    @Override
    public void setParseGrammar(boolean parseGrammar) {
        this.parseGrammar = parseGrammar;
    }

    /**
     * Queue entry pairing the resolved input source with its public and system ids as URIs,
     * computed once at construction.
     */
    private static final class Src implements Driver.Source {
        private final XMLInputSource xis;
        private final URI publicId;
        private final URI systemId;

        public Src(final XMLInputSource xis) {
            this.xis = xis;
            this.publicId = URI.create(xis.getPublicId());
            this.systemId = URI.create(xis.getSystemId());
        }

        @Override
        public int hashCode() {
            final String publicId = xis.getPublicId();
            // Hashes the public id, or the system id when the public id is null; equal sources
            // share a public id and so share a hash.
            return publicId != null ? publicId.hashCode() : xis.getSystemId().hashCode();
        }

        /**
         * Two sources are equal only when both carry the same non-null public id.
         */
        @Override
        public boolean equals(final Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            final Src other = (Src) obj;
            if (xis == null) {
                if (other.xis != null)
                    return false;
            } else if (xis.getPublicId() == null) {
                // Because equal public ids are required, sources without a public id equal only
                // themselves, and documentQueue.contains never matches them.
                if (other.xis.getPublicId() != null)
                    return false;
            } else if (xis.getPublicId().equals(other.xis.getPublicId()))
                return true;
            return false;
        }
        
    }

    @Override
    public URI getURIMapping() {
        // Delegates to the entity resolver, which holds the mapping used for grammar preparsing.
        return entityResolver.geURIMap();
    }

    @Override
    public void setURIMapping(final URI uri) {
        entityResolver.setURIMap(uri);
    }


}
