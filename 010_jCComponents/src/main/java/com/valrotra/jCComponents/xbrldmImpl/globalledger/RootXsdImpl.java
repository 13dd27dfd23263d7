/*
 * Records attribute names and attribute values as two separate string lists, plus an integer line
 * number. Pairing a name with its value by index depends on callers adding to both lists in step.
 */
package com.valrotra.jCComponents.xbrldmImpl.globalledger;

import com.valrotra.jCComponents.xbrldm.globalledger.RootXsd;

import java.util.ArrayList;
import java.util.List;

public class RootXsdImpl implements RootXsd{
	private List<String> attributeNames = null;
	private List<String> attributeValues = null;
	/**
	 * Defaults to 0 until set.
	 */
	private int linenumber;
	
	/**
	 * Starts both lists empty rather than null, so callers can add to them right away. The setters
	 * may later swap in other lists, null included.
	 */
	public RootXsdImpl()
	{
		attributeNames = new ArrayList<String>();
		attributeValues = new ArrayList<String>();
	}
	
	public List<String> getAttributeNames() {
		return attributeNames;
	}
	public void setAttributeNames(List<String> attributeNames) {
		this.attributeNames = attributeNames;
	}
	
	public List<String> getAttributeValues() {
		return attributeValues;
	}
	public void setAttributeValues(List<String> attributeValues) {
		this.attributeValues = attributeValues;
	}
	public int getLinenumber() {
		return linenumber;
	}
	public void setLinenumber(int linenumber) {
		this.linenumber = linenumber;
	}
}
