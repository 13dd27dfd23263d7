/*
 * Relationship node adding arcrole, arc name and link name settings. Each comes as a pair: a
 * literal value (a String for arcrole, a QName for the other two) and an independent expression
 * string, with a separate setter for each.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface ConceptRelationshipNode extends RelationshipNode {

	public void setArcrole(String arcrole);
	public String getArcrole();
	
	public void setArcroleExpression(String arcroleExpression);
	public String getArcroleExpression();
	
	public void setArcname(QName arcName);
	public QName getArcname();
	
	public void setArcnameExpression(String arcnameExpression);
	public String getArcnameExpression();
	
	public void setLinkname(QName linkname);
	public QName getLinkname();

	public void setLinknameExpression(String linknameExpression);
	public String getLinknameExpression();
	
}
