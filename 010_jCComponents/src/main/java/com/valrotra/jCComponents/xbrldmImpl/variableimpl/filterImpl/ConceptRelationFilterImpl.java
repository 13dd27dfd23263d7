/*
 * Holds the settings of a concept-relation filter and works out which variables and custom
 * functions its XPath expressions refer to. The variable and test live in the shared entity store
 * under "variable" and "test", while the relation list and the QName model are plain fields. Both
 * dependency methods build the same expression list through getExpressions and pass each
 * expression to DependancyContainer.TestVariables. Adding an expression-valued relation type there
 * therefore changes both results at once.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptRelationFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelationEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.RelationModel;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class ConceptRelationFilterImpl extends AbstractFilterImpl implements ConceptRelationFilter{

	
	/**
	 * Starts empty so getExpressions can iterate it before any setter runs. setRelationModels may
	 * still replace it with null, which getExpressions checks for.
	 */
	private List<RelationModel> relationModelList = new ArrayList<RelationModel>();
	
	/**
	 * Read as an expression source only when its type is QNAMEEXPRESSION; any other type adds
	 * nothing to the dependencies.
	 */
	private QNameModel qNameModel = null;

	public ConceptRelationFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}
	
	public ConceptRelationFilterImpl(String storeType){
		super(storeType);
	}

	public void setRelationModels(List<RelationModel> relationModels) {
		this.relationModelList  = relationModels;
		
	}

	public void setVariable(QName variable) {
		this.entityStore.setQName("variable", variable);
		
	}

	public QName getVariable() {
		return this.entityStore.getQName("variable");
	}

	public List<RelationModel> getRelationModels() {
		return this.relationModelList;
	}

	public void setTest(String test) {
		this.entityStore.set("test",test);
		
	}

	public String getTest() {
		return this.entityStore.get("test");
	}

	public QNameModel getQNameModel() {
		return this.qNameModel;
	}

	public void setQNameModel(QNameModel qNameModel) {
		this.qNameModel=qNameModel;
		
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		List<QName> deps = new ArrayList<QName>();
		if(getVariable()!=null)deps.add(getVariable());
		
		for (String expression : getExpressions()){
			deps.addAll(Arrays.asList(DependancyContainer.TestVariables.getVariables(expression, namespaces)));
		}
		
		// An empty list yields the shared EMPTY_ARRAY rather than a new zero-length array, so
		// callers never get null.
		if (!deps.isEmpty()) return deps.toArray(new QName[deps.size()]);
		return DependancyContainer.EMPTY_ARRAY;
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
		List<QName> deps = new ArrayList<QName>();
		for (String expression : getExpressions()){
			deps.addAll(Arrays.asList(DependancyContainer.TestVariables.getCustomFunctionNames(expression, namespaces)));
		}

		if (!deps.isEmpty()) return deps.toArray(new QName[deps.size()]);
		return DependancyContainer.EMPTY_ARRAY;
	}

	/**
	 * The XPath expressions of the filter, in the order they are read for dependencies: the QName
	 * expression, the test, then every expression-valued relation.
	 */
	private List<String> getExpressions() {
		List<String> expressions = new ArrayList<String>();
	    if (getQNameModel()!=null && QnameEnum.QNAMEEXPRESSION.equals(getQNameModel().getQnameType())){
	    	expressions.add(getQNameModel().getValue());
        }

	    if (getTest()!=null){
	    	expressions.add(getTest());
        }

	    if (getRelationModels()!=null && !getRelationModels().isEmpty()){
	    	for (RelationModel rm : getRelationModels()){
	    		// Only these six relation kinds are read as expressions. A relation of any other
	    		// type contributes nothing to either dependency list.
	    		if (rm.getRelationType()== RelationEnum.arcnameExpression 
	    				|| rm.getRelationType()==RelationEnum.arcroleExpression
	    				|| rm.getRelationType()==RelationEnum.axisExpression 
	    				|| rm.getRelationType()==RelationEnum.linkroleExpression
	    				|| rm.getRelationType()==RelationEnum.formulaAxisExpression 
	    				|| rm.getRelationType()==RelationEnum.linknameExpression ){
	    	    	expressions.add(rm.getRelationValue());
	    		}
	    	}
	    }
		return expressions;
	}
    
    
}
