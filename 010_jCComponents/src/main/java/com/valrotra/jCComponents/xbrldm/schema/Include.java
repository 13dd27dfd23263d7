/*
 * Same shape as Import: a namespace and schema location pair, both plain strings.
 */
package com.valrotra.jCComponents.xbrldm.schema;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface Include extends XBRLEntity {

	public String getNamespace();

	public void setNamespace(String namespace);

	public String getSchemaLocation();

	public void setSchemaLocation(String schemaLocation);
}
