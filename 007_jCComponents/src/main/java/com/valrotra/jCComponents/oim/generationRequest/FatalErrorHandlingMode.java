package com.valrotra.jCComponents.oim.generationRequest;

public enum FatalErrorHandlingMode {
    SKIP,ALLOW,TERMINATE;
    
    public static FatalErrorHandlingMode getErrorHandlingMode(String modeStr) {
        FatalErrorHandlingMode modeEnum = (modeStr == null) ? null : FatalErrorHandlingMode.valueOf(modeStr.toUpperCase());
        return modeEnum;
    }
}
