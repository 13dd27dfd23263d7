package com.valrotra.jCComponents.pipit.sax;

/**
 * A namespace binding met while parsing: its prefix (null for the default namespace) and uri.
 * It is the model's {@link com.valrotra.jCComponents.xml.Namespace}, so it can be handed on as
 * one.
 */
public class Namespace extends com.valrotra.jCComponents.xml.Namespace {

	public Namespace(String prefix, String uri) {
		super(prefix, uri);
	}
}
