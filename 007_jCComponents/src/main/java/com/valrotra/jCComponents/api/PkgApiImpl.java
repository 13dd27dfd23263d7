/*
 * Implements PkgApi by creating a TaxonomyPackageImpl with its no-argument constructor and a
 * PkgSourceImpl from the given stream and file name during construction. The getters then return
 * those same instances on every call.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.jCComponents.xpdm.PkgSource;
import com.valrotra.jCComponents.xpdm.impl.PkgSourceImpl;
import com.valrotra.jCComponents.xpdm.TaxonomyPackage;
import com.valrotra.jCComponents.xpdm.impl.TaxonomyPackageImpl;
import com.valrotra.jCComponents.policy.APIPolicy;

import java.io.IOException;
import java.io.InputStream;

public class PkgApiImpl implements PkgApi {

	private final TaxonomyPackage taxonomyPackage;
	
	private final InputStream isrp;
	
	private final APIPolicy apiPolicy;
	
	private final PkgSource pkgSource;

	/**
	 * The same stream is kept in isrp and handed to PkgSourceImpl; construction declares
	 * IOException, which callers must handle.
	 */
	public PkgApiImpl(final InputStream is, final APIPolicy policy, String fileName) throws IOException {
		this.isrp = is;
		this.apiPolicy = policy;
		this.taxonomyPackage = new TaxonomyPackageImpl();
		this.pkgSource = new PkgSourceImpl(is, fileName);
	}

	@Override
	public TaxonomyPackage getTaxonomyPackage() {
		return taxonomyPackage;
	}

	@Override
	public PkgSource getPkgSource() {
		return this.pkgSource;
		
	}
	
}
