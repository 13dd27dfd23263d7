package com.valrotra.jCComponents.xml;

//This class is for choice group compositors
public class Choice extends ParticleCompositor  {


}
