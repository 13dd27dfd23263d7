package com.valrotra.jCComponents.xml;

import com.valrotra.jCComponents.xbrldm.xml.QName;

/**
 * The qualified name of the model: namespace uri, prefix and local part.
 * <p>
 * {@link #toString()} gives <code>{uri}prefix:localpart</code> (the parts that are set) and
 * the String constructor reads that form back, as the stores that save a name as text do; a
 * plain <code>prefix:localpart</code> or <code>localpart</code> is read as well. Two names
 * are equal when their uri and local part are.
 */
public class QNameImpl implements QName {

	private String uri;

	private String prefix;

	private String localpart;

	public QNameImpl() {
	}

	public QNameImpl(String uri, String localpart, String prefix) {
		this.uri = uri;
		this.localpart = localpart;
		this.prefix = prefix;
	}

	public QNameImpl(String qName) {
		String rest = qName;
		if (rest.startsWith("{")) {
			int end = rest.indexOf('}');
			uri = rest.substring(1, end);
			rest = rest.substring(end + 1);
		}
		int colon = rest.indexOf(':');
		if (colon >= 0) {
			prefix = rest.substring(0, colon);
			rest = rest.substring(colon + 1);
		}
		localpart = rest;
	}

	@Override
	public String getUri() {
		return uri;
	}

	@Override
	public void setUri(String uri) {
		this.uri = uri;
	}

	@Override
	public String getPrefix() {
		return prefix;
	}

	@Override
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	@Override
	public String getLocalpart() {
		return localpart;
	}

	@Override
	public void setLocalpart(String name) {
		this.localpart = name;
	}

	/**
	 * @return <code>prefix:localpart</code>, or the local part alone when there is no prefix
	 */
	@Override
	public String qname() {
		return prefix == null || prefix.isEmpty() ? localpart : prefix + ":" + localpart;
	}

	@Override
	public javax.xml.namespace.QName getJQName() {
		return new javax.xml.namespace.QName(uri, localpart, prefix == null ? "" : prefix);
	}

	@Override
	public String toString() {
		return (uri == null ? "" : "{" + uri + "}") + qname();
	}

	@Override
	public int hashCode() {
		return 31 * (uri == null ? 0 : uri.hashCode()) + (localpart == null ? 0 : localpart.hashCode());
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof QName)) {
			return false;
		}
		QName other = (QName) obj;
		return java.util.Objects.equals(uri, other.getUri())
				&& java.util.Objects.equals(localpart, other.getLocalpart());
	}
}
