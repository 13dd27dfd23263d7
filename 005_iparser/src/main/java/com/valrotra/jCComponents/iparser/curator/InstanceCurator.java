/*
 * Creates InstanceDocument objects for the document registry from the store class named by the
 * policy. One curator is shared through a static field: getInstance builds it on the first call
 * with that call's policy, and later calls return it whatever policy they pass. select always
 * gives null, so documents come only from create, which reflectively makes a fresh store each
 * time.
 */
package com.valrotra.jCComponents.iparser.curator;

import com.valrotra.jCComponents.iparser.app.IparserPolicy;
import com.valrotra.jCComponents.iparser.document.InstanceDocument;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.registry.Curator;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;
import com.valrotra.jCComponents.xbrldm.instance.InstanceStore;

/**
 * This curator do not follow sharing mode. It always create a new instance
 * document
 * 
 * 
 */
public class InstanceCurator implements Curator<InstanceStore> {
	/**
	 * static instance of this object
	 */
	private static InstanceCurator iCurator = null;
	/**
	 * iparser policy
	 */
	private IparserPolicy ipPolicy = null;

	/**
	 * creates the curator with the given policy
	 * 
	 * @param ipPolicy
	 *            the iparser policy
	 */
	private InstanceCurator(IparserPolicy ipPolicy) {
		this.ipPolicy = ipPolicy;
	}

	/**
	 * singular access of this class
	 * 
	 * @return the single instance of the class
	 */
	public static synchronized InstanceCurator getInstance(IparserPolicy ipPolicy) {
		if (iCurator == null) {
			iCurator = new InstanceCurator(ipPolicy);
		}
		return iCurator;
	}

	/**
	 * use for garbage collection
	 */
	public void gc() {
		// After this the next getInstance call builds a new curator, so a different policy can
		// take effect there.
		iCurator = null;
	}

	/**
	 * select the document to return
	 * 
	 * @param roots
	 *            the list of existing roots
	 * @return selected documest
	 */
	@Override
	public Document<InstanceStore> select(Document[] roots) {
		return null;
	}

	/**
	 * create a document document
	 * 
	 * @return the newly created document
	 */
	@Override
	public Document<InstanceStore> create()
			throws DocumentGenerationException {
		try {
			// Reflection failures, and a class that is not an InstanceStore, are both wrapped in
			// DocumentGenerationException.
			return new InstanceDocument(
					(InstanceStore) ipPolicy.getInstanceStoreClass()
							.newInstance(), ipPolicy);
		} catch (Exception e) {
			throw new DocumentGenerationException(e);
		}
	}

}
