/*
 * The kind of file an XBRL validation takes: an instance, or a taxonomy schema.
 */
package com.valrotra.validator.validatorapi;

public enum FileType {
    INSTANCE, SCHEMA
}
