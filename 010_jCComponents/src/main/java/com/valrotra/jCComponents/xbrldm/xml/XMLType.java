/*
 * Describes a named schema type by the name of its base type and the method used to derive from
 * it.
 */
package com.valrotra.jCComponents.xbrldm.xml;

public interface XMLType {

	String getBase();

	void setBase(String base);

	DerivationMethod getDerivationMethod();

	void setDerivationMethod(DerivationMethod derivationMethod);

	String getName();

	void setName(String name);

}
