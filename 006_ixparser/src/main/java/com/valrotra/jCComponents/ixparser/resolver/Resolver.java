package com.valrotra.jCComponents.ixparser.resolver;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 
 * This interface assumes that for start tag of an element a new {@link Token}
 * object will be created at parse stage which has all relevant information of
 * the element and for end tag of an element {@link Token} will be processed. In
 * case of child elements inside the parse stage a new {@link Token} objects
 * will be created applying same logic as above.
 * 
 */
public interface Resolver {

	/**
	 * This method is called when a start tag of an element is encountered
	 * during the parsing stage.<br>
	 * For example: &lt;f:Trading&gt;
	 */
	public void start(String uri, String localName, String qName,
			Attributes atts) throws SAXException;

	/**
	 * This method is called when a characters within a tag of an element are
	 * encountered during the parsing stage.<br>
	 * For example: &lt;f:Trading&gt; China &lt;/f:Trading&gt;<br>
	 * In the above example "China" is the character
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException;

	/**
	 * This method is called when a end tag of an element is parsed during the
	 * parsing stage. For example: &lt;/f:Trading&gt;
	 */
	public void end(String uri, String localName, String qName)
			throws SAXException;
}
