/*
 * Exposes a TaxonomyPackage and a PkgSource through the API interface.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.xpdm.PkgSource;
import com.valrotra.jCComponents.xpdm.TaxonomyPackage;

public interface PkgApi extends API {

	public TaxonomyPackage getTaxonomyPackage();
	public PkgSource getPkgSource();
	
}
