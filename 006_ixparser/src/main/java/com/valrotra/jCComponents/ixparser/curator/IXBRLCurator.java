/*
 * Hands out one shared curator that creates IXBRLDocument instances for a parser policy and wraps
 * any failure while building one in DocumentGenerationException.
 */
package com.valrotra.jCComponents.ixparser.curator;

import com.valrotra.jCComponents.ixbrldm.IXBRLStore;
import com.valrotra.jCComponents.ixparser.document.IXBRLDocument;
import com.valrotra.jCComponents.ixparser.policy.IXBRLParserPolicy;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.registry.Curator;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;

/**
 * 
 * Implementation class for IXBRLCurator.
 *
 */
public class IXBRLCurator implements Curator<IXBRLStore> {
	
	/**
	 * Shared instance; the policy given on the first getInstance call is the one every later
	 * create uses.
	 */
	private static IXBRLCurator iCurator = null;
	
	private IXBRLParserPolicy iPolicy = null;
	
	
	/**
	 * 
	 * @param iPolicy
	 */
	private IXBRLCurator(IXBRLParserPolicy iPolicy) {
		this.iPolicy = iPolicy;
	}
	/**
	 * 
	 * @param iPolicy
	 * @return
	 */
	public synchronized static IXBRLCurator getInstance(IXBRLParserPolicy iPolicy) {
		// Lazy creation under the class lock: later calls return the first instance and do not use
		// their policy argument.
		if( iCurator == null ) {
			iCurator = new IXBRLCurator(iPolicy);
		}
		return iCurator;
	}
	
	public Document<IXBRLStore> select(Document[] documents) {
		return null;
	}
	
	public Document<IXBRLStore> create() throws DocumentGenerationException {
		try {
			// Building the document already loads the store class and starts the consumer threads,
			// so class-loading errors and thread-count parse errors surface here.
			return new IXBRLDocument(iPolicy);
		} catch (Exception e) {
			throw new DocumentGenerationException(e);
		}
	}

}
