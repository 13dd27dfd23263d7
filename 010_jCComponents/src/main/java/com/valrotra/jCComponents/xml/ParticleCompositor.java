/*
 * Abstract particle that is also a ComplexParticle and keeps its child particles in a public
 * HashSet, read and replaced through its getter and setter.
 */
package com.valrotra.jCComponents.xml;

import java.util.HashSet;

public abstract class ParticleCompositor extends Particle implements Validate, ComplexParticle{
    
    /**
     * Being a HashSet, equal particles are kept once and iteration order is not guaranteed.
     */
    public HashSet<Particle> particles;

	public HashSet<Particle> getParticles() {
		return particles;
	}

	public void setParticles(HashSet<Particle> particles) {
		this.particles = particles;
	}

	@Override
	public boolean validate() {
		if(super.validate())
		{
			// if more than one, not choice	
		}
		return false;
	}
}
