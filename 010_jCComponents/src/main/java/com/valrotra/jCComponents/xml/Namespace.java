package com.valrotra.jCComponents.xml;

/**
 * A namespace declaration of a document: its prefix (null for the default namespace) and
 * its uri.
 */
public class Namespace {

	private String prefix;

	private String uri;

	public Namespace() {
	}

	public Namespace(String prefix, String uri) {
		this.prefix = prefix;
		this.uri = uri;
	}

	public String getPrefix() {
		return prefix;
	}

	public String getUri() {
		return uri;
	}

	@Override
	public int hashCode() {
		return 31 * (prefix == null ? 0 : prefix.hashCode()) + (uri == null ? 0 : uri.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof Namespace)) {
			return false;
		}
		Namespace other = (Namespace) obj;
		return java.util.Objects.equals(prefix, other.prefix) && java.util.Objects.equals(uri, other.uri);
	}
}
