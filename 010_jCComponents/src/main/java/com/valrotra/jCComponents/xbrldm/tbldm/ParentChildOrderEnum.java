/*
 * Two ordering constants, each tied to a hyphenated string that toString returns, with a static
 * lookup from that string back to the constant.
 */
package com.valrotra.jCComponents.xbrldm.tbldm;

import java.util.HashMap;
import java.util.Map;

public enum ParentChildOrderEnum {

	PARENT_FIRST("parent-first"), CHILDREN_FIRST("children-first");

	private static final Map<String, ParentChildOrderEnum> lookup = new HashMap<String, ParentChildOrderEnum>();

	static {
		// Filled once at class initialization, so get("parent-first") gives PARENT_FIRST, while
		// any other key, null included, gives null.
		for (ParentChildOrderEnum parentChildOrderEnum : ParentChildOrderEnum.values()) {
			lookup.put(parentChildOrderEnum.getValue(), parentChildOrderEnum);
		}
	}

	private final String value;

	private ParentChildOrderEnum(String value) {
		this.value = value;
	}

	public boolean equalsName(String otherName) {
		// Compares against the hyphenated value, not the constant name, so
		// equalsName("PARENT_FIRST") is false.
		return (otherName == null) ? false : this.value.equals(otherName);
	}

	public String getValue() {
		return value;
	}

	public static ParentChildOrderEnum get(String key) {
		return lookup.get(key);
	}

	public static boolean containtsKey(String key) {
		return lookup.containsKey(key);
	}

	@Override
	public String toString() {
		return value;
	}
}
