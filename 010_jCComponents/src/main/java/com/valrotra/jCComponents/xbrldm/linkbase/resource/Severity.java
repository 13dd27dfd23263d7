/*
 * Marker type for severity resources; it declares no members beyond Resource.
 */
package com.valrotra.jCComponents.xbrldm.linkbase.resource;

import com.valrotra.jCComponents.xbrldm.xlink.Resource;

public interface Severity extends Resource {

}
