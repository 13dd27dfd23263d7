/*
 * A fact extended with format, scale and sign attributes, all held as plain strings.
 */
package com.valrotra.jCComponents.xbrldm.instance;

public interface IXBRLFact extends Fact {

    public String getFormat();

    public void setFormat(String format);

    public String getScale();

    public void setScale(String scale);

    public String getSign();

    public void setSign(String sign);
}
