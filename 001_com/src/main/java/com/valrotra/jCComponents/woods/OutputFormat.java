/*
 * Lists the two output format constants, CSV and MEMORY.
 */
package com.valrotra.jCComponents.woods;

public enum OutputFormat {
CSV, MEMORY;
}
