/*
 * Lists the aspects that facts can be matched on, giving each an ordering number and the aspect
 * model it belongs to. getAspects builds the set visible under one model: it starts from all ten
 * constants and removes the ones tied to the other model.
 */
package com.valrotra.jCComponents.xbrldm.variable.filter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public enum Aspect {
    CONCEPT(         1,AspectModelEnum.ALL)
    ,LOCATION(       2,AspectModelEnum.ALL)
    ,ENTITY_IDENTIFIER(3,AspectModelEnum.ALL)
    ,PERIOD(         4,AspectModelEnum.ALL)
    ,UNIT(           5,AspectModelEnum.ALL)
    ,SEGMENT(        6,AspectModelEnum.NON_DIMENSIONAL)
    ,SCENARIO(       7,AspectModelEnum.NON_DIMENSIONAL)
    ,NON_XDT_SEGMENT(8,AspectModelEnum.DIMENSIONAL)
    ,NON_XDT_SCENARIO(9,AspectModelEnum.DIMENSIONAL)
    ,DIMENSION(      10,AspectModelEnum.DIMENSIONAL);

    /**
     * Fixed rank from 1 to 10 in declaration order, read through getSequenceAspect.
     */
    private int sequence;
    private AspectModelEnum aspectModel;

    private Aspect(int sequence, AspectModelEnum aspectModel) {
        this.sequence = sequence;
        this.aspectModel = aspectModel;
    }

    public int getSequenceAspect() {
        return this.sequence;
    }

    public AspectModelEnum getAspectModel() {
        return this.aspectModel;
    }

    /**
     * Each call returns a new mutable HashSet. For example, DIMENSIONAL yields 8 aspects because
     * SEGMENT and SCENARIO are dropped, and NON_DIMENSIONAL yields 7. ALL, NA or null fall through
     * both branches and keep all 10.
     */
    public static Set<Aspect> getAspects(AspectModelEnum ame) {
        Set<Aspect> s = new HashSet<Aspect>(Arrays.asList(Aspect.values()));
        if (AspectModelEnum.DIMENSIONAL == ame) {
            s.remove(Aspect.SCENARIO);
            s.remove(Aspect.SEGMENT);
        } else if (AspectModelEnum.NON_DIMENSIONAL == ame) {
            s.remove(Aspect.NON_XDT_SCENARIO);
            s.remove(Aspect.NON_XDT_SEGMENT);
            s.remove(Aspect.DIMENSION);
        }
        return s;
    }
}
