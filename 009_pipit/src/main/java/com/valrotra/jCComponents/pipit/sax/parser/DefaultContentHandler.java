/*
 * Builds a Document from SAX events. The first element asks the factory for the document, and
 * ResolverFactory resolvers handle its contents. The root's resolver is kept apart as
 * documentResolver, while one other resolver at a time handles a subtree until it reports its
 * fragment ended; its result is then hoarded into the document and the resolver dissolved. At
 * document end the container is populated and the document released, then committed and closed
 * unless a forged document was parsed only for references.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import com.valrotra.jCComponents.pipit.process.Container;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.process.DocumentFactory;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.resolver.Resolver;
import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;
import com.valrotra.jCComponents.pipit.utils.DocumentForged;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.net.URI;

import javax.xml.namespace.QName;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DefaultContentHandler extends AbstractContentHandler {

    private Document document = null;


    private Resolver resolver = null;

    private Resolver documentResolver;

    /**
     * Set when the factory signals a forged document; then nothing is hoarded, and the document is
     * neither committed nor closed.
     */
    private boolean parseForReferences = false;

    private SAXParser sp;

    private QName root = null;

    private static final Logger LOGGER = LogManager.getLogger(DefaultContentHandler.class);

    public DefaultContentHandler(SAXParser parser, Helper helper, ErrorTrace errorTrace,
    		ResolverFactory resolverFactory, DocumentFactory documentFactory, Container container,
            URI documentURI) {
        super(helper, errorTrace, resolverFactory, documentFactory, container, documentURI);
        this.sp = parser;
    }

    @Override
    public void startDocument() throws SAXException {
        super.startDocument();
    }

    @Override
    public void endDocument() throws SAXException {
        /*
         * no document was created; nothing to populate or release
         */
        if(document == null){
            return;
        }

        // Populating and releasing also happen for forged documents; only commit and close depend
        // on the flag.
        this.getContainer().populate(document);
        this.getDocumentFactory().getDocumentRegistry().release(document);

        if (!this.parseForReferences) {
            document.commit();
            document.close();
        }
        this.helper.flushDocumentProperties();
    }

    @Override
    public void startElementTag(String uri, String localName, String qName, Attributes atts) throws SAXException {
        // This is captured before initialization, because document is no longer null afterwards.
        boolean rootStart = document == null;
        if (document == null) {
            this.initializeDocument(uri, localName, qName, atts);
        }


        // A resolver is chosen only when none is active, so elements nested inside an active
        // fragment go to the same resolver.
        if (resolver == null) {
            Class<? extends Resolver> clazz= resolverFactory.resolve(uri, localName, qName, atts);
            resolver = resolverFactory.getResolver(clazz);
        }

        // When the factory yields no resolver the element is ignored.
        if (resolver == null) {
            return;
        }
        resolver.setHelper(this.helper);

        // Runtime failures in a resolver are only logged, and parse exceptions go through the
        // error reporting path, so parsing continues either way.
        try {
            resolver.start(uri, localName, qName, atts);
        } catch (RuntimeException e) {
            LOGGER.error(e.getMessage());
        }catch (SAXParseException e) {
            super.error(e);
        }

        if (rootStart) {
            // the first resolver belongs to the root element
            this.documentResolver = resolver;
            // Clearing the field lets each child of the root pick its own resolver.
            resolver = null;
        }


    }

    @Override
    public void endElementTag(String uri, String localName, String qName) throws SAXException {

        // True here only for the root's closing tag, because depth is lowered before this hook.
        if (this.isRootEnd()) {
            if (this.documentResolver == null) {
                return;
            }
            this.documentResolver.end(uri, localName, qName);

            if (!this.parseForReferences) {
                // The root contributes its base and fragment together, and nothing else happens at
                // root end.
                document.hoard(this.documentResolver.getBase(), this.documentResolver.getFragment());
            }
            return;
        }

        if (resolver == null) {
            return;
        }

        try {
            resolver.end(uri, localName, qName);
        } catch (RuntimeException e) {
            LOGGER.error(e.getMessage());
        }


        // A finished fragment is hoarded whole and its resolver returned to the factory; otherwise
        // an immediate token, if any, is hoarded while the fragment continues.
        if (resolver.isFragmentEnded()) {

            if (!this.parseForReferences) {
                document.hoard(resolver.getBase(), null);
            }
            resolverFactory.dissolveResolver(resolver);
            resolver = null;

        } else if (resolver.getImmediateToken() != null && !this.parseForReferences) {
            document.hoard(resolver.getImmediateToken(), null);
        }

    }

    @Override
    public void characters(char[] ch, int start, int length) throws SAXException {

        // The superclass is not called, so text does not refresh the position here; text reaches
        // only the active fragment resolver, and text directly under the root is dropped because
        // the root's resolver is kept separately.
        if (resolver == null) {
            return;
        }

        resolver.characters(ch, start, length);

    }

    @Override
    public void fatalError(SAXParseException exception) throws SAXException {
        super.fatalError(exception);
    }

    private void initializeDocument(String uri, String localName, String qName, Attributes atts) throws SAXException {
        try {

            // The factory is keyed by the locator's system id, while the document's location is
            // set from the original URI below.
            this.document = this.getDocumentFactory().getDocument(URI.create(locator.getSystemId()), uri, localName, qName, atts);

            if (document == null) {
                throw new SAXException("No Document defined.....");
            }

        } catch (DocumentGenerationException e) {
            throw new SAXException(e);
        } catch (DocumentForged e) {
            this.document = e.getForgedDocument();
            this.parseForReferences = true;
        }
        // Root name with namespace and local name only, shared with the helper.
        this.root = new QName(uri, localName);
        this.helper.setRoot(this.root);
        document.setLocation(this.getOriginalURI());
    }

    @Override
    public QName getRoot(){
        return this.root;
    }
}
