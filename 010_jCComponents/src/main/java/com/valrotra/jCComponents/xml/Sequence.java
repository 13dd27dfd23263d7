package com.valrotra.jCComponents.xml;

//This class is for sequence group compositors
public class Sequence extends ParticleCompositor {
    
}
