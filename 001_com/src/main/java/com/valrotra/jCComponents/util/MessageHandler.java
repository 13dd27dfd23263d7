/*
 * Prepares the fields of the delimited result files, which every reader here takes a line per
 * record.
 */
package com.valrotra.jCComponents.util;

public class MessageHandler {

	/**
	 * Returns the field made safe for one cell of a delimited line: the line breaks it holds
	 * become spaces, so the record stays on one line. The given array is not changed.
	 */
	public static char[] appendable(char[] field) {
		char[] cell = field.clone();
		for (int i = 0; i < cell.length; i++) {
			if (cell[i] == '\n' || cell[i] == '\r') {
				cell[i] = ' ';
			}
		}
		return cell;
	}
}
