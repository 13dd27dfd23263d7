/*
 * A fraction fact with the usual context, unit, name, order, target and tuple reference values. It
 * holds its numerator and denominator both as objects and as unique IDs, so parts kept apart can
 * be linked again. A nested fraction is reached through getFraction and tied back with the parent
 * fraction id. The interface also carries nil state and footnote references.
 */
package com.valrotra.jCComponents.ixbrldm;

import com.valrotra.jCComponents.xbrldm.xml.QName;

import java.util.List;

public interface Fraction extends IXBRLEntity, Fact {	

	public String getContextRef();
	public void setContextRef(String contextRef);

	public String getIdAttrbute();
	public void setIdAttrbute(String idAttrbute);

	public QName getName();
	public void setName(QName name);

	public String getOrder();
	public void setOrder(String order);

	public String getTarget();
	public void setTarget(String target);

	public String getTupleRef();
	public void setTupleRef(String tupleRef);

	public String getUnitRef();
	public void setUnitRef(String unitRef);

	public Numerator getNumerator();
	public void setNumerator(Numerator numerator);

	public Denominator getDenominator();
	public void setDenominator(Denominator denominator);

	/**
	 * Lets a fraction hold another fraction; the inner one records the outer one through
	 * setParentFractionId.
	 */
	public Fraction getFraction();
	public void setFraction(Fraction fraction);

	/**
	 * These unique IDs let numerator and denominator be stored on their own and joined again, even
	 * when the objects themselves are not set.
	 */
	public String getNumeratorUniqueID();
	public void setNumeratorUniqueID(String numeratorUniqueID);

	public String getDenominatorUniqueID();
	public void setDenominatorUniqueID(String denominatorUniqueID);

	public String getParentFractionId();
	public void setParentFractionId(String parentFractionId);

	/**
	 * A fraction marked nil would normally have no numerator or denominator content.
	 */
	public void setXsiNil(boolean xsiNil);
	public boolean isXsiNil();

	public List<String> getFootnoteRefs();
	public void setFootnoteRefs(List<String> footnoteRefs);

	/**
	 * Read back as a boolean flag although it is set from a String.
	 */
	boolean getOverridenTupleRef();
	void setOverridenTupleRef(String overridenTupleRef);

}
