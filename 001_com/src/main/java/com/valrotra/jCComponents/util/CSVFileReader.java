/*
 * Reads comma-separated records line by line from a stream: getNext skips lines starting with "#",
 * returns each remaining line split at commas, and at end of input closes both streams and returns
 * null. exit and finalize share the same close path and set isClosed, after which getNext returns
 * null without reading.
 */
package com.valrotra.jCComponents.util;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CSVFileReader{
	private static Logger logger = LogManager.getLogger(CSVFileReader.class);
	private InputStream inStream = null;
	private BufferedReader bufferReader =  null;
	private boolean isClosed =false;
	
	public CSVFileReader(InputStream inStream) throws FileNotFoundException {
		this.inStream = inStream;
		bufferReader = new BufferedReader(new InputStreamReader(inStream));
	}
	
	/**
	 * Comment lines are skipped by recursion, so a long run of them deepens the call stack;
	 * String.split drops trailing empty fields, so "a,b,," gives two elements.
	 */
	public String[] getNext() throws IOException {
		if(!isClosed) {
			String readLine = bufferReader.readLine();
			if(readLine == null) {
				finalize();
				return null;
				}
			else if(readLine.startsWith("#"))
				return getNext();
			else
				return  readLine.split("\\,");
		}else {
			return null;
		}
	}
	
	public void exit() {
		finalize();
	}
	
	@Override
	public void finalize() {
		if(inStream != null) {
			try {
				inStream.close();
			}catch(IOException e) {
		    	logger.error(e, e);
			}
		}
		
		if(bufferReader != null) {
			try {
				bufferReader.close();
			}catch(IOException e) {
		    	logger.error(e, e);
			}
		}
		isClosed = true;
	}

	
}
