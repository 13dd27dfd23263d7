/*
 * Maps the aspect tokens used by aspect cover filters onto Aspect constants and their aspect
 * model. The string name is the key for getAspect(String) and also what toString returns, so a
 * token converts back to itself. ALL carries neither an Aspect nor a model, so both of its getters
 * return null; callers must handle that case before using the result.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

public enum AspectCoverEnum {
    CONCEPT("concept", Aspect.CONCEPT, AspectModelEnum.ALL)
    ,LOCATION("location", Aspect.LOCATION, AspectModelEnum.ALL)
    ,ENTITY_IDENTIFIER("entity-identifier", Aspect.ENTITY_IDENTIFIER,AspectModelEnum.ALL )
    ,PERIOD("period", Aspect.PERIOD,AspectModelEnum.ALL )
    ,UNIT("unit", Aspect.UNIT,AspectModelEnum.ALL )
    ,COMPLETE_SEGMENT("complete-segment", Aspect.SEGMENT,AspectModelEnum.NON_DIMENSIONAL )
    ,COMPLETE_SCENARIO("complete-scenario",Aspect.SCENARIO,AspectModelEnum.NON_DIMENSIONAL )
    ,NON_XDT_SEGMENT("non-XDT-segment", Aspect.NON_XDT_SEGMENT,AspectModelEnum.DIMENSIONAL )
    ,NON_XDT_SCENARIO("non-XDT-scenario", Aspect.NON_XDT_SCENARIO,AspectModelEnum.DIMENSIONAL )
    ,DIMENSIONS("dimensions",Aspect.DIMENSION, AspectModelEnum.DIMENSIONAL )
    ,ALL("all", null, null );

    private Aspect aspect;
    private AspectModelEnum aspectModel;
    private String name;

    private AspectCoverEnum(String name, Aspect aspect,AspectModelEnum aspectModel ) {
        this.name = name;
        this.aspect = aspect;
        this.aspectModel = aspectModel;
    }

    /**
     * Runs a linear scan with an exact, case-sensitive match. For example, "dimensions" gives
     * DIMENSIONS, while "Dimensions", an unknown token or null gives null.
     */
    public static AspectCoverEnum getAspect(String aspect) {
        for (AspectCoverEnum ace : AspectCoverEnum.values()) {
            if (ace.name.equals(aspect)) {
                return ace;
            }
        }
        return null;
    }

    public AspectModelEnum getAspectModel() {
        return this.aspectModel;
    }

    public Aspect getAspect() {
        return aspect;
    }

    public String toString() {
        return this.name;
    }
}
