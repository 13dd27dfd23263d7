/*
 * Buffers parsed instance tokens and loads them into an InstanceStore with a pool of background
 * consumer threads, while the other store operations pass straight through. The constructor starts
 * the threads at once. The parser thread calls hoard to push tokens onto a shared queue. Each
 * consumer moves tokens from that queue into its own batch and writes the batch to the store every
 * indexingChunk tokens. commit must come last: it stops and joins the consumers, drains any
 * leftover tokens, and only then commits the store.
 */
package com.valrotra.jCComponents.iparser.document;

import com.valrotra.jCComponents.iparser.app.IparserPolicy;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.process.Ingredient;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;

import java.net.URI;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InstanceDocument implements Document<InstanceStore> {
	private InstanceStore instanceStore = null;
	private Ingredient ingredient = null;
	private URI location = null;
	private static Logger logger = LogManager
			.getLogger(InstanceDocument.class);
	Boolean finished = false;
	/**
	 * The queue is shared by the producer in hoard and every consumer thread, so it must be a
	 * concurrent queue.
	 */
	private Queue<Token> tokenQueue = new ConcurrentLinkedQueue<Token>();
	/**
	 * Serves both as each consumer's batch size and as the queue length above which hoard wakes
	 * waiting consumers.
	 */
	final int indexingChunk = 1000;
	/**
	 * Monitor used only for wait/notify signalling between hoard, commit and the consumers; it
	 * guards no data.
	 */
	private Object lock = new Object();
	private static int processedCount = 0;
	private TokenConsumer tokenConsumer[];

	private TokenConsumer tc1 = new TokenConsumer();

	private TokenConsumer tc2 = new TokenConsumer();

	private TokenConsumer tc3 = new TokenConsumer();

	private TokenConsumer tc4 = new TokenConsumer();
	Thread[] consumerThreads;
	private IparserPolicy ipPolicy = null;

	/**
	 * Requires createConsumers to have filled consumerThreads; each Thread can be started only
	 * once.
	 */
	private void startIndexing() {
		for (int i = 0; i < consumerThreads.length; i++) {
			consumerThreads[i].start();
		}
	}

	private void createConsumers() {
		// The policy sets the thread count. With zero, no consumers run, and every token stays in
		// tokenQueue until commit drains it on the calling thread.
		int cores = ipPolicy.getConsumerTokenThreads();
		tokenConsumer = new TokenConsumer[cores];
		consumerThreads = new Thread[cores];
		for (int i = 0; i < cores; i++) {
			tokenConsumer[i] = new TokenConsumer();
			consumerThreads[i] = new Thread(tokenConsumer[i], "Consumer " + i);
		}
	}

	/**
	 * Only clears each consumer's loop flag. A thread notices it on its next loop pass, which may
	 * come after a wait of up to two seconds.
	 */
	private void stopConsumerThreads() {
		for (int i = 0; i < tokenConsumer.length; i++) {
			tokenConsumer[i].stop();
		}
	}

	private void waitForThreadsToJoin() throws InterruptedException {
		for (int i = 0; i < consumerThreads.length; i++) {
			consumerThreads[i].join();
		}
	}

	/**
	 * The threads start here, so every instance must reach commit or rollback or they keep polling.
	 */
	public InstanceDocument(InstanceStore instance, IparserPolicy ipPolicy) {
		instanceStore = instance;
		this.ipPolicy = ipPolicy;
		createConsumers();
		startIndexing();
	}

	/**
	 * Empties the given queue into the store one token at a time, passing the token's value and
	 * null. It is used for a consumer's batch, for a consumer's leftovers and, in commit, for the
	 * shared queue.
	 */
	private void consume(Queue<Token> localQueue, String consumer) {
		if (localQueue.size() > 0) {
			processedCount += localQueue.size();
			Token token = null;
			while (!localQueue.isEmpty()) {
				token = localQueue.poll();
				instanceStore.add(token.get(), null);
			}
		}
	}

	/**
	 * One worker: it fills its private documents queue from the shared tokenQueue and flushes it
	 * to the store in batches.
	 */
	private class TokenConsumer implements Runnable {
		/**
		 * Private batch buffer; count tracks how many tokens it holds since the last flush.
		 */
		Queue<Token> documents = new ConcurrentLinkedQueue<Token>();
		int count = 0;
		int consumed = 0;
		private volatile boolean threadAlive = true;
		private String threadName;

		public TokenConsumer() {
		}

		/**
		 * Flushes a partial batch, for example the 350 tokens left when the thread stops, so that
		 * no buffered token is lost.
		 */
		public void consumeRest() {
			consumed = consumed + documents.size();
			consume(documents, Thread.currentThread().getName());
		}

		public void stop() {
			threadAlive = false;
		}

		public void run() {
			long start = System.currentTimeMillis();
			Token token = null;
			threadName = Thread.currentThread().getName();

			while (threadAlive) {
				if (count != indexingChunk) {
					// The timed wait makes an idle thread recheck threadAlive and the queue at
					// least every two seconds, even if no notify arrives.
					if (tokenQueue.isEmpty()) {
						synchronized (lock) {
							try {
								lock.wait(2000);
							} catch (InterruptedException e) {
								logger.error(e, e);
							}
						}
					}
					token = tokenQueue.poll();
					// Another consumer may have taken the token first, or the wait may have timed
					// out, so a null poll just restarts the loop.
					if (token == null) {
						continue;
					}
					documents.add(token);
					count++;
				} else {
					consume(documents, threadName);
					consumed = consumed + count;
					count = 0;
				}
			}
			// After stop, whatever is still in this thread's batch is written before the thread
			// ends.
			consumeRest();
		}

	}

	public <T> void hoard(Token<T> token, String fragment) {
		tokenQueue.add(token);
		// Consumers are woken only once the backlog passes the chunk size. Adding the 1001st
		// pending token triggers notifyAll; smaller backlogs are picked up by the two-second timed
		// wait.
		if (tokenQueue.size() > indexingChunk) {
			synchronized (lock) {
				lock.notifyAll();
			}
		}
	}

	public void hoardRoot(String fragment) {
	}

	public <T> void hoard(Token<T> token, Token<T> parent, String fragment) {
	}

	public InstanceStore getHandler() {
		return instanceStore;
	}

	/**
	 * The order matters: wake the waiters, signal stop, join all threads, then drain tokens that
	 * no consumer took. The store is committed only after every add is done.
	 */
	public void commit() {
		long start = System.currentTimeMillis();
		synchronized (lock) {
			lock.notifyAll();
		}
		stopConsumerThreads(); // Signal the consumer threads to quit.
		try {
			waitForThreadsToJoin();// Wait for the consumer threads to stop (join)
									// before returning:
		} catch (InterruptedException e) {
			logger.error(e, e);
		}
		// Runs on the caller's thread after the joins, so no consumer touches tokenQueue at the
		// same time.
		consume(tokenQueue, Thread.currentThread().getName());
		long end = System.currentTimeMillis();
		instanceStore.commit();
		logger.info("All consumer threads terminated sucessfully");
	}

	public void rollback() {
		stopConsumerThreads();
		synchronized (lock) {
			lock.notifyAll();
		}
		try {
			waitForThreadsToJoin();
		} catch (InterruptedException e) {
			logger.error(e, e);
		}
		instanceStore.rollback();
	}

	public Ingredient getIngredient() {
		return ingredient;
	}

	public void setIngredient(Ingredient ingredient) {
		this.ingredient = ingredient;
	}

	public void close() {
		instanceStore.close();
	}

	public void setLocation(URI location) {
		this.location = location;
	}

	public URI getLocation() {
		return location;
	}

	@Override
	public void purge() {
		instanceStore.purge();
	}

	public void lock() {
		instanceStore.lock();
	}

}
