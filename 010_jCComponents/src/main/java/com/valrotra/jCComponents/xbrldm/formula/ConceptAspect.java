/*
 * Aspect that names a concept through a QNameModel and, via GenericAspect, also returns a filter
 * Aspect.
 */
package com.valrotra.jCComponents.xbrldm.formula;

import com.valrotra.jCComponents.xbrldm.QNameModel;

public interface ConceptAspect extends AbstractAspect, GenericAspect {

	public void setQnameModel(QNameModel qnameModel);

	public QNameModel getQnameModel();

}
