/*
 * A footnote fact carrying its text, role, title, language, id and continuedAt link. Through
 * continuedAt its text can go on in continuation fragments.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface Footnote extends IXBRLEntity, Fact{

	public String getTextValue();
	public void setTextValue(String textValue);

	public String getFootnoteRole();
	public void setFootnoteRole(String footnoteRole);

	public String getContinuedAt();
	public void setContinuedAt(String continuedAt);

	public String getIdAttrbute();
	public void setIdAttrbute(String idAttrbute);

	public String getTitle();
	public void setTitle(String title);

	public String getLang();
	public void setLang(String lang);

	/**
	 * A separate ID from getIdAttrbute, so code that matches footnotes must choose which of the
	 * two it compares.
	 */
	public String getFootnoteID();
	public void setFootnoteID(String footnoteID);
}
