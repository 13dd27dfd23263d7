/*
 * Contract for an object that preparses XML Schema grammars into a pool and hands out a SAX parser
 * bound to that pool. It uses an entity resolver to locate schemas and an ErrorTrace to collect
 * problems. Callers set the resolver and error trace, call preparse for each schema, and then ask
 * for the parser.
 */
package com.valrotra.jCComponents.pipit.sax.preparser;

import com.valrotra.jCComponents.grammar.GrammarStore;
import com.valrotra.jCComponents.pipit.sax.parser.EntityResolver;
import com.valrotra.jCComponents.pipit.utils.XMLException;
import com.valrotra.jCComponents.woods.ErrorTrace;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;

import org.apache.xerces.parsers.SAXParser;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Interface that defines the structure of Parser machine which initializes 
 * Grammars and provides other parsing services.
 * 
 * 
 */
public interface GrammarMachine {
	
	/**
	 * Default capacity of the Xerces SymbolTable, used by GrammarMachineImpl for both its shared
	 * and its per-instance tables.
	 */
	public static final int DEFAULT_SYMBOL_TABLE_CAPACITY = 2039;


	/**
	 * sets entity resolver and modifies preparser.
	 * 
	 * @param entityResolver
	 */
	void setEntityResolver(EntityResolver entityResolver);
	
	/**
	 * The uri is located through the entity resolver, so the resolver must be set before this
	 * call.
	 */
	void preparse(URI uri) throws XMLException, MalformedURLException, IOException;
	
	/**
	 * Provides a SAXParser with all grammars initialized.
	 * 
	 * Note: It is to be kept in mind that this wont be always initialized
	 * @return initialized parser , or else null
	 * @throws SAXNotRecognizedException 
	 * @throws SAXNotSupportedException 
	 */
	
	SAXParser getParser() throws SAXNotRecognizedException, SAXNotSupportedException ;
	
	/**
	 * sets the grammar store
	 * @param grammarStore {@link GrammarStore}
	 */
	void setGrammarStore(GrammarStore grammarStore);
	
	/**
	 * return grammar store
	 * @return {@link GrammarStore}
	 */
	GrammarStore getGrammarStore();
	
	/**
	 * accepts the ErrorTrace instance
	 * @param errorTrace
	 */
	void setErrorTrace(ErrorTrace errorTrace) ;
	
	/**
	 * Returns the errortrace
	 * @return
	 */
	ErrorTrace getErrorTrace() ;
}
