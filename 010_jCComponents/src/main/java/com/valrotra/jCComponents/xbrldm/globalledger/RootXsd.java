/*
 * Holds attribute names and values in two separate lists with no pairing object, plus an int line
 * number.
 */
package com.valrotra.jCComponents.xbrldm.globalledger;

import java.util.List;

public interface RootXsd {

	public abstract List<String> getAttributeNames();

	public abstract List<String> getAttributeValues();
	
	public abstract int getLinenumber();

	public abstract void setAttributeNames(List<String> attributeNames);

	public abstract void setAttributeValues(List<String> attributeValues);
	
	public abstract void setLinenumber(int linenumber);}
