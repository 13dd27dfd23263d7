/*
 * Lazily loads batch-size settings from the classpath resource /xbrlapi.properties, or from a
 * Properties object injected beforehand, and returns them as ints. The first getter call triggers
 * the load through the synchronized getProperties, so setProperties only takes effect if it is
 * called before any getter.
 */
package com.valrotra.jCComponents.utils;

import com.valrotra.jCComponents.util.NoSuchPropertyException;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Deprecated
public class APIProperties {
	
	private static  Properties props=null;
	private static Logger LOGGER = LogManager.getLogger(APIProperties.class);
	

	private APIProperties() {
		
	}
	
	private static void init(){
		try(InputStream in = APIProperties.class.getResourceAsStream("/xbrlapi.properties")){
			props=new Properties();
			// A missing resource is logged and leaves props as an empty Properties object, so
			// later getters throw NoSuchPropertyException instead of retrying the load.
			if(in == null)
				throw new MissingResourceException("Cannot find resource : '/xbrlapi.properties'", APIProperties.class.getName(), "/xbrlapi.properties");
			props.load(in);
		}catch(MissingResourceException mre){
			LOGGER.error(mre,mre);
		}catch(IOException ie){
			LOGGER.error(ie,ie);
		}
	}
	
	private static synchronized Properties getProperties(){
		if(props==null)
			init();
		return props;
	}
	
	/**
	 * Accepted only while props is still null; once a load or an earlier call has set it, this
	 * throws.
	 */
	public static void setProperties(Properties properties){
		if(props==null)
			props=properties;
		else
			throw new UnsupportedOperationException("Property already initialized....");
	}
	
	public static int getFactBatchSize() throws NoSuchPropertyException{
		String value = getProperties().getProperty("fact_batch_size");
		// Null and empty values both count as missing; a non-numeric value makes parseInt throw
		// NumberFormatException.
		if(value == null || ("").equals(value))
			throw new NoSuchPropertyException("Cannot find property : 'fact_batch_size'");
		return Integer.parseInt(value);
	}
	
	public static int getContextBatchSize() throws NoSuchPropertyException{
		String value = getProperties().getProperty("context_batch_size");
		if(value == null || ("").equals(value))
			throw new NoSuchPropertyException("Cannot find property : 'context_batch_size'");
		return Integer.parseInt(value);
	}
	
}
