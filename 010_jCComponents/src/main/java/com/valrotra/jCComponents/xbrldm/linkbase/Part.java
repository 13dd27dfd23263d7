/*
 * Empty marker type for the items in Reference.getPartList.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

public interface Part {
	

}
