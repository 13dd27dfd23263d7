/*
 * Represents a tuple as a FactImpl plus a wrapped Fact and a list of child facts. The
 * TupleImpl(Fact) constructor reuses the wrapped fact's entityStore. Fact attributes read or
 * written through the tuple therefore land in the same store as the wrapped fact's. The children
 * list lives only on this object.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.instance.Tuple;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;

import java.util.Collections;
import java.util.List;

/**
 * This class contains the implementation of methods declared in Tuple
 * 
 */
public class TupleImpl extends FactImpl implements Tuple {

	/**
	 * Generated Serial Version Id
	 */
	private static final long serialVersionUID = -2146697021060876899L;

	private Fact tuple = null;

	/**
	 * The immutable empty default means getChildren is non-null from the start. Adding to it
	 * throws, so replace it through setChildren.
	 */
	private List<Fact> children = Collections.emptyList();

	/**
	 * @param tuple
	 */
	public TupleImpl(Fact tuple) {
		// tuple must be non-null, because getEntityStore is called on it before anything else.
		super(tuple.getEntityStore());
		this.tuple = tuple;
	}

	/**
	 * @param entityStore
	 */
	public TupleImpl(EntityStore entityStore) {
		super(entityStore);
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Tuple#getTuple()
	 */
	@Override
	public Fact getTuple() {

		return this.tuple;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Tuple#setTuple(com.valrotra.jCComponents.xbrldm.instance.Fact)
	 */
	@Override
	public void setTuple(Fact tuple) {
		// Changes only the reference; the store chosen at construction stays the one this object
		// uses.
		this.tuple = tuple;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Tuple#getChildren()
	 */
	@Override
	public List<Fact> getChildren() {
		return this.children;
	}

	/**
	 * @see com.valrotra.jCComponents.xbrldm.instance.Tuple#setChildren(java.util.List)
	 */
	@Override
	public void setChildren(List<Fact> children) {
		this.children = children;
	}
}
