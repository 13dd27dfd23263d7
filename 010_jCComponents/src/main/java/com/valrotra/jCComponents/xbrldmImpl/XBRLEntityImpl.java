/*
 * Supplies the shared attribute handling for XBRL model entities by keeping almost every property
 * in the inherited entityStore under a fixed string key, so the getter and setter of a pair must
 * use the same key. Integer values such as line and column positions are written with set and read
 * back by parsing the stored text. A missing or non-numeric value therefore makes Integer.parseInt
 * throw NumberFormatException. getLineNumber and getColNumber combine inline XBRL and plain XBRL
 * positions, preferring the inline value unless it is -1. Only the list of other attributes lives
 * in a field of its own.
 */
package com.valrotra.jCComponents.xbrldmImpl;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;
import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.store.AbstractEntityStore;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

/**
 * Subclasses supply the rest of XBRLEntity; both constructors only pass their argument to
 * AbstractEntityStore, which provides entityStore.
 */
public abstract class XBRLEntityImpl extends AbstractEntityStore implements
		XBRLEntity, Serializable {

	public XBRLEntityImpl(EntityStore entityStore) {
		super(entityStore);
	}

	public XBRLEntityImpl(String storeType) {
		super(storeType);
	}

	/**
	 * Kept outside entityStore. It defaults to the immutable Collections.emptyList(), so callers
	 * must install their own list with setOtherAttributeList before adding to it. The setter
	 * stores the caller's list reference as given.
	 */
	private List<OtherAttribute> otherAttributeLst = Collections.emptyList();

	private static final long serialVersionUID = -8668610841193944812L;

	/**
	 * Stored under the key "line", which getXbrlLineNumber parses back; getLineNumber falls back
	 * to it when the inline line is -1.
	 */
	public void setLineNumber(int lineNumber) {
		this.entityStore.set("line", lineNumber);
	}

	/**
	 * Stored under the key "col", read by getXbrlColNumber and used by getColNumber as its
	 * fallback.
	 */
	public void setColNumber(int colNumber) {
		this.entityStore.set("col", colNumber);
	}

	public String getId() {
		return this.entityStore.get("id");
	}

	public void setId(String id) {
		this.entityStore.set("id", id);
	}

	public String getGroupIdentifier() {
		return this.entityStore.get("groupIdentifier");
	}

	public void setGroupIdentifier(String groupIdentifier) {
		this.entityStore.set("groupIdentifier", groupIdentifier);
	}

	public String getLocalName() {
		return this.entityStore.get("localName");
	}

	public void setLocalName(String localName) {
		this.entityStore.set("localName", localName);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getLocalNamespace()
	 */
	public String getLocalNamespace() {
		return this.entityStore.get("localNamespace");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.XBRLEntity#setLocalNamespace(java.lang.String
	 * )
	 */
	public void setLocalNamespace(String localNameSpace) {
		this.entityStore.set("localNamespace", localNameSpace);
	}

	/**
	 * The unique code is stored under the key "uniqueKey", so any other reader of the store must
	 * use that key.
	 */
	public String getUniqueCode() {
		return this.entityStore.get("uniqueKey");
	}
	
	public void setUniqueCode(String uniqueCode) {
		this.entityStore.set("uniqueKey", uniqueCode);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getOtherAttributeList()
	 */
	public List<OtherAttribute> getOtherAttributeList() {
		return otherAttributeLst;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.XBRLEntity#setOtherAttributeList(java.util
	 * .List)
	 */
	public void setOtherAttributeList(List<OtherAttribute> otherAttributeList) {
		this.otherAttributeLst = otherAttributeList;
	}

	/**
	 * Stored under the key "base".
	 */
	public String getXmlBase() {
		return this.entityStore.get("base");
	}

	public void setXmlBase(String xmlBase) {
		this.entityStore.set("base", xmlBase);
	}

	public String getXPointer() {
		return this.entityStore.get("xPointer");
	}

	public void setXPointer(String xPointer) {
		this.entityStore.set("xPointer", xPointer);
	}

	public String getXmllang() {
		return this.entityStore.get("lang");
	}

	public void setXmllang(String xmlLang) {
		this.entityStore.set("lang", xmlLang);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.XBRLEntity#setInlineXbrlXPath(java.lang.String
	 * )
	 */
	public void setInlineXbrlXPath(String inlineXbrlXPath) {
		this.entityStore.set("InlineXbrlXPath", inlineXbrlXPath);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getInlineXbrlXPath()
	 */
	public String getInlineXbrlXPath() {
		return this.entityStore.get("InlineXbrlXPath");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.XBRLEntity#setInlineXbrlXPointer(java.lang
	 * .String)
	 */
	public void setInlineXbrlXPointer(String inlineXbrlXPointer) {
		this.entityStore.set("InlineXbrlXPointer", inlineXbrlXPointer);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getInlineXbrlXPointer()
	 */
	public String getInlineXbrlXPointer() {
		return this.entityStore.get("InlineXbrlXPointer");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.XBRLEntity#setInlineXbrlFile(java.lang.String
	 * )
	 */
	public void setInlineXbrlFile(String inlineXbrlFile) {
		this.entityStore.set("InlineXbrlFile", inlineXbrlFile);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getInlineXbrlFile()
	 */
	public String getInlineXbrlFile() {
		return this.entityStore.get("InlineXbrlFile");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.XBRLEntity#setInlineXbrlTarget(java.lang
	 * .String)
	 */
	public void setInlineXbrlTarget(String inlineXbrlTarget) {
		this.entityStore.set("InlineXbrlTarget", inlineXbrlTarget);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getInlineXbrlTarget()
	 */
	public String getInlineXbrlTarget() {
		return this.entityStore.get("InlineXbrlTarget");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.XBRLEntity#setInlineXbrlLineNumber(int)
	 */
	public void setInlineXbrlLineNumber(int inlineXbrlLineNumber) {
		// The key is spelled "InlineXbrlLineNmber" both here and in getInlineXbrlLineNumber, and
		// the two must keep the same spelling or the value is not found.
		this.entityStore.set("InlineXbrlLineNmber", inlineXbrlLineNumber);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getInlineXbrlLineNumber()
	 */
	public int getInlineXbrlLineNumber() {
		// Because this value is parsed on every getLineNumber call, it must be set for every
		// entity, e.g. to -1 when there is no inline position.
		return Integer.parseInt(this.entityStore.get("InlineXbrlLineNmber"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.valrotra.jCComponents.xbrldm.XBRLEntity#setInlineXbrlColNumber(int)
	 */
	public void setInlineXbrlColNumber(int inlineXbrlColNumber) {
		this.entityStore.set("InlineXbrlColNumber", inlineXbrlColNumber);

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getInlineXbrlColNumber()
	 */
	public int getInlineXbrlColNumber() {
		return Integer.parseInt(this.entityStore.get("InlineXbrlColNumber"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getXbrlColNumber()
	 */
	public int getXbrlColNumber() {
		// Parses the text stored under "col"; it is only needed when the inline column is -1.
		return Integer.parseInt(this.entityStore.get("col"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getXbrlLineNumber()
	 */
	public int getXbrlLineNumber() {
		// Parses the text stored under "line"; it is only needed when the inline line is -1.
		return Integer.parseInt(this.entityStore.get("line"));
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getLineNumber()
	 */
	public int getLineNumber() {
		// -1 means no inline XBRL position; fall back to the XBRL position
		Integer ln = this.getInlineXbrlLineNumber();
		// Trace: inline -1 with "line" 12 returns 12. Inline 7 returns 7 without reading "line",
		// so "line" may then be unset.
		if (ln.intValue() == -1) {
			ln = this.getXbrlLineNumber();
		}
		return ln;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.valrotra.jCComponents.xbrldm.XBRLEntity#getColNumber()
	 */
	public int getColNumber() {
		// -1 means no inline XBRL position; fall back to the XBRL position
		Integer cn = this.getInlineXbrlColNumber();
		// Follows the same rule as getLineNumber: inline 5 is returned as is, while inline -1
		// falls through to the "col" value.
		if (cn.intValue() == -1) {
			cn = this.getXbrlColNumber();
		}
		return cn;
	}

}
