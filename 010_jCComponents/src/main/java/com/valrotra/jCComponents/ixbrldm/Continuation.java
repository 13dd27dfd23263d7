/*
 * A continuation fragment carrying its own id, its text and the id it continues at, so fragments
 * can be chained together.
 */
package com.valrotra.jCComponents.ixbrldm;

public interface Continuation extends IXBRLEntity {

	public String getContinuedAt();

	public void setContinuedAt(String continuedAt);

	public String getIdAttrbute();

	public void setIdAttrbute(String idAttrbute);

	public String getTextValue();

	public void setTextValue(String textValue);

}
