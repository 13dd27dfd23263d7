package org.melmetro.util.hash;

/**
 * 64-bit FNV-1a hash: each byte is XORed into the hash, which is then multiplied by the FNV
 * prime.
 */
public class FNV1a64 {

    private static final long OFFSET_BASIS = 0xcbf29ce484222325L;

    private static final long PRIME = 0x100000001b3L;

    private long hash = OFFSET_BASIS;

    /**
     * Starts a new hash over the given bytes.
     */
    public void init(byte[] data, int offset, int length) {
        hash = OFFSET_BASIS;
        update(data, offset, length);
    }

    /**
     * Feeds the given bytes into the hash.
     */
    public void update(byte[] data, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            hash ^= data[i] & 0xff;
            hash *= PRIME;
        }
    }

    public long getHash() {
        return hash;
    }
}
