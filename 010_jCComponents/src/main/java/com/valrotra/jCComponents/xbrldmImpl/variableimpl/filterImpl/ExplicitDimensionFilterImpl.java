/*
 * Holds an explicit-dimension filter: the dimension as a QName model and a list of member models.
 * Its dependency methods walk the members first and the dimension last, asking
 * DependancyContainer.TestVariables about each QName expression they meet. A member that names a
 * variable counts as that variable, and its expression is not read.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.QnameEnum;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.DependancyContainer;
import com.valrotra.jCComponents.xbrldm.variable.filter.ExplicitDimensionFilter;
import com.valrotra.jCComponents.xbrldm.variable.filter.MemberModel;
import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExplicitDimensionFilterImpl extends AbstractDimensionFilterImpl implements ExplicitDimensionFilter {
    private static final long serialVersionUID = 1L;
    /**
     * Defaults to an immutable empty list so the dependency loops can run before any members are
     * set. The loops iterate this list without a null check, so it must always hold a list.
     */
    private List<MemberModel> models = Collections.EMPTY_LIST;
	/**
	 * Both dependency methods read this field without a null check, so setDimension must run
	 * before them.
	 */
	private QNameModel qNameModel = null;
	public ExplicitDimensionFilterImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public ExplicitDimensionFilterImpl(String storeType){
		super(storeType);
	}

	public void setDimension(QNameModel dimension) {
		this.qNameModel = dimension;
		
	}

	public QNameModel getDimension() {
		return this.qNameModel;
	}

	public void setMembers(List<MemberModel> members) {
		this.models = members;
		
	}

	public List<MemberModel> getMembers() {
		return models;
	}

	@Override
	public QName[] getDepedancyData(Map<String, String> namespaces) {
		// The member count is only a starting capacity; expression members can add more entries
		// than that.
		List<QName> deps = new ArrayList<QName>(models.size());
		for (MemberModel mm:models){
		    // A member's variable is taken as its dependency, and the continue skips its QName
		    // model, so a member never contributes both.
		    if (mm.getVariable()!=null){
		        deps.add(mm.getVariable());
		        continue;
		    }
		    if (mm.getQNameModel()!=null && QnameEnum.QNAMEEXPRESSION.equals(mm.getQNameModel().getQnameType())){
		        QName[] temp=DependancyContainer.TestVariables.getVariables(mm.getQNameModel().getValue(), namespaces);
		        if (temp.length>0) deps.addAll(Arrays.asList(temp));
		    }
		}		
	    // For example, take two members, one with variable m and one whose expression refers to x,
	    // plus a dimension expression referring to y. The result is m, x, y in that order.
	    if (QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())){
	    	QName[] temp=DependancyContainer.TestVariables.getVariables(this.qNameModel.getValue(), namespaces);
	    	if (temp.length>0) deps.addAll(Arrays.asList(temp));
        }

		if (!deps.isEmpty())return deps.toArray(new QName[deps.size()]);
		return DependancyContainer.EMPTY_ARRAY;
	}

	@Override
	public QName[] getDepedancyCustFunData(Map<String, String> namespaces) {
        List<QName> deps = new ArrayList<QName>(models.size());
        for (MemberModel mm:models) {
            // A member given by a variable has no expression to scan, so it adds no function
            // names.
            if (mm.getVariable() != null) {
                continue;
            }
            if (mm.getQNameModel() != null && QnameEnum.QNAMEEXPRESSION.equals(mm.getQNameModel().getQnameType())) {
                QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(mm.getQNameModel().getValue(), namespaces);
                if (temp.length > 0)
                    deps.addAll(Arrays.asList(temp));
            }
        }
        if (QnameEnum.QNAMEEXPRESSION.equals(qNameModel.getQnameType())) {
            QName[] temp = DependancyContainer.TestVariables.getCustomFunctionNames(this.qNameModel.getValue(), namespaces);
            if (temp.length > 0)
                deps.addAll(Arrays.asList(temp));
        }
        if (!deps.isEmpty())
            return deps.toArray(new QName[deps.size()]);
        return DependancyContainer.EMPTY_ARRAY;
	}


    

}
