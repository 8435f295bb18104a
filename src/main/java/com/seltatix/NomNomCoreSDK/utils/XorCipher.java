package com.seltatix.NomNomCoreSDK.utils;

/**
 * XOR transform of bytes against a keystream derived from the key string. It is symmetric, so
 * applying it twice with the same key restores the input.
 */
public class XorCipher {

    private String key;

    /**
     * Creates an XorChipher object that can be used to decrypt data
     * @param key Key that will be used to decrypt
     */
    public XorCipher(String key) {
        this.key = key;
    }

    /**
     * Each keystream byte comes from a key character selected by another key character, reduced
     * modulo length. An empty key throws on the modulo by zero.
     */
    private byte[] deriveKeyStream(int length){
        byte[] keyStream = new byte[length];

        for (int i=0; i < length; i++) {
            // The cast to byte comes before the modulo, so characters above 127 give a negative
            // value and charAt then throws.
            int index = (byte)key.charAt(i % key.length()) % key.length();
            keyStream[i] = (byte)(key.charAt(index) % length);
        }

        return keyStream;
    }

    /**
     * Decrypts encrypted byte array and returns the resulting string
     */
    public String transform(byte[] encrypted) {
        // Every decoded byte is widened to a char, so the output has exactly one char per input
        // byte.
        String out = "";
        byte[] keyStreamData = deriveKeyStream(encrypted.length);
        for(int i=0; i < encrypted.length; i++) {
            out += (char)(encrypted[i] ^ keyStreamData[i % encrypted.length]);
        }
        return out;
    }

}
