/*
 * Exposes a JSON report through JSONApi, returning the same reference passed to the constructor,
 * null included.
 */
package com.valrotra.jCComponents.api;

import com.valrotra.oim.json.report.JSONReport;

public class JSONApiImpl implements JSONApi {

	private JSONReport report;
	
	public JSONApiImpl(JSONReport report) {
		this.report = report;
	}

	@Override
	public JSONReport getReport() {
		return this.report;
	}
}
