/*
 * Loads rule definitions from the rules.csv classpath resource on the first getInstance call and
 * indexes them by method name. Rules that share a name are kept in file order. getRule turns an
 * error code into that method name and returns the matching rules, optionally only the active
 * ones. Rows that fail to parse are logged and skipped, and read errors on the resource are
 * logged.
 */
package com.valrotra.jCComponents.ruleReg;

import com.valrotra.jCComponents.util.CSVFileReader;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Singleton class for rule registry.
 *
 * @see RuleRegistry
 */
public class RuleRegistryImpl implements  RuleRegistry, Registry {
	
	/**
	 * The constructor fills the registry, so the single instance is ready once getInstance
	 * returns.
	 */
	private RuleRegistryImpl(){
		createRegistry();
	}
	private static RuleRegistryImpl rRegistry = null;
	private static final Logger LOGGER = LogManager.getLogger(RuleRegistryImpl.class);
	
	/**
	 * Method name to all rules declaring it, in file order.
	 */
	private Map <String, Rule[]> registry;
	
	public static RuleRegistryImpl getInstance(){
		if(rRegistry == null){
			rRegistry = new RuleRegistryImpl();
		}
		return rRegistry;
	}
	
	/**
	 * Get all the rules with given error code, as {@link #getRule(String, boolean)} does
	 * 
	 * @param str	errorCode
	 * @return	returns sequence of rules, returns null if not found
	 */
	public Rule[] getRule(String str){
		return getRule(str, false);
				
	}
	
	/**
	 * Method reads system rule registry from rules.csv file in classpath
	 */
	@Override
	public void createRegistry() {
		registry	=	new HashMap<String, Rule[]>(500);
		InputStream	is	=	null;
		try {
			is	=	RuleRegistryImpl.class.getClassLoader().getResourceAsStream("rules.csv");
			String[] data	=	null;
			CSVFileReader	csv	=	new CSVFileReader(is);
			// skip the header line
			csv.getNext();
			Rule rule = null;
			while((data = csv.getNext()) != null){
				try{
					// Columns: code, specification error code, method name, specification, active,
					// instance-related, percent, child, reporting type, optional description;
					// flags are true only for the text "1". A bad number, an unknown enum name or
					// a short row throws and skips the row.
					rule = new Rule(data[0], data[1], data[2], Specification.getSpecification(data[3]), "1".equals(data[4]), "1".equals(data[5]), Integer.parseInt(data[6]), "1".equals(data[7]),ReportingType.getReportType(data[8]), data.length > 9 ? data[9] : "");
					makeEntry(data[2], rule);
				} catch(Exception e){
					LOGGER.error(data[0] + "  : Rule not created....");
					LOGGER.error(e,e);
				}
			}
		} catch (FileNotFoundException e) {
			LOGGER.error(e,e);
		} catch (IOException e) {
			LOGGER.error(e,e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LOGGER.error(e,e);
				}
			}
		}
		
	}

	/**
	 * Method makes new rule entry in rule registry
	 */
	public void makeEntry(String str, Object entry) {
		// Entries must be Rule objects. Each addition copies the old array into one a slot longer
		// with the new rule last, e.g. two rules under a name become three with the newest at
		// index 2.
		Rule rule	=	(Rule)entry;
		Rule[] rules	=	registry.get(str);
		Rule[] desRule	=	null;
		if(rules == null){
			desRule	=	new Rule[]{rule};
		} else {
			desRule = new Rule[rules.length + 1];
			desRule[rules.length] = rule;
			System.arraycopy(rules, 0, desRule, 0, rules.length);
		}
		registry.put(str,desRule);
		
	}

	@Override
	public Rule[] getRule(String errorCode, boolean onlyActive) {
		// Rules are keyed by method name, so error code x1 is looked up as chkX1Actionable; rows
		// whose method name does not follow this pattern are never found.
		String methodName =	"chk"+errorCode.toUpperCase()+"Actionable";
		Rule[] rules	=	registry.get(methodName);
		// Without filtering, the stored array itself or null is returned; with filtering, a new
		// array, possibly empty, holds only the active rules.
		if(!onlyActive || rules == null)return rules;
		List<Rule> activeRules	=	new ArrayList<Rule>(rules.length);
		for(Rule r:rules){
			if(r.isActive()) activeRules.add(r);
		}
		return activeRules.toArray(new Rule[activeRules.size()]);
	}

}
