/*
 * Named attribute group implementing Attribute, whose public set collects member declarators.
 */
package com.valrotra.jCComponents.xml;

import java.util.Set;

public class AttributeDeclaratorsGroup implements Attribute{
    private String name;
    private String id;
    public Set<AttributeDeclarator> attributeSet;

}
