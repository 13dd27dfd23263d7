/*
 * Dimension aspect that adds a member QNameModel to the dimension and omit settings it inherits.
 */
package com.valrotra.jCComponents.xbrldm.formula;

import com.valrotra.jCComponents.xbrldm.QNameModel;

public interface ExplicitDimensionAspect extends AbstractDimensionAspect {

	public void setMember(QNameModel member);

	public QNameModel getMember();

}
