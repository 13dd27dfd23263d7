/*
 * Computes hex digests of files named by URI, or of strings, mostly through Commons Codec
 * DigestUtils, plus a 64-bit FNV-1a value for files. A private helper streams a file through a
 * DigestInputStream in 4096-byte reads and returns the raw digest bytes instead of hex.
 */
package com.valrotra.jCComponents.pipit.utils;

import java.io.File;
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
import org.apache.log4j.Logger;
import org.melmetro.util.hash.FNV;

public class FileDigest {

	private static final Logger LOGGER = Logger.getLogger(FileDigest.class);
	
	private FileDigest() {}
	
	public static String getSHA1(URI fileName) throws IOException {
		try (FileInputStream in = new FileInputStream(new File(fileName))) {
			return DigestUtils.sha1Hex(in);
		}
	}
	
	/**
	 * DigestUtils hashes the string's bytes, so equal text always gives the same 40-character
	 * SHA-1 hex.
	 */
	public static String getSHA1(String data){
		return DigestUtils.sha1Hex(data);
	}
	
	public static String getMD5(URI fileName) throws IOException {
		try (FileInputStream in = new FileInputStream(new File(fileName))) {
			return DigestUtils.md5Hex(in);
		}
	}
	
	/**
	 * Unlike the other file methods, the text is whatever StringBuilder.append makes of FNV's
	 * return value, not a DigestUtils hex string.
	 */
	public static String getFNV64(URI fileName) throws FileNotFoundException, IOException {
		try (FileInputStream in = new FileInputStream(new File(fileName))) {
			return new StringBuilder()
				.append(FNV.getFNV1a64(in))
				.toString();
		}
	}
	
	/**
	 * MD5 hex output is always 32 characters.
	 */
	public static String getMD5(String data){
		return DigestUtils.md5Hex(data);
	}
	
	@SuppressWarnings("unused")
	private static byte[] digest(String algorithm, URI fileName) throws IOException {
		MessageDigest md = null;
		DigestInputStream dis = null;
		InputStream is = null;
		
	    try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			LOGGER.error(e, e);
		}
	    
		// The buffer size only bounds each read; the digest still covers every byte of the file.
		byte [] b = new byte[4096];

	    try {
			is = Files.newInputStream(Paths.get(fileName));
			dis = new DigestInputStream(is,md);
			while (dis.read(b) != -1) {
				// the DigestInputStream updates the digest with the bytes it reads
			}
			dis.close();
			is.close();
			   
			return md.digest();
		} finally {
			// The finally block closes both streams on every path, including when reading throws;
			// errors from these closes are only logged and never replace the result or the thrown
			// exception.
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
