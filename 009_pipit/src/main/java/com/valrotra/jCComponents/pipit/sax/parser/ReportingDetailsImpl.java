/*
 * Immutable holder for the line, column and file name reported for an element or message; the
 * fields are final and set once.
 */
package com.valrotra.jCComponents.pipit.sax.parser;

/**
 * An implementation of {@link ReportingDetails}
 * 
 */
public class ReportingDetailsImpl implements ReportingDetails {
	private final int line;
	private final int column;
	private final String errorFile;

	/**
	 * Values are stored as given, with no range check; a null file name is kept.
	 */
	public ReportingDetailsImpl(final int line, final int column,
			final String errorFile) {
		this.line = line;
		this.column = column;
		this.errorFile = errorFile;
	}

	/**
	 * Provides the line number of the said entity.
	 * 
	 * @return line number of the entity.
	 */
	@Override
	public int getLine() {
		return this.line;
	}

	/**
	 * Provides the column number of the said entity.
	 * 
	 * @return column number.
	 */
	@Override
	public int getColumn() {
		return this.column;
	}

	/**
	 * Provides the JCFile name where the said entity resides.
	 * 
	 * @return JCFile name where the entity is located
	 */
	@Override
	public String getErrorFile() {
		return this.errorFile;
	}

}
