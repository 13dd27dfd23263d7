/*
 * Lists the fatal error handling modes; the parser upper-cases its input and maps null to null.
 */
package com.valrotra.jCComponents.oim.generationRequest;

public enum FatalErrorHandlingMode {
    SKIP,ALLOW,TERMINATE;
    
    public static FatalErrorHandlingMode getErrorHandlingMode(String modeStr) {
        return (modeStr == null) ? null : FatalErrorHandlingMode.valueOf(modeStr.toUpperCase());
    }
}
