/*
 * Plain mutable holder of request settings, with a default fatal-error mode and a taxonomy
 * dimension set that is built once and then kept.
 */
package com.valrotra.jCComponents.oim.generationRequest;

import com.valrotra.jCComponents.api.XBRLApi;
import com.valrotra.jCComponents.oim.jsonRevamp.AbsOIMJSONEntityWriter;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class RequestParamImpl implements RequestParam {

	private boolean isAdvancedOptionOn;
	private FatalErrorHandlingMode fatalErrorHandlingMode;
	private Set<String> taxonomyDimensions = null;
	private String outputPath;

	@Override
	public FatalErrorHandlingMode getFatalErrorHandlingMode() {
		// An unset mode, or one cleared by passing null to the setter, reads as ALLOW.
		return fatalErrorHandlingMode != null ? fatalErrorHandlingMode : FatalErrorHandlingMode.ALLOW;
	}

	@Override
	public void setFatalErrorHandlingMode(FatalErrorHandlingMode fatalErrorHandlingMode) {
		this.fatalErrorHandlingMode = fatalErrorHandlingMode;
	}

	@Override
	public boolean isAdvancedOptionOn() {
		return isAdvancedOptionOn;
	}

	@Override
	public void setAdvancedOptionOn(boolean isAdvancedOptionOn) {
		this.isAdvancedOptionOn = isAdvancedOptionOn;
	}

	@Override
	public String getOutputPath() {
		return outputPath;
	}

	@Override
	public void setOutputPath(String outputPath) {
		this.outputPath = outputPath;
	}

	@Override
	public Set<String> getTaxonomyDimensionsFromAPI(XBRLApi api) {
		// Built lazily on the first call, from the api passed then; later calls return the cached
		// set and ignore their api argument, even if it is a different one.
		if (taxonomyDimensions == null) {
			taxonomyDimensions = new HashSet<>();
			api.getDimensionsFromDefinitionLB().forEach(e -> taxonomyDimensions
					.add(AbsOIMJSONEntityWriter.flatJsonQnameString(e.getUri(), e.getLocalpart())));
		}
		// An empty result is returned as the shared immutable Collections.EMPTY_SET, so callers
		// must not add to it; a non-empty result is the cached set itself.
		return taxonomyDimensions.isEmpty() ? Collections.EMPTY_SET : taxonomyDimensions;
	}

}
