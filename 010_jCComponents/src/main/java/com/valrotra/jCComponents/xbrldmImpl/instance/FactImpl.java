/*
 * Keeps an XBRL fact's attributes in the entity store it inherits from XBRLEntityImpl, so every
 * accessor reads or writes one named key and the class holds no fields of its own. The context,
 * unit, footnote, parent tuple, type and limited key are written with set. The decimals,
 * precision, reported value and nil flag go through setNotIndex instead. Some store keys differ
 * from the method names, so code that reads the store directly must use the keys shown here.
 */
package com.valrotra.jCComponents.xbrldmImpl.instance;

import com.valrotra.jCComponents.xbrldm.instance.Fact;
import com.valrotra.jCComponents.xbrldm.store.EntityStore;
import com.valrotra.jCComponents.xbrldmImpl.XBRLEntityImpl;

public class FactImpl extends XBRLEntityImpl implements Fact {

    public FactImpl(EntityStore entityStore) {
        super(entityStore);
    }

    public FactImpl(String storeType) {
        super(storeType);
    }
    /** This method gets the Parent Element of this Fact */
    @Override
    public String getParentTuple() {
        return this.entityStore.get("parentTuple");
    }
    /** This method sets the Parent Element of this Fact */

    @Override
    public void setParentTuple(String parentTuple) {
        this.entityStore.set("parentTuple", parentTuple);
    }
       /** This method gets the FootNote Id which is associated with the this Fact */

    @Override
    public String getFootNoteId() {
        // The key is spelled footnoteId, all lowercase after the first word, unlike the method
        // name.
        return this.entityStore.get("footnoteId");
    }

    /** This method sets the FootNote Id which is associated with this Fact */
    @Override
    public void setFootNoteId(String footNoteId) {
        this.entityStore.set("footnoteId", footNoteId);
    }
    /** This method gets the ContextId which is associated with this Fact */

    @Override
    public String getContextRef() {
        return this.entityStore.get("contextRef");
    }

    /** This method sets the ContextId which is associated with this Fact */
    @Override
    public void setContextRef(String contextRef) {
        this.entityStore.set("contextRef", contextRef);
    }

    @Override
    public String getDecimals() {
        return this.entityStore.get("decimals");
    }

    @Override
    public void setDecimals(String decimals) {
        // This uses setNotIndex rather than set, as precision and the reported value do, while
        // getDecimals still reads the same key with plain get.
        this.entityStore.setNotIndex("decimals", decimals);
    }

    @Override
    public String getPrecision() {
        return this.entityStore.get("precision");
    }

    @Override
    public void setPrecision(String precision) {
        this.entityStore.setNotIndex("precision", precision);
    }

    @Override
    public String getUnitRef() {
        return this.entityStore.get("unitRef");
    }

    @Override
    public void setUnitRef(String unitRef) {
        this.entityStore.set("unitRef", unitRef);
    }

    @Override
    public String getReportValue() {
        // The reported value lives under the key factValue, not reportValue.
        return this.entityStore.get("factValue");
    }

    @Override
    public void setReportValue(String reportValue) {
        this.entityStore.setNotIndex("factValue", reportValue);
    }

    @Override
    public Boolean isXsiNil() {
        // A missing key is kept apart from false: null means no nil attribute was recorded at all.
        if (this.entityStore.get("xsi:nil") == null) {
            return null;
        }
        // Boolean's String constructor yields TRUE only for "true" in any letter case; any other
        // stored text, such as "1", gives FALSE.
        return new Boolean(this.entityStore.get("xsi:nil"));
    }

    @Override
    public void setXsiNil(Boolean xsiNil) {
        // This takes a Boolean object, so callers can pass null as well as TRUE or FALSE, and
        // isXsiNil reads the value back as text.
        this.entityStore.setNotIndex("xsi:nil", xsiNil);
    }

    @Override
    public String getType() {
        return this.entityStore.get("type");
    }

    @Override
    public void setType(String factType) {
        this.entityStore.set("type", factType);
    }

    @Override
    public void setLimitedPKey(long limitedPKey) {
        // The value is stored under limitedPrimaryKey and read back with getLong, the only numeric
        // accessor in this class.
        this.entityStore.set("limitedPrimaryKey", limitedPKey);
    }

    @Override
    public long getLimitedPkey() {
        return this.entityStore.getLong("limitedPrimaryKey");
    }
}
