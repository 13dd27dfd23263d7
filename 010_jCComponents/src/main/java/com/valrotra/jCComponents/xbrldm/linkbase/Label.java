/*
 * Label resource; the static type of the argument decides whether a store routes it to add(Label)
 * or add(Resource).
 */
package com.valrotra.jCComponents.xbrldm.linkbase;

import com.valrotra.jCComponents.xbrldm.xlink.Resource;


public interface Label extends Resource{
}
