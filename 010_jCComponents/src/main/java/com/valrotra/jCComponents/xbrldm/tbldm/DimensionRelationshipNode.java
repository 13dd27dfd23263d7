/*
 * Relationship node that adds only one setting: the dimension it relates to, as a QName.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface DimensionRelationshipNode extends RelationshipNode {

	public void setDimension(QName dimension);

	public QName getDimension();
	
}
