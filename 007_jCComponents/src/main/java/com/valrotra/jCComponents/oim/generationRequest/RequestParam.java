/*
 * Settings for one generation request: a fatal-error handling mode, an advanced-option flag, an
 * output path, and the taxonomy dimension names drawn from an XBRL API.
 */
package com.valrotra.jCComponents.oim.generationRequest;

import com.valrotra.jCComponents.api.XBRLApi;

import java.util.Set;

public interface RequestParam {

    public FatalErrorHandlingMode getFatalErrorHandlingMode();

    public void setFatalErrorHandlingMode(FatalErrorHandlingMode fatalErrorHandlingMode);

    public boolean isAdvancedOptionOn();

    public void setAdvancedOptionOn(boolean isAdvancedOptionOn);

    public String getOutputPath();

    public void setOutputPath(String outputPath);

    /**
     * Returns the dimension names as strings built from the given API's definition linkbase.
     */
    public Set<String> getTaxonomyDimensionsFromAPI(XBRLApi api);

}
