/*
 * Defines a catalog as a list of URI rewrite rules plus the source they resolve against, and
 * provides an empty catalog with no rules and no source.
 */
package com.valrotra.jCComponents.catalog;

import com.valrotra.jCComponents.datastructure.Source;

import java.util.Collections;
import java.util.List;

public interface Catalog {

	public List<ReWriteUri> getReWriteUris();
	
	public Source getSource();
	
	Catalog EMPTY_CATALOG = new Catalog() {
		
		@Override
		public Source getSource() {
			return null;
		}
		
		@Override
		public List<ReWriteUri> getReWriteUris() {
			return Collections.emptyList();
		}
	};
}
