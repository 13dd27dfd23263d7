package com.valrotra.jCComponents.xml;

//This class is for all group compositors
public class ALL extends ParticleCompositor {

}
