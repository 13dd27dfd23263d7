/*
 * Exposes a CSV metadata object and datatable container through the CSVApi getters, returning the
 * references given at construction.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.oim.csv.dm.metadata.MetaData;
import com.valrotra.oim.csv.processor.datatable.DatatableContainer;

public class CSVApiImpl implements CSVApi {

	private MetaData metadata;
	private DatatableContainer dtc;
	
	/**
	 * No null check: a null argument is later returned as null.
	 */
	public CSVApiImpl(MetaData metaData, DatatableContainer container) {
		this.metadata = metaData;
		this.dtc = container;
	}

	@Override
	public MetaData getMetaData() {
		return this.metadata;
	}

	@Override
	public DatatableContainer getDatatableContainer() {
		return this.dtc;
	}
	
	
	
	
}
