/*
 * Builds two in-memory registries of Standard entries, one for linkbases and one for schemas, from
 * CSV files, all inside the constructor; later calls only read the maps. In each file the first
 * row is a header, and each later row becomes a Standard keyed by its tenth column. A null path or
 * a path that is not a file leaves that map empty, so lookups return null and lists are empty.
 * Read errors are logged rather than thrown, so a file that fails partway leaves the rows read so
 * far.
 */
package com.valrotra.jCComponents.standardTaxonomy;

import com.valrotra.jCComponents.util.CSVFileReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class StandardRegistryImpl implements StandardRegistry {
	/**
	 * Starts as the shared immutable empty map and is replaced by a HashMap only when the matching
	 * file is read.
	 */
	private Map<String, Standard> standardLinkbases = Collections.EMPTY_MAP;
	private Map<String, Standard> standardSchemas = Collections.EMPTY_MAP;
	private static final Logger LOGGER = LogManager
			.getLogger(StandardRegistryImpl.class);
	private File linkbaseF = null;
	private File schemaF = null;

	/**
	 * Either file may be null. All file reading happens here, before the object is usable.
	 */
	public StandardRegistryImpl(File schemaF, File linkbaseF) {
		this.schemaF = schemaF;
		this.linkbaseF = linkbaseF;
		createRegistry();
	}

	@Override
	public Standard getStandardLinkbase(String documentId) {
		return standardLinkbases.get(documentId);
	}

	@Override
	public Standard getStandardSchema(String documentId) {
		return standardSchemas.get(documentId);
	}

	@Override
	public List<Standard> getStandardLinkbases() {

		// Returns a new list, so changes by the caller do not touch the registry.
		return new ArrayList<Standard>(standardLinkbases.values());
	}

	@Override
	public List<Standard> getStandardSchemas() {

		return new ArrayList<Standard>(standardSchemas.values());
	}

	private void createRegistry() {
		if (linkbaseF != null && linkbaseF.isFile()) {
			createLinkbaseReg();
		}
		if (schemaF != null && schemaF.isFile()) {
			createSchemaReg();
		}
	}

	private void createLinkbaseReg() {
		standardLinkbases = new HashMap<String, Standard>(200);
		InputStream is = null;
		try {
			is = new FileInputStream(linkbaseF);
			String[] data = null;
			CSVFileReader csv = new CSVFileReader(is);
			csv.getNext(); // ignoring first line, header.
			Standard standard = null;
			while ((data = csv.getNext()) != null) {
				try {
					// A row needs at least ten columns, and columns 4 and 5 are unused. A shorter
					// row throws, the exception is caught, and the row is skipped with a log
					// naming column 2 when it exists.
					standard = new Standard(data[0], data[1], data[2],
							data[3], data[6], data[7], data[8], data[9]);
					// A repeated document id replaces the earlier row.
					standardLinkbases.put(data[9], standard);
				} catch (Exception e) {
					LOGGER.error((data.length > 2 ? data[2] : "") +"  : linkbase standard not created....");
				}
			}

		} catch (FileNotFoundException e) {
			LOGGER.error(e, e);
		} catch (IOException e) {
			LOGGER.error(e, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LOGGER.error(e, e);
				}
			}
		}
	}

	private void createSchemaReg() {
		standardSchemas = new HashMap<String, Standard>(200);
		InputStream is = null;
		try {
			is = new FileInputStream(schemaF);
			String[] data = null;
			CSVFileReader csv = new CSVFileReader(is);
			csv.getNext(); // ignoring first line, header.
			Standard standard = null;
			while ((data = csv.getNext()) != null) {
				try {
					standard = new Standard(data[0], data[1], data[2],
							data[3], data[6], data[7], data[8], data[9]);
					standardSchemas.put(data[9], standard);
				} catch (Exception e) {
					// Schema row failures are logged at info level, while linkbase row failures
					// are logged at error.
					LOGGER.info((data.length > 2 ? data[2] : "") +"  : schema standard not created....");
				}
			}
		} catch (FileNotFoundException e) {
			LOGGER.error(e, e);
		} catch (IOException e) {
			LOGGER.error(e, e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					LOGGER.error(e, e);
				}
			}
		}

	}
	
	@Override
	public boolean isStandardSchema(String href){
		// Scans every entry comparing hrefs, unlike the id lookups, which use the map key
		// directly.
		for (Standard s : standardSchemas.values()) {
			if(s.getHref().equals(href)){
				return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean isStandardLinkbase(String href){
		for (Standard s : standardLinkbases.values()) {
			if(s.getHref().equals(href)){
				return true;
			}
		}
		return false;
	}
	
	public static void main(String args[]) {
	}
}
