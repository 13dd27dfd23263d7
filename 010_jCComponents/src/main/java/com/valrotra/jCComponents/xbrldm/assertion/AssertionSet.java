package com.valrotra.jCComponents.xbrldm.assertion;

import com.valrotra.jCComponents.xbrldm.xlink.Resource;

/**
 * 
 * A simple marker interface
 * 
 */
public interface AssertionSet extends Resource {

}
