/*
 * Base for SAX-driven resolvers that keeps a stack of tokens for the open elements. It also keeps
 * the text collected since the last start or end event. The final start, characters and end
 * methods keep this state and then call the subclass hooks. Subclasses implement startToken and
 * endToken and can ask for an element's parent.
 */
package com.valrotra.jCComponents.pipit.resolver;

import com.valrotra.jCComponents.pipit.process.Helper;
import com.valrotra.jCComponents.pipit.sax.Token;
import com.valrotra.jCComponents.pipit.sax.TokenWrapper;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public abstract class AbstractResolver implements Resolver {

	/**
	 * Head of the deque is the innermost open element; push and peekFirst both work at the head.
	 */
	private Deque<Token> stack = new ArrayDeque<Token>();

	private StringBuilder value = new StringBuilder();

	/**
	 * Set whenever a token is pushed onto an empty stack, so it holds the root of the latest
	 * fragment and is never cleared here.
	 */
	private Token base = null;

	protected Helper helper = null;

	/**
	 * Holds the most recently ended token only if it reported itself immediate; any other end
	 * resets it to null.
	 */
	private Token immediate = null;

	public AbstractResolver(Helper helper)
	{
		this.helper = helper;
	}

	public AbstractResolver()
	{
	}

	@Override
	public void setHelper(Helper helper)
	{
		this.helper = helper;
	}

	private void submit(Token token)
	{
		if (stack.isEmpty())
			base = token;
		stack.push(token);
	}

	private Token release()
	{
		return stack.pop();
	}

	/**
	 * The iterator runs from innermost to outermost. For stack a, b, c pushed in that order it
	 * yields c, b, a, so getParent(b) returns a. An unknown child, or a null child, falls back to
	 * the current innermost token.
	 */
	public Token getParent(Token childToken)
	{

		if (base == childToken)
			return null;

		if (childToken == null)
			return stack.peekFirst();

		Token token = null;
		boolean childFound = false;
		Iterator<Token> iter = stack.iterator();
		while (iter.hasNext())
		{
			token = iter.next();
			if (childFound)
				return token;

			if (token == childToken)
				childFound = true;
		}
		return stack.peekFirst();
	}

	@Override
	public final void end(String uri, String localName, String qName) throws SAXException
	{
		// The token is still on the stack while endToken runs, so the hook can look up its parent
		// before it is popped.
		Token token = stack.peekFirst();
		endToken(token,uri,localName,qName);
		if (token.isImmediate())
			immediate = token;
		else 
			immediate = null; 
		release();
		// Clearing on both start and end means getValue returns only text since the latest element
		// boundary, i.e. a leaf element's own text.
		value.setLength(0);
	}

	@Override
	public final void start(String uri, String localName, String qName, Attributes atts)
			throws SAXException
	{
		value.setLength(0);
		TokenWrapper token = new TokenWrapper(localName);
		submit(token);

		startToken(token,uri,localName,qName,atts);
	}

	@Override
	public Token getBase()
	{
		return base;
	}

	@Override
	@Deprecated
	public String getFragment()
	{
		return null;
	}

	@Override
	public final void characters(char[] ch, int start, int length) throws SAXException {
		value.append(ch,start,length);
		// The text is both buffered for getValue and passed to the hook with the innermost open
		// token.
		charactersToken(stack.peekFirst(),ch,start,length);
	}

	@Override
	public void charactersToken(Token token, char[] ch, int start, int length) throws SAXException
	{

	}

	@Override
	public boolean isFragmentEnded() {
		return stack.isEmpty();
	}

	protected final <T> void wrap(Token<T> token, T t) {
		token.set(t);
	}

	protected final <T> T unwrap(Token<T> t) {
		return t.get();
	}

	@Override
	public Token getImmediateToken()
	{
		return immediate;
	}

	protected String getValue()
	{
		return value.toString();
	}

}
