/*
 * Computes checksums of files or of strings and returns them as text: SHA-1 and MD5 as hex from
 * Apache Commons Codec, and the FNV.getFNV1a64 result turned into a string. Each file variant
 * opens the file from its URI and closes it through try-with-resources, while the string variants
 * do no I/O.
 */
package com.valrotra.jCComponents.pipit.utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.melmetro.util.hash.FNV;

/**
 * 
 * Helper called to take care of all digest related stuff.
 *
 */

public class FileDigest {
	
	private static final Logger LOGGER = LogManager.getLogger(FileDigest.class);

	/**
	 * The class holds only static methods, so the constructor is private and no instance is ever
	 * made.
	 */
	private FileDigest() {
	}

	/**
	 * 
	 * @param uri
	 * @return
	 */
	public static String getSHA1(URI uri) throws IOException {
		// Paths.get(uri) accepts only URIs the default file system can open, such as file:/...;
		// other schemes throw before any stream is opened.
		try (FileInputStream fis = new FileInputStream(Paths.get(uri).toFile())) {
			// sha1Hex reads the stream to its end and yields 40 lowercase hex characters.
			return new String(DigestUtils.sha1Hex(fis));
		}
	}


	/**
	 * 
	 * @param data
	 * @return
	 */
	public static String getSHA1(String data) {
		// The string is hashed as its UTF-8 bytes, so it matches getSHA1(URI) only for a file
		// holding exactly those bytes.
		return new String(DigestUtils.sha1Hex(data));
	}

	
	/**
	 * 
	 * @param uri
	 * @return
	 * @throws IOException
	 */
	public static String getMD5(URI uri) throws IOException {
		try (FileInputStream fis = new FileInputStream(Paths.get(uri).toFile())) {
			// md5Hex reads the whole stream and yields 32 lowercase hex characters.
			return new String(DigestUtils.md5Hex(fis));
		}
	}

	/**
	 * 
	 * @param uri
	 * @return
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public static String getFNV64(URI uri) throws FileNotFoundException, IOException {
		try (FileInputStream fis = new FileInputStream(Paths.get(uri).toFile())) {
			// Appending an empty string turns the result of getFNV1a64 into its text form.
			return new String(FNV.getFNV1a64(fis)+"");
		}
		
	}
		/**
	 * 
	 * @param data
	 * @return
	 */
	public static String getFNV64(String data) {
		return new String(FNV.getFNV1a64(data) + "");
	}
	
	/**
	 * 
	 * @param data
	 * @return
	 */
	public static String getMD5(String data) {
		return new String(DigestUtils.md5Hex(data));
	}
	/**
	 * 
	 * @param algorithm
	 * @param uri
	 * @return
	 * @throws IOException
	 */
	private static byte[] digest(String algorithm, URI uri) throws IOException {
		MessageDigest md = null;
		DigestInputStream dis = null;
		InputStream is = null;
		try {
			// If the algorithm name is not supported, the exception is only logged and md stays
			// null.
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			LOGGER.error(e, e);
		}
		//!W performance bottleneck. -- to be verified
		byte[] b = new byte[4096];

		try {

			is = Files.newInputStream(Paths.get(uri));
			// The file is read in 4096-byte blocks, and the digest is taken once read returns -1
			// at end of file.
			dis = new DigestInputStream(is, md);
			while (dis.read(b) != -1) {
				md.update(b);
			}
			dis.close();
			is.close();
			return md.digest();

		} finally {
			// Closing again here covers an exception thrown while reading; a failure to close is
			// only logged, so it does not hide the exception from the try block.
			try {
				if (dis != null) {
					dis.close();
				}
			} catch (Exception e) {
				LOGGER.error(e, e);
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {
				LOGGER.error(e, e);
			}
		}
	}

}
