/*
 * STAND-IN. The table renderer (table linkbase layout to HTML, spreadsheet or CSV) is another
 * program of the maker and is not part of this code; a renderer is not rebuilt here. This plain
 * stand-in holds only what the validator uses: the names of the renderer types a user picks.
 * Nothing is rendered.
 */
package com.valrotra.verify.tprocessor.impl.renderer;

public class RendererFactory {

	/**
	 * The output formats of the table layout.
	 */
	public enum TableRendererType {
		HTML, EXCEL, CSV
	}
}
