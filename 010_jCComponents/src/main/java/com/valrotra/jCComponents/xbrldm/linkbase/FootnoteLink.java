/*
 * Footnote extended link that keeps its other elements as one String instead of typed lists like
 * the other link types here.
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.ExtendedLink;

public interface FootnoteLink extends ExtendedLink{
	public String getOtherElements();
	public void setOtherElements(String otherElements);
}
