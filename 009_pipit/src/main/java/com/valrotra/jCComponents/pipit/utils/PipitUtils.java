package com.valrotra.jCComponents.pipit.utils;

import com.valrotra.jCComponents.pipit.process.DriverImpl;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class PipitUtils {
	/**
	 * The internet_access setting of the running driver's PipitPolicy; before a driver has one,
	 * the value in bushchat.properties.
	 */
	public static Boolean isInternetAccess(){
		if (DriverImpl.pPolicy != null)
			return DriverImpl.pPolicy.isInternetAccess();
		// FileReader reads text files in the default encoding.
		Boolean flag = true;
		Properties p = new Properties();
		FileReader reader = null;
		try {
			reader = new FileReader(PipitUtils.class.getClassLoader().getResource("bushchat.properties").getFile());
			p.load(reader);
			flag = Boolean.parseBoolean(p.getProperty("www.irisbusiness.com/pipit/properties/internet_access"));
	
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return flag;
	}
}
