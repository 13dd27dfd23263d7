/*
 * Keeps a substitution-group concept filter's settings: the group as a QName model field and the
 * strict flag in the entity store. Dependencies come only from the group, and only when it is
 * given as a QName expression. A group of any other QName type yields the shared empty array from
 * both methods.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.ConceptSubstitutionGroupFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.Map;

public class ConceptSubstitutionGroupFilterImpl extends AbstractConceptFilterImpl implements ConceptSubstitutionGroupFilter  {
	
    /**
     * Both dependency methods read this field without a null check, so setSubstitutionGroup must
     * run before either is called.
     */
    private static final long serialVersionUID = 1L;
    
	private QNameModel qNameModel=null;
	public ConceptSubstitutionGroupFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ConceptSubstitutionGroupFilterImpl(String storeType){
		super(storeType);
	}

	public void setSubstitutionGroup(QNameModel substitutionGroup) {
		this.qNameModel=substitutionGroup;
		
	}

	public QNameModel getSubstitutionGroup() {
		return qNameModel;
	}

	public void setStrict(boolean strict) {
		this.entityStore.set("strict", strict);
	}

	public boolean getStrict() {
		// True only when the stored value reads "true". The flag must have been set first, because
		// the stored value is dereferenced directly.
		return this.entityStore.get("strict").equals("true")?true:false;
	}

	@Override
	public QName[] getDepedancyData(Map<String,String> namespaces){
	    // Starts as the shared empty array and is replaced only for an expression-typed group.
	    QName[] qnames = DependancyContainer.EMPTY_ARRAY;
	    if (QnameEnum.QNAMEEXPRESSION.equals(this.qNameModel.getQnameType())){
	    	qnames=DependancyContainer.TestVariables.getVariables(this.qNameModel.getValue(), namespaces);
        }
		return qnames;
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces){
        QName[] qnames = DependancyContainer.EMPTY_ARRAY;
        if (QnameEnum.QNAMEEXPRESSION.equals(this.qNameModel.getQnameType())){
            qnames=DependancyContainer.TestVariables.getCustomFunctionNames(this.qNameModel.getValue(), namespaces);
        }
		return qnames;
	}

}
