package com.valrotra.jCComponents.xprocessor;

import java.io.IOException;

import javax.xml.namespace.QName;

/**
 * Offers methods a binding on the Java library to access various XBRL from Java
 *
 *
 */
public interface JavaFunctionLibrary {

	/**
	 * Check if a hypercube dimension has an explicit default member.
	 */
	public boolean hasExplicitDefaultMember(Object taxonomy, Object dimension, Object hypercube) throws IOException;

	/**
	 * Check if the given member is the explicit default member of the explicit dimension.
	 */
	public boolean isExplicitDimensionDefaultMember(final Object taxonomy, final Object defaultMember, final Object dimensionConcept,
			final Object dimension) throws IOException;

	/**
	 * Get the members of an explicit dimension in the given network.
	 */
	public QName[] getExplicitDimensionMemberInNetwork(final Object taxonomy, final Object dimension,
			final Object memberConcept, final String networkRole, final String linkbaseType, final String arcRole)
			throws IOException;
}
