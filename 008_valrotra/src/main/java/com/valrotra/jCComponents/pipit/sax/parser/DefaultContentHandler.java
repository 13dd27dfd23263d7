/*
 * Builds a Document from SAX events by handing elements to resolvers from the ResolverFactory. The
 * first start tag creates the Document, and its resolver becomes the document resolver for the
 * root. Each later fragment gets its own resolver, which receives start, character and end events
 * until it reports its fragment ended, and is then dissolved. Finished fragments and tokens are
 * hoarded into the Document. endDocument populates the container and releases the Document from
 * the registry, then commits and closes it unless it was forged.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import com.valrotra.jCComponents.pipit.process.Container;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.process.DocumentFactory;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.resolver.Resolver;
import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.pipit.utils.DocumentForged;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.net.URI;

import javax.xml.namespace.QName;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class DefaultContentHandler extends AbstractContentHandler{

	private Document document = null;
	
	private Resolver resolver = null;

	private Resolver documentResolver;

	/**
	 * Set when the document factory reports a forged document. The resolvers still run, but
	 * nothing is hoarded and the document is neither committed nor closed.
	 */
	private boolean parseForReferences = false;
	
	private QName root = null;

	private static final Logger LOGGER = Logger.getLogger(DefaultContentHandler.class);

	public DefaultContentHandler(Helper helper, ErrorTrace errorTrace,
			ResolverFactory resolverFactory, DocumentFactory documentFactory, Container container, URI documentURI) {
		super(helper, errorTrace, resolverFactory, documentFactory, container,documentURI);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void endDocument() throws SAXException {

		// No start tag was seen, so there is nothing to populate or release.
		if( this.document == null )
			return;

		getContainer().populate(this.document);
		this.getDocumentFactory().getDocumentRegistry().release(this.document);
		if(!parseForReferences){
			this.document.commit();

			this.document.close();
		}
		this.helper.flushDocumentProperties();

	}

	@Override
	public void startElementTag(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		boolean rootStart = this.document == null;
		if(this.document == null){
			initializeDocument(uri, localName, qName, atts);
		}

		if(this.resolver == null){

			// A resolver is chosen from the element's name and attributes only when none is
			// active, so one resolver handles a whole fragment.
			Class<? extends Resolver> clazz = resolverFactory.resolve(uri,
					localName, qName, atts);
			this.resolver = resolverFactory.getResolver(clazz);

		}

		// Without a matching resolver the element is skipped, and the next start tag tries again.
		if(this.resolver == null)
			return;

		this.resolver.setHelper(helper);
		// Runtime failures inside a resolver are logged and parsing continues.
		try{
			this.resolver.start(uri, localName, qName, atts);
		}catch(RuntimeException e){ 
			LOGGER.error(e.getMessage());
		}

		// The first resolver handles the root element
		if(rootStart) {
			// Clearing resolver makes the next start tag look up a fresh resolver for the first
			// fragment. The root's resolver is kept only for the final end tag.
			this.documentResolver  = resolver;
			this.resolver = null;
		}
	}

	@Override
	public void endElementTag(String uri, String localName, String qName)
			throws SAXException {

		// endElement has already lowered the depth, so this is the root's end tag; it goes to the
		// document resolver, whose base and fragment are hoarded.
		if(isRootEnd()) {
			if(this.documentResolver == null)
				return;
			this.documentResolver.end(uri, localName, qName);

			if(!parseForReferences)
				document.hoard(this.documentResolver.getBase(),this.documentResolver.getFragment());

			return;
		}

		if(this.resolver == null)
			return;

		try{
			this.resolver.end(uri, localName, qName);
		}catch(RuntimeException e){ 
			LOGGER.error(e.getMessage());
		}
		// When the fragment ends, its base is hoarded and the resolver is handed back to the
		// factory; the next start tag chooses a new one.
		if(this.resolver.isFragmentEnded()){

			if(!parseForReferences)
				document.hoard(resolver.getBase(),null);
			resolverFactory.dissolveResolver(this.resolver);
			this.resolver = null;

		}
		else{
			// Hoard the immediate child token, if any
			if((Token)this.resolver.getImmediateToken() != null && !parseForReferences){
				document.hoard(this.resolver.getImmediateToken(),null);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {

		if(this.resolver == null)
			return;

		this.resolver.characters(ch, start, length);
	}

	@Override
	public void fatalError(SAXParseException exception) throws SAXException {
		super.fatalError(exception);
	}
	
	private void initializeDocument(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		try {
			// The document is looked up by the locator's system id, but its location is set to the
			// original URI below; a null result becomes a SAXException.
			this.document = getDocumentFactory().getDocument(URI.create(this.locator.getSystemId()), uri, localName, qName, atts);
			if(this.document == null)
				throw new SAXException("No Document defined.....");
		} catch (DocumentGenerationException e) {
			throw new SAXException(e);
		} catch(DocumentForged e){
			// A forged document is still used, but only for reference parsing.
			this.document = e.getForgedDocument();
			this.parseForReferences = true;
		}
		
		this.root = new QName(uri,localName);
		
		this.document.setLocation(this.getOriginalURI());
	}
	
	public QName getRoot(){
		return this.root;
	}
}
