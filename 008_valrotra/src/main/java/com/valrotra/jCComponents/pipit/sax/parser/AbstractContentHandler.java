/*
 * Receives SAX events for one document and keeps three things current: the element depth, the
 * xml:base hierarchy and the namespace mappings. Each element is then passed to a subclass through
 * startElementTag and endElementTag. The constructor builds the base resolver and namespace
 * registry and gives both to the Helper, so the Helper and subclasses read the same state that the
 * events update. Every start and end event also refreshes the Helper's position from the locator.
 * Parser warnings and errors go to the ErrorTrace under a system id chosen in startDocument.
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

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayDeque;
import java.util.Deque;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public abstract class AbstractContentHandler implements ContentHandler,
		ErrorHandler {

	private static final Logger logger = Logger
			.getLogger(AbstractContentHandler.class);

	protected Helper helper;

	protected ErrorTrace errorTrace;

	/**
	 * Element depth: raised on every start tag and lowered on every end tag, so it is 0 only
	 * outside the root element, which isRootEnd relies on.
	 */
	protected int status = 0;

	protected Locator locator = null;

	private final BaseResolver baseResolver;

	protected ResolverFactory resolverFactory = null;

	private URI originalURI = null;
	
	/**
	 * System id passed to the ErrorTrace with each warning or error; it is set in startDocument,
	 * so problems reported before that carry null.
	 */
	protected String errorLogSystemId = null;

	private Container container = null;

	private DocumentFactory documentFactory;

	protected NamespaceRegistry namespaceReg = null;

	private static final String XML_NAMESPACE = "http://www.w3.org/XML/1998/namespace";
	
	/**
	 * A fresh policy is used until setPipitPolicy replaces it; it decides both the reported system
	 * id and whether parser problems are recorded at all.
	 */
	private PipitPolicy pPolicy = new PipitPolicy();

	public AbstractContentHandler(Helper helper, ErrorTrace errorTrace,
			ResolverFactory resolverFactory, DocumentFactory documentFactory,
			Container container, URI documentURI) {
		this.setHelper(helper);
		this.setContainer(container);
		this.setErrorTrace(errorTrace);
		this.setResolverFactory(resolverFactory);
		
		this.setDocumentFactory(documentFactory);
		// The original URI must be set before the base resolver is built from it on the next line.
		this.setOriginalURI(documentURI);
		this.baseResolver = new BaseResolverImpl(getOriginalURI());
		this.namespaceReg = new NamespaceRegistryImpl();
		
		// The Helper shares these instances, so base and prefix changes made by the event methods
		// are visible through it.
		this.getHelper().setBaseResolver(baseResolver);
		this.getHelper().setNamespaceRegistry(namespaceReg);
	}

	public void setPipitPolicy(PipitPolicy pPolicy) {
		this.pPolicy = pPolicy;
	}

	public void setDocumentFactory(DocumentFactory documentFactory) {
		this.documentFactory = documentFactory;
	}

	public DocumentFactory getDocumentFactory() {
		return this.documentFactory;
	}

	@Override
	public void setDocumentLocator(Locator locator) {
		this.locator = locator;
	}

	@Override
	public void startDocument() throws SAXException {
		// When the policy asks for it, the full original URI is reported no matter where the
		// locator says the input came from.
		if (pPolicy.showErrorSystemPath()) {
			this.errorLogSystemId = getOriginalURI().toString();
		} else {
			String sysId = locator.getSystemId();
			// The test is case-insensitive, so HTTP and https system ids both take this branch and
			// report the original URI instead of the locator's id.
			if (sysId.toLowerCase().startsWith("http") ||
					sysId.toLowerCase().startsWith("https")){
				this.errorLogSystemId = getOriginalURI().toString();	
			} else {
				// Only the file name of a local system id is reported
				int idx=sysId.lastIndexOf("/");			
				// Example: file:/data/in/report.xml gives report.xml, while a system id with no
				// slash is kept whole.
				if(idx != -1){
					this.errorLogSystemId = sysId.substring(idx+1);			
				}else {
					this.errorLogSystemId = sysId;
				}
			}		
		}
	}

	@Override
	public abstract void endDocument() throws SAXException;

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
		namespaceReg.startPrefixMapping(prefix, uri);
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
		namespaceReg.endPrefixMapping(prefix);

	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		this.status++;

		// A base is pushed for every element, even one without xml:base, so the pop in endElement
		// always matches. The push comes before startElementTag so the subclass sees this
		// element's own base.
		this.baseResolver.hoardBase(atts.getValue(
				AbstractContentHandler.XML_NAMESPACE, "base"));

		this.helper.setPosition(new PositionImpl(this.locator));
		this.startElementTag(uri, localName, qName, atts);
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Depth is lowered and the base popped before endElementTag runs. So for the root element
		// isRootEnd is already true, and the subclass sees the parent's base rather than the
		// closing element's.
		this.status--;
		this.helper.setPosition(new PositionImpl(this.locator));
		this.baseResolver.purgeBase();

		this.endElementTag(uri, localName, qName);

	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// Only the position is tracked here; a subclass that needs the text overrides this.
		this.helper.setPosition(new PositionImpl(this.locator));
	}

	@Override
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException {
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
	}

	public Helper getHelper() {
		return this.helper;
	}

	@Override
	public void setHelper(Helper helper) {
		this.helper = helper;
	}

	@Override
	public void setErrorTrace(ErrorTrace errorTrace) {
		this.errorTrace = errorTrace;
	}

	public ErrorTrace getErrorTrace() {
		return this.errorTrace;
	}

	@Override
	public void warning(SAXParseException exception) throws SAXException {
		// With validation off nothing is recorded; warnings whose message matches a configured
		// pattern are dropped as well.
		if (pPolicy.isValidationOn()) {
			if (!Utility.matchAnyWarningPattern(exception.getMessage())) {
				errorTrace.hoardWarning("-1", exception.getLineNumber(),
						exception.getColumnNumber(), exception.getMessage(),
						exception.getPublicId(), errorLogSystemId);
			}
		}
	}

	@Override
	public void error(SAXParseException exception) throws SAXException {
		// Same filtering as warning, but against the error patterns.
		if (pPolicy.isValidationOn()) {
			if (!Utility.matchAnyErrorPattern(exception.getMessage())) {
				errorTrace.hoardError("-1", exception.getLineNumber(),
						exception.getColumnNumber(), exception.getMessage(),
						exception.getPublicId(), errorLogSystemId);
			}
		}
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		// Fatal errors skip the pattern filter and are also logged, but still only when validation
		// is on. Nothing is rethrown here, so whether parsing stops is left to the parser.
		if (pPolicy.isValidationOn()) {
			errorTrace.hoardError("-1", exception.getLineNumber(),
					exception.getColumnNumber(), exception.getMessage(),
					exception.getPublicId(), errorLogSystemId);
			logger.error(exception, exception);
		}
	}

	/**
	 * 
	 * Maintains hierarchy of Base.
	 * 
	 * 
	 */

	static class BaseResolverImpl implements BaseResolver {

		/**
		 * Stack of effective bases. The bottom entry is the ContentHandler.EMPTY_URI instance,
		 * meaning no base has been declared yet.
		 */
		private Deque<URI> base = new ArrayDeque<URI>();

		private URI documentURI = null;

		/**
		 * Assigns document location of the document to read.
		 * 
		 * 
		 * @param documentURI -
		 * 
		 *            <code>URI</code> of the document to parse
		 */
		public BaseResolverImpl(URI documentURI) {
			this.documentURI = documentURI;
			this.base.push(ContentHandler.EMPTY_URI);
		}

		@Override
		public URI getBase() {
			return this.base.peek();
		}

		/**
		 * Pushes the given base, resolved against the current base, or the
		 * current base again when none is given.
		 * 
		 * @param basePath -
		 *            String containing a base url
		 * 
		 * @see java.net.URI#resolve(String)
		 */
		@Override
		public void hoardBase(String basePath) {
			// An absent or blank xml:base repeats the current base, keeping one stack entry per
			// open element.
			if ((basePath == null) || "".equals(basePath.trim())) {
				this.base.push(this.getBase());
				return;
			}

			URI baseURI = null;

			try {
				baseURI = new URI(basePath);
			} catch (URISyntaxException e) {
				// A syntax error is only logged, and the current base is repeated for this
				// element.
				logger.error(e, e);
				this.base.push(this.getBase());
				return;
			}

			if (this.getBase() != ContentHandler.EMPTY_URI) {
				baseURI = this.getBase().resolve(baseURI);
			}
			this.base.push(baseURI);

		}

		@Override
		public void purgeBase() {
			// The sentinel is never popped, so extra end events leave getBase returning EMPTY_URI
			// instead of failing.
			if (this.base.size() == 1)
				return;
			this.base.pop();
		}

		@Override
		public void resetBase() {
			// Returns to the state of a new instance, with only the sentinel left.
			this.base.clear();
			this.base.push(ContentHandler.EMPTY_URI);
		}

	}

	@Override
	public void setResolverFactory(ResolverFactory resolverFactory) {
		this.resolverFactory = resolverFactory;
	}

	@Override
	public URI getOriginalURI() {
		return this.originalURI;
	}

	@Override
	public void setOriginalURI(URI orignalURI) {
		this.originalURI = orignalURI;
	}

	@Override
	public boolean isRootEnd() {
		// True once the root's end tag has brought the depth back to 0, and also before the first
		// start tag.
		if (this.status == 0)
			return true;
		return false;
	}

	@Override
	public Container getContainer() {
		return this.container;
	}

	@Override
	public void setContainer(Container container) {
		this.container = container;
	}

	/**
	 * Pushes the given base onto the base hierarchy.
	 * 
	 * @param base
	 * @param href
	 */
	private void xlinkProcess(String base, String href) throws XMLException {
		this.baseResolver.hoardBase(base);
	}
}
