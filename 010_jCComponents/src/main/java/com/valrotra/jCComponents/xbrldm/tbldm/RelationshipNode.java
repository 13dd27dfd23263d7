/*
 * Closed definition node that is also a DependancyContainer, adding linkrole, formula axis,
 * generations and relationship sources. Each setting has a literal form and a separate expression
 * string. Generations stays a String in both forms, the formula axis uses AxisEnum, and
 * relationship sources come as a QName list beside a separate list of expression strings.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import com.valrotra.jCComponents.xbrldm.variable.filter.AxisEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface RelationshipNode extends ClosedDefinitionNode, DependancyContainer {

	public void setLinkrole(String linkrole);
	public String getLinkrole();

	public void setLinkroleExpression(String linkroleExpression);
	public String getLinkroleExpression();
	
	public void setFormulaAxis(AxisEnum formulaAxisEnum);
	public AxisEnum getFormulaAxis();
	
	public void setFormulaAxisExpression(String formulaAxisExpression);
	public String getFormulaAxisExpression();
	
	public void setGenerations(String generations);
	public String getGenerations();
	
	public void setGenerationsExpression(String generationsExpression);
	public String getGenerationsExpression();

	public void setRelationshipSources(List<QName> relationshipSources);
	public List<QName> getRelationshipSources();
	
	public void setRelationshipSourceExpressions(List<String> relationshipSourceExpressions);
	public List<String> getRelationshipSourceExpressions();
	
}
