/*
 * Base SAX handler that keeps per-element context (open-element depth, xml:base, xml:lang, a
 * numeric child-index path and the current position) and shares it through the Helper before
 * handing each element to the subclass hooks startElementTag and endElementTag. The constructor
 * builds the base resolver, language stack and namespace registry and registers them with the
 * helper. startDocument creates the XPointer resolver, so startElement must not run before it.
 * Validation warnings and errors are filtered by policy and message patterns and sent to the
 * ErrorTrace, with line, column and file replaced by an inline XBRL origin when the last comment
 * names one.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.process.Container;
import com.valrotra.jCComponents.pipit.process.DocumentFactory;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;
import com.valrotra.jCComponents.pipit.sax.NamespaceRegistry;
import com.valrotra.jCComponents.pipit.sax.NamespaceRegistryImpl;
import com.valrotra.jCComponents.pipit.utils.Utility;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.woods.ErrorTrace;
import com.valrotra.jCComponents.xp.IXBRLBookKeeping;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.Iterator;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.ext.LexicalHandler;

public abstract class AbstractContentHandler implements ContentHandler, ErrorHandler, LexicalHandler {

    private static final Logger logger = LogManager.getLogger(AbstractContentHandler.class);

    /**
     * Namespace under which xml:base and xml:lang attributes are read in startElement.
     */
    private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
    public static final String XML_LANG = "lang";

    /**
     * One language stack per handler, also handed to the helper so other code can read the active
     * xml:lang.
     */
    private final XMLLangStack langStackObj;

    protected Helper helper;

    protected ErrorTrace errorTrace;

    /**
     * Count of open elements: raised on each start and lowered on each end, so it is 0 before the
     * root starts and again once the root closes, which isRootEnd reports.
     */
    protected int status = 0;

    protected Locator locator = null;

    /**
     * Base stack shared with the helper; it gets exactly one push per element start and one purge
     * per element end.
     */
    private final BaseResolver baseResolver;

    private XPointerResolver xPointerResolver;

    protected ResolverFactory resolverFactory = null;

    private URI originalURI = null;

    /**
     * Name or URI attached to every validation message; it is chosen in startDocument.
     */
    protected String errorLogSystemId = null;

    private Container container = null;

    private DocumentFactory documentFactory;

    /**
     * Receives every prefix mapping event and is shared with the helper for namespace lookups.
     */
    protected NamespaceRegistry namespaceReg = null;

    /**
     * A default policy applies until setPipitPolicy replaces it; the policy decides whether
     * validation messages are reported and how the file path is shown.
     */
    private PipitPolicy pPolicy = new PipitPolicy();

    /**
     * Holds only the most recent comment; normalizeReportingDetails checks it for an id=
     * reference.
     */
    private char[] comments = null;

    public AbstractContentHandler(Helper helper, ErrorTrace errorTrace,
            ResolverFactory resolverFactory,
            DocumentFactory documentFactory, Container container,
            URI documentURI) {
        // The setters run first because the base resolver needs the original URI and the shared
        // resolvers are registered through the helper, which must not be null.
        this.setHelper(helper);
        this.setContainer(container);
        this.setErrorTrace(errorTrace);
        this.setResolverFactory(resolverFactory);
        this.setDocumentFactory(documentFactory);
        this.setOriginalURI(documentURI);

        this.baseResolver = new BaseResolverImpl(this.getOriginalURI());

        this.namespaceReg = new NamespaceRegistryImpl();
        getHelper().setBaseResolver(this.baseResolver);

        this.langStackObj = new XMLLangStackImpl();
        this.getHelper().setActiveXmlLangStack(this.langStackObj);

        this.getHelper().setNamespaceRegistry(this.namespaceReg);
    }

    @Override
    public void setPipitPolicy(PipitPolicy pPolicy) {
        this.pPolicy = pPolicy;
    }

    @Override
    public void setDocumentFactory(DocumentFactory documentFactory) {
        this.documentFactory = documentFactory;
    }

    @Override
    public DocumentFactory getDocumentFactory() {
        return this.documentFactory;
    }

    @Override
    public void setDocumentLocator(Locator locator) {
        this.locator = locator;
    }

    @Override
    public void startDocument() throws SAXException {
        // A fresh pointer resolver is created per document and shared with the helper;
        // startElement depends on it existing.
        xPointerResolver = new XPointerResolverImpl();
        helper.setXPointerResolver(xPointerResolver);
        // When the policy asks for the system path, the full original URI is reported. Otherwise
        // remote sources still report the original URI and local ones are shortened.
        if (pPolicy.showErrorSystemPath()) {
            this.errorLogSystemId = this.getOriginalURI().toString();
        } else {
            // The locator must have been set through setDocumentLocator and must report a system
            // id, because both are dereferenced without a null check.
            String sysId = this.locator.getSystemId();
                // The comparison ignores case, and any system id starting with http, https
                // included, reports the original URI.
                if (sysId.toLowerCase().startsWith("http") || sysId.toLowerCase().startsWith("https")) {
                    this.errorLogSystemId = this.getOriginalURI().toString();
                } else {
                    // local files are reported by file name only
                    int idx = sysId.lastIndexOf("/");
                    // For example file:/data/in/report.xml is reported as report.xml; a system id
                    // with no slash is reported unchanged.
                    if (idx != -1) {
                        this.errorLogSystemId = sysId.substring(idx + 1);
                    } else {
                        this.errorLogSystemId = sysId;
                    }
                }

        }
    }

    @Override
    public abstract void endDocument() throws SAXException;

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        namespaceReg.startPrefixMapping(prefix, uri);
    }

    @Override
    public void endPrefixMapping(String prefix) throws SAXException {
        namespaceReg.endPrefixMapping(prefix);
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {

        // The sibling counter is advanced and a child level opened before the hook runs, so the
        // pointer already names this element inside startElementTag.
        xPointerResolver.attach();

        ++status;


        // Absent attributes still produce a base entry, and the language stack inherits, so the
        // pops in endElement stay paired with these pushes.
        baseResolver.hoardBase(atts.getValue(XML_NAMESPACE, "base"));
        langStackObj.pushXMLLang(atts.getValue(XML_NAMESPACE, XML_LANG));

        // The helper's position is refreshed from the locator before each hook, so it reflects
        // where the current event was reported.
        helper.setPosition(new PositionImpl(this.locator));

        this.startElementTag(uri, localName, qName, atts);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        // Depth is lowered before the hook, so isRootEnd is already true while endElementTag
        // handles the root's closing tag.
        --status;

        helper.setPosition(new PositionImpl(this.locator));
        baseResolver.purgeBase();
        langStackObj.popXMLLang();
        this.endElementTag(uri, localName, qName);

        // The pointer level is closed only after the hook, so subclasses still see this element's
        // pointer while ending it.
        xPointerResolver.detach();
    }

    @Override
    public void characters(char ch[], int start, int length) throws SAXException {
        // Only the position is updated here; subclasses that override this method decide whether
        // to call it.
        helper.setPosition(new PositionImpl(this.locator));
    }

    @Override
    public void warning(SAXParseException exception) throws SAXException {

        // Warnings are reported only when validation is on and the message matches none of the
        // configured warning patterns; nothing is rethrown, so the parser carries on.
        if (pPolicy.isValidationOn() && !Utility.matchAnyWarningPattern(exception.getMessage())) {
            ReportingDetails rd = this.normalizeReportingDetails(exception);
            errorTrace.hoardWarning("-1", rd.getLine(), rd.getColumn(), exception.getMessage(), exception.getPublicId(), rd.getErrorFile());
        }

    }

    @Override
    public void error(SAXParseException exception) throws SAXException {
        // Errors follow the same rule as warnings, filtered by the error patterns instead.
        if (pPolicy.isValidationOn() && !Utility.matchAnyErrorPattern(exception.getMessage())) {
            ReportingDetails rd = this.normalizeReportingDetails(exception);
            errorTrace.hoardError("-1", rd.getLine(), rd.getColumn(), exception.getMessage(), exception.getPublicId(), rd.getErrorFile());
        }
    }

    @Override
    public void fatalError(SAXParseException exception) throws SAXException {
        // Fatal errors skip the pattern filter and are also logged with their stack trace, but are
        // reported only while validation is on.
        if (pPolicy.isValidationOn()) {
            ReportingDetails rd = this.normalizeReportingDetails(exception);
            errorTrace.hoardError("-1", rd.getLine(), rd.getColumn(), exception.getMessage(), exception.getPublicId(), rd.getErrorFile());
            logger.error(exception, exception);
        }
    }

    @Override
    public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {

    }

    @Override
    public void processingInstruction(String target, String data) throws SAXException {

    }

    @Override
    public void skippedEntity(String name) throws SAXException {
    }

    @Override
    public Helper getHelper() {
        return helper;
    }

    @Override
    public void setHelper(Helper helper) {
        this.helper = helper;
    }

    @Override
    public void setErrorTrace(ErrorTrace errorTrace) {
        this.errorTrace = errorTrace;
    }

    @Override
    public ErrorTrace getErrorTrace() {
        return errorTrace;
    }

    /**
     * One counter per open element level: each entry counts the children already started at that
     * depth, and the top entry belongs to the innermost open element.
     */
    static class XPointerResolverImpl implements XPointerResolver {

        private Deque<Integer> xpointer = null;

        public XPointerResolverImpl() {
            this.xpointer = new ArrayDeque<>();
            this.xpointer.push(0);
        }

        @Override
        public String getXPointer() {
            // The counters are walked from the bottom up and the top one is skipped, because it is
            // the child counter of the innermost element, not part of its path. Example: after the
            // root and then its third child start, the stack reads 1,3,0 from the bottom and the
            // result is "/1/3"; before any element it is empty.
            StringBuilder sb = new StringBuilder();
            Iterator<Integer> itr = this.xpointer.descendingIterator();
            while (itr.hasNext()) {
                Integer i = itr.next();
                if (itr.hasNext()) {
                    sb.append("/").append(i);
                }
            }
            return sb.toString();
        }

        @Override
        public void attach() {
            // The current level's child count goes up, then a zero counter opens for the new
            // element's own children; for example 1,2 becomes 1,3,0.
            Integer ele = this.xpointer.pop();
            this.xpointer.push(ele + 1);
            this.xpointer.push(0);
        }

        @Override
        public void detach() {
            // Dropping the closed element's counter leaves the parent's count in place, so the
            // next sibling gets the following index.
            this.xpointer.pop();
        }

    }

    private static class XMLLangStackImpl implements XMLLangStack {

        private Deque<String> langStack = new ArrayDeque<>();

        @Override
        public void pushXMLLang(String lang) {
            // A missing or blank value counts as no declaration.
            if (lang == null || "".equals(lang.trim())) {
                // With nothing active, nothing is pushed; the matching pop then finds the stack
                // empty and does nothing, so pushes and pops stay balanced.
                if (langStack.isEmpty()) {
                    return;
                }
                // An element without xml:lang pushes its parent's language again, so the pop on
                // its end restores the parent's value.
                langStack.push(this.getActiveXMLLang());
            } else {
                langStack.push(lang);
            }
        }

        @Override
        public void popXMLLang() {
            if (langStack.isEmpty()) {
                return;
            }
            langStack.pop();
        }

        @Override
        public String getActiveXMLLang() {
            if (langStack.isEmpty()) {
                return null;
            }
            return langStack.peek();
        }

        @Override
        public void clearStack() {
            langStack.clear();
        }

    }

    /**
     * Stack of effective base URIs, one per open element, above an EMPTY_URI sentinel that
     * purgeBase never removes.
     */
    static class BaseResolverImpl implements BaseResolver {

        private Deque<URI> base = new ArrayDeque<>();

        private URI documentURI = null;

        public BaseResolverImpl(URI documentURI) {
            this.documentURI = documentURI;
            base.push(EMPTY_URI);
        }

        @Override
        public URI getBase() {
            return base.peek();
        }

        @Override
        public void hoardBase(String basePath) {

            // An absent, blank or unparsable value inherits the current base, so each call pushes
            // exactly one entry.
            if (basePath == null || "".equals(basePath.trim())) {
                base.push(getBase());
                return;
            }
            URI baseURI = null;

            try {
                baseURI = new URI(basePath);
            } catch (URISyntaxException e) {
                logger.error(e, e);
                base.push(getBase());
                return;
            }

            // This compares references against the shared sentinel: below an inherited base the
            // value is resolved against it, while the first declared base is stored as written.
            // Example: file:/data/ followed by a nested img/ gives file:/data/img/.
            if (getBase() != EMPTY_URI) {
                baseURI = getBase().resolve(basePath);
            }

            base.push(baseURI);
        }

        @Override
        public void purgeBase() {
            // Because the sentinel stays, an extra purge leaves the base empty rather than
            // failing.
            if (base.size() == 1) {
                return;
            }
            base.pop();
        }

        @Override
        public void resetBase() {
            // Returns to the single-sentinel state that the constructor creates.
            base.clear();
            base.push(EMPTY_URI);
        }

    }

    @Override
    public void setResolverFactory(ResolverFactory resolverFactory) {
        this.resolverFactory = resolverFactory;
    }

    @Override
    public URI getOriginalURI() {
        return originalURI;
    }

    @Override
    public void setOriginalURI(URI orignalURI) {
        this.originalURI = orignalURI;
    }

    @Override
    public boolean isRootEnd() {
        return status == 0;
    }

    @Override
    public Container getContainer() {
        return container;
    }

    @Override
    public void setContainer(Container container) {
        this.container = container;
    }

    private void xlinkProcess(String base, String href) throws XMLException {
        // Adds a base level; like any hoardBase call it needs a matching purgeBase.
        baseResolver.hoardBase(base);
    }

    @Override
    public void startDTD(String name, String publicId, String systemId) throws SAXException {
    }

    @Override
    public void endDTD() throws SAXException {
    }

    @Override
    public void startEntity(String name) throws SAXException {
    }

    @Override
    public void endEntity(String name) throws SAXException {
    }

    @Override
    public void startCDATA() throws SAXException {
    }

    @Override
    public void endCDATA() throws SAXException {
    }

    @Override
    public void comment(char[] ch, int start, int length) throws SAXException {
        // The characters are copied, because a SAX parser may reuse the array after the callback
        // returns.
        comments = Arrays.copyOfRange(ch, start, start + length);
    }

    /**
     * normalizes {@code SAXParseException}'s line number, column number and error system path against references of inline XBRL fragments.
     * @param exception
     * @return
     */
    private ReportingDetails normalizeReportingDetails(SAXParseException exception) {
        // The defaults are the parser's position and the file name chosen in startDocument.
        int line = exception.getLineNumber();
        int column = exception.getColumnNumber();
        String errorFile = this.errorLogSystemId;
        // Only a last comment beginning with id= counts; the text after it is the lookup key.
        // Example: a comment id=f12 looks up f12, and if bookkeeping exists its inline line,
        // column and file replace the parser's values.
        if(comments != null && comments.length >= 3 && comments[0]=='i' && comments[1]=='d' && comments[2]=='='){

            IXBRLBookKeeping ixBookKeeping = this.helper.getIXBRLBookKeeping(new String(comments, 3, comments.length-3));
            if(ixBookKeeping != null){
                //if inline reference is present; set error parameters accordingly
                line = ixBookKeeping.getInlineXbrlLineNumber();
                column = ixBookKeeping.getInlineXbrlColNumber();
                errorFile = ixBookKeeping.getInlineXbrlFile();
            }
        }

        return new ReportingDetailsImpl(line, column, errorFile);
    }
}
