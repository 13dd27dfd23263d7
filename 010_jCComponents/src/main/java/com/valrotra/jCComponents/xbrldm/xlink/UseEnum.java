/*
 * Lists the two XLink arc use values, optional and prohibited.
 */
package com.valrotra.jCComponents.xbrldm.xlink;

public enum UseEnum {
	optional,prohibited
}
