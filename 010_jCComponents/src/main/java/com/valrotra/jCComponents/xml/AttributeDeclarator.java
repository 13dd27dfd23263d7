/*
 * Describes one attribute: its name, type, default and fixed values, form, use (starting as
 * optional) and an any-attribute flag.
 */
package com.valrotra.jCComponents.xml;

public class AttributeDeclarator implements Attribute {
    private String name;
    private Type attributeType;
    private String defaultValue ;
    private String fixed ;
    private String form;
    private String use = "optional";
    private boolean isAnyAttribute = false;

}
