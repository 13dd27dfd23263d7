package com.valrotra.jCComponents.xbrldm;

import com.valrotra.jCComponents.xbrldm.schema.OtherAttribute;
import com.valrotra.jCComponents.xbrldm.store.XBRLEntityStore;

import java.util.List;

/**
 * Base interface of the XBRL model entities.
 */
public interface XBRLEntity extends XBRLEntityStore {

	void setXmlBase(String xmlBase);

	String getXmlBase();

	/**
	 * 
	 * @return line number
	 */
	int getLineNumber();

	/**
	 * 
	 * @param lineNumber set current line number
	 */
	void setLineNumber(int lineNumber);

	/*
	 * Get current column number
	 */
	int getColNumber();

	/**
	 * 
	 * @param colNumber set current column number
	 */
	void setColNumber(int colNumber);

	String getId();

	void setId(String id);

	String getGroupIdentifier();

	void setGroupIdentifier(String identifier);

	String getLocalName();

	void setLocalName(String localName);

	String getLocalNamespace();

	void setLocalNamespace(String namespace);
	
	void setUniqueCode(String uniqueCode);
	
	String getUniqueCode();
	

	List<OtherAttribute> getOtherAttributeList();

	void setOtherAttributeList(List<OtherAttribute> attributeList);

	void setXPointer(String xPointer);

	String getXPointer();

	void setXmllang(String xmllang);

	String getXmllang();

	/**
	 * 
	 * @param inlineXbrlXPath in Inline xBRL, sets the names space qualified xpath of element 
	 *  ix passthrough attribute
	 */
	void setInlineXbrlXPath(String inlineXbrlXPath);
	/**
	 * 
	 * @return namespace qualified xpath of the inline xBRL element
	 */
	String getInlineXbrlXPath();
	
	/**
	 * 
	 * @param inlineXbrlXPointer in inline xbrl, set the x pointer of inline xBRL element.
	 */
	void setInlineXbrlXPointer(String inlineXbrlXPointer);
	
	String getInlineXbrlXPointer();
	
	/**
	 * 
	 * @param inlineXbrlFile In inline xBRL, sets the name attribute value of element in
	 * inline xbrl of header file 
	 */
	void setInlineXbrlFile(String inlineXbrlFile);
	
	/**
	 * 
	 * @return name attribute value of element in inline xbrl header file
	 */
	String getInlineXbrlFile();
	
	void setInlineXbrlTarget(String inlineXbrlTarget);
	
	String getInlineXbrlTarget();
	
	/**
	 * 
	 * @param inlineXbrlLineNumber Line number of element in inline xBRL header file
	 */
	void setInlineXbrlLineNumber(int inlineXbrlLineNumber);
		
	int getInlineXbrlLineNumber();
	

	/**
	 * 
	 * @param inlineXbrlColNumber Col number of element in inline xBRL header file
	 */
	void setInlineXbrlColNumber(int inlineXbrlColNumber);
	
	int getInlineXbrlColNumber();
	
	int getXbrlColNumber();
	
	int getXbrlLineNumber();
	
}
