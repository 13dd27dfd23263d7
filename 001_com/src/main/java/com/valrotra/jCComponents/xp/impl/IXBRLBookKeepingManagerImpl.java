/*
 * Loads records from a '#'-separated file into an id-keyed map at construction and serves lookups
 * from that map. The constructor opens the file and passes the stream to parse. parse binds each
 * row to IXBRLBookKeepingImpl by column position and stores it, and it closes the stream even if
 * parsing fails. main is a sample that loads a fixed path and prints the XPath of the footnote
 * entry.
 */
package com.valrotra.jCComponents.xp.impl;

import com.valrotra.jCComponents.xp.IXBRLBookKeeping;
import com.valrotra.jCComponents.xp.IXBRLBookKeepingManager;
import com.opencsv.bean.CsvToBean;
import com.opencsv.bean.CsvToBeanBuilder;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IXBRLBookKeepingManagerImpl implements IXBRLBookKeepingManager {
	private Map<String, IXBRLBookKeeping> iXbrlBookKeepingMap = new HashMap<>();

	public IXBRLBookKeepingManagerImpl(String file) throws FileNotFoundException, Exception {
		parse(new FileInputStream(file));
	}

	@Override
	public IXBRLBookKeeping getIXBRLBookKeeping(String id) {
		// Returns null for an unknown id.
		return iXbrlBookKeepingMap.get(id);
	}

	private void parse(InputStream is) throws Exception {
		Reader reader = null;
		try {
			reader = new InputStreamReader(is);
			// Fields are split on '#' and have leading whitespace dropped; column order follows
			// the CsvBindByPosition indexes.
			@SuppressWarnings({ "rawtypes", "unchecked" })
			CsvToBean csvToBean = new CsvToBeanBuilder(reader).withType(IXBRLBookKeepingImpl.class)
					.withIgnoreLeadingWhiteSpace(true).withSeparator('#').build();
			Iterator<IXBRLBookKeepingImpl> itr = csvToBean.iterator();
			while (itr.hasNext()) {
				IXBRLBookKeepingImpl ixbrlBookKeeping = itr.next();
				addIxbrlBookKeeping(ixbrlBookKeeping);
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
	}

	private void addIxbrlBookKeeping(IXBRLBookKeeping ixbrlBookKeeping) {
		// A repeated id replaces the earlier row, so the last one in the file wins.
		iXbrlBookKeepingMap.put(ixbrlBookKeeping.getId(), ixbrlBookKeeping);
	}

	public static void main(String[] args) throws FileNotFoundException, Exception {
		IXBRLBookKeepingManager bookKeepingManager = new IXBRLBookKeepingManagerImpl(
				"D:\\data\\bookKeeping.properties");
		IXBRLBookKeeping bookKeeping = bookKeepingManager.getIXBRLBookKeeping("footnote");
		if (bookKeeping == null) {
			System.out.println("No book keeping entry found for id: footnote");
			return;
		}
		System.out.println(bookKeeping.getInlineXbrlXPath());
	}

}
