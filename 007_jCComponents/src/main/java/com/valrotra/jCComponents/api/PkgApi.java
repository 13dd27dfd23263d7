package com.valrotra.jCComponents.api;

import com.valrotra.dm.PkgSource;
import com.valrotra.dm.tp.TaxonomyPackage;

public interface PkgApi extends API {

	public TaxonomyPackage getTaxonomyPackage();
	public PkgSource getPkgSource();
	
}
