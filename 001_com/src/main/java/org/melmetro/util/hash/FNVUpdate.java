package org.melmetro.util.hash;

/**
 * Meant to use a FNV1a64 as an accumulator over multiple single update calls.
 */

public class FNVUpdate{


    private FNV1a64 fnv = new FNV1a64();

    public FNVUpdate(){
    }

     /**
      * Feeds the bytes of the specified input string into the hash.
      */
     public void update(String data) {
             byte [] buffer= data.getBytes();
		 fnv.update(buffer,0,buffer.length);
     }

     public long getFNV1a64(){
	 return fnv.getHash();
     }
     
     public void reset(){
	 fnv=new FNV1a64();
     }

    
}
