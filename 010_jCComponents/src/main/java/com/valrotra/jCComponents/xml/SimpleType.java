/*
 * Simple type definition implementing Validate and Token, with a variety, final-derivation list,
 * base type, facets and member types.
 */
package com.valrotra.jCComponents.xml;

import java.util.List;
import java.util.Set;

public class SimpleType extends UserDefined implements Validate, Token {
    private String variety;
    private String[] finalVariety; //#all restriction, union, list
    //Simple type definition
    private SimpleType baseSimpleType;
    /**
     * A list, so facets keep their order and may repeat.
     */
    private List<Facet> facets;
    private Set<Type> simpleTypeSet;
    
	@Override
	public boolean validate() {
		return false;
	}

	public void setValue(String string) {
		
	}
}
