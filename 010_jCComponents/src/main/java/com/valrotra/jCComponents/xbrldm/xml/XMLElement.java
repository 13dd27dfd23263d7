/*
 * Describes an XML schema element declaration through its nillable and abstract flags, name, type
 * QName, substitution group and target namespace. A base substitution group and a base type are
 * kept as separate strings beside the direct ones, and getQName exposes the element's qualified
 * name.
 */
package com.valrotra.jCComponents.xbrldm.xml;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface XMLElement extends XBRLEntity {

	boolean getNillable();

	void setNillable(boolean nillable);

	boolean isAbstract();

	void setAbstract(boolean abstractElement);

	String getName();

	void setName(String name);

	QName getType();

	void setType(QName type);

	String getSubstitutionGroup();

	void setSubstitutionGroup(String substitutionGroup);

	public String getBaseSubstitutionGroup();

	void setBaseSubstitutionGroup(String baseSubstitutionGroup);

	public String getBaseType();

	void setBaseType(String baseType);

	String getTargetNamespace();

	void setTargetNamespace(String targetNamespace);

	QName getQName();

}
