/*
 * Directed edge contract giving source and target; GeneralGraph traverses edges through it.
 */
package com.valrotra.jCComponents.datastructure;

public interface Edge<V> {
	
	V getSource();

	V getTarget();

}
