/*
 * Maps an element to a resolver class, supplies instances of it and takes them back.
 */
package com.valrotra.jCComponents.pipit.resolver;

import org.xml.sax.Attributes;

public interface ResolverFactory {

	public Class<? extends Resolver> resolve(String uri,String localName,String qName, Attributes atts);

	public Resolver getResolver(Class<? extends Resolver> key);

	public void dissolveResolver(Resolver resolver);

}
