/*
 * Marker type for message resources; it declares nothing beyond Resource.
 */
package com.valrotra.jCComponents.xbrldm.linkbase.resource;

import com.valrotra.jCComponents.xbrldm.xlink.Resource;

public interface Message extends Resource {

}
