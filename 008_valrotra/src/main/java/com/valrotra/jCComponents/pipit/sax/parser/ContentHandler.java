/*
 * Declares the handler used by the SAX parsing code. Besides the standard SAX callbacks, it
 * exposes the helper, resolver factory, container, document factory, original document URI, root
 * element name and policy the handler works with. startElementTag and endElementTag are the
 * per-element hooks, and isRootEnd reports when the root element has closed.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

import com.valrotra.jCComponents.pipit.application.PipitPolicy;
import com.valrotra.jCComponents.pipit.process.Container;
import com.valrotra.jCComponents.pipit.process.DocumentFactory;
import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;

import java.net.URI;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface ContentHandler extends org.xml.sax.ContentHandler{
	/**
	 * Empty relative URI kept at the bottom of the base stack to mean that no xml:base is in
	 * effect.
	 */
	final static URI EMPTY_URI = URI.create("");

	public Helper getHelper();
	public void setHelper(Helper helper);

	public void setResolverFactory(ResolverFactory resolverFactory);

	public URI getOriginalURI();
	public void setOriginalURI(URI documentURI);

	public boolean isRootEnd();
	public void startElementTag(String uri, String localName, String qName, Attributes atts) throws SAXException ;
	public void endElementTag(String uri, String localName, String qName) throws SAXException;

	public Container getContainer();
	public void setContainer(Container container);
	
	public DocumentFactory getDocumentFactory();
	public void setDocumentFactory(DocumentFactory documentFactory);
	
	public QName getRoot();
	
	public void setPipitPolicy(PipitPolicy pPolicy);
}
