/*
 * Converts a JSON document into an XML instance file by reading the same input twice. The first
 * pass, prepareDocumentInfo, reads only the first object of the top-level array. It collects
 * namespace prefixes and taxonomy locations from "documentInfo", and prints the scalar fields of
 * the first "facts" entry. The second pass, runPhase2, opens the shared writer bw on a new temp
 * file and writes the XML header, the root tag and the schema references from that collected data.
 * It then reads the JSON again, skipping each top-level member. Phase one must finish before phase
 * two, because the header needs the prefix map.
 */
package com.valrotra.jCComponents.oim.jsonToXml;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.valrotra.jCComponents.oim.OIM;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OimJSONToXML implements OIM {
  private int uniqueID = 0;
  /**
   * Shared writer to the temp XML file: runPhase2 opens it, writeStartTagAndSchemaRef writes
   * through it, and generateXml closes it.
   */
  private BufferedWriter bw = null;
  private static final String XMLNS = "xmlns";
  

	public static void main(String[] args) {
		try {
			new OimJSONToXML().generateXml("C:/Users/exampleuser/AppData/Local/Temp/OIM8499967104265382223.json");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Runs the two passes in order. The finally block closes bw even when phase two throws, and
	 * the null check covers a failure that happens before the writer exists.
	 */
	private void generateXml(String uri) throws IOException {		
		File jsonInputFile = new File(uri);
		PreParsedData preParsedData = prepareDocumentInfo(jsonInputFile);
		try {
			runPhase2(jsonInputFile, preParsedData);
		} finally {
			if (bw != null)
				bw.close();
		}
	}
	/**
	 * Expects a JSON array whose first element is an object. Sections that are absent leave the
	 * returned prefix map and taxonomy list empty rather than null.
	 */
	private PreParsedData prepareDocumentInfo(File jsonInputFile) throws IOException {
	 JsonReader reader = null; 
	 Map<String, String> prefixMap = null;
	 ArrayList<String> taxonomies = null;
		try {
			InputStream in = new FileInputStream(jsonInputFile);
			reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
			prefixMap = new HashMap<String, String>(15);
			taxonomies = new ArrayList<String>(1); 
			reader.beginArray();
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if ("documentInfo".equals(name)) {
					reader.beginObject();
					while (reader.hasNext()) {
						String fieldName = reader.nextName();
						if ("prefixes".equals(fieldName)) {
							reader.beginObject();
							// Reads members until the closing brace. A value that is an object or
							// array makes nextString throw, which ends the whole read.
							while(!JsonToken.END_OBJECT.equals(reader.peek())){
							String prefix = reader.nextName();
							String url = reader.nextString();
							// A repeated prefix overwrites the earlier URL.
							prefixMap.put(prefix, url);
							}
							reader.endObject();
						} else if ("taxonomy".equals(fieldName)) {
							reader.beginArray();
							while(!JsonToken.END_ARRAY.equals(reader.peek()))
							{	
								taxonomies.add(reader.nextString());
							}
							reader.endArray();
							 
						} else {
                    reader.skipValue();
						}
					}
				} else if ("facts".equals(name)) {
					reader.beginObject();
					// The name of the first fact entry is discarded. Only that entry's value
					// object is read, and any later entries are skipped by the loop below.
					reader.nextName();
					StringBuilder sb = new StringBuilder();
					reader.beginObject();
					while (reader.hasNext()) {
						System.out.println(reader.nextName());
						JsonToken valueToken = reader.peek();
						if (JsonToken.STRING.equals(valueToken) || JsonToken.NUMBER.equals(valueToken)) {
							// Values are appended with no separator, so after "a" and then "b" the
							// printed text is "ab".
							sb.append(reader.nextString());
							System.out.println(sb);
						} else {
							reader.skipValue();
						}

					}
					reader.endObject();
					while (reader.hasNext()) {
						reader.nextName();
						reader.skipValue();
					}
					reader.endObject();
				}
				else {
					reader.skipValue();
				} 
			}
		} catch (FileNotFoundException e) {
			throw e;
		} catch (UnsupportedEncodingException e) {
			throw e;
		} catch (IOException e) {
			throw e;
		} finally {
			if(reader!=null)
				reader.close();
		}
		PreParsedData di = new PreParsedData();
		di.setPrefixMap(prefixMap);
		di.setTaxonomies(taxonomies);
		return di;
	}

	private void runPhase2(File jsonInputFile, PreParsedData preParsedData) throws IOException {
    	// The temp file is deleted right after creation, so the append-mode FileWriter recreates
    	// it empty.
    	File inputFile = File.createTempFile("OIMJsonToXml", ".xml");
		Files.deleteIfExists(inputFile.toPath());
		bw = new BufferedWriter(new FileWriter(inputFile, true));
		writeStartTagAndSchemaRef(preParsedData);
   	 JsonReader reader = null;
   	InputStream in = new FileInputStream(jsonInputFile);
			try {
			reader = new JsonReader(new InputStreamReader(in, "UTF-8"));
			reader.beginArray();
			reader.beginObject();
			// Both branches skip the value, so this pass only walks the keys of the first object.
			while(reader.hasNext()){
				String str = reader.nextName();
				if("facts".equals(str))
				{
					reader.skipValue();
					
				}
				else
				{
					reader.skipValue();
				}
			}
	} finally {
		if(null!=reader)
			reader.close();
	}
		System.out.println(inputFile.getAbsolutePath());
	}
	 /**
	  * Swaps keys and values. If two prefixes share a URI, only one survives, and which one
	  * depends on HashMap iteration order.
	  */
	 private <V, K> Map<V, K> invert(Map<K, V> map){

	      Map<V, K> inv = new HashMap<V, K>();

	      for (Map.Entry<K, V> entry : map.entrySet())
	           inv.put(entry.getValue(), entry.getKey());

	      return inv;
	 }
	private void writeStartTagAndSchemaRef(PreParsedData preParsedData ) throws IOException{
		Map<String, String> invertedPrefixMap = invert(preParsedData.getPrefixMap());
		bw.write("<?xml version=\"1.0\"?>\n\n");
		// Looks up the prefix bound to the XBRL instance namespace. If no prefix maps to it, get
		// returns null and the text "null" is written as the prefix.
		bw.write("<" + invertedPrefixMap.get("http://www.xbrl.org/2003/instance") + ":xbrl");
		
		bw.write(" ");
		// Writes one xmlns:prefix="uri" attribute per entry, in HashMap order.
		for(Map.Entry<String, String> entry : preParsedData.getPrefixMap().entrySet()){
			bw.write(XMLNS + ":" + entry.getKey() + "=\"" + entry.getValue() + "\"");
			bw.write(" ");
		}
		bw.write(">");
		// Writes one schemaRef per taxonomy. With prefixes link and xlink, "a.xsd" becomes
		// <link:schemaRef xlink:href="a.xsd" xlink:type="simple"/>.
		for(String taxonomy:preParsedData.getTaxonomies())
		{
			bw.write("\n\n");
			bw.write("<");
			bw.write(invertedPrefixMap.get("http://www.xbrl.org/2003/linkbase") + ":" + "schemaRef");
			bw.write(" ");
			bw.write(invertedPrefixMap.get("http://www.w3.org/1999/xlink") + ":" + "href");
			bw.write("=");
			bw.write("\"");
			bw.write(taxonomy);
			bw.write("\"");
			bw.write(" ");
			bw.write(invertedPrefixMap.get("http://www.w3.org/1999/xlink") + ":type=\"simple\"/>");
		}
		// Flushes so the header is in the file while bw stays open for later writes.
		bw.flush();
	}
	
	
	/**
	 * The interface methods have no behaviour here: generate does nothing and getOutput returns
	 * null.
	 */
	@Override
	public void generate() {

	}

	@Override
	public URI getOutput() {
		return null;
	}

}
