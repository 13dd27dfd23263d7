/*
 * Entity pairing a namespace with a schema location, both held as plain strings.
 */
package com.valrotra.jCComponents.xbrldm.schema;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface Import extends XBRLEntity {

	public String getNamespace();

	public void setNamespace(String namespace);

	public String getSchemaLocation();

	public void setSchemaLocation(String schemaLocation);
}
