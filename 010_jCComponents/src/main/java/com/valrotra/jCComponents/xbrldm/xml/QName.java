/*
 * Models an XML qualified name as a mutable uri, prefix and local part, with conversion to and
 * from javax.xml.namespace.QName. The nested Util builds one by copying a JDK QName's namespace
 * URI, local part and prefix into a QNameImpl.
 */
package com.valrotra.jCComponents.xbrldm.xml;

import com.valrotra.jCComponents.xml.QNameImpl;

public interface QName {
	
	 class Util {
	        public static QName getQName(javax.xml.namespace.QName jqn) {
	            return new QNameImpl(jqn.getNamespaceURI(), jqn.getLocalPart(), jqn.getPrefix());
	        }
	    }

	String getUri();

	void setUri(String uri);

	String getPrefix();

	void setPrefix(String prefix);

	String getLocalpart();

	void setLocalpart(String name);
	
	String qname();
	
	javax.xml.namespace.QName getJQName();
	
	
}
