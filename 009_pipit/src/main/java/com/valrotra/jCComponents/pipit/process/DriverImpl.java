/*
 * Drives a depth-first load of a set of XML documents. Grammars named in the Request are preparsed
 * first. Then the servicing and grammar URIs are pushed onto a LIFO queue, and each popped
 * document is parsed with a Xerces SAXParser from the grammar machine and a fresh
 * DefaultContentHandler. The helper given to each content handler forwards hoardURI to enqueue,
 * which pushes unseen documents and records a referrer-to-referenced edge in a graph that the
 * Container receives when driving ends. Registered DriverEventListeners are told of drive start,
 * before and after each document, and drive end. The entity resolver, error trace and container
 * must be set before drive, since commence uses all three.
 */
package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.datastructure.BaseGraph;
import com.valrotra.jCComponents.datastructure.GeneralGraph;
import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.datastructure.StandardEdge;
import com.valrotra.jCComponents.pipit.application.Application;
import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;
import com.valrotra.jCComponents.pipit.sax.parser.ContentHandler;
import com.valrotra.jCComponents.pipit.sax.parser.DefaultContentHandler;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolver;
import com.valrotra.jCComponents.pipit.sax.preparser.GrammarMachine;
import com.valrotra.jCComponents.pipit.sax.preparser.GrammarMachineImpl;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.woods.ErrorTrace;
import com.valrotra.jCComponents.xp.IXBRLBookKeepingManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.apache.xerces.util.SoftReferenceSymbolTable;
import org.apache.xerces.xni.XNIException;
import org.apache.xerces.xni.parser.XMLInputSource;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public class DriverImpl implements Driver, DriverEventListener {
    /**
     * Log4j implementation
     */
    private static final Logger LOGGER = LogManager.getLogger(DriverImpl.class);

    // input
    private Request request;

    private Container container = null;
    /**
     * Documents waiting to be parsed, used only through push and pop, so it acts as a stack and
     * the most recently discovered document is parsed next.
     */
    private Deque<Source> documentQueue = new ArrayDeque<Source>(5);;
    private boolean isDrivingOn = false;
    /**
     * The document currently being parsed, or null before the first pop; enqueue compares new URIs
     * against it and uses it as the source end of new graph edges.
     */
    private Source documentURI = null;

    /**
     * Public ids of documents whose parse returned true; together with err, enqueue checks this so
     * that a finished document is not queued again.
     */
    private Set<URI> processed = new HashSet<URI>(5);
    private Set<URI> err = new HashSet<URI>(1);
    private GrammarMachine gMachine = null;
    private EntityResolver entityResolver = null;
    private ErrorTrace errorTrace = null;
    private ResolverFactory resolverFactory = null;
    private DocumentFactory documentFactory = null;
    private Helper helper = null;
    /**
     * Listeners that each event method forwards to, in registration order.
     */
    private List<DriverEventListener> del = new ArrayList<DriverEventListener>(1);
    /**
     * When false, commence still preparses the grammar URIs but does not queue them for a full
     * parse.
     */
    private boolean parseGrammar = true;
    /**
     * Static, so each new DriverImpl replaces the policy seen by every instance and by callers of
     * the static fnfeHandler.
     */
    public static PipitPolicy pPolicy = null;
    /**
     * Records which document referenced which; vertices are Src instances compared by system id,
     * and the graph is handed to the container in onDriveEnd.
     */
    private BaseGraph<Source, StandardEdge<Source>> g = new GeneralGraph<Source, StandardEdge<Source>>(
            StandardEdge.class);

    /**
     * The helper receives this driver so that its hoardURI and updateGrammar calls reach enqueue
     * and updateGrammar here.
     */
    public DriverImpl(Request request, PipitPolicy policy, IXBRLBookKeepingManager bookKeepingManager)
            throws XMLException {
        helper = new HelperImpl(this, bookKeepingManager);
        pPolicy = policy;
        this.request = request;
        // The grammar machine supplies the parser and the grammar store used for every document
        // this driver parses.
        gMachine = new GrammarMachineImpl(new SoftReferenceSymbolTable(GrammarMachine.DEFAULT_SYMBOL_TABLE_CAPACITY), pPolicy);
    }

    /**
     * Runs commence, then pops and parses documents until the queue is empty; documents pushed
     * during a parse are popped before older entries.
     */
    public void drive() throws XMLException, IOException {
        commence();
        onDriveStart(helper);
        while (keepDriving()) {
            Source src = getNextDocument();
            // The current document must be set before process so that enqueue calls made during
            // the parse link new documents to it and error reports name it.
            setDocumentURI(src);
            entityResolver.setBaseDocument(src);
            boolean success = process(src);
            // The outcome is keyed by public id, the same key enqueue checks in processed and err.
            trackDocuments(success, src.getPublicId());
        }
        onDriveEnd(helper);
    }

    private void trackDocuments(boolean status, URI uri) {
        if (status) {
            processed.add(uri);
        } else {
            err.add(uri);
        }
    }

    private Source getNextDocument() {
        return documentQueue.pop();
    }

    private boolean keepDriving() {
        return !documentQueue.isEmpty();
    }

    public boolean isDrivingOn() {
        return isDrivingOn;
    }

    public void setDrivingOn(boolean isDrivingOn) {
        this.isDrivingOn = isDrivingOn;
    }

    /**
     * Shares one grammar store between the container and the helper, preparses each grammar URI
     * against the first servicing URI as base, and only then queues documents. A preparse failure
     * is reported and returns at once, leaving the queue empty, so drive parses nothing but still
     * fires onDriveStart and onDriveEnd.
     */
    private void commence() throws XMLException {
        gMachine.setEntityResolver(entityResolver);
        gMachine.setErrorTrace(errorTrace);
        container.setGrammarStore(gMachine.getGrammarStore());
        helper.setGrammarStore(gMachine.getGrammarStore());
        // With no servicing URI the base is an empty relative URI.
        URI base = (!request.getServicingURI().isEmpty() ? request.getServicingURI().get(0) : URI.create(""));
        for (URI uri : request.getGrammarURI()) {
            // This anonymous Source gives the entity resolver a base document for the preparse;
            // its resolved system id is null.
            entityResolver.setBaseDocument(new Source() {
                public URI getSystemId() {
                    return uri.resolve(base);
                }

                public URI getPublicId() {
                    return uri.resolve(base);
                }

                public URI getBaseSystemId() {
                    return base;
                }

                @Override
                public URI getResolvedSystemId() {
                    return null;
                }
            });
            try {
                updateGrammar(uri);
            } catch (MalformedURLException e) {
                fnfeHandler("Malformed URI:" + uri, getDocumentURIString(), getDocumentURIString());
                return;
            } catch (IOException e) {

                // Uses the exception message when there is one and the URI is absolute, otherwise
                // the URI itself.
                String msg = ((e.getMessage() != null && uri.isAbsolute() && uri.isAbsolute())
                        ? "File not found : " + e.getMessage() : "File not found : " + uri);
                fnfeHandler(msg, getDocumentURIString(), getDocumentURIString());
                return;
            }
        }
        // Servicing URIs are pushed first and grammar URIs after them. With servicing [a, b] and
        // grammar [g], the pop order is g, b, a, provided each was pushed.
        enqueue(request.getServicingURI());
        if (parseGrammar) {
            enqueue(request.getGrammarURI());
        }
    }

    public Source getDocumentURI() {
        return documentURI;
    }

    private String getDocumentURIString() {
        return (documentURI == null) ? "" : (documentURI.getPublicId() != null ? documentURI.getPublicId().toString()
                : documentURI.getSystemId().toString());
    }

    private void setDocumentURI(Source src) {
        this.documentURI = src;
    }

    /**
     * Resolves uri through the entity resolver and wraps the result in a Src. A failure to resolve
     * or open, including a NullPointerException, is reported through fnfeHandler against the
     * current document and logged, not thrown.
     */
    public void enqueue(URI uri) throws XMLException {
        Source src = null;
        try {
            XMLInputSource xis = entityResolver.resolveURI(uri);
            src = new Src(xis);
            // Pushes only when the document is not the one being parsed, is not already waiting
            // (Src equality is by system id), and its public id is in neither processed nor err.
            // Before the first pop documentURI is null, so equals(null) is false and the first
            // test passes.
            if (!src.getSystemId().equals(this.getDocumentURI() == null ? null : this.getDocumentURI().getSystemId())
                    && !documentQueue.contains(src) && !err.contains(src.getPublicId())
                    && !processed.contains(src.getPublicId())) {
                documentQueue.push(src);
            }
            // The graph is updated even when the push was skipped, so a document referenced from
            // several places gets an edge from each referrer; a self reference adds nothing.
            if (!src.getSystemId().equals(this.getDocumentURI() == null ? null : this.getDocumentURI().getSystemId())) {
                if (!(this.getDocumentURI() == null)) {
                    g.addVertex(src);
                    StandardEdge<Source> se = new StandardEdge<Source>(this.getDocumentURI(), src);
                    g.addEdge(this.getDocumentURI(), src, se);
                } else {
                    // Top-level URIs queued by commence become vertices with no incoming edge.
                    g.addVertex(src);
                }
            }
        } catch (MalformedURLException e) {
            fnfeHandler("Malformed URI:" + uri, getDocumentURIString(), getDocumentURIString());
            LOGGER.error(e.getMessage() + " " + getDocumentURIString());
        } catch (IOException e) {
            String msg = (e.getMessage() != null && uri.isAbsolute() ? "File not found : " + e.getMessage()
                    : "File not found : " + uri);
            fnfeHandler(msg, getDocumentURIString(), getDocumentURIString());
            LOGGER.error(e.getMessage() + " " + msg);
        } catch (NullPointerException e) {
            String msg = (e.getMessage() == null ? "File not found : " + uri : "File not found : " + e.getMessage());
            fnfeHandler(msg, getDocumentURIString(), getDocumentURIString());
            LOGGER.error(e.getMessage() + " " + msg);
        }
    }

    private void fnfeHandler(String msg, String publicId, String systemId) {
        fnfeHandler(pPolicy, this.errorTrace, msg, publicId, systemId);
    }

    /**
     * Reports a file that can't be read, as an error or a warning by the policy's severity for
     * files not found.
     */
    public static void fnfeHandler(PipitPolicy policy, ErrorTrace trace, String msg, String publicId, String systemId) {
        // Any severity other than the exact string "error" is reported as a warning; line and
        // column -1 mean no position.
        if (policy.getFNFESeverity().equals("error")) {
            trace.hoardError("", -1, -1, msg, publicId, systemId);
        } else {
            trace.hoardWarning("", -1, -1, msg, publicId, systemId);
        }
    }

    public void enqueue(List<URI> uris) throws XMLException {
        for (URI uri : uris) {
            enqueue(uri);
        }
    }

    /**
     * Parses one document with a new content handler, which acts as the parser's content, error
     * and lexical handler. Returns true only when parsing and the after-document event finish
     * without an exception. Only Src instances built by enqueue can be passed, because of the
     * cast.
     */
    public boolean process(Source source) {
        Src src = (Src) source;
        try {
            SAXParser parser = gMachine.getParser();
            ContentHandler contentHandler = new DefaultContentHandler(parser, helper, errorTrace, resolverFactory,
                    documentFactory, container, src.publicId);
            contentHandler.setPipitPolicy(pPolicy);
            parser.setEntityResolver(entityResolver);
            parser.setErrorHandler((ErrorHandler) contentHandler);
            parser.setContentHandler(contentHandler);
            parser.setProperty("http://xml.org/sax/properties/lexical-handler", contentHandler);
            LOGGER.info("Loading..................." + src.xis.getPublicId());
            contentHandler.setOriginalURI(src.publicId);
            // Listeners run before the parse, and afterDrivingURI receives the root element name
            // that the content handler recorded.
            beforeDrivingURI(src, helper);
            parser.parse(src.xis);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug(src.systemId);
            }
            afterDrivingURI(src, contentHandler.getRoot(), helper);
            return true;

        } catch (SAXNotRecognizedException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (SAXNotSupportedException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (MalformedURLException e) {
            fnfeHandler("Malformed URI:" + src.publicId, "", "");
            LOGGER.error(e, e);
        } catch (FileNotFoundException e) {
            fnfeHandler("File Not Found :" + src.publicId, "", "");
            LOGGER.error(e.getMessage());
        } catch (XNIException e) {
            LOGGER.error(e.getMessage(), e);
        } catch (IOException e) {
            // Other I/O failures are always recorded as errors, whatever the policy severity, and
            // name the current document.
            errorTrace.hoardError("", -1, -1, e.getMessage(), getDocumentURIString(), getDocumentURIString());
            LOGGER.error(e.getMessage(), e);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    public Container getContainer() {
        return container;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setResolverFactory(ResolverFactory resolverFactory) {
        this.resolverFactory = resolverFactory;
    }

    public ResolverFactory getResolverFactory() {
        return resolverFactory;
    }

    public DocumentFactory getDocumentFactory() {
        return documentFactory;
    }

    public void setDocumentFactory(DocumentFactory documentFactory) {
        this.documentFactory = documentFactory;
    }

    public ErrorTrace getErrorTrace() {
        return errorTrace;
    }

    public void setErrorTrace(ErrorTrace errorTrace) {
        this.errorTrace = errorTrace;
    }

    /**
     * Preparses the document currently being parsed as a grammar. It is reached through
     * Helper.updateGrammar, so it needs a current document.
     */
    public void updateGrammar() throws XMLException, MalformedURLException, IOException {
        updateGrammar(getDocumentURI().getSystemId());
    }

    private void updateGrammar(URI uri) throws XMLException, MalformedURLException, IOException {
        gMachine.preparse(uri);
    }

    @Override
    public void registerDriverEventListener(DriverEventListener del) {
        this.del.add(del);
    }

    @Override
    public void onDriveEnd(Helper helper) {
        for (DriverEventListener d : del) {
            d.onDriveEnd(helper);
        }
        // The graph is handed over after the listeners have run.
        container.setDocumentTree(g);
    }

    @Override
    public void onDriveStart(Helper helper) {
        for (DriverEventListener d : del) {
            d.onDriveStart(helper);
        }

        try {
            // Each regular file in a classpath grammar directory is announced to listeners as if
            // it had been parsed with root xs:schema; it is not parsed. Only a file: URL is
            // handled, so a grammar folder inside a jar is skipped.
            URL res = Application.class.getClassLoader().getResource("grammar");
            URI uri = (res == null) ? null : res.toURI();
            File folder = (uri != null && "file".equalsIgnoreCase(uri.getScheme())) ? new File(uri) : null;
            Source source;
            if (folder != null && folder.isDirectory()) {
                for (final File filePath : folder.listFiles()) {
                    source = new com.valrotra.jCComponents.datastructure.Src(null, filePath.toURI(), null);
                    if (filePath.isFile()) {
                        afterDrivingURI(source, new QName("http://www.w3.org/2001/XMLSchema", "schema"), helper);
                    }

                }
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void beforeDrivingURI(Source source, Helper helper) {
        for (DriverEventListener d : del) {
            d.beforeDrivingURI(source, helper);
        }
    }

    @Override
    public void afterDrivingURI(Source source, QName root, Helper helper) {
        for (DriverEventListener d : del) {
            d.afterDrivingURI(source, root, helper);
        }
    }

    @Override
    @Deprecated
    public URI getURIMapping() {
        return entityResolver.geURIMap();
    }

    @Override
    @Deprecated
    public void setURIMapping(URI uri) {
        this.entityResolver.setURIMap(uri);
    }

    @Override
    public void setParseGrammar(boolean parseGrammer) {
        this.parseGrammar = parseGrammer;
    }

    /**
     * Source backed by a resolved XMLInputSource; the public and system ids are parsed into URIs
     * once, at construction.
     */
    private static final class Src implements Source {
        private final XMLInputSource xis;
        private final URI publicId;
        private final URI systemId;

        public Src(XMLInputSource xis) {
            super();
            this.xis = xis;
            this.publicId = URI.create(xis.getPublicId());
            this.systemId = URI.create(xis.getSystemId());
        }

        /**
         * Hash and equality both use the input source's system id string, so queue lookups and
         * graph vertices treat two resolutions of the same system id as one document.
         */
        @Override
        public int hashCode() {
            return xis.getSystemId().hashCode();
        }

        @Override
        public String toString() {
            return systemId.getPath();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            Src other = (Src) obj;
            if (xis == null) {
                if (other.xis != null)
                    return false;
            } else if (xis.getSystemId() == null) {
                if (other.xis.getSystemId() != null)
                    return false;
            } else if (xis.getSystemId().equals(other.xis.getSystemId()))
                return true;
            return false;
        }

        public URI getPublicId() {
            return publicId;
        }

        public URI getSystemId() {
            return systemId;
        }

        public URI getBaseSystemId() {
            return null;
        }

        @Override
        public URI getResolvedSystemId() {
            return null;
        }
    }

    public void setEntityResolver(EntityResolver er) {
        this.entityResolver = er;

    }

    public EntityResolver getEntityResolver() {
        return entityResolver;
    }
}
