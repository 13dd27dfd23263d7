/*
 * Declares no members; an empty interface that types can implement.
 */
package com.valrotra.jCComponents.api;

public interface API {

}
