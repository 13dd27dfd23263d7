/*
 * Common view of explicit and typed members: the dimension QName, the context it belongs to, and
 * its limited pkey.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.xml.QName;

public interface Dimension {

    public QName getDimensionName();

    public void setDimensionName(QName dimensionName);

    public String getContextRef();

    public void setContextRef(String contextRef);

	// limitedMemberPkey
	public void setMemberLimitedPKey(long pkey);

	public long getMemberLimitedPKey();
}
