/*
 * Exposes an AppInfo entity whose only data is a list of element QNames, kept in the inherited
 * entity store under the key "appinfoele".
 */
package com.valrotra.jCComponents.xbrldmImpl.schema;

import com.valrotra.jCComponents.xbrldm.schema.AppInfo;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldm.xml.QName;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * Title: AppInfoImpl
 * </p>
 * <p>
 * Description:
 * 
 *         Implementation for AppInfo interface.
 * 
 * </p>
 */
public class AppInfoImpl extends XBRLEntityImpl implements AppInfo {

	public AppInfoImpl(final EntityStore entityStore) {
		super(entityStore);
	}

	public AppInfoImpl(final String storeType) {
		super(storeType);
	}

	@SuppressWarnings("unchecked")
	public List<QName> getElements() {
		// The store is queried twice. A null result gives null rather than an empty list.
		// Otherwise Arrays.asList returns a fixed-size view of the array, so add or remove on the
		// returned list throws UnsupportedOperationException.
		return entityStore.getQNames("appinfoele") == null ? null : Arrays.asList(entityStore.getQNames("appinfoele"));
	}

	public void setElements(final List<QName> qname) {
		entityStore.setQNames("appinfoele", qname);
	}
}
