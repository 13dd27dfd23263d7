package com.valrotra.jCComponents.xbrldm;

public enum QnameEnum {
	// qname attribute is present
	QNAME,
	// qname expression is present
	QNAMEEXPRESSION
}
