/*
 * Supplies SchemaDocument objects to the document registry through one shared curator, built by
 * the first getInstance call with that call's policy. select wraps the store of an existing
 * document, while create reflectively builds a fresh store from the policy's schema store class;
 * gc clears the shared curator.
 */
package com.valrotra.jCComponents.iparser.curator;

import com.valrotra.jCComponents.iparser.app.IparserPolicy;
import com.valrotra.jCComponents.iparser.document.SchemaDocument;
import com.valrotra.jCComponents.pipit.process.Document;
import com.valrotra.jCComponents.pipit.registry.Curator;
import com.valrotra.jCComponents.pipit.utils.DocumentGenerationException;
import com.valrotra.jCComponents.xbrldm.schema.SchemaStore;

public class SchemaCurator implements Curator<SchemaStore> {
	private static SchemaCurator schemaCurator = null;
	private IparserPolicy ipPolicy=null;
	
	private SchemaCurator(IparserPolicy ipPolicy) {
		this.ipPolicy=ipPolicy;
	}

	public static synchronized SchemaCurator getInstance(IparserPolicy ipPolicy) {
		if (schemaCurator == null) {
			schemaCurator = new SchemaCurator(ipPolicy);
		}
		return schemaCurator;
	}

	public void gc() {
		schemaCurator = null;
	}

	public Document<SchemaStore> select(Document[] documents) {
		// Only documents[0] is read, so the array must not be empty and its handler must be a
		// SchemaStore.
		return new SchemaDocument((SchemaStore) documents[0].getHandler());
	}

	@Override
	public Document<SchemaStore> create()
			throws DocumentGenerationException {
		try {
			return new SchemaDocument((SchemaStore) ipPolicy.getSchemaStoreClass().newInstance());
		} catch (Exception e) {
			throw new DocumentGenerationException(e);
		}
	}

}
