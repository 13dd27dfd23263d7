/*
 * Describes a context's entity: an identifier given as a scheme and value pair, and a segment
 * whose presence is tracked by a separate hasSegment flag.
 */
package com.valrotra.jCComponents.xbrldm.instance;

import com.valrotra.jCComponents.xbrldm.store.XBRLEntityStore;

public interface Entity extends XBRLEntityStore {

    public String getIdentifierScheme();

    public String getIdentifierValue();

    public void setIdentifierScheme(String identifierScheme);

    public void setIdentifierValue(String identifierValue);

    public Segment getSegment();

    public void setSegment(Segment segment);

    public boolean hasSegment();

    public void setHasSegment(boolean segment);

}
