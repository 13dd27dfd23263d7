package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.List;

/**
 * Driver provides the primitives for parsing the incoming documents and manages
 * the document flow between the parsing operations.
 * <p>
 * Every interdependent object would be tied to the same {@link Driver}
 * instance.
 *
 */
public interface Driver {

    /**
     * Marker interface for the sources added to the driver.
     * @see DriverImpl
     */
    public interface Source{
    }

    /**
     * Represents the source on which the conversion job is currently being performed.
     *
     * @return
     */
    public Source getDocumentURI();

    /**
     * Enqueues into the process pipeline of the given {@link URI}.
     *
     * @param uri
     * @throws XMLException
     */
    public void enqueue(URI uri) throws XMLException;

    /**
     * Enqueues into the process pipeline the given {@link URI} list.
     *
     * @param uris
     * @throws XMLException
     */
    public void enqueue(List<URI> uris) throws XMLException;

    /**
     * Processes the given source.
     *
     * @param source
     * @return true if the source was processed successfully, false otherwise.
     * @throws XMLException
     * @throws IOException
     */
    public boolean process(Driver.Source source) throws XMLException, IOException;

    /**
     * Starts driving the pipeline along path of the flow.
     *
     * @throws XMLException
     * @throws IOException
     */
    public void drive() throws XMLException, IOException;

    /**
     * Sets the container.
     *
     * @param container
     */
    public void setContainer(Container container);

    /**
     * @return container
     */
    public Container getContainer();
    
    /**
     * Sets the {@link ResolverFactory} used by the parser of each document.
     * @param resolverFactory
     */
    public void setResolverFactory(ResolverFactory resolverFactory);

    /**
     * Provides the resolver factory
     * @return resolver factory
     */
    public ResolverFactory getResolverFactory();

    /**
     * Provides the currently registered document factory.
     * @return
     */
    public DocumentFactory getDocumentFactory();
    
    /**
     * Sets the current document factory. This overrides the currently registered factory.
     * @param factory
     */
    public void setDocumentFactory(DocumentFactory factory);

    /**
     * Sets the error trace.
     * @param et
     */
    public void setErrorTrace(ErrorTrace et);

    /**
     * Provides the current error trace
     * @return
     */
    public ErrorTrace getErrorTrace();

    /**
     *  Updates the grammar of the current document.
     */
    public void updateGrammar() throws MalformedURLException, IOException, XMLException;

    /**
     * Sets the call-back listener
     * @param dp
     */
    public void registerDriverEventListener(DriverEventListener dp);

    /**
     * sets the URI mapping for grammar preparsing
     * @param uri
     */
    public void setURIMapping(URI uri);

    /**
     * Provides the URI mapping as present in the entity resolver.
     * @return
     */
    public URI getURIMapping();

    /**
     * Flag for parsing grammar files. <code>true</code> it is intended to parse the grammar files.
     * <code>false</code> it is not intended to parse the grammar files.
     * @param parseGrammar
     */
    public void setParseGrammar(boolean parseGrammar);
}
