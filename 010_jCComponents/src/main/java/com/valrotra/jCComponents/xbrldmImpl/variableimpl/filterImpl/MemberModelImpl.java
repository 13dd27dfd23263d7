/*
 * Describes one member entry of an explicit-dimension filter: a variable reference or a QName
 * model, plus linkrole, arcrole and axis values. Everything except the QName model lives in the
 * entity store. ExplicitDimensionFilterImpl reads getVariable first and uses getQNameModel only
 * when no variable is set.
 */
package com.valrotra.jCComponents.xbrldmImpl.variableimpl.filterImpl;

import com.valrotra.jCComponents.xbrldm.QNameModel;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.variable.filter.AxisEnum;
import com.valrotra.jCComponents.xbrldm.variable.filter.MemberModel;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class MemberModelImpl extends XBRLEntityImpl implements MemberModel {

    private static final long serialVersionUID = 1L;

	/**
	 * Kept as a plain field rather than in the entity store, like the QName models of the filter
	 * classes.
	 */
	private QNameModel model=null;

	public MemberModelImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public MemberModelImpl(String storeType){
		super(storeType);
	}

	public void setVariable(QName variable) {
		this.entityStore.setQName("variable",variable);
	}

	public QName getVariable() {
		return this.entityStore.getQName("variable");
	}

	public void setQNameModel(QNameModel qnameModel) {
		this.model=qnameModel;
		
	}

	public QNameModel getQNameModel() {
		return model;
	}

	public void setLinkrole(String linkrole) {
		this.entityStore.set("linkrole",linkrole);
	}

	public String getLinkrole() {
		return this.entityStore.get("linkrole");
	}

	public void setArcrole(String arcrole) {
		this.entityStore.set("arcrole", arcrole);
		
	}

	public String getArcrole() {
		return this.entityStore.get("arcrole");
	}

	public void setAxis(AxisEnum axisEnum) {
		this.entityStore.set("axisEnum", axisEnum);
		
	}

	public AxisEnum getAxis() {
	    String value = this.entityStore.get("axisEnum");
		
	    // An unset axis returns null instead of failing. A stored value must match an AxisEnum
	    // constant name, or valueOf throws.
	    return (value==null?null:AxisEnum.valueOf(this.entityStore.get("axisEnum")));
	}

    
}
