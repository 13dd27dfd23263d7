/*
 * Adds hidden and tuple-child flags to any iXBRL entity that is a fact.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface Fact extends IXBRLEntity {

	boolean isHidden();

	void setHidden(boolean hidden);

	boolean isTupleChild();

	void setTupleChild(boolean tupleChild);

}
