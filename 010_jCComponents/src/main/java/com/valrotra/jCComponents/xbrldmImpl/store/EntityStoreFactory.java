package com.valrotra.jCComponents.xbrldmImpl.store;

import com.valrotra.jCComponents.datastore.lucene.EntityStoreLucene;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;

import org.apache.lucene.document.Document;

/**
 * <p>
 * Title: EntityStoreFactory
 * </p>
 * <p>
 * Description:
 * 
 *         Gives the store an entity keeps its data in: "DUMMY_STORE" a Lucene store over a new
 *         document (which the Lucene stores later index), "MEMORY" or "" an in-memory map.
 * </p>
 */
public class EntityStoreFactory {

	public static final String DUMMY_STORE = "DUMMY_STORE";

	public static final String MEMORY = "MEMORY";

	/**
	 * @param storeType
	 *            "DUMMY_STORE", or "MEMORY" (also for an empty type)
	 * @return a new store of that type
	 */
	@SuppressWarnings("rawtypes")
	public static EntityStore getEntityStore(final String storeType) {
		if (DUMMY_STORE.equals(storeType)) {
			return new EntityStoreLucene(new Document());
		}
		// an empty type is what the API's throwaway lookup locators are built with
		if (MEMORY.equals(storeType) || "".equals(storeType)) {
			return new EntityStoreMemory();
		}
		throw new IllegalArgumentException("Unknown store type: " + storeType);
	}

	/**
	 * @param document
	 *            a stored Lucene document
	 * @return a store reading and writing that document
	 */
	public static EntityStore<Document> getEntityStore(final Document document) {
		return new EntityStoreLucene(document);
	}
}
