/*
 * A tuple fact grouping child facts. Children point to it through tupleRef, and tupleID is the
 * value they match. It also records its name, order, target, nil state, whether it has content and
 * its footnote references.
 */
package com.valrotra.jCComponents.ixbrldm;

import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface Tuple extends IXBRLEntity, Fact {	

	public String getIdAttrbute();
	public void setIdAttrbute(String idAttrbute);

	public QName getName();
	public void setName(QName name);

	public String getOrder();
	public void setOrder(String order);

	public String getTarget();
	public void setTarget(String target);

	/**
	 * The value that child facts put in their tupleRef; IXBRLStore.getTupleByTupleId looks a tuple
	 * up by it.
	 */
	public String getTupleID();
	public void setTupleID(String tupleID);

	public String getTupleRef();
	public void setTupleRef(String tupleRef);
	
	public boolean isXsiNil();
	public void setXsiNil(boolean xsiNil);

	/**
	 * Lets code tell an empty tuple from one with child facts.
	 */
	public boolean hasContent();
	public void setHasContent(boolean hasContent);

	public List<String> getFootnoteRefs();
	public void setFootnoteRefs(List<String> footnoteRefs);

	/**
	 * Read back as a boolean flag although it is set from a String.
	 */
	boolean getOverridenTupleRef();
	void setOverridenTupleRef(String overridenTupleRef);

}
