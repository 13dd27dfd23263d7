/*
 * Names the aspect models by their string tokens; getAspectModel parses a token and toString and
 * getValue give the same token back.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public enum AspectModelEnum {
    DIMENSIONAL("dimensional")
    ,NON_DIMENSIONAL ("non-dimensional")
    ,ALL("all")
    ,NA("na");

    private String aspectModel;

    private AspectModelEnum(String aspectModel) {
        this.aspectModel = aspectModel;
    }

    /**
     * Matches the token exactly and case-sensitively. For example, "non-dimensional" gives
     * NON_DIMENSIONAL, while an unmatched token or null gives null, because equals(null) is false.
     */
    public static AspectModelEnum getAspectModel(String aspectModel) {

        for (AspectModelEnum ame : AspectModelEnum.values()) {

            if (ame.getValue().equals(aspectModel)) {
                return ame;
            }
        }
        return null;
    }

    public String getValue() {
        return this.aspectModel;
    }

    public String toString() {
        return aspectModel;
    }
}
