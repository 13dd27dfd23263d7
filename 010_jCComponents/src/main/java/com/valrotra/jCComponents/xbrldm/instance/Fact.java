/*
 * Describes one reported fact or tuple as string-valued attributes (context, unit, decimals,
 * precision, value, nil flag, type) plus a long key, and supplies a helper that derives the chain
 * of tuples a fact sits in.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.XBRLEntity;

public interface Fact extends XBRLEntity {
        String getParentTuple();
        void setParentTuple(String value);
        String getFootNoteId();
        void setFootNoteId(String value);
        String getContextRef();
        void setContextRef(String value);
        String getDecimals();
        void setDecimals(String value);
        String getPrecision();
        void setPrecision(String value);
        String getUnitRef();
        void setUnitRef(String value);
        String getReportValue();
        void setReportValue(String value);
        Boolean isXsiNil();
        void setXsiNil(Boolean value);
        String getType();
        void setType(String type);

        long getLimitedPkey();

        void setLimitedPKey(long limitedKey);


        public static class ParentTuple{
            public static void setParentTuple(Fact fact){                
                setParentTuple(fact, null);
            }
            /**
             * Only a type of exactly "tuple" extends the chain. A non-tuple fact with a null
             * parent keeps whatever parent tuple it already had. Example: a root tuple with unique
             * code A gets "A", a tuple B nested in it gets "A#B", and a plain fact inside B also
             * gets "A#B". The parent must therefore be set before its children.
             */
            public static void setParentTuple(Fact fact, Fact factParent){
                if(factParent == null) {
                        if("tuple".equals(fact.getType())){
                            fact.setParentTuple(fact.getUniqueCode());
                        }
                }else{
                    if("tuple".equals(fact.getType())){
                        fact.setParentTuple(factParent.getParentTuple()+"#"+fact.getUniqueCode());
                    }else{
                        fact.setParentTuple(factParent.getParentTuple());
                    }
                }
            }

        }
	
}
