/*
 * Entity for a schema's top-level settings: a list of declared Namespace objects, plus the target
 * namespace and element form default, which are held as strings.
 */
package com.valrotra.jCComponents.xbrldm.schema;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xml.Namespace;

import java.util.List;

public interface Schema extends XBRLEntity {

	public List<Namespace> getNamespace();

	public void setNamespace(List<Namespace> namespace);

	public String getTargetNamespace();

	public void setTargetNamespace(String targetNamespace);

	public String getElementFormDefault();

	public void setElementFormDefault(String elementFormDefault);
}
