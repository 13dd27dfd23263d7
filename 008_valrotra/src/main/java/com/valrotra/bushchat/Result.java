/*
 * What a Bushchat validation reports: one ErrorTrace per requested specification, and the traces
 * of schema validation. The traces are closed; their files hold the results.
 */
package com.valrotra.bushchat;

import com.valrotra.jCComponents.ruleReg.Specification;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Result {

	private final Map<Specification, ErrorTrace> specificationTraces;

	private final List<ErrorTrace> schemaTraces;

	public Result(Map<Specification, ErrorTrace> specificationTraces, List<ErrorTrace> schemaTraces) {
		this.specificationTraces = specificationTraces;
		this.schemaTraces = schemaTraces;
	}

	/**
	 * @return the specifications reported, in their enum order
	 */
	public Set<Specification> getSpecifications() {
		return specificationTraces.keySet();
	}

	/**
	 * @return the traces of the specification; empty when it was not reported
	 */
	public List<ErrorTrace> getSpecificationMessages(Specification specification) {
		ErrorTrace trace = specificationTraces.get(specification);
		return trace == null ? Collections.<ErrorTrace>emptyList() : Collections.singletonList(trace);
	}

	public List<ErrorTrace> getSchemaMessages() {
		return schemaTraces;
	}
}
