/*
 * Plain mutable holder for a rewrite rule; both prefixes start null, so they must be set before a
 * resolver matches URIs against the rule.
 */
package com.valrotra.jCComponents.catalog;

public class ReWriteUriImpl implements ReWriteUri{

	private String rewritePrefix;
	private String uriStartString;
	@Override
	public String getRewritePrefix() {
		return rewritePrefix;
	}
	
	public void setRewritePrefix(String rewritePrefix) {
		this.rewritePrefix = rewritePrefix;
	}
	@Override
	public String getUriStartString() {
		return uriStartString;
	}
	public void setUriStartString(String uriStartString) {
		this.uriStartString = uriStartString;
	}
}
