/*
 * Supplies LinkbaseDocument objects to the document registry through one shared curator, built by
 * the first getInstance call with that call's policy. select wraps an existing document's store,
 * while create reflectively builds a fresh store from the policy's linkbase store class; gc drops
 * the shared curator so a later call can rebuild it.
 */
package com.valrotra.jCComponents.iparser.curator;

import com.valrotra.jCComponents.iparser.app.IparserPolicy;
import com.valrotra.jCComponents.iparser.document.LinkbaseDocument;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.registry.Curator;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;
import com.valrotra.jCComponents.xbrldm.linkbase.LinkbaseStore;

public class LinkbaseCurator implements Curator<LinkbaseStore> {
	private static LinkbaseCurator lbCurator = null;
	private IparserPolicy ipPolicy=null;
	
	private LinkbaseCurator(IparserPolicy ipPolicy) {
		this.ipPolicy=ipPolicy;
	}

	public static synchronized LinkbaseCurator getInstance(IparserPolicy ipPolicy) {
		if (lbCurator == null) {
			lbCurator = new LinkbaseCurator(ipPolicy);
		}
		return lbCurator;
	}

	public void gc() {
		lbCurator = null;
	}

	@Override
	public Document<LinkbaseStore> select(Document[] documents) {
		// Only documents[0] is used, so the array must hold at least one document whose handler is
		// a LinkbaseStore.
		return new LinkbaseDocument((LinkbaseStore) documents[0].getHandler());
	}

	@SuppressWarnings("unchecked")
	@Override
	public Document<LinkbaseStore> create()
			throws DocumentGenerationException {
		
		try {
			return new LinkbaseDocument(
					(LinkbaseStore) ipPolicy.getLinkbaseStoreClass().newInstance());
		} catch (Exception e) {
			throw new DocumentGenerationException(e);
		}
	}

}
