/*
 * Named particle group wrapping one inner particle, acting both as a Particle and as a
 * ComplexParticle.
 */
package com.valrotra.jCComponents.xml;

public class ParticleGroup extends Particle implements Validate, ComplexParticle{
    private String name;
    /**
     * Typed as Particle, so any particle subtype can be stored here, not only a compositor.
     */
    private Particle particleCompositor;
    
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Particle getParticleCompositor() {
		return particleCompositor;
	}

	/**
	 * Stores the given reference as is, so null clears the inner particle.
	 */
	public void setParticleCompositor(Particle particleCompositor) {
		this.particleCompositor = particleCompositor;
	}

	@Override
	public boolean validate(){
		if(super.validate())
		{
			//Either choice or sequence
		}
		return false;
	}
    
}
