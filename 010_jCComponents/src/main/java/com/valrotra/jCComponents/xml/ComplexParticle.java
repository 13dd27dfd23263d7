package com.valrotra.jCComponents.xml;

// A complex particle is one of complex content, sequence, or choice. It can
// be groups, if declared locally.
public interface ComplexParticle {
}
