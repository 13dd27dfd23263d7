/*
 * Supplies Lucene tuning values and feature flags from a classpath file named lucene.properties,
 * which is loaded once on first use. Integer getters fall back to the class's default constants
 * when a key is missing or not a number. Boolean getters read a missing key as false.
 */
package com.valrotra.jCComponents.datastore.lucene;

import java.io.IOException;
import java.io.InputStream;
import java.util.MissingResourceException;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class contains configurable properties for lucene parameters
 */
public class LuceneProperties {
	
	/**
	 * Filled lazily by init through getProperties; it stays null until the first getter call.
	 */
	private static Properties props = null;
	
	private static Logger LOGGER = LogManager.getLogger(LuceneProperties.class);
	public static final int RAM_BUFFER_SIZE_MB_DEFAULT=960;
	public static final int MAX_BUFFER_DOCS_DEFAULT=10000;
    public static final int MAX_MERGED_SEGMENT_MB_DEFAULT=500; //segment size limit
	public static final int MAX_MERGE_AT_ONCE_DEFAULT = 10;
	public static final int SEGMENTS_PER_TIER_DEFAULT = 84;

	private static void init() {
		try (InputStream in = LuceneProperties.class.getResourceAsStream("/lucene.properties")) {
			// Created before loading, so after a failed load props is an empty set and init is not
			// run again.
			props = new Properties();
			props.load(in);
		} 
		catch (MissingResourceException e) {
			LOGGER.error(e,e);
		} 
		catch (IOException e) {
			LOGGER.error(e,e);
		} 
	}
	
	/**
	 * Synchronized so that concurrent first callers load the file only once.
	 */
	private static synchronized Properties getProperties(){
		if (props==null){
			init();
		}
		return props;
	}
	
	public static String getParentIndexDirectory(){
		return getProperties().getProperty("www.irisbusiness.com/lucenestore/properties/parentIndexDir");
	}

	public static boolean getInstanceInMemoryModel(){
		// Boolean.parseBoolean gives true only for "true" in any letter case; an absent key gives
		// false.
		return  Boolean.parseBoolean(getProperties().getProperty("www.irisbusiness.com/lucenestore/features/instanceInMemoryModel"));
	}

	public static boolean getSchemaInMemoryModel(){
		return  Boolean.parseBoolean(getProperties().getProperty("www.irisbusiness.com/lucenestore/features/schemaInMemoryModel"));
	}

	public static boolean getLinkbaseInMemoryModel(){
		return  Boolean.parseBoolean(getProperties().getProperty("www.irisbusiness.com/lucenestore/features/linkbaseInMemoryModel"));
	}

	public static int getMaxBufferedDocs(){
		return getInteger("www.irisbusiness.com/lucenestore/properties/max_buffered_docs", MAX_BUFFER_DOCS_DEFAULT);
	}

    public static int getMaxMergedSegmentMb(){
        return getInteger("www.irisbusiness.com/lucenestore/properties/max_merged_segment_mb", MAX_MERGED_SEGMENT_MB_DEFAULT);
    }

	public static int getMaxMergeAtOnce(){
		return getInteger("www.irisbusiness.com/lucenestore/properties/max_merge_at_once", MAX_MERGE_AT_ONCE_DEFAULT);
	}

	public static int getSegmentPerTier(){
		return getInteger("www.irisbusiness.com/lucenestore/properties/segments_per_tier", SEGMENTS_PER_TIER_DEFAULT);
	}

	public static int getRamBufferSizeMb(){
		return getInteger("www.irisbusiness.com/lucenestore/properties/ram_buffer_size_mb", RAM_BUFFER_SIZE_MB_DEFAULT);
	}
	
	 private static int getInteger(String key, int defaultValue){
		try{
			// A missing key makes parseInt(null) throw, as does text like "abc"; either case logs
			// the error and returns defaultValue, e.g. a missing RAM buffer key gives 960.
			return Integer.parseInt(getProperties().getProperty(key));
		}catch(Exception e){
     		LOGGER.error(e,e);
			return defaultValue;
		}
	}

}
