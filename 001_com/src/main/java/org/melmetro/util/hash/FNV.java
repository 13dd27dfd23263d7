package org.melmetro.util.hash;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers computing 64-bit FNV1a hash values.
 */
 public class FNV {

     /**
      * Returns the 64 FNV1a hash value of the specified input string.
      */
     public static long getFNV1a64(String string) {
             FNV1a64 fnv = new FNV1a64();
             byte[] bytes = string.getBytes();
             fnv.init(bytes, 0, bytes.length);
             return fnv.getHash();
     }
     
     /**
      * Returns the 64-bit FNV1a hash value of the given input stream.
      */
     public static long getFNV1a64(InputStream is) throws IOException {
         FNV1a64 fnv = new FNV1a64();
         byte[] lineBytes = new byte[4096];
         int bytesRead = 0;
         BufferedInputStream is2 = new BufferedInputStream(is);      
         while((bytesRead = is2.read(lineBytes)) != -1) {
        	 fnv.update(lineBytes, 0, bytesRead);
        	 lineBytes = new byte[4096];
         }
		is.close();
         return fnv.getHash();
     }     
 }
