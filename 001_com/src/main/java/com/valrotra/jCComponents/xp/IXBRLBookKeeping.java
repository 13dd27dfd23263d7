/*
 * Read-only record keyed by id, giving an inline XBRL location: path, pointer, file, target, line
 * and column.
 */
package com.valrotra.jCComponents.xp;

public interface IXBRLBookKeeping {

	public String getId();

	public String getInlineXbrlXPath();

	public String getInlineXbrlXPointer();

	public String getInlineXbrlFile();

	public String getInlineXbrlTarget();

	public int getInlineXbrlLineNumber();

	public int getInlineXbrlColNumber();
}
