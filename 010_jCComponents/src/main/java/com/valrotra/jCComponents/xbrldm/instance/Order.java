/*
 * Lets explicit and typed members carry an integer position, read and set here.
 */
package com.valrotra.jCComponents.xbrldm.instance;

public interface Order {

    public int getOrder();

    public void setOrder(int order);

}
