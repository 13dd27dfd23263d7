package com.valrotra.jCComponents.pipit.process;

import com.valrotra.jCComponents.datastructure.Source;
import com.valrotra.jCComponents.pipit.resolver.ResolverFactory;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolver;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.util.List;

/**
 * Interface to direct the entire processing of a queue. The implementation is
 * responsible for maintaining an understanding of the supported ValidUnits and
 * know how to process given ValidUnits.
 * 
 * 
 */
public interface Driver {

	/**
	 * provide current document URI on where pipit parsing of xml grammar.
	 * 
	 * @return current URI pipit process.
	 */
	public Source getDocumentURI();

	/**
	 * Queue up a {@link ValidUnit} to be processed. If the that ValidUnit has
	 * already been or is about to be processed, then calls to this method will
	 * typically be ignored.
	 * 
	 * @param f
	 *            - the {@link ValidUnit} to queue
	 * @throws XMLException
	 *             - issues with XML processing
	 */
	public void enqueue(final URI f) throws XMLException;

	/**
	 * queue up multiple URI to be process in sequence.
	 * 
	 * @param files
	 *            - list of {@link ValidUnit} to queue
	 * @throws XMLException
	 *             - issues with XML processing
	 */
	public void enqueue(final List<URI> files) throws XMLException;

	/**
	 * Calls are delegated to the {Pipit} classes to process their respective
	 * ValidUnits.
	 * 
	 * @return
	 * @throws IOException
	 * @throws XMLException
	 **/
	public boolean process(final Source source) throws XMLException,
			IOException;

	/**
	 * Initiates processing of the queue. The processing continues until the
	 * queue is empty or the processing is cancelled. Implementations can decide
	 * on the order in which the ValidUnits are processed.
	 * 
	 * @throws IOException
	 * @throws XMLException
	 **/
	public void drive() throws XMLException, IOException;

	/**
	 * returns {@link Container} which holds information of all the parsed xml.
	 * 
	 * @return container of Pipit.
	 */
	public Container getContainer();

	/**
	 * set container to {@link Driver} which holds information of all the parsed
	 * xml.
	 */
	public void setContainer(final Container c);

	public void setResolverFactory(ResolverFactory resolverFactory);

	public ResolverFactory getResolverFactory();

	/**
	 * return document factory to get {@link Document} instance.
	 */
	public DocumentFactory getDocumentFactory();

	public void setDocumentFactory(final DocumentFactory documentFactory);

	/**
	 * sets {@link ErrorTrace} for grammar parsing error collection.
	 * 
	 * @param e
	 *            - error trace.
	 */
	public void setErrorTrace(final ErrorTrace e);

	/**
	 * returns {@link ErrorTrace} for grammar parsing error collection.
	 * 
	 * @return {@link ErrorTrace}.
	 */
	public ErrorTrace getErrorTrace();

	/**
	 * This method resolves any {@link Document} (parsed earlier) which has
	 * missing relation.
	 * 
	 * @throws IOException
	 * @throws MalformedURLException
	 * @throws XMLException
	 */
	public void updateGrammar() throws MalformedURLException, IOException, XMLException;

	/**
	 * this method to be used to register a listener for driving process.
	 * <p>
	 * this methods help to identify and execute event by calling its method when driving
	 * start or end driving an {@link Document} identify by a {@link Source} it help to
	 * 
	 * @param listener
	 * 			a listener to listen event
	 */
	public void registerDriverEventListener(final DriverEventListener listener);
	
	/**
	 * this method is for setting URI for folder where grammar containing parsed xml 
	 * file should get downloaded.
	 * @param uri
	 * 			URI for saving parsed xml file
	 */
	@Deprecated
	public void setURIMapping(final URI uri);
	
	/**
	 * this method returns URI for folder where grammar containing parsed xml 
	 * file should get downloaded.
	 * @return
	 * 		URI
	 */
	@Deprecated
	public URI getURIMapping();
	
	public void setParseGrammar(boolean parseGrammar);
	
	public void setEntityResolver(EntityResolver resolver);
	
	public EntityResolver getEntityResolver();
}
