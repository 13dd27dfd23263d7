/*
 * SAX-style callbacks for resolving elements. Each raw event also has a token-aware hook. The
 * interface also exposes the root token, whether the fragment has closed, and the last immediate
 * token.
 */
package com.valrotra.jCComponents.pipit.resolver;

import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public interface Resolver {

	public void end(String uri,String localName,String qName) throws SAXException;
	
	public void endToken(Token token,String uri,String localName,String qName) throws SAXException;

	public void characters(char ch[], int start, int length) throws SAXException;

	public void charactersToken(Token token,char ch[], int start, int length) throws SAXException;

	public void start(String uri,String localName,String qName, Attributes atts) throws SAXException;

	public void startToken(Token token,String uri,String localName,String qName, Attributes atts) throws SAXException;

	public void setHelper(Helper helper);

	public Token getBase();

	public boolean isFragmentEnded();

	@Deprecated
	public String getFragment();

	/**
	 * Returns the most recently ended token when it was marked immediate, otherwise null.
	 */
	public <T> Token<T> getImmediateToken();
	
}
