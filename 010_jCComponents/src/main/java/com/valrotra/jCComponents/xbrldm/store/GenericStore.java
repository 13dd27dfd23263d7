/*
 * Lifecycle contract for a document store. It holds identity, type and location metadata as
 * strings and a URI, and offers commit, rollback, close and purge, an init hook, and lock with
 * isLocked; commit, close and rollback report their outcome as a boolean.
 */
package com.valrotra.jCComponents.xbrldm.store;

import com.valrotra.jCComponents.xbrldm.xlink.Vertice;

import java.net.URI;
import java.util.List;

public interface GenericStore {

	public String getDocumentId();

	public void setDocumentId(String documentId);

	public String getDocumentIdType();

	public void setDocumentIdType(String documentIdType);

	public URI getLocation();

	public void setLocation(URI location);

	public String getDocumentType();

	public void setDocumentType(String documentType);

	public String getStoreType();

	public void setStoreType(String storeType);

	public boolean commit();

	public boolean close();

	public void purge();

	public boolean rollback();

	public void init();

	public void add(Object key, String classOfObject);

	public void lock();

	public boolean isLocked();

	/**
	 * Groups an arc's source and target Vertice lists, which can be replaced as whole lists or
	 * grown one vertex at a time.
	 */
	public interface ArcSourceTarget {

		public List<Vertice> getSourceList();

		public void setSourceList(List<Vertice> sourceList);

		public List<Vertice> getTargetList();

		public void setTargetList(List<Vertice> targetList);

		public void addSource(Vertice vertice);
		public void addTarget(Vertice vertice);
	}
}
