package com.valrotra.jCComponents.xml;

import java.util.Set;

public class ComplexType extends UserDefined {
    
    private String derivationMethod; // Extension or restriction
    private Type baseType;
    private Set<Attribute>  attributes;
    private String ContentType;
	private Type type;
    private ComplexParticle complexParticle; // Complex particle or content like sequence
    private boolean mixed;
    private String[] finalDerived; // #all derivationMethod
    private String[] blocked;
	  

}
