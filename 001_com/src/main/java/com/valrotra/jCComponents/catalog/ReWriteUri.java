/*
 * One rewrite rule: a URI prefix to match and the prefix that replaces it.
 */
package com.valrotra.jCComponents.catalog;

public interface ReWriteUri {

	public String getRewritePrefix();
	
	public String getUriStartString();
}
