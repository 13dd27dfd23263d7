/*
 * Maps an XML element declaration onto the inherited entity store. Name, target namespace,
 * substitution group, base type and base substitution group are kept as strings, type as a QName,
 * and nillable and abstract as booleans. Getters read from the store on every call, so they
 * reflect any later write to the same store. getQName assembles a qualified name from two of the
 * stored strings. ConceptImpl builds on this class, so its concepts carry all of these fields.
 */
package com.valrotra.jCComponents.xbrldmImpl.schema;

import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldm.xml.XMLElement;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;
import com.valrotra.jCComponents.xml.QNameImpl;

/**
 * <p>
 * Title: XMLElementImpl
 * </p>
 * <p>
 * Description:
 * 
 *         Implementation of XMLElement interface.
 * 
 * </p>
 */
public class XMLElementImpl extends XBRLEntityImpl implements XMLElement {

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl#XBRLEntityImpl(EntityStore
	 * )
	 */
	public XMLElementImpl(EntityStore entityStore) {

		super(entityStore);
	}

	/**
	 * Creates the instance of XMLElementImpl based on storeType.
	 * 
	 * @param storeType
	 */
	public XMLElementImpl(String storeType) {

		super(storeType);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.xml.XMLElement#getType()
	 */
	public QName getType() {
		// Held as a QName object, so it comes back as the same kind of value setType stored rather
		// than as text.
		return entityStore.getQName("type");
	}

	public void setType(final QName type) {
		entityStore.setQName("type", type);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.xml.XMLElement#getSubstitutionGroup()
	 */
	public String getSubstitutionGroup() {

		return entityStore.get("substitutionGroup");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.xml.XMLElement#setSubstitutionGroup(java
	 * .lang.String)
	 */
	public void setSubstitutionGroup(final String substitutionGroup) {

		entityStore.set("substitutionGroup", substitutionGroup);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.xml.XMLElement#getNillable()
	 */
	public boolean getNillable() {
		// The flag is stored boxed and compared as text with "true", so anything else stored under
		// the key reads as false.
		return "true".equals(entityStore.get("nillable"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.xml.XMLElement#setNillable(boolean)
	 */
	public void setNillable(final boolean nillable) {
		entityStore.set("nillable", nillable);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.xml.XMLElement#getName()
	 */
	public String getName() {
		return entityStore.get("name");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.xml.XMLElement#setName(java.lang.String)
	 */
	public void setName(final String name) {
		entityStore.set("name", name);
	}

	/**
	 * Is this element abstract?
	 * 
	 * @return true if the element is abstract
	 */
	public boolean isAbstract() {
		// The literal comes first, so an unset key yields false.
		return "true".equals(entityStore.get("abstract"));
	}

	/**
	 * Sets whether this element is abstract.
	 * 
	 * @param flag
	 *            true if the element is abstract
	 */
	public void setAbstract(final boolean flag) {
		entityStore.set("abstract", flag);
	}

	public String getBaseSubstitutionGroup() {

		return entityStore.get("baseSubstitutionGroup");
	}

	public String getBaseType() {

		return entityStore.get("baseType");
	}

	public void setBaseSubstitutionGroup(final String baseSubstitutionGroup) {

		entityStore.set("baseSubstitutionGroup", baseSubstitutionGroup);
	}

	public void setBaseType(final String baseType) {

		entityStore.set("baseType", baseType);
	}

	@Override
	public QName getQName() {

		// A new QNameImpl is built on each call from the stored target namespace and name, with a
		// null third argument. For example, target namespace "ns1" and name "Cash" give a QName
		// carrying those two parts. Later writes to either key change the next result, not ones
		// already returned.
		return new QNameImpl(entityStore.get("targetNamespace"), entityStore.get("name"), null);
	}

	@Override
	public String getTargetNamespace() {
		return entityStore.get("targetNamespace");
	}

	@Override
	public void setTargetNamespace(final String targetNamespace) {
		entityStore.set("targetNamespace", targetNamespace);

	}
}
