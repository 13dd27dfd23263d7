/*
 * Base for stores that keep document-level metadata in the wrapped entity store: id, id type,
 * location, document type and store type. A lock flag is kept on the object itself. The nested
 * ArcSourceTargetImpl is an independent holder for a pair of vertex lists, one for sources and one
 * for targets.
 */
package com.valrotra.jCComponents.xbrldmImpl.store;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.store.GenericStore;
import com.valrotra.jCComponents.xbrldm.xlink.Vertice;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: AbstractGenericStoreImpl
 * </p>
 * <p>
 * Description:
 * 
 *         GenericStore is provide a singular store of metadata
 *         about the document.
 * 
 * @see GenericStore
 *      </p>
 */
public abstract class AbstractGenericStoreImpl extends AbstractEntityStore implements GenericStore {

	public AbstractGenericStoreImpl(EntityStore entityStore) {
		super(entityStore);

	}

	public AbstractGenericStoreImpl(String storeType) {
		super(storeType);
	}

	/**
	 * The constructor creates each list empty, with capacity 1. addSource and addTarget append to
	 * whichever list is currently held, so a list given to setSourceList or setTargetList must be
	 * non-null and modifiable.
	 */
	public static final class ArcSourceTargetImpl implements ArcSourceTarget {

		public List<Vertice> getSourceList() {
			return sourceList;
		}

		public void setSourceList(final List<Vertice> sourceList) {
			this.sourceList = sourceList;
		}

		public List<Vertice> getTargetList() {
			return targetList;
		}

		public void setTargetList(final List<Vertice> targetList) {
			this.targetList = targetList;
		}

		public void addSource(final Vertice v) {
			sourceList.add(v);

		}

		public void addTarget(final Vertice v) {
			targetList.add(v);
		}

		private List<Vertice> sourceList = null;

		private List<Vertice> targetList = null;

		public ArcSourceTargetImpl() {
			this.sourceList = new ArrayList<Vertice>(1);
			this.targetList = new ArrayList<Vertice>(1);
		}
	}

	/**
	 * Kept outside the entity store and set only by lock. Nothing in this class ever clears it.
	 */
	private boolean locked = false;

	
	public String getDocumentId() {
		return entityStore.get("id");
	}

	public void setDocumentId(final String documentId) {
		entityStore.set("id", documentId);
	}

	
	public String getDocumentIdType() {
		return entityStore.get("IDType");
	}

	public void setDocumentIdType(final String documentIdType) {
		entityStore.set("IDType", documentIdType);
	}

	
	public URI getLocation() {
		// The location is saved as a URI object and read back through its string form. A stored
		// string that is not a valid URI makes URI.create throw IllegalArgumentException.
		return URI.create(entityStore.get("URI"));
	}

	public void setLocation(final URI location) {
		entityStore.set("URI", location);
	}

	
	public String getDocumentType() {
		return entityStore.get("doctype");
	}

	public void setDocumentType(final String documentType) {
		entityStore.set("doctype", documentType);
	}

	
	public String getStoreType() {
		return entityStore.get("storetype");
	}

	/**
	 * Method setStoreType.
	 * 
	 * @param storeType
	 *            The storeType to set.
	 */
	public void setStoreType(final String storeType) {
		entityStore.set("storetype", storeType);
	}

	
	public void lock() {
		locked = true;
	}

	
	public boolean isLocked() {
		return locked;
	}
}
