/*
 * Collects parsed tokens and hands them on to an IXBRLStore, using a pool of consumer threads that
 * write to the store in batches. The constructor creates the store from the class the policy
 * names, then builds and starts one TokenConsumer per configured thread. hoard appends tokens to a
 * shared concurrent queue and wakes waiting consumers once more than 1000 are queued. Each
 * consumer moves tokens into its own local queue and flushes them to the store every 1000 tokens.
 * commit wakes and stops the consumers, joins them, drains anything left in the shared queue on
 * the calling thread, and then commits the store.
 */
package com.valrotra.jCComponents.ixparser.document;

import com.valrotra.jCComponents.ixbrldm.IXBRLStore;
import com.valrotra.jCComponents.ixparser.policy.IXBRLParserPolicy;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.process.Ingredient;
import com.valrotra.jCComponents.pipit.sax.Token;

import java.net.URI;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class IXBRLDocument implements Document<IXBRLStore> {

	/** Logger for logging statements */
	private static Logger logger = LogManager.getLogger( IXBRLDocument.class );
	
	// the document handler for SAX parser callback.
	private IXBRLStore ixbrlStore;
	
	/** The Ingredient with which this document is associated */
	private Ingredient ingredient;
	
	/** The location of this document */
	private URI location;
	
	Boolean finished = false;
		
    private Queue<Token> tokenQueue;
    /**
     * 10 * 100 = 1000 serves as both the batch size each consumer collects before writing to the
     * store and the queue length above which hoard notifies waiting consumers.
     */
    final int indexingChunk = 10 * 100;
    
	/**
	 * Monitor used only for wait/notify: consumers wait on it when the shared queue is empty,
	 * while hoard and commit notify it.
	 */
	private Object lock;
	private static int processedCount;
	private TokenConsumer []tokenConsumer;
	Thread []consumerThreads;
		
	/** Reference to ixbrl parser policy */
	private IXBRLParserPolicy iPolicy;
	
	/**
	 * Creates the store from the policy and starts the consumer threads.
	 */
	public IXBRLDocument ( IXBRLParserPolicy iPolicy ) 
		throws Exception 
	{
		ixbrlStore			=	null;
		ingredient			=	null;
		location			=	null;
		tokenQueue			=   new ConcurrentLinkedQueue<Token>();
		lock				= new Object();	
		this.iPolicy		=	null;
		this.iPolicy		= iPolicy;
		// newInstance needs an accessible no-arg constructor on the policy's store class, and any
		// failure propagates out of this constructor.
		ixbrlStore			= (IXBRLStore) iPolicy.getIxbrlStoreClass().newInstance ();
		
		// The consumers are running once the constructor returns, so they poll before any token is
		// hoarded; commit, rollback or close stops them.
		this.createConsumers ();
		this.startIndexing ();
	}
	
	
    private void createConsumers () {
    	// With a thread count of zero no consumer exists, and every token stays in the shared
    	// queue until commit drains it on the caller's thread.
    	int cores			= iPolicy.getConsumerTokenThreads ();
		tokenConsumer		= new TokenConsumer[cores];
		consumerThreads		= new Thread[cores];
		for ( int i=0; i< cores; i++ ) {
			tokenConsumer[i]   = new TokenConsumer ();
			consumerThreads[i] = new Thread ( tokenConsumer[i], "Consumer " +  i );
		}
	}

	private void startIndexing () {
		for ( int i=0; i< consumerThreads.length; i++ ) {
			consumerThreads[i].start ();
		}		
	}
	
	/**
	 * stop only clears each consumer's loop flag, so a thread blocked in its timed wait leaves the
	 * loop only after it wakes, which commit forces by notifying first.
	 */
	private void stopConsumerThreads () {
		for ( int i=0; i< tokenConsumer.length; i++ ) {
			tokenConsumer[i].stop ();
		}
	}

	private void shutdownConsumers () {
		stopConsumerThreads ();
		synchronized ( lock ) {
			lock.notifyAll ();
		}
		try {
			waitForThreadsToJoin ();
		} catch (InterruptedException e) {
			logger.error(e, e );
		}
	}

	private void waitForThreadsToJoin () throws InterruptedException {
		for ( int i=0; i< consumerThreads.length; i++ ) {
			consumerThreads[i].join ();
		}
	}	

	/**
	 * Writes every token in the given queue to the store through add, with null as the second
	 * argument, and does nothing on an empty queue.
	 */
	private void consume ( Queue<Token> localQueue, String consumer ) {
		if ( localQueue.size () > 0 ) {
			processedCount += localQueue.size ();
			Token token = null;
			while ( !localQueue.isEmpty() ) {
				token = localQueue.poll ();
				ixbrlStore.add ( token.get(), null ) ;
			}
		}
	}

    
    /**
     * Each consumer batches tokens from the shared queue in its private documents queue; count is
     * the size of the current batch and consumed is the running total written.
     */
    private class TokenConsumer implements Runnable {
    	Queue<Token> documents;
    	int count;
    	int consumed;
    	private volatile boolean threadAlive = true;

    	private String threadName;    	
    	
    	public TokenConsumer () {
    		documents	=	new ConcurrentLinkedQueue<Token>();
    		count		=	0;
    		consumed	=	0;
    	}
    	

    	public void consumeRest () {
    		consumed += documents.size ();
    		consume ( documents, Thread.currentThread().getName() );
    	}
    	
    	public void stop (){
    		threadAlive = false;    	
    	}
    	
    	@Override
		public void run() {
    		long start = System.currentTimeMillis ();
    		Token token = null;
    		threadName = Thread.currentThread().getName ();
    		while ( threadAlive ) {
    			// Once count reaches 1000, the next pass takes the else branch, writes all 1000
    			// batched tokens to the store and resets count to 0.
    			if ( count != indexingChunk ) {
    				if ( tokenQueue.isEmpty () ) {
        				synchronized ( lock ) {
        					try {
								// The wait is timed, so a consumer rechecks the flag and the queue
								// every 2 seconds even when no notify arrives.
								lock.wait( 2000L );
							} catch (InterruptedException e) {
								logger.error( e,e);
							}
        				}    					
    				}
    				token = tokenQueue.poll ();
    				// In between get empty.
    				if( token == null )
    					continue;
    				documents.add (token);
    				count++;
    			}
    			else {		
					consume ( documents, threadName );
					consumed += count;
	    			count = 0;
    			}
    		}
    		// After the loop ends, any partial batch of fewer than 1000 tokens is written, so no
    		// token this consumer polled is left unstored.
    		consumeRest ();
    	}
    }
	
	@Override
	public IXBRLStore getHandler () {
		return ixbrlStore;
	}

	/**
	 * A null token is skipped, but the threshold check still runs, and the fragment argument is
	 * not used.
	 */
	public void hoard ( Token token, String fragment ) {
		if ( token != null )
			tokenQueue.add ( token );
		if ( tokenQueue.size() > ( indexingChunk )) {
			synchronized ( lock ) {
				lock.notifyAll ();
			}
		}
	}
	
	/**
	 * Intentionally empty: root fragments need no handling here.
	 */
	public void hoardRoot ( String fragment ) {
	}	
	
	/**
	 * Intentionally empty: only the two-argument hoard feeds the queue.
	 */
	public void hoard ( Token token, Token parent, String fragment ) {
	}

	/**
	 * Sets the Location of the document
	 * 
	 * @param	location Location to be set
	 */
	public void setLocation(URI location) {
		this.location = location;
	}

	/**
	 * Returns the Location of the document
	 *
	 * @return	location Location of the document
	 */
	public URI getLocation() {
		return location;
	}

	/**
	 * The order matters: notify wakes waiting consumers, stop clears their flags, and join waits
	 * until each has flushed its batch. Only then is the shared queue drained and the store
	 * committed, so no consumer adds to the store after commit.
	 */
	public void commit() {
		long endConsumption = System.currentTimeMillis();
		// For faking indexing complete with termination
		synchronized ( lock ) {
			lock.notifyAll ();
		}
		// Terminate the consumer threads
		stopConsumerThreads ();
		try {
			waitForThreadsToJoin ();
		} catch (InterruptedException e) {
			logger.error(e, e );
		}		
		
		// Consumers leave their loop without emptying the shared queue, so tokens still queued
		// there are added here on the caller's thread.
		consume ( tokenQueue, Thread.currentThread().getName() );
		endConsumption = System.currentTimeMillis();
		ixbrlStore.commit();
		logger.info("All consumer threads terminated sucessfully");
	}


	@Override
	public void rollback () {
		// Rollback and close stop the consumers first; purge and lock delegate directly to the store.
		shutdownConsumers ();
		ixbrlStore.rollback ();
	}

	public void close() {
		shutdownConsumers ();
		ixbrlStore.close();
	}


	/**
	 * Returns the Ingredient with which this document is associated 
	 *
	 * @return	Ingredient
	 */
	public Ingredient getIngredient() {
		return ingredient;
	}


	/**
	 * Sets the Ingredient with which this document is associated 
	 *
	 * @param	ingredient Ingredient to be set
	 */
	public void setIngredient(Ingredient ingredient) {
		this.ingredient = ingredient;
	}

	@Override
	public void purge() {
		this.ixbrlStore.purge();		
	}

	/**
	 * Locks the store itself; this is unrelated to the private lock monitor used by the consumers.
	 */
	public void lock() {
		this.ixbrlStore.lock();
	}


}
