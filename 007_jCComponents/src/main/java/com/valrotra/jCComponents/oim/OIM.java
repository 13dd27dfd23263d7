/*
 * Declares the contract of an OIM generator together with the names it writes: generate produces
 * the output and getOutput then returns its URI. The constants give the JSON keys, namespace URIs
 * and prefixes that generators put into the document.
 */
package com.valrotra.jCComponents.oim;

import java.net.URI;

public interface OIM {
	/*Keys in generation JSON*/
	public final static String OIM_FACTS 				= "facts";
	public final static String OIM_DOCUMENT_INFO 		= "documentInfo";
	public final static String OIM_DOCUMENT_TYPE 		= "documentType";
	public final static String OIM_FEATURES 			= "features";

	public final static String OIM_PREFIXES 			= "prefixes";
	public final static String OIM_NAMESPACE 			= "namespaces";
	public final static String OIM_TAXONOMY 			= "taxonomy";
	
	public final static String OIM_FACT_ASPECTS 		= "aspects";
	public final static String OIM_FACT_DIMENSIONS 		= "dimensions";
	
	public final static String OIM_CONCEPT 				= "concept";
	public final static String OIM_ENTITY 				= "entity";
	public final static String OIM_PERIOD 				= "period";
	public final static String OIM_UNIT 				= "unit";
	public final static String OIM_LANGUAGE				= "language";			// for footnotes
	public final static String OIM_NOTE_ID				= "noteId";				// for footnotes
	
	
	/**
	 * Keys inside each fact for its value and for its precision, given either as accuracy or as
	 * decimals.
	 */
	public final static String OIM_FACT_VALUE 			= "value";
	public final static String OIM_FACT_ACCURACY 		= "accuracy";
	public final static String OIM_FACT_DECIMALS 		= "decimals";
	
	public final static String OIM_FACT_LINKS 			= "links";
	public final static String OIM_LINK_TYPES 			= "linkTypes";
	public final static String OIM_LINK_GROUPS 			= "linkGroups";
	
	/**
	 * Document type value; its URI shares its base with the xbrl namespace and the error namespace
	 * below.
	 */
	public final static String OIM_DOCUMENT_TYPE_VALUE	= "http://www.xbrl.org/CR/2018-12-12/xbrl-json";
	/**
	 * Same value as OIM_XBRL_NOTE further down, written with the xbrl prefix.
	 */
	public final static String OIM_CONCEPT_ASPECT_FOR_FOOTNOTE	= "xbrl:note";

	/**
	 * Also written with the xbrl prefix declared by OIM_STANDARD_PREFIX_XBRL.
	 */
	public final static String OIM_CANONICAL_VALUE 		= "xbrl:canonicalValues";
	
	/**
	 * Each standard namespace URI below is paired with the prefix declared on the line after it.
	 */
	public final static String OIM_STANDARD_NS_XBRL 				= "http://www.xbrl.org/CR/2018-12-12";
	public final static String OIM_STANDARD_PREFIX_XBRL 			= "xbrl";
	
	public final static String OIM_STANDARD_NS_XBRLI 				= "http://www.xbrl.org/2003/instance";
	public final static String OIM_STANDARD_PREFIX_XBRLI 			= "xbrli";
	
	/**
	 * Arc role URIs for fact-to-footnote and fact-to-explanatory-fact relations, each with its own
	 * prefix.
	 */
	public final static String OIM_STANDARD_NS_FACT_FOOTNOTE 		= "http://www.xbrl.org/2003/arcrole/fact-footnote";
	public final static String OIM_STANDARD_PREFIX_FACT_FOOTNOTE 	= "footnote";

	public final static String OIM_STANDARD_NS_EXPLANATORY_FACT 	= "http://www.xbrl.org/2009/arcrole/fact-explanatoryFact";
	public final static String OIM_STANDARD_PREFIX_EXPLANATORY_FACT = "explanatoryFact";
	
	/**
	 * Default link role URI, mapped to the prefix defaultGroup.
	 */
	public final static String OIM_STANDARD_NS_DEFAULT_GROUP 		= "http://www.xbrl.org/2003/role/link";
	public final static String OIM_STANDARD_PREFIX_DEFAULT_GROUP 	= "defaultGroup";
	
	public final static String OIM_STANDARD_NS_XSD 					= "http://www.w3.org/2001/XMLSchema";
	public final static String OIM_STANDARD_PREFIX_XSD				= "xsd";
	
	public final static String OIM_STANDARD_NS_XBRLJE				   = "http://www.xbrl.org/CR/2018-12-12/xbrl-json/error";
	public final static String OIM_STANDARD_PREFIX_XBRLJE				= "xbrlje";
	
	/**
	 * Separators inside a compound unit: a slash for division and, on the next line, an asterisk
	 * for multiplication.
	 */
	public final static String OIM_UNIT_DIVIDE 						= "/";
	public final static String UNIT_MULTIPLY              = "*";
	
	public final static String OIM_XBRL_NOTE              = "xbrl:note";
	
	public final static String OIM_TYPED_DIMS				   			= "typedDims";
	
	
	/*Label in standard Label section of oim json*/
	public final static String OIM_STD_LABELS			= "standardLabels";
	
	/* for compact version of oim */
	public final static String OIM_FACT_CONTEXTREF			    = "contextRef";
	public final static String OIM_FACT_UNITREF             		= "unitRef";
	
	
	/**
	 * Must run before getOutput; OIMApiImpl calls the two in that order.
	 */
	public void generate() throws OIMException; 
	/**
	 * Location of the output, read after generate has finished.
	 */
	public URI getOutput();
	
}
